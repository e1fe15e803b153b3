/*
 * send turns the bean into JSON on the calling thread, then runs post on the shared executor and
 * hands the outcome to a Handler. post opens the connection and stores it in connection so that
 * cancel can disconnect it from another thread. It then writes the body and reads the whole reply
 * as UTF-8. A non-null parsed object goes to onSuccess. A null parse goes to onError as null, and
 * an exception or a non-200 status goes to onError as the exception.
 */
package app.net.impl;

import android.os.Handler;
import android.os.Looper;

import app.net.Cancellable;
import app.net.ResponseCallback;
import app.support.GsonHelper;

import com.garvetix.read.bean.ReqBaseBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the request bean as JSON on ExecutorHolder's executor and parses the reply into the
 * response class. The callback runs on runContext when it is a Handler, else on the main thread,
 * and never after cancel().
 */
public class HttpPostRequest implements Cancellable {

    /**
     * Volatile because cancel runs on the caller's thread while the flag is read on the handler's
     * thread.
     */
    public volatile boolean cancelled;
    /**
     * The last connection opened by post. It is written on the executor thread and read by cancel.
     */
    public volatile HttpURLConnection connection;

    public void send(final String url, final ReqBaseBean body, final ResponseCallback callback, final Class respClazz, Object runContext) {
        final Handler handler = runContext instanceof Handler ? (Handler) runContext : new Handler(Looper.getMainLooper());
        final String json = GsonHelper.getInstance().toJson(body);
        ExecutorHolder.get().executor.execute(new Runnable() {
            @Override
            public void run() {
                Object data;
                // A null parse result, for example from an empty body, leaves ok false and sends
                // null to onError.
                boolean ok = false;
                try {
                    data = GsonHelper.getInstance().fromJson(post(url, json), respClazz);
                    ok = data != null;
                } catch (Exception e) {
                    // The exception itself becomes the error object, which covers HTTP status, I/O
                    // and parse failures alike.
                    data = e;
                }
                final Object result = data;
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(result, null);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        });
    }

    public final String post(String url, String json) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        connection = con;
        try {
            con.setRequestMethod("POST");
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream os = con.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success. Any other status, even 204, throws and reaches onError
            // as an exception.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + con.getResponseCode());
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream is = con.getInputStream()) {
                byte[] buffer = new byte[2048];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on both success and failure, so the connection is closed on every path.
            con.disconnect();
        }
    }

    @Override
    public void cancel() {
        // The flag is set before disconnecting, so the callback is suppressed even when
        // disconnecting makes post fail.
        cancelled = true;
        HttpURLConnection con = connection;
        if (con != null) {
            con.disconnect();
        }
    }
}
