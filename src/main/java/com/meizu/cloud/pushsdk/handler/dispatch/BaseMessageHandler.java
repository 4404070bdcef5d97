/*
 * Runs a push Intent through a fixed pipeline: handleIntent asks the subclass whether it accepts
 * the Intent, parses it into a typed message with parseMessage and validates it against the
 * Intent's push-data extra. It then chooses handling and display from a numeric state. Most public
 * methods form hook chains in which each name forwards to the next, ending in a default that does
 * nothing or returns a constant. processToken separately checks a message token against a
 * per-package public key held in PackageSettings, and fetches a fresh key over HTTP when the
 * stored one fails. Context and PushHandler are fixed at construction.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.network.HttpClient;
import com.meizu.cloud.pushsdk.network.http.AliasResponse;
import com.meizu.cloud.pushsdk.PushClient2;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.MessageHandler;
import com.meizu.cloud.pushsdk.handler.MessageSerializer;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.message.extra.FilterRule;
import com.meizu.cloud.pushsdk.handler.notify.NotificationController;
import com.meizu.cloud.pushsdk.logging.DeviceIdUtils;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.notification.model.NotificationInfo;
import com.meizu.cloud.pushsdk.notification.unzip.NotificationHelper;
import com.meizu.cloud.pushsdk.platform.request.LogUploader;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PackageSettings;
import com.meizu.cloud.pushsdk.util.MessageUtils;

import org.json.JSONObject;

/**
 * T is the subclass's parsed message type: the typed hooks take T, while the tails of the hook
 * chains take Object.
 */
public abstract class BaseMessageHandler<T> implements MessageHandler {

    /**
     * Holds the application context rather than the one passed in, so a short-lived context given
     * to the constructor is not kept.
     */
    private Context context;
    private PushHandler handler;
    /**
     * Maps single-bit flag values to log labels, read by getDescription with the value of
     * getFlag().
     */
    private SparseArray<String> messageTexts;

    public BaseMessageHandler(Context context, PushHandler handler) {
        // A null context is rejected here, before any field is set.
        if (context == null) {
            throw new IllegalArgumentException(Hc6046e76._se_v1("").intern());
        }
        this.context = context.getApplicationContext();
        this.handler = handler;
        // Descriptions of the handler flags, used for logging
        messageTexts = new SparseArray<>();
        // Keys run from 2 to 1048576, each a power of two; any other flag, including the default 0
        // from getMessageType, has no label here.
        messageTexts.put(2, Hc6046e76._se_v1("").intern());
        messageTexts.put(4, Hc6046e76._se_v1("").intern());
        messageTexts.put(16, Hc6046e76._se_v1("").intern());
        messageTexts.put(32, Hc6046e76._se_v1("").intern());
        messageTexts.put(8, Hc6046e76._se_v1("").intern());
        messageTexts.put(64, Hc6046e76._se_v1("").intern());
        messageTexts.put(128, Hc6046e76._se_v1("").intern());
        messageTexts.put(256, Hc6046e76._se_v1("").intern());
        messageTexts.put(512, Hc6046e76._se_v1("").intern());
        messageTexts.put(2048, Hc6046e76._se_v1("").intern());
        messageTexts.put(1024, Hc6046e76._se_v1("").intern());
        messageTexts.put(4096, Hc6046e76._se_v1("").intern());
        messageTexts.put(8192, Hc6046e76._se_v1("").intern());
        messageTexts.put(16384, Hc6046e76._se_v1("").intern());
        messageTexts.put(32768, Hc6046e76._se_v1("").intern());
        messageTexts.put(65536, Hc6046e76._se_v1("").intern());
        messageTexts.put(131072, Hc6046e76._se_v1("").intern());
        messageTexts.put(262144, Hc6046e76._se_v1("").intern());
        messageTexts.put(524288, Hc6046e76._se_v1("").intern());
        messageTexts.put(1048576, Hc6046e76._se_v1("").intern());
    }

    /**
     * SparseArray.get returns null for a missing key, so an unknown flag is logged as "null" in
     * handleIntent.
     */
    private String getDescription(int type) {
        return messageTexts.get(type);
    }

