/*
 * Downloads a notification's pictures off the main thread, then posts the notification and reports
 * the result to the listener. Each URL passed to execute yields one entry in the result, in the
 * same order. An entry is null when networking is off, the URL is empty or the download fails.
 * NotifyAdapterUtil reads index 0 as the large icon and index 1 as the big picture. onPostExecute
 * runs on the main thread and calls listener a() when the notification was posted, or b()
 * otherwise.
 */
package com.vivo.push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.push.d.r;
import com.vivo.push.model.InsideNotificationItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Loads a notification's icon and picture, shows it, and tells the handler how it went. */
public final class k extends AsyncTask<String, Void, List<Bitmap>> {

    private final Context context;
    private final InsideNotificationItem item;
    private final long msgId;
    private final boolean allowNet;
    private final r.a listener;

    public k(Context context, InsideNotificationItem item, long msgId, boolean allowNet, r.a listener) {
        this.context = context;
        this.item = item;
        this.msgId = msgId;
        this.allowNet = allowNet;
        this.listener = listener;
    }

    @Override
    protected List<Bitmap> doInBackground(String... urls) {
        List<Bitmap> pictures = new ArrayList<>();
        for (String url : urls) {
            Bitmap picture = null;
            if (allowNet && !TextUtils.isEmpty(url)) {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger2.error(Logger2.class.getSimpleName(), url, e);
                }
            }
            // A null entry is still added, so the positions keep matching the URL order.
            pictures.add(picture);
        }
        return pictures;
    }

    @Override
    protected void onPostExecute(List<Bitmap> pictures) {
        if (NotifyAdapterUtil.notify(context, item, msgId, pictures)) {
            listener.a();
        } else {
            listener.b();
        }
    }
}
