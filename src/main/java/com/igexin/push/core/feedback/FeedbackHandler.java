/*
 * Checks an incoming feedback Intent and, when it is addressed to this app with the expected
 * action, rewrites that action, passes the Intent to IntentDispatcher and reports a feedback
 * action through FeedbackImpl. handleFeedbackIntent is static and reads only the Intent and
 * PushConfig, so it needs no instance. The report fields come from string extras of the same
 * Intent.
 */
package com.igexin.push.core.feedback;

import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.core.IntentDispatcher;
import com.igexin.push.core.PushConfig;
import com.igexin.push.extension.mod.PushTaskBean;
import com.igexin.sdk.main.FeedbackImpl;

public class FeedbackHandler {

    private static final String EMPTY = "";
    private static FeedbackHandler instance;

    /**
     * Builds the shared instance on the first call under a lock on the class, and returns it
     * without locking after that.
     */
    public static FeedbackHandler getInstance() {
        if (instance == null) {
            synchronized (FeedbackHandler.class) {
                if (instance == null) {
                    instance = new FeedbackHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理反馈 Intent
     * 校验 Intent 中的参数后转发该 Intent，并上报反馈数据。
     *
     * @param intent 包含反馈数据的 Intent 对象
     */
    public static void handleFeedbackIntent(Intent intent) {
        String packageName = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        String extraKey = Hc6046e76._se_v1("").intern();
        String extraValue = intent.getStringExtra(extraKey);
        // Both extras must be present and must match this app's package name and
        // PushConfig.expectedAction. Any other Intent is dropped silently. The null checks come
        // first so equals is never called on a missing extra.
        if (packageName != null && extraValue != null && packageName.equals(PushConfig.context.getPackageName())
                && extraValue.equals(PushConfig.expectedAction)) {
            // Receivers see PushConfig.forwardAction in place of the expected action.
            intent.putExtra(extraKey, PushConfig.forwardAction);
            IntentDispatcher.getInstance().dispatch(intent);
            PushTaskBean bean = new PushTaskBean();
            bean.setAppid(intent.getStringExtra(Hc6046e76._se_v1("").intern()));
            bean.setMessageId(intent.getStringExtra(Hc6046e76._se_v1("").intern()));
            bean.setTaskId(intent.getStringExtra(Hc6046e76._se_v1("").intern()));
            bean.setId(intent.getStringExtra(Hc6046e76._se_v1("").intern()));
            String primaryKey = Hc6046e76._se_v1("").intern();
            intent.getStringExtra(primaryKey);
            String fallbackKey = Hc6046e76._se_v1("").intern();
            intent.getStringExtra(fallbackKey);
            try {
                // The action number is the parsed extra plus 30010, so "2" gives 30012. A missing
                // or non-numeric extra throws, the catch swallows it, and no report is sent even
                // though the Intent was already dispatched.
                int currentActionid = Integer.parseInt(intent.getStringExtra(Hc6046e76._se_v1("").intern())) + 30010;
                bean.setCurrentActionid(currentActionid);
                // The boolean extra, false when absent, chooses which keyed extra is appended to a
                // prefix to form the action key.
                String actionKey = intent.getBooleanExtra(Hc6046e76._se_v1("").intern(), false) ? new StringBuilder(Hc6046e76._se_v1("").intern()).append(intent.getStringExtra(primaryKey)).toString() : new StringBuilder(Hc6046e76._se_v1("").intern()).append(intent.getStringExtra(fallbackKey)).toString();
                FeedbackImpl.getInstance().feedbackMessageAction(bean, String.valueOf(currentActionid), actionKey);
            } catch (Exception ignored) {
            }
        }
    }
}
