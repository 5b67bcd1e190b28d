/*
 * Loads a bitmap for an ImageView from a URL. A hit in the shared memory cache is set at once;
 * otherwise a pool thread downloads and decodes the image, caches it and posts it back to the main
 * looper. The view's tag holds the URL it last asked for, so a late download for a view that has
 * since been given another URL is cached but not shown.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a URL: fetched off the main thread, kept in a memory cache, set on the main
 * thread if the view still wants that URL.
 */
public class ImageLoader {
    /**
     * Holds up to 32 bitmaps, counted as entries because sizeOf is not overridden; it is shared by
     * every instance.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    /**
     * Two threads shared by every instance, so at most two downloads run at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler;

    public ImageLoader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // The tag is set before the cache check, so a download still pending for an older URL
        // finds a different tag and is not shown.
        imageView.setTag(url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed download is not cached, so the next call for the same URL tries again.
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 6 s to connect and 20 s for each read.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("fensatia", "image " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
