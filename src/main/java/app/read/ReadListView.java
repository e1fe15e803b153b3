package app.read;

import app.base.mvp.ProgressListener;

import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.ReadListDataBean;

public interface ReadListView extends ProgressListener {

    void showReadList(ReadListDataBean bean);

    void showConfig(ReadListBeanConf bean);

    /**
     * Called with true once the reading script is saved, false on failure.
     */
    void onReadJsDownloaded(boolean success);
}
