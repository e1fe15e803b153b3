/*
 * Full-screen dialog that fetches hot words for a reading task, shows them as wrapping chips and
 * hands the tapped word's URL to a listener. open must run first, because it stores the activity,
 * task and listener in the static fields that the constructor's initViews and loadHotWords read.
 * Each fetch fills hotBeans and the words list in the same order, so a tapped position indexes
 * hotBeans. The change button fetches again, and the close button dismisses the dialog and
 * notifies the listener.
 */
package app.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.net.ResponseCallback;
import app.support.ToastUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.garvetix.read.R;
import com.garvetix.read.bean.ReadBean;
import com.garvetix.read.bean.ReadHotBean;
import com.garvetix.read.bean.model.ReadHotWordC2S;
import com.garvetix.read.bean.model.ReadHotWordS2C;

import java.util.ArrayList;
import java.util.List;

public class HotWordDialog extends Dialog {

    public TextView progressText;
    public RecyclerView hotWordList;
    public ImageView closeButton;
    public LinearLayout changeButton;

    public static Activity activity;
    public static ReadBean readBean;
    public static HotWordListener listener;
    public static HotWordDialog instance;

    public HotWordAdapter adapter;

    public List<ReadHotBean> hotBeans;
    public List<String> words = new ArrayList<>();

    public HotWordDialog(@NonNull Context context) {
        super(context, R.style.appDialog);
        setContentView(R.layout.dialog_read_hot_word);
        // The layout must be set before initViews looks up views, and initViews must create the
        // adapter before the fetch callback updates it.
        initViews();
        loadHotWords();
        // Back presses and outside taps don't close the dialog; the close button and word taps
        // call dismiss themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void initViews() {
        progressText = findViewById(R.id.tv_read_progress);
        hotWordList = findViewById(R.id.rv_read_hotword);
        closeButton = findViewById(R.id.iv_read_close);
        changeButton = findViewById(R.id.iv_read_change);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getListener() != null) {
                    getListener().close();
                }
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadHotWords(HotWordDialog.this);
            }
        });

        // Progress shows user_count/read_count from the task, e.g. user_count 3 and read_count 5
        // put 3/5 after the label.
        progressText.setText(String.format("完成进度%s/%s", readBean.user_count, readBean.read_count));

        // Row direction with wrapping lays the words out left to right and starts a new line when
        // a row fills.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // The adapter shares the words list, so the clear and refill in loadHotWords change what
        // it shows.
        adapter = new HotWordAdapter(words);
        adapter.setClickListener(new HotWordAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
                if (getListener() != null) {
                    ReadHotBean bean = hotBeans.get(position);
                    getListener().onWordClick(bean.url);
                }
            }
        });
        hotWordList.setLayoutManager(layoutManager);
        hotWordList.setAdapter(adapter);
    }

    public final void loadHotWords() {
        ReadHotWordC2S request = new ReadHotWordC2S();
        request.task_id = readBean.task_id;
        ApiRequests.getHotWords(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object extraData) {
                ReadHotWordS2C hotWordS2C = (ReadHotWordS2C) data;
                if (hotWordS2C.code == 0) {
                    hotBeans = hotWordS2C.data;
                    // Cleared here, so reloaded words replace the old ones instead of appending.
                    words.clear();
                    // A null or empty data list leaves words empty, and the adapter then shows no
                    // chips.
                    if (hotBeans != null && hotBeans.size() > 0) {
                        for (int i = 0; i < hotBeans.size(); i++) {
                            words.add(hotBeans.get(i).kwd);
                        }
                    }
                    adapter.setWords(words);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-zero code, words and hotBeans are left unchanged, so the previous
                    // chips stay on screen.
                    ToastUtils.showToast("搜索热词失败" + hotWordS2C.msg);
                }
            }

            @Override
            public void onError(Object rawData) {
                Log.e("hotword", "error");
            }
        }, null);
    }

    @Override
    public void show() {
        super.show();
        // Pins the window to the bottom, stretches it to full width and height, and clears the
        // decor padding so the layout reaches the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static HotWordListener getListener() {
        return listener;
    }

    public static void reloadHotWords(HotWordDialog dialog) {
        dialog.loadHotWords();
    }

    public interface HotWordListener {
        void onWordClick(String url);

        void close();
    }

    /**
     * Each call overwrites the static activity, task, listener and instance. Callbacks in every
     * instance, including a reload in an older dialog, then use the newest task and listener.
     */
    public static void open(Activity activity, ReadBean readBean, HotWordListener listener) {
        HotWordDialog.activity = activity;
        HotWordDialog.readBean = readBean;
        HotWordDialog.listener = listener;
        instance = new HotWordDialog(activity);
        instance.show();
    }
}
