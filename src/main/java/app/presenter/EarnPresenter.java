/*
 * Fetches the earn page's gold data and game count from EarnGoldApi and turns each reply into a
 * callback. Both methods subscribe at once and return nothing, so the callbacks run whenever the
 * reply arrives. A reply counts as success only when the body and its data are non-null and the
 * code string is "200".
 */
package app.presenter;

import android.content.Context;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.TuiaGameCountBean;

import java.util.HashMap;

import app.api2.EarnGoldApi;
import app.sport.callback.EarnGoldCallback;
import rx.functions.Action1;

/**
 * Loads the earn page's data for EarnGoldFragment and EarnActivity through EarnGoldApi.
 */
public final class EarnPresenter {

    /**
     * Callback used only on success; loadGameCount never calls it on failure.
     */
    public interface GameCountCallback {
        void onGameCountLoaded(TuiaGameCountBean bean);
    }

    /**
     * A "200" reply with data goes to onEarnGoldLoaded; any other reply or a network error to
     * onEarnGoldFailed.
     */
    public void loadEarnGold(HashMap<String, String> params, final EarnGoldCallback callback) {
        EarnGoldApi.fetchEarnGold(params).subscribe(new Action1<BaseDataBean<EarnGoldBean>>() {
            @Override
            public void call(BaseDataBean<EarnGoldBean> result) {
                // "200".equals tolerates a null code, which then counts as failure.
                if (result != null && result.data != null && "200".equals(result.code)) {
                    callback.onEarnGoldLoaded(result.data);
                } else {
                    callback.onEarnGoldFailed();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.onEarnGoldFailed();
            }
        });
    }

    /**
     * Only a "200" reply with data reaches the callback; anything else is dropped.
     */
    public void loadGameCount(final GameCountCallback callback, Context context) {
        EarnGoldApi.fetchTuiaGameCount().subscribe(new Action1<BaseDataBean<TuiaGameCountBean>>() {
            @Override
            public void call(BaseDataBean<TuiaGameCountBean> result) {
                if (result != null && result.data != null && "200".equals(result.code)) {
                    callback.onGameCountLoaded(result.data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
