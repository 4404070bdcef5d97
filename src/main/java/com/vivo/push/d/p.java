/*
 * Handles an incoming pass-through message command and decides whether it reaches the app. It
 * first sends a command carrying the message id. It then stops and reports an event when push is
 * disabled (1020) or when a gated check fails (1021). Otherwise it hands the message body to m.b,
 * wrapped in a q task. Each report is an x command holding the message id and, if one is found,
 * the app id.
 */
package com.vivo.push.d;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.e_2;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.HashMap;

/**
 * 透传协议处理器
 */
public final class p extends z {

    public p(com.vivo.push.o pushCommand) {
        super(pushCommand);
    }

    /**
     * Static accessor for the inherited context field, so that code outside this class, such as q,
     * can reach it.
     */
    public static Context a(p handler) {
        return handler.a_4;
    }

    @Override
    public final void a(com.vivo.push.o pushCommand) {
        com.vivo.push.b.o unvarnishedMessageCommand = ((com.vivo.push.b.o) pushCommand);
        // Sent before any check, so it goes out even for messages dropped below.
        com.vivo.push.b.h tagCommand = new com.vivo.push.b.h(String.valueOf(unvarnishedMessageCommand.f()));
        e_2.a().a(tagCommand);

        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.a_4).isEnablePush();
        String appIdKey = StringDecryptor._se_v1("").intern();
        String messageIdKey = StringDecryptor._se_v1("").intern();
        String tag = StringDecryptor._se_v1("").intern();
        // Checked before the gate below, so with push disabled only event 1020 is reported, never
        // 1021.
        if (!isEnablePush) {
            // 推送通道被关闭
            com.vivo.push.util.p.d(tag, StringDecryptor._se_v1("").intern() + pushCommand
                    + "");

            com.vivo.push.b.x eventParamsCommand = new com.vivo.push.b.x(1020L);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(unvarnishedMessageCommand.f()));
            String packageName = this.a_4.getPackageName();
            String appId = com.vivo.push.util.z.b(this.a_4, packageName);
            // The app id key is added only when the lookup returns a non-empty value; the message
            // id is always present.
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }

            eventParamsCommand.a(params);
            e_2.a().a(eventParamsCommand);
            return;
        }

        // The inherited a(...) check runs only when e_2.a().g() is true; when g() is false, every
        // enabled message passes on.
        if (e_2.a().g()
                && !a(com.vivo.push.util.z.c(this.a_4), unvarnishedMessageCommand.d()
                , unvarnishedMessageCommand.i())) {
            com.vivo.push.b.x eventParamsCommand = new com.vivo.push.b.x(1021L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(messageIdKey, String.valueOf(unvarnishedMessageCommand.f()));
            String packageName = this.a_4.getPackageName();
            String appId = com.vivo.push.util.z.b(this.a_4, packageName);
            if (!TextUtils.isEmpty(appId)) {
                params.put(appIdKey, appId);
            }
            eventParamsCommand.a(params);
            e_2.a().a(eventParamsCommand);
            return;
        }

        UnvarnishedMessage unvarnishedMessage = unvarnishedMessageCommand.e();
        // A null body ends with a log line only, and no event is reported.
        if (unvarnishedMessage != null) {
            int targetType = unvarnishedMessage.getTargetType();
            String tragetContent = unvarnishedMessage.getTragetContent();
            com.vivo.push.util.p.d(tag, StringDecryptor._se_v1("").intern()
                    + targetType + StringDecryptor._se_v1("").intern() + tragetContent);

            com.vivo.push.m.b(new q(this, unvarnishedMessage));
        } else {
            com.vivo.push.util.p.a(tag, "");
        }
    }

}
