/*
 * Shows a list of hot-word strings in a RecyclerView, one item_hot_word row per string, and
 * reports row taps by position to an optional ItemClickListener. The adapter holds the caller's
 * list by reference, not a copy. Changes made through setWords or to the shared list show up only
 * after the caller notifies the adapter.
 */
package app.read;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetix.read.R;

import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.HotWordViewHolder> {

    public List<String> words;
    public ItemClickListener clickListener;

    public HotWordAdapter(List<String> words) {
        this.words = words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    @NonNull
    @Override
    public HotWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false);
        return new HotWordViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull HotWordViewHolder holder, final int position) {
        String word = words.get(position);
        holder.textView.setText(word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position this row was bound at, and the listener maps it back to
                    // its own data.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on each call, so it follows in-place edits to the shared
        // list.
        return words.size();
    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only has to set the text.
            textView = itemView.findViewById(R.id.tv_hot_word);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
