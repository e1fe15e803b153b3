package app.sport.callback;

import com.elvovel.walke.model.bean.EarnGoldBean;

/**
 * Callback for earn gold data loading.
 */
public interface EarnGoldCallback {
    
    /**
     * Called with the loaded data. onEarnGoldFailed covers the failure case.
     */
    void onEarnGoldLoaded(EarnGoldBean data);
    
    void onEarnGoldFailed();
}
