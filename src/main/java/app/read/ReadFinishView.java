/*
 * View side of the finish flow: it shows finish data and progress.
 */
package app.read;

import app.base.mvp.ProgressListener;

import com.garvetix.read.bean.ReadFinishBean;

public interface ReadFinishView extends ProgressListener {

    void showFinish(ReadFinishBean readFinishBean);
}
