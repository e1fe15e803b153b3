/*
 * Singleton that sends read statistics. reportClick and reportStay each fill a ReadItemClickC2S
 * and post it through ApiRequests.postStatTask, and only log the outcome. reportPages drops empty
 * lists before handing them to sendPages.
 */
package app.read.report;

import app.api.ApiRequests;
import app.net.ResponseCallback;
import app.support.LogUtils;

import com.garvetix.read.bean.RespBaseBean;
import com.garvetix.read.bean.model.ReadItemClickC2S;

import java.util.List;

public class ReportManager {
    /**
     * Created eagerly when the class loads; getInstance returns this field.
     */
    public static ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportPages(String pageName,List<PageItem> list) {
        // An empty list returns early, so sendPages never sees one; a null list throws here.
        if (list.size() == 0) {
            return;
        }
        sendPages(pageName, list);
    }

    public final void sendPages(String pageName, List<PageItem> list) {

    }

    public void reportClick(String action, String taskId, String page) {

        ReadItemClickC2S readItemClickC2S = new ReadItemClickC2S();
        readItemClickC2S.action=action;
        readItemClickC2S.task_id=taskId;
        readItemClickC2S.page=page;


        ApiRequests.postStatTask(readItemClickC2S, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object progress) {
                // The cast expects the stat endpoint to deliver a RespBaseBean; code 0 counts as
                // success and any other value as an error.
                RespBaseBean response = (RespBaseBean) data;
                if (response.code==0){
                    LogUtils.logError("YQRead","YQSdk click report success");
                }else{
                    LogUtils.logError("YQRead","YQSdk click report error");
                }

            }

            @Override
            public void onError(Object err) {
                LogUtils.logError("YQRead","YQSdk click report failure");

            }
        },null);

    }

    /**
     * Reports how long the article of the task has been read, in seconds.
     */
    public void reportStay(String taskId, int seconds) {
        ReadItemClickC2S readItemClickC2S = new ReadItemClickC2S();
        readItemClickC2S.action="stay";
        readItemClickC2S.task_id=taskId;
        readItemClickC2S.page="read_detail";
        // Stay reports reuse the click body with a fixed action and page and add the duration in
        // seconds, for example 30 for half a minute.
        readItemClickC2S.stay_time=seconds;
        ApiRequests.postStatTask(readItemClickC2S, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object progress) {
                LogUtils.logError("YQRead","YQSdk stay report " + ((RespBaseBean) data).code);
            }

            @Override
            public void onError(Object err) {
                LogUtils.logError("YQRead","YQSdk stay report failure");
            }
        },null);
    }
}
