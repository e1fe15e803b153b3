package app.sport.callback;

import com.elvovel.walke.model.bean.BarrierBean;

/**
 * Callback for barrier mode data loading.
 */
public interface BarrierCallback {
    
    void onBarrierSelected(int barrier);
    
    /**
     * Passes the index of the claimed day alongside the barrier data it paid.
     */
    void onBarrierLoaded(int index, BarrierBean data);
    
    void onBarrierFailed();
}
