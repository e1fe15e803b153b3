package app.sport.callback;

import com.elvovel.walke.model.bean.BarrierBean;

/**
 * Callback for barrier mode data loading.
 */
public interface BarrierCallback {
    
    void onBarrierSelected(int rewardPoints);
    
    /**
     * Passes the challengeStepSwitch value alongside the loaded barrier data.
     */
    void onBarrierLoaded(int challengeStepSwitch, BarrierBean data);
    
    void onBarrierFailed();
}
