/*
 * Binds ReadBean reading tasks to item_rv_read rows showing an icon, title, progress, reward and
 * description, and reports row taps by position. The reward view's look depends on status. Status
 * 1 gets the red background and a fixed label. Status 0 gets the yellow background and the reward
 * amount. Any other value gets the grey background and another fixed label.
 */
package app.read;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppIdentity;

import com.bumptech.glide.Glide;
import com.garvetix.read.R;
import com.garvetix.read.bean.ReadBean;

import java.util.List;

public class ReadListAdapter extends RecyclerView.Adapter<ReadListAdapter.ReadViewHolder> {

    public List<ReadBean> beans;
    public ReadListItemListener clickListener;

    public ReadListAdapter(List<ReadBean> readBeans) {
        this.beans = readBeans;
    }

    public interface ReadListItemListener {
        void onItemClick(int position);
    }

    public void setClickListener(ReadListItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReadViewHolder holder, final int position) {
        ReadBean bean = beans.get(position);

        // Glide is skipped when the icon is null or empty.
        if (!TextUtils.isEmpty(bean.icon)) {
            Glide.with(holder.icon.getContext()).load(bean.icon).into(holder.icon);
        }
        holder.titleView.setText(bean.title);
        // Progress shows user_count/read_count after the label, e.g. 2/5.
        holder.progressView.setText("进度" + bean.user_count + "/" + bean.read_count);
        // This text is overwritten by whichever status branch runs below.
        holder.goldView.setText("+" + bean.gold + AppIdentity.getRewardName());
        // The description fills read_count into the format, e.g. 5.
        holder.descView.setText(String.format("阅读%d篇可领取", bean.read_count));
        // Every branch sets background, text color and text together, so a recycled row takes on
        // this row's status styling in full.
        if (bean.status == 1) {
            holder.goldView.setBackgroundResource(R.mipmap.btn_read_state_red);
            holder.goldView.setTextColor(holder.goldView.getResources().getColor(R.color.white));
            holder.goldView.setText("可领取");
        } else if (bean.status == 0) {
            holder.goldView.setBackgroundResource(R.mipmap.btn_read_state_yell);
            holder.goldView.setTextColor(holder.goldView.getResources().getColor(R.color.white));
            holder.goldView.setText("+" + bean.gold + AppIdentity.getRewardName());
        } else {
            holder.goldView.setBackgroundResource(R.mipmap.btn_read_state_gary);
            holder.goldView.setTextColor(holder.goldView.getResources().getColor(R.color.white));
            holder.goldView.setText("已领取");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the bound position, and the listener looks it up in its own list.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_read, parent, false);
        return new ReadViewHolder(itemLayout);
    }

    public class ReadViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleView;
        public TextView progressView;
        public TextView goldView;
        public TextView descView;

        public ReadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_read);
            titleView = itemView.findViewById(R.id.tv_title);
            progressView = itemView.findViewById(R.id.tv_progress);
            goldView = itemView.findViewById(R.id.tv_gold);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
