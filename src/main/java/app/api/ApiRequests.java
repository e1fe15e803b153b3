/*
 * Sends POST requests to the app's server endpoints. Each endpoint method fixes a path and a
 * response class. sendRequest adds the base URL from ApiUrls, while postStatTask uses the stats
 * base URL. Every path ends in execute, which writes the shared device, app and session fields
 * into the caller's request bean and then hands it to a new HttpPostRequest. The result comes back
 * through the given callback and runContext.
 */
package app.api;

import app.net.ApiUrls;
import app.net.ResponseCallback;
import app.net.impl.HttpPostRequest;
import app.support.DeviceInfo;
import app.support.NetworkUtils;
import app.config.ConfigManager;

import com.garvetix.read.bean.ReqBaseBean;
import com.garvetix.read.bean.RespBaseBean;
import com.garvetix.read.bean.model.ReadFinishS2C;
import com.garvetix.read.bean.model.ReadHotWordS2C;
import com.garvetix.read.bean.model.ReadListS2C;
import com.garvetix.read.bean.model.ReadListShortDataS2C;

/**
 * 一些简单方法的封装
 */

public class ApiRequests {

    /**
     * 给reqBaseBean填充默认参数
     */
    public static void fillCommonParams(ReqBaseBean reqBaseBean) {
        // The device and Android ids come from AppIdentity, which reads them from preferences and
        // falls back to DeviceInfo, so they stay stable across launches once stored.
        reqBaseBean.imei = AppIdentity.getDeviceId();
        reqBaseBean.device_id = AppIdentity.getAndroidId();
        reqBaseBean.app_version_name = "1.2.0";
        reqBaseBean.app_version_code = 10200;

        reqBaseBean.network = NetworkUtils.getNetworkType();
        reqBaseBean.os_version = DeviceInfo.getInstance().getOsVersion();
        reqBaseBean.pixel = DeviceInfo.getInstance().getScreenInfo();
        reqBaseBean.brand = DeviceInfo.getInstance().getBrand();
        reqBaseBean.model = DeviceInfo.getInstance().getModel();

        // The timestamp and token are read at fill time, so every send carries the current values
        // even when a bean is reused.
        reqBaseBean.ts = ConfigManager.getCurrentTime();
        reqBaseBean.token = ConfigManager.getToken();

        reqBaseBean.app_id = AppIdentity.getAppId();
        reqBaseBean.app_uid = AppIdentity.getAppUid();
        reqBaseBean.reward_ratio = AppIdentity.getRewardRatio();

        reqBaseBean.channel = "Common";
        reqBaseBean.sdk_version = "1.2.0";
    }

    /**
     * Builds the full URL as base URL plus a path such as "/read/count", then delegates to
     * execute.
     */
    public static HttpPostRequest sendRequest(String basePath, ReqBaseBean reqBaseBean, Class respClazz,  ResponseCallback callback, Object runContext) {
        String url = ApiUrls.getBaseUrl() + basePath;
        return execute(url, reqBaseBean, respClazz, callback, runContext);
    }




    /**
     * 获取阅读列表
     */
    public static HttpPostRequest getUserReadList(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        return sendRequest("/read/list/user", reqBaseBean, ReadListShortDataS2C.class, callback, runContext);
    }

    /**
     * 领取奖励
     */
    public static HttpPostRequest postReward(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        return sendRequest("/reward", reqBaseBean, RespBaseBean.class, callback, runContext);
    }

    /**
     * 获取阅读计数
     */
    public static HttpPostRequest getReadCount(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        return sendRequest("/read/count", reqBaseBean, ReadFinishS2C.class, callback, runContext);
    }

    /**
     * 发送统计任务
     */
    public static HttpPostRequest postStatTask(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        // Skips sendRequest because this endpoint lives under the stats base URL, not the normal
        // one.
        String url = ApiUrls.getStatsBaseUrl() + "/stat/task";
        return execute(url, reqBaseBean, ReadHotWordS2C.class, callback, runContext);
    }

    /**
     * 获取热词
     */
    public static HttpPostRequest getHotWords(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        return sendRequest("/read/hotword", reqBaseBean, ReadHotWordS2C.class, callback, runContext);
    }

    /**
     * 获取阅读列表配置
     */
    public static HttpPostRequest getReadListConf(ReqBaseBean reqBaseBean, ResponseCallback callback, Object runContext) {
        return sendRequest("/read/list/conf", reqBaseBean, ReadListS2C.class, callback, runContext);
    }

    /**
     * 实际执行网络请求的封装
     */
    public static HttpPostRequest execute(String url, ReqBaseBean reqBaseBean, Class respClazz,  ResponseCallback callback, Object runContext) {
        // The bean is changed in place, so any common field the caller set beforehand is
        // overwritten here.
        fillCommonParams(reqBaseBean);
        HttpPostRequest request = new HttpPostRequest();
        request.send(url, reqBaseBean, callback, respClazz, runContext);

        // The request object is returned so the caller can keep a handle on the request in flight.
        return request;
    }
    
}
