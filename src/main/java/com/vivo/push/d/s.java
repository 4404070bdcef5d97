/*
 * Runs on behalf of r for one notification message. It first offers the message to the arrived
 * callback, then checks a count from c.b(). Only if neither stops it does it start a k task, with
 * t as its listener, to load the icon and picture. Each early stop reports an event with the
 * message id and, when found, the app id. The picture URL is chosen here and is dropped on a
 * mobile connection unless the message allows big pictures there.
 */
package com.vivo.push.d;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.vivo.push.model.InsideNotificationItem;

import java.util.HashMap;
import java.util.List;

/**
 * 通知栏消息下发任务
 */
final class s implements Runnable {
    /**
     * 内部消息体
     */
    public final InsideNotificationItem a;
    /**
     * 消息command
     */
    public final com.vivo.push.b.q b;
    /**
     * Handler whose context is read only through r's static accessors.
     */
    public final r c;

    public s(r handler, InsideNotificationItem insideNotificationItem
            , com.vivo.push.b.q message) {
        this.c = handler;
        this.a = insideNotificationItem;
        this.b = message;
    }

    @Override
    public final void run() {
        // 回调展示通知
        boolean hasNotified = c.b.onNotificationMessageArrived(r.a(c)
                , com.vivo.push.util.q.a(a));
        String appIdKey = StringDecryptor._se_v1("").intern();
        String messageIdKey = StringDecryptor._se_v1("").intern();
        String messagePrefix = StringDecryptor._se_v1("").intern();
        String tag = StringDecryptor._se_v1("").intern();

        HashMap<String, String> params;

        // A true return ends the task: event 2120 is reported and no image task is created.
        if (hasNotified) {
            com.vivo.push.util.p.b(tag
                    , messagePrefix + r.b(c).getPackageName() + StringDecryptor._se_v1("").intern());
            com.vivo.push.util.p.b(r.c(c), StringDecryptor._se_v1("").intern()
                    );

            params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(b.f()));
            String packageName = r.e(c).getPackageName();
            String appId = com.vivo.push.util.z.b(r.d(c), packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            com.vivo.push.util.e.a(2120L, params);
            return;
        }

        int badgeCount = c.b();
        // Any positive count ends the task. The count itself is passed to e.a where the other
        // branches pass a fixed event number, so a count of 3 is reported as 3.
        if (badgeCount > 0) {
            com.vivo.push.util.p.b(tag, messagePrefix
                    + r.f(c).getPackageName() + StringDecryptor._se_v1("").intern()
                    + badgeCount);
            com.vivo.push.util.p.b(r.g(c)
                    , StringDecryptor._se_v1("").intern()
                    + badgeCount);

            params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(b.f()));
            String packageName = r.i(c).getPackageName();
            String appId = com.vivo.push.util.z.b(r.h(c), packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            com.vivo.push.util.e.a(badgeCount, params);
            return;
        }

        // Created before the URL choice below but started only at the end, so it receives the
        // final picUrl.
        AsyncTask<String, Void, List<Bitmap>> loadTask = new com.vivo.push.util.k(r.j(c), a,
                b.f(), c.b.isAllowNet(r.k(c)),
                new t(this));

        /*
         * 推送户允许在移动网络下展示大图
         */
        boolean allowMobileNetPic = a.isShowBigPicOnMobileNet();

        // The pure picture URL comes first; an empty one falls back to the cover URL.
        String picUrl = a.getPurePicUrl();
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = a.getCoverUrl();
        }

        if (!TextUtils.isEmpty(picUrl)) {
            com.vivo.push.util.p.c(tag, StringDecryptor._se_v1("").intern()
                    + allowMobileNetPic);
            if (!allowMobileNetPic) {
                com.vivo.push.util.p.a(r.p(c), StringDecryptor._se_v1("").intern()
                        );
                NetworkInfo networkInfo = com.vivo.push.util.r.a(r.q(c));
                // 此处默认网络状态为NONE
                int netType = 0;
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // 获取网络类型
                    int networkType = networkInfo.getType();
                    // A null or disconnected network stays 0; a connected Wi-Fi network gives 2,
                    // mobile gives 1, and any other type gives 3.
                    netType = networkType == ConnectivityManager.TYPE_WIFI ? 2 :
                            networkType == ConnectivityManager.TYPE_MOBILE ? 1 : 3;
                }

                // Only 1 drops the picture: on mobile, picUrl becomes null and both URLs on the
                // item are cleared, while Wi-Fi (2) or no network (0) keeps it.
                if (netType == 1) {
                    // 说明当前是移动网络
                    picUrl = null;
                    a.clearCoverUrl();
                    a.clearPurePicUrl();
                }

            } else {
                com.vivo.push.util.p.a(r.r(c), StringDecryptor._se_v1("").intern()
                        );
            }
        }

        // Passes the icon URL and the picture URL, which may be null, as the task's two arguments.
        loadTask.execute(a.getIconUrl(), picUrl);
    }
}
