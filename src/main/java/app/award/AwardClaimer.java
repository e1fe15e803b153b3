/*
 * Claims a task's reward by posting its task id through ApiRequests.postReward, then makes one
 * AwardCallback call. A response code of 0 gives a fixed success message. Any other code gives an
 * error that carries the server's msg. A failed request gives a fixed error message.
 */
package app.award;

import app.api.ApiRequests;
import app.net.ResponseCallback;

import com.garvetix.read.bean.RespBaseBean;
import com.garvetix.read.bean.model.AwardDataC2SNew;

public class AwardClaimer extends BaseDialog {

    public static void claim(String task_id, AwardCallback callback) {
        AwardDataC2SNew dataC2SNew = new AwardDataC2SNew();
        dataC2SNew.task_id = task_id;
        ApiRequests.postReward(dataC2SNew, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object extraData) {
                RespBaseBean result = (RespBaseBean) data;
                if (result.code == 0) {
                    callback.onSuccess("奖励领取成功");
                } else {
                    callback.onError("奖励领取异常 " + result.msg);
                }
            }

            @Override
            public void onError(Object rawData) {
                callback.onError("奖励领取失败 ");
            }
        }, null);
    }
}
