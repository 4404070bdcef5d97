package com.vivo.push.d;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.e_2;
import com.vivo.push.model.InsideNotificationItem;

import java.util.HashMap;

/**
 * 通知栏消息协议处理器
 */
public final class r extends z {
    public r(com.vivo.push.o pushCommand) {
        super(pushCommand);
    }

    public static Context a(r handler) {
        return handler.a_4;
    }

    public static Context b(r handler) {
        return handler.a_4;
    }

    public static Context c(r handler) {
        return handler.a_4;
    }

    public static Context d(r handler) {
        return handler.a_4;
    }

    public static Context e(r handler) {
        return handler.a_4;
    }

    public static Context f(r handler) {
        return handler.a_4;
    }

    public static Context g(r handler) {
        return handler.a_4;
    }

    public static Context h(r handler) {
        return handler.a_4;
    }

    public static Context i(r handler) {
        return handler.a_4;
    }

    public static Context j(r handler) {
        return handler.a_4;
    }

    public static Context k(r handler) {
        return handler.a_4;
    }

    public static Context l(r handler) {
        return handler.a_4;
    }

    public static Context m(r handler) {
        return handler.a_4;
    }

    public static Context n(r handler) {
        return handler.a_4;
    }

    public static Context o(r handler) {
        return handler.a_4;
    }

    public static Context p(r handler) {
        return handler.a_4;
    }

    public static Context q(r handler) {
        return handler.a_4;
    }

    public static Context r(r handler) {
        return handler.a_4;
    }

    @Override
    public final void a(com.vivo.push.o pushCommand) {
        String tag = StringDecryptor._se_v1("").intern();
        if (pushCommand == null) {
            com.vivo.push.util.p.a(tag, "");
            return;
        }

        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.a_4).isEnablePush();

        com.vivo.push.b.q itemCommand = ((com.vivo.push.b.q) pushCommand);

        boolean allowed = com.vivo.push.util.t.d(this.a_4, this.a_4.getPackageName());
        String appIdKey = StringDecryptor._se_v1("").intern();
        String messageIdKey = StringDecryptor._se_v1("").intern();
        if (!allowed) {
            com.vivo.push.b.x eventParamsCommand = new com.vivo.push.b.x(2101L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(itemCommand.f()));
            String packageName = this.a_4.getPackageName();
            String appId = com.vivo.push.util.z.b(this.a_4, packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            eventParamsCommand.a(params);
            e_2.a().a(eventParamsCommand);
            return;
        }

        com.vivo.push.b.h tagCommand = new com.vivo.push.b.h(String.valueOf(itemCommand.f()));
        e_2.a().a(tagCommand);

        com.vivo.push.util.p.d(tag, StringDecryptor._se_v1("").intern()
                + this.a_4.getPackageName() + StringDecryptor._se_v1("").intern() + isEnablePush);

        if (!isEnablePush) {
            // 推送通道关闭
            com.vivo.push.b.x eventParamsCommand = new com.vivo.push.b.x(1020L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(itemCommand.f()));
            String packageName = this.a_4.getPackageName();
            String appId = com.vivo.push.util.z.b(this.a_4, packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            eventParamsCommand.a(params);
            e_2.a().a(eventParamsCommand);
            return;
        }

        if (e_2.a().g()
                && !a(com.vivo.push.util.z.c(this.a_4), itemCommand.e()
                , itemCommand.i())) {
            com.vivo.push.b.x eventParamsCommand = new com.vivo.push.b.x(1021L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(itemCommand.f()));
            String packageName = this.a_4.getPackageName();
            String appId = com.vivo.push.util.z.b(this.a_4, packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            eventParamsCommand.a(params);
            e_2.a().a(eventParamsCommand);
            return;
        }

        InsideNotificationItem insideNotificationItem = itemCommand.d();
        if (insideNotificationItem != null) {
            int targetType = insideNotificationItem.getTargetType();
            String tragetContent = insideNotificationItem.getTragetContent();

            com.vivo.push.util.p.d(tag, StringDecryptor._se_v1("").intern()
                    + targetType + StringDecryptor._se_v1("").intern() + tragetContent);

            // 通知栏消息下发任务：下载图片，并回调注册方
            com.vivo.push.m.c(new s(this, insideNotificationItem, itemCommand
            ));
        } else {
            com.vivo.push.util.p.a(tag, StringDecryptor._se_v1("").intern()
                    );
            com.vivo.push.util.p.c(this.a_4, StringDecryptor._se_v1("").intern()
                    + itemCommand.f());

            com.vivo.push.util.e.a(this.a_4, itemCommand.f(), 1027L);
        }
    }

    /**
     * 通知栏感知回调类
     */
    public interface a {
        void a();

        void b();
    }
}
