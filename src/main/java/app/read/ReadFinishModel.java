/*
 * Model contract that reports a finished reading task's info to a listener and also carries the
 * Disposable contract.
 */
package app.read;

import app.base.mvp.Disposable;
import app.read.task.ReadFinishTask;

public interface ReadFinishModel extends Disposable {

    /**
     * Result or error text reaches the listener; nothing is returned.
     */
    void showFinishInfo(String taskId, int ad, ReadFinishTask.ReadFinishListener listener);
}
