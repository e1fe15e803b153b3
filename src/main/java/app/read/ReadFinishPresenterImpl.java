/*
 * Presenter that asks ReadFinishTask, the model built by createModel, for a task's finish info. On
 * success it passes the result to the view's showFinish, and on failure it shows the error as a
 * toast.
 */
package app.read;

import app.base.mvp.BasePresenter;
import app.support.ToastUtils;
import app.read.task.ReadFinishTask;

import com.garvetix.read.bean.ReadFinishBean;

public class ReadFinishPresenterImpl extends BasePresenter<ReadFinishView, ReadFinishModel> implements ReadFinishPresenter {

    @Override
    public void onViewAttached() {
        // Resets the view's progress to 0 as soon as the view attaches.
        view.onProgress(0);
    }

    @Override
    public void finishRead(String taskId, int ad) {
        model.showFinishInfo(taskId, ad, new ReadFinishTask.ReadFinishListener() {
            @Override
            public void onSuccess(ReadFinishBean readFinishBean) {
                view.showFinish(readFinishBean);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public ReadFinishModel createModel() {
        return new ReadFinishTask();
    }
}
