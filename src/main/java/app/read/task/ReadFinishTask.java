/*
 * Model that asks the server for a task's finish info by posting the task id and the ad value,
 * then passes the ReadFinishBean or a fixed failure text to ReadFinishListener.
 */
package app.read.task;

import app.api.ApiRequests;
import app.base.mvp.BaseTask;
import app.net.ResponseCallback;
import app.net.impl.HttpPostRequest;
import app.read.ReadFinishModel;

import com.garvetix.read.bean.ReadFinishBean;
import com.garvetix.read.bean.model.ReadFinishC2S;
import com.garvetix.read.bean.model.ReadFinishS2C;

/**
 * 上报任务
 */
public class ReadFinishTask extends BaseTask implements ReadFinishModel {
    /**
     * Nothing beyond the tracked requests is held, so release has no work.
     */
    @Override
    public void release() {

    }

    @Override
    public void showFinishInfo(String taskId, int ad, final ReadFinishListener listener) {
        ReadFinishC2S readFinishC2S = new ReadFinishC2S();
        readFinishC2S.task_id=taskId;
        readFinishC2S.ad=ad;
        HttpPostRequest request = ApiRequests.getReadCount(readFinishC2S, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object progress) {
                ReadFinishS2C response = (ReadFinishS2C) data;
                if (listener != null) {
                    listener.onSuccess(response.data);
                }
            }

            @Override
            public void onError(Object err) {
                if (listener != null) {
                    // The server's error object is dropped; callers only ever see the text
                    // onFailure.
                    listener.onFailure("onFailure");
                }
            }
        }, null);
        // Tracking the request lets dispose cancel it if the task goes away before the response
        // arrives.
        disposables.add(request);
    }

    public interface ReadFinishListener {
        void onSuccess(ReadFinishBean data);

        void onFailure(String error);
    }
}
