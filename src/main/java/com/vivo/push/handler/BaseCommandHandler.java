/*
 * Base for push command handlers that adds a callback slot and two checks that use the inherited
 * context. verifySignature decides whether message content matches its Base64 signature under a
 * public key, and it succeeds at once when the push manager has signature checking turned off.
 * getNotifyState reports whether the app can show notifications, returning a non-zero code for
 * notifications turned off or a silenced channel and zero otherwise.
 */
package com.vivo.push.handler;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandTask;
import com.vivo.push.PushCommand2;
import com.vivo.push.PushManager2;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.SignatureUtil;

import java.security.PublicKey;

public abstract class BaseCommandHandler extends CommandTask {
    /**
     * Starts null until setCallback runs; because the field is public, any holder of the handler
     * may also replace it directly.
     */
    public PushMessageCallback callback;

    public BaseCommandHandler(PushCommand2 pushCommand) {
        super(pushCommand);
    }

    public void setCallback(PushMessageCallback pushMessageCallback) {
        this.callback = pushMessageCallback;
    }

    public final boolean verifySignature(PublicKey publicKey, String content, String signature) {
        String failurePrefix = Hc6046e76._se_v1("").intern();
        boolean checkEnabled = PushManager2.getInstance().isSignatureCheckEnabled();
        String tag = Hc6046e76._se_v1("").intern();

        // With checking off, every call returns true whatever the key, content or signature.
        if (!checkEnabled) {
            LogUtil.debug(tag, Hc6046e76._se_v1("").intern());
            return true;
        }
        String reason;

        // A null key, empty content or empty signature is rejected without trying verification;
        // each picks its own reason, which is logged just before the final false return.
        if (publicKey == null) {
            reason = Hc6046e76._se_v1("").intern();
        } else if (TextUtils.isEmpty(content)) {
            reason = Hc6046e76._se_v1("").intern();
        } else if (TextUtils.isEmpty(signature)) {
            reason = Hc6046e76._se_v1("").intern();
        } else {
            try {
                LogUtil.debug(tag, content.hashCode() + Hc6046e76._se_v1("").intern() + signature);

                // Content is encoded with a named charset and the signature is Base64-decoded with
                // NO_WRAP, so the signer must produce the same byte forms or a genuine signature
                // will fail.
                byte[] bytes = content.getBytes(Hc6046e76._se_v1("").intern());
                byte[] base64Decode = Base64.decode(signature, Base64.NO_WRAP);
                boolean checkSign = SignatureUtil.verify(bytes, publicKey, base64Decode);

                if (checkSign) {
                    LogUtil.debug(tag, Hc6046e76._se_v1("").intern());
                    return true;
                }
                // A mismatch returns false here, logging the failure prefix plus content both to
                // debug output and through the context-aware logger.
                LogUtil.debug(tag, failurePrefix.concat(content));
                LogUtil.logWithContext(context, failurePrefix.concat(content));
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                reason = Hc6046e76._se_v1("").intern();
            }
        }
        LogUtil.debug(tag, reason);
        return false;
    }

    /**
     * Example: notifications on, API 30, and the looked-up channel has importance 0, so the result
     * is 2121; with notifications off it is 2104 on any API level.
     */
    public final int getNotifyState() {
        int sdk = Build.VERSION.SDK_INT;
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Hc6046e76._se_v1("").intern());
        if (notificationmanager != null) {
            if (!notificationmanager.areNotificationsEnabled()) {
                return 2104;
            }
        }
        // Notification channels exist only from API 26, so older devices and a missing manager
        // stop at 0.
        if (sdk < 26 || notificationmanager == null) {
            return 0;
        }
        try {
            NotificationChannel notificationchannel = notificationmanager.getNotificationChannel(Hc6046e76._se_v1("").intern());
            if (notificationchannel != null) {
                if (notificationchannel.getImportance() == 0) {
                    return 2121;
                }
            }
        } catch (Exception exception) {
            // A failed channel lookup is logged as a warning and treated as enabled.
            LogUtil.warn(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return 0;
        }
        return 0;
    }
}
