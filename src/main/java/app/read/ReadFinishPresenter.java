package app.read;

import app.base.mvp.Presenter;

public interface ReadFinishPresenter extends Presenter<ReadFinishView> {

    /**
     * ad is sent as the finish request's ad field.
     */
    void finishRead(String taskId, int ad);
}