    /**
     * Returns true only when no public key is stored, authToken equals a fixed constant and the
     * package's verify flag is set; it then clears that flag, so this path succeeds once each time
     * the flag is set again. Every other branch logs its reason and returns false.
     */
    private boolean tryUnbindPackage(String publicKey, MessageV3 message, String authToken) {
        String description;
        if (!TextUtils.isEmpty(publicKey)) {
            description = Hc6046e76._se_v1("").intern();
        } else if (!Hc6046e76._se_v1("").intern().equals(authToken)) {
            description = Hc6046e76._se_v1("").intern();
        } else {
            if (PackageSettings.getVerifyFlag(getContext(), message.getPackageName())) {
                PackageSettings.setVerifyFlag(getContext(), message.getPackageName(), false);
                return true;
            }
            description = Hc6046e76._se_v1("").intern();
        }
        DebugLogger.i(Hc6046e76._se_v1("").intern(), description);
        return false;
    }

    /**
     * Decrypts authToken with publicKey through MessageUtils and accepts the message only if
     * FilterRule.matches approves the decrypted value; an empty key fails at once, without
     * decrypting.
     */
    private boolean verifyToken(String publicKey, MessageV3 message, String authToken) {
        if (TextUtils.isEmpty(publicKey)) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return false;
        }
        String packageToken = MessageUtils.decrypt(publicKey, authToken);
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + packageToken);
        boolean verified = FilterRule.matches(packageToken, message);
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + verified);
        return verified;
    }

    /**
     * Makes at most two requestToken calls and stops at the first non-empty result. Example: ""
     * then "k" gives "k"; if both are empty, the last result (empty or null) is returned.
     */
    private String fetchToken() {
        String authToken = null;
        for (int i = 0; i < 2; i++) {
            authToken = requestToken();
            if (!TextUtils.isEmpty(authToken)) {
                break;
            }
        }
        return authToken;
    }

    /**
     * buildNotification returns null by default, so display receives null unless a subclass
     * overrides it.
     */
    public BaseNotification createNotification(T t) {
        return buildNotification(t);
    }

    /**
     * Only messages that name an advertisement package reach the controller; a missing controller
     * or NotificationInfo ends the call without a report.
     */
    public void reportAdvertisement(Context context, MessageV3 message) {
        if (message.getAdvertisementOption() == null
                || TextUtils.isEmpty(message.getAdvertisementOption().getAdPackage())) {
            return;
        }
        NotificationController controller = PushClient2.getInstance(context).getNotificationController();
        if (controller == null) {
            return;
        }
        NotificationInfo info = NotificationInfo.fromMessage(message);
        if (info == null) {
            return;
        }
        controller.report(info.getNotifyId());
    }

    /**
     * Advertisement messages return here, the opposite of the condition in reportAdvertisement.
     * Without small-icon support the PushHandler is told directly; otherwise a broadcast is sent
     * only if the upload-data package's process is running, and nothing happens if it is not.
     */
    public void showNotification(MessageV3 messageV3) {
        if (messageV3 != null && messageV3.getAdvertisementOption() != null
                && !TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdPackage())) {
            return;
        }

        if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
            getHandler().onNotificationArrived(getContext(), MzPushMessage.fromMessageV3(messageV3));
            return;
        }

        if (MzSystemUtils.isRunningProcess(getContext(), messageV3.getUploadDataPackageName())) {
            String msg = Hc6046e76._se_v1("").intern() + messageV3.getUploadDataPackageName();
            DebugLogger.i(Hc6046e76._se_v1("").intern(), msg);
            Intent intent = new Intent();
            // Targets that support it get the message as a serialized string; others get the
            // MessageV3 object itself as the extra.
            if (MinSdkChecker.isSupportTransmitMessageValue(context, messageV3.getUploadDataPackageName())) {
                String data = MessageSerializer.serialize(messageV3);
                intent.putExtra(Hc6046e76._se_v1("").intern(), data);
            } else {
                intent.putExtra(Hc6046e76._se_v1("").intern(), messageV3);
            }
            intent.putExtra(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
            MzSystemUtils.sendMessageFromBroadcast(
                    getContext(),
                    intent,
                    Hc6046e76._se_v1("").intern(),
                    messageV3.getUploadDataPackageName());
        }
    }

    /**
     * Enters the handleMessage chain, whose last link, deliverNotification, is empty by default.
     */
    public void display(T t, BaseNotification mzNotification) {
        handleMessage(t, mzNotification);
    }

    // The subclasses override the hooks under other names; each name forwards to the next, so the
    // first one that a subclass overrides runs.
    public void handleMessage(Object message, BaseNotification notification) {
        process(message, notification);
    }

    public void process(Object message, BaseNotification notification) {
        handleObject(message, notification);
    }

    public void handleObject(Object message, BaseNotification notification) {
        deliverNotification(message, notification);
    }

    public void deliverNotification(Object message, BaseNotification notification) {
    }

    @Override
    public boolean matches(Intent intent) {
        // The chain ends at isMessageIntent, which returns false, so without an override
        // handleIntent rejects every Intent.
        return accepts(intent);
    }

    public boolean accepts(Intent intent) {
        return canHandleIntent(intent);
    }

    public boolean canHandleIntent(Intent intent) {
        return isMessageIntent(intent);
    }

    public boolean isMessageIntent(Intent intent) {
        return false;
    }

    @Override
    public int getFlag() {
        // The chain ends at getMessageType returning 0, which has no entry in messageTexts.
        return getType();
    }

    public int getType() {
        return getMessageType();
    }

    public int getMessageType() {
        return 0;
    }

    public BaseNotification buildNotification(Object message) {
        return null;
    }

    /**
     * Default 0, which handleIntent treats as handle and display.
     */
    public int getDisplayState(Object message) {
        return 0;
    }

    public void onArrival(Object message) {
        // Chain target runInBackground is empty by default.
        runInBackground(message);
    }

    public void runInBackground(Object message) {
    }

    public void onSchedule(Object message) {
    }

    public void dispatchToService(Object message) {
    }

    public boolean checkUriPackage(Object message) {
        // Returns true by default, so shouldNotify passes unless a subclass narrows it.
        return true;
    }

    public void onClick(Object message) {
    }

    // Not the other way round: IntentMessageHandler's isMessageValid calls isValid.
    public boolean isMessageValid(Object message, String data) {
        // The cast to T is unchecked because of erasure, so an object of the wrong type is not
        // caught at this line.
        return isValid((T) message, data);
    }

    public void afterDisplay(Context context, MessageV3 message) {
        reportAdvertisement(context, message);
    }

    public boolean matchesPackage(MessageV3 message, String authToken) {
        // A public entry point to processToken, which is final and so cannot be overridden.
        return processToken(message, authToken);
    }

    /**
     * permission 0 reads the first switch and 1 the second; any other value leaves permitted true.
     * The log label uses the second text for every value except 0.
     */
    public boolean checkPermission(int permission, String packageName) {
        boolean permitted = true;
        if (permission == 0) {
            permitted = PackageSettings.isFirstSwitchOn(getContext(), packageName);
        } else if (permission == 1) {
            permitted = PackageSettings.isSecondSwitchOn(getContext(), packageName);
        }
        String msg = packageName + (permission == 0 ? Hc6046e76._se_v1("").intern() :
                Hc6046e76._se_v1("").intern()) + permitted;
        DebugLogger.i(Hc6046e76._se_v1("").intern(), msg);
        return permitted;
    }

    /**
     * Order matters: an empty token from the message fails before any key lookup, then the unbind
     * path, then the stored key, and the network only if all of these fail. tryUnbindPackage gets
     * the caller's authToken, while verifyToken gets the token taken from the message.
     */
    public final boolean processToken(final MessageV3 message, String authToken) {
        String packageToken = FilterRule.extractParameter(message);
        if (TextUtils.isEmpty(packageToken)) {
            DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return false;
        }
        String publicKey = PackageSettings.getPublicKey(getContext(), message.getPackageName());
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + publicKey);
        if (tryUnbindPackage(publicKey, message, authToken)) {
            DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return true;
        }
        // Checking the stored key first means a network fetch happens only when that key fails.
        if (verifyToken(publicKey, message, packageToken)) {
            DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return true;
        }
        // The stored key did not match, fetch a fresh one and retry
        final String retryPublicKey = fetchToken();
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern() + retryPublicKey);
        if (verifyToken(retryPublicKey, message, packageToken)) {
            // Only a key that has just verified is saved, so a failed or empty fetch never
            // overwrites the stored key.
            PackageSettings.savePublicKey(getContext(), message.getPackageName(), retryPublicKey);
            DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return true;
        }
        DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        return false;
    }

    public boolean isValid(T t, String stringTosValidate) {
        // Accepts every message by default; handleIntent calls this before any other per-message
        // work.
        return true;
    }

    /**
     * True only when data parses as JSON with a string field equal to this app's package name.
     * Parse errors and a missing field are caught and fall through to the error log; a mismatched
     * name returns false without logging.
     */
    public boolean isForPackage(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String pkgName = object.getString(Hc6046e76._se_v1("").intern());
            return getContext().getPackageName().equals(pkgName);
        } catch (Exception e) {
        }

        DebugLogger.e(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        return false;
    }

    public String requestToken() {
        // The response result is cast to String and wrapped in FilterRule.Extra, and its type
        // value is what fetchToken sees.
        AliasResponse response = HttpClient.get(Hc6046e76._se_v1("").intern()).build().execute();
        FilterRule.Extra token = new FilterRule.Extra((String) response.getResult());
        return token.getType();
    }

    /**
     * Returns "" on a parse failure, a missing nested object, a missing key or an empty value;
     * only a non-empty string replaces the default.
     */
    public String parseContent(String data) {
        String key = Hc6046e76._se_v1("").intern();
        String content = "";
        try {
            JSONObject object = new JSONObject(data);
            object = object.getJSONObject(Hc6046e76._se_v1("").intern());
            if (object.has(key)) {
                if (!TextUtils.isEmpty(object.getString(key))) {
                    content = object.getString(key);
                }
            }
        } catch (Exception e) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        return content;
    }

    /**
     * Older platforms use notifyMessage instead; otherwise the notification is cleared through
     * LogUploader, by key when one exists and by id as a single-element array when not.
     */
    public void handleNotification(MessageV3 message) {
        if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
            notifyMessage(message);
            return;
        }

        NotificationInfo info = NotificationInfo.fromMessage(message);
        if (info == null) {
            return;
        }
        String msg =
                Hc6046e76._se_v1("").intern() + info.getNotifyId() + Hc6046e76._se_v1("").intern() + info.getNotifyKey();
        DebugLogger.e(Hc6046e76._se_v1("").intern(), msg);
        if (!TextUtils.isEmpty(info.getNotifyKey())) {
            LogUploader.getInstance(getContext()).clearNotificationByKey(message.getUploadDataPackageName(), info.getNotifyKey());
        } else {
            LogUploader.getInstance(getContext()).clearNotificationsById(message.getUploadDataPackageName(),
                    new int[]{info.getNotifyId()});
        }
    }

    public void onPreHandle(T t) {
        onArrival(t);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // The return value tells the caller whether this handler took the Intent; false here
        // leaves the Intent for other handlers.
        if (!matches(intent)) {
            return false;
        }
        String msg = Hc6046e76._se_v1("").intern() + getDescription(getFlag());
        DebugLogger.i(Hc6046e76._se_v1("").intern(), msg);
        boolean shouldNotify = true;
        boolean shouldHandle = false;
        // The raw push-data string, not the parsed message, is what isValid checks against.
        T message = parseMessage(intent);
        if (!isValid(message, getPushData(intent))) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
            return shouldHandle;
        }
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + message);
        // Runs for every valid message before the switch, including states that are neither
        // handled nor shown.
        onPreHandle(message);
        // Types 0 and 2 are handled and displayed, 3 and 4 are handled only
        switch (getType(message)) {
            case 0:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                shouldHandle = true;
                break;
            // States 1 and 5 and unknown values leave shouldHandle false, so handleIntent returns
            // false for them.
            case 1:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                shouldNotify = false;
                break;
            case 2:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                shouldHandle = true;
                break;
            case 3:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                // Example: state 3 calls onDelivered and returns true without building a
                // notification.
                onDelivered(message);
                shouldNotify = false;
                shouldHandle = true;
                break;
            case 4:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                onClicked(message);
                shouldNotify = false;
                shouldHandle = true;
                break;
            case 5:
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
                shouldNotify = false;
                break;
            default:
                shouldNotify = false;
                break;
        }

        // Evaluated for every state, even when shouldHandle or shouldNotify has already ruled out
        // display.
        boolean notifiable = shouldNotify(message);
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + notifiable);
        // Example: state 0 with checkUriPackage true builds, displays, runs onPostHandle and
        // returns true; if it is false, nothing is shown but true is still returned.
        if (shouldHandle && shouldNotify && notifiable) {
            BaseNotification notification = createNotification(message);
            display(message, notification);
            onPostHandle(message);
            DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        return shouldHandle;
    }

    public PushHandler getHandler() {
        return handler;
    }

    /**
     * Its result goes straight to isValid, so a subclass that can return null must let isValid
     * handle null.
     */
    public abstract T parseMessage(Intent intent);

    /**
     * Clears through NotificationHelper, by key when the key is non-empty and otherwise by id; a
     * null NotificationInfo ends the call.
     */
    public void notifyMessage(MessageV3 message) {
        NotificationInfo info = NotificationInfo.fromMessage(message);
        if (info == null) {
            return;
        }
        String msg =
                Hc6046e76._se_v1("").intern() + info.getNotifyKey() + Hc6046e76._se_v1("").intern() + info.getNotifyId();
        DebugLogger.i(Hc6046e76._se_v1("").intern(), msg);
        if (!TextUtils.isEmpty(info.getNotifyKey())) {
            NotificationHelper.clearNotificationByKey(getContext(), message.getUploadDataPackageName(), info.getNotifyKey());
        } else {
            NotificationHelper.clearNotificationById(getContext(), message.getUploadDataPackageName(), info.getNotifyId());
        }
    }

    public void onPostHandle(T t) {
        // Runs only after a notification has been displayed, through onClick, which is empty by
        // default.
        onClick(t);
    }

    public int getType(T t) {
        return getDisplayState(t);
    }

    public Context getContext() {
        return context;
    }

    /**
     * A null Intent or a missing extra falls back to the device id, and that fallback is logged at
     * error level.
     */
    public String getAppKey(Intent intent) {
        String appkey = null;
        if (intent != null) {
            appkey = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        }
        if (TextUtils.isEmpty(appkey)) {
            appkey = DeviceIdUtils.getDeviceId(getContext());
            String msg = Hc6046e76._se_v1("").intern() + appkey;
            DebugLogger.e(Hc6046e76._se_v1("").intern(), msg);
        }
        return appkey;
    }

    public String getMessageId(Intent intent) {
        // Returns null when the extra is absent; there is no fallback, unlike getAppKey.
        return intent.getStringExtra(Hc6046e76._se_v1("").intern());
    }

    public void onDelivered(T t) {
        onSchedule(t);
    }

    public String getTaskId(Intent intent) {
        // Returns null when the extra is absent.
        return intent.getStringExtra(Hc6046e76._se_v1("").intern());
    }

    public void onClicked(T t) {
        dispatchToService((Object) t);
    }

    /**
     * A missing or empty target falls back to this app's own package name.
     */
    public String getTargetPackage(Intent intent) {
        String target = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        if (TextUtils.isEmpty(target)) {
            target = getContext().getPackageName();
        }
        return target;
    }

    public boolean shouldNotify(T t) {
        return checkUriPackage(t);
    }

    public String getTimestamp(Intent intent) {
        String timestamp = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern() + timestamp);
        // A missing value becomes the current time in whole seconds, for example 12345678 ms gives
        // "12345".
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return timestamp;
    }

    public boolean isFlagSet(Intent intent) {
        // Defaults to false when the extra is absent.
        boolean flag = intent.getBooleanExtra(Hc6046e76._se_v1("").intern(), false);
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + flag);
        return flag;
    }

    public long getLongValue(Intent intent) {
        // Defaults to 0 when the extra is absent, so an absent value looks the same as a real
        // zero.
        long value = intent.getLongExtra(Hc6046e76._se_v1("").intern(), 0L);
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + value);
        return value;
    }

    public String getPushData(Intent intent) {
        // Null when absent; handleIntent passes the value to isValid unchanged.
        return intent.getStringExtra(Hc6046e76._se_v1("").intern());
    }
}
