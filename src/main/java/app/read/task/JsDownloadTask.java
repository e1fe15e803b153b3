/*
 * Model for the read feature that fetches the read list and its configuration through ApiRequests,
 * and downloads a script into the app's external cache. Both list requests are tracked in
 * disposables so that dispose cancels them. Their results reach the caller through
 * DownloadListener.onData or onSaved. downloadReadJs runs a GET on the shared executor and streams
 * a 200 response into saveFile, which reports the outcome through the same listener.
 */
package app.read.task;

import android.text.TextUtils;
import android.util.Log;

import app.api.ApiRequests;
import app.base.mvp.BaseTask;
import app.net.ResponseCallback;
import app.net.impl.ExecutorHolder;
import app.net.impl.HttpPostRequest;
import app.read.ReadListModel;
import app.support.LogUtils;

import app.config.ConfigManager;

import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.ReadListDataBean;
import com.garvetix.read.bean.model.ReadListC2S;
import com.garvetix.read.bean.model.ReadListS2C;
import com.garvetix.read.bean.model.ReadListShortDataS2C;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 下载js的 task
 */
public class JsDownloadTask extends BaseTask implements ReadListModel {

    public final String TAG="downJs";

    @Override
    public void release() {

    }

    @Override
    public void showReadList(final DownloadListener listener) {
        HttpPostRequest request = ApiRequests.getUserReadList(new ReadListC2S(), new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object progress) {
                ReadListShortDataS2C response = (ReadListShortDataS2C) data;
                if (listener !=null) {
                    listener.onData(response.data);
                }
            }

            @Override
            public void onError(Object err) {
                if (listener !=null) {
                    listener.onFailure(String.valueOf(err));
                }
            }
        }, null);
        // Tracking the request lets dispose cancel it if the task is disposed before the response
        // arrives.
        disposables.add(request);
    }

    @Override
    public void showReadConf(final DownloadListener listener) {
        HttpPostRequest request = ApiRequests.getReadListConf(new ReadListC2S(), new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object progress) {
                ReadListS2C response = (ReadListS2C) data;
                if (listener !=null) {
                    // Configuration arrives through onSaved, the same callback a finished download
                    // calls with null, so a listener tells the two apart by the argument.
                    listener.onSaved(response.data);
                }
            }

            @Override
            public void onError(Object err) {
                if (listener !=null) {
                    listener.onFailure(String.valueOf(err));
                }
            }
        }, null);
        disposables.add(request);
    }

    @Override
    public void downloadReadJs(final String url, final DownloadListener listener) {
        // An empty or null url fails at once on the calling thread, before any background work
        // starts.
        if(TextUtils.isEmpty(url)){
            listener.onFailure("js链接为空");
            return;
        }

        // 1. 创建请求连接的URL对象
        ExecutorHolder.get().executor.execute(new Runnable() {
            @Override
            public void run() {

                 // This runs on the shared executor, so the listener callbacks arrive off the
                 // calling thread.
                 HttpURLConnection con = null;
                try {
                    URL url1 = new URL(url);
                    con = (HttpURLConnection) url1.openConnection();
                    con.setRequestMethod("GET");
                    // Connecting gives up after 5000 ms, which surfaces as an IOException below.
                    con.setConnectTimeout(5000);
                    int responseCode = con.getResponseCode();
                    // Any status other than 200, such as 404 or 500, is reported as a failure with
                    // a null message.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        InputStream is = con.getInputStream();
                        //保存本地
                        saveFile(is,listener);


                    }else{
                        if (listener !=null) {
                            listener.onFailure(null);
                        }
                    }
                }catch (MalformedURLException e){
                    // For these exceptions the listener gets no callback; only the stack trace is
                    // printed.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    // Disconnect runs after saveFile has drained and closed the stream.
                    if(con!=null){
                        con.disconnect();
                    }
                }



            }
        });

    }

    /**
     * 保存到本地
     * @param inputStream
     */
    public void saveFile(InputStream inputStream, DownloadListener listener){
        FileOutputStream fos = null; // 保存文件
        // Each read copies up to 2048 bytes, so a 5000-byte script needs at least three reads, for
        // example 2048, 2048 and 904.
        byte[] buffer=new byte[2048]; // 一次性读取文件的大小
        int len=0;
        // 2.创建目录
        String jsPath= ConfigManager.getContext().getExternalCacheDir()
                +"/down/"+ "readJs.js";
        // The path is always the same, so each download overwrites the previous script.
        File jsFile=new File(jsPath);

        try {
            File parentFile = jsFile.getParentFile();
            // A path with no parent is turned into a FileNotFoundException so that it reaches the
            // first catch.
            if (parentFile == null) {
                throw new FileNotFoundException("target file has no dir.");
            }
            if (!parentFile.exists()) {
                boolean mkdirs = parentFile.mkdirs();
                LogUtils.logError(TAG, "Create dir " + mkdirs + ", " + parentFile);
            }

            if (!jsFile.exists()) {
                boolean newFile = jsFile.createNewFile();
                LogUtils.logError(TAG, "Create new file " + newFile);
            }

            fos = new FileOutputStream(jsFile);
            System.currentTimeMillis();

            // read returns -1 at end of stream, and write copies only len bytes, so stale bytes
            // left in the buffer are never written.
            while ((len=inputStream.read(buffer))!=-1){
                fos.write(buffer,0,len);    //写入本地文件
            }

            fos.flush();
            //返回
            listener.onSaved(null);


        } catch (FileNotFoundException e) {
            listener.onFailure(null);
            LogUtils.logError(TAG, "saveFile: FileNotFoundException    "+e);
            return;

        }  catch (Exception e) {
            listener.onFailure(null);
            LogUtils.logError(TAG, "saveFile: IOException    "+e);
            return;
        }finally {
            // Both streams are closed here whether or not the copy succeeded; a close error is
            // only logged.
            try{
                if(inputStream!=null)
                    inputStream.close();
                if(fos!=null)
                    fos.close();
            }catch(IOException e){
                Log.e(TAG,"saveFile",e);
            }
        }
    }


    /**
     * onData carries the read list, onSaved carries the configuration or null after a download,
     * and onFailure carries a message that may be null.
     */
    public interface DownloadListener {
        void onData(ReadListDataBean data);
        void onSaved(ReadListBeanConf data);

        void onFailure(String error);
    }

}
