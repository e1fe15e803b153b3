/*
 * Presenter over JsDownloadTask, the model from createModel, whose three calls share one
 * DownloadListener type, and each method fills in only the callback it needs. loadReadJs reports
 * success or failure to onReadJsDownloaded. loadConfig passes the saved config to showConfig.
 * loadReadListData passes the list data to showReadList. Every failure becomes a toast.
 */
package app.read;

import app.base.mvp.BasePresenter;
import app.support.ToastUtils;
import app.read.task.JsDownloadTask;

import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.ReadListDataBean;

public class ReadListPresenterImpl extends BasePresenter<ReadListView, ReadListModel> implements ReadListPresenter {

    @Override
    public void onViewAttached() {
        // Progress starts at 0 when the view attaches.
        view.onProgress(0);
    }

    @Override
    public void loadReadJs(String jsUrl) {
        // This download only reports whether it worked; list data from onData is ignored.
        model.downloadReadJs(jsUrl, new JsDownloadTask.DownloadListener() {
            @Override
            public void onData(ReadListDataBean readListDataBean) {

            }

            @Override
            public void onSaved(ReadListBeanConf beanConf) {
                // The null check drops the result when no view is attached.
                if (view != null) {
                    view.onReadJsDownloaded(true);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                // After a failure the script is downloaded again on a later load.
                if (view != null) {
                    view.onReadJsDownloaded(false);
                }
            }
        });
    }

    @Override
    public void loadConfig() {
        model.showReadConf(new JsDownloadTask.DownloadListener() {
            @Override
            public void onData(ReadListDataBean readListDataBean) {
            }

            @Override
            public void onSaved(ReadListBeanConf beanConf) {
                // Config arrives through onSaved, so onData stays empty for this call.
                view.showConfig(beanConf);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void loadReadListData() {
        model.showReadList(new JsDownloadTask.DownloadListener() {
            @Override
            public void onData(ReadListDataBean readListDataBean) {
                // List data arrives through onData, so onSaved stays empty for this call.
                view.showReadList(readListDataBean);
            }

            @Override
            public void onSaved(ReadListBeanConf beanConf) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public ReadListModel createModel() {
        // JsDownloadTask serves as the ReadListModel for all three loads.
        return new JsDownloadTask();
    }
}
