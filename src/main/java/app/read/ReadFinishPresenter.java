package app.read;

import app.base.mvp.Presenter;

public interface ReadFinishPresenter extends Presenter<ReadFinishView> {

    /**
     * The implementation passes readCount on as the type argument.
     */
    void finishRead(String taskId, int readCount);
}
