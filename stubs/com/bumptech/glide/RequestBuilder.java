// Stand-in for Glide (not served here): the members this app calls, on the framework.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One load of an image given as a string: an http(s) URL, read with HttpURLConnection, or a
 * content/file/android.resource URI or a file path, read through the ContentResolver. into()
 * clears the view (there is no placeholder), decodes the image off the main thread and puts it
 * in the view on the main thread; on failure the view stays cleared (there is no error drawable).
 * A later load into the same view supersedes an earlier one still running.
 */
public class RequestBuilder<TranscodeType> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "glide-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /** The load each view is waiting for; read and written on the main thread. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context mContext;
    private final String mModel;

    RequestBuilder(Context context, String model) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mModel = model;
    }

    /**
     * There is no main-thread check here, unlike Glide, which throws when into() is called off the
     * main thread.
     */
    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        final Object load = new Object();
        CURRENT.put(view, load);
        view.setImageDrawable(null);
        if (mModel != null && !mModel.isEmpty()) {
            EXECUTOR.execute(() -> {
                Bitmap bitmap;
                try {
                    bitmap = decode();
                } catch (IOException | RuntimeException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (CURRENT.get(view) != load) {
                        return;
                    }
                    CURRENT.remove(view);
                    if (result != null) {
                        view.setImageDrawable(new BitmapDrawable(view.getResources(), result));
                    }
                });
            });
        }
        return new ViewTarget<>(view);
    }

    private Bitmap decode() throws IOException {
        Uri uri = Uri.parse(mModel);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(mModel).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    // The image is decoded at full size and never cached, where Glide downsamples
                    // to the view's size and caches in memory and on disk.
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        if (scheme == null) {
            uri = Uri.fromFile(new File(mModel));
        }
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        }
    }
}
