/*
 * Presenter contract for the reading list: downloading the script, loading config and loading list
 * data.
 */
package app.read;

import app.base.mvp.Presenter;

public interface ReadListPresenter extends Presenter<ReadListView> {
    void loadReadJs(String jsUrl);

    void loadConfig();

    void loadReadListData();
}
