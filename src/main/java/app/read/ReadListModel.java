/*
 * Model contract for the read list. Its three calls, for the list, a script download and the
 * config, all answer through the same DownloadListener type.
 */
package app.read;

import app.base.mvp.Disposable;
import app.read.task.JsDownloadTask;

/**
 * Model side of the read list; results arrive through DownloadListener callbacks.
 */
public interface ReadListModel extends Disposable {

    void showReadList(JsDownloadTask.DownloadListener listener);

    void downloadReadJs(String jsUrl, JsDownloadTask.DownloadListener listener);

    void showReadConf(JsDownloadTask.DownloadListener listener);
}
