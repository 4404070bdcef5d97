/*
 * Singleton that links the app to the device's push service. Outgoing commands are wrapped in a
 * CommandDispatchHandler and run on TaskExecutor; incoming Intents become a command chosen by
 * their int type extra, filled from the Intent, paired with a handler chosen by command id, and
 * run on the same executor. init must come first, or handlers get a null context. The instance
 * also keeps the app's callback and lists of aliases and tags guarded by its lock.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.command.NotificationMessageCommand;
import com.vivo.push.command.SequenceCommand;
import com.vivo.push.handler.BaseCommandHandler;
import com.vivo.push.handler.CommandDispatchHandler;
import com.vivo.push.handler.RevokeNotifyHandler;
import com.vivo.push.handler.SkipMessageHandler;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.AppPermissionUtils;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.t;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the push SDK: it sends commands to the device's push service, takes the
 * commands that arrive to their handlers, and keeps the app's callback, aliases and tags.
 */
public final class PushManager2 extends e_2 {

    private static final PushManager2 INSTANCE = new PushManager2();

    private Context context;
    private PushMessageCallback callback;
    private final List<String> aliases = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity, falling
        // back to the passed context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Not synchronized; receive hands this callback only to BaseCommandHandler instances.
     */
    public void setCallback(PushMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void sendCommand(PushCommand2 command) {
        CommandDispatchHandler handler = new CommandDispatchHandler(command);
        handler.setContext(context);
        TaskExecutor.execute(handler);
    }

    /** Takes a command that the push service delivered in an Intent to its handler. */
    public void receive(Intent intent) {
        // A missing type extra gives -1, which createCommand maps to null, so the Intent is logged
        // and dropped.
        o command = createCommand(intent.getIntExtra(Hc6046e76._se_v1("").intern(), -1));
        if (command == null) {
            Logger2.debug(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + intent);
            return;
        }
        // read fills the command from the Intent's extras before any handler sees it.
        command.read(intent);
        l handler = createHandler(command);
        handler.setContext(context);
        // Only BaseCommandHandler subclasses get the app's callback; other handlers run without
        // it.
        if (handler instanceof BaseCommandHandler) {
            ((BaseCommandHandler) handler).setCallback(callback);
        }
        TaskExecutor.execute(handler);
    }

    /**
     * Types 2002 to 2005 share one command class that is given the type; any type not listed
     * returns null.
     */
    static o createCommand(int type) {
        switch (type) {
            case 3:
                return new com.vivo.push.b.o();
            case 4:
                return new com.vivo.push.b.q();
            case 5:
                return new NotificationMessageCommand();
            case 12:
                return new com.vivo.push.b.j();
            case 20:
                return new SequenceCommand();
            case 2016:
                return new com.vivo.push.b.l();
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                return new com.vivo.push.b.t(type);
            default:
                return null;
        }
    }

    /**
     * Any id without a case here goes to the default handler.
     */
    static l createHandler(o command) {
        switch (command.getCommandId()) {
            case 3:
                return new com.vivo.push.d.p(command);
            case 4:
                return new com.vivo.push.d.r(command);
            case 5:
                return new SkipMessageHandler((PushCommand2) command);
            case 12:
                return new com.vivo.push.d.f(command);
            case 20:
                return new RevokeNotifyHandler((PushCommand2) command);
            case 2016:
                return new com.vivo.push.d.k(command);
            default:
                return new com.vivo.push.d.h(command);
        }
    }

    @Override
    public synchronized void reportResult(String requestId, int code) {
        Logger2.debug(Hc6046e76._se_v1("").intern(), requestId + Hc6046e76._se_v1("").intern() + code);
    }

    @Override
    public synchronized void addAliases(List<String> added) {
        // Appends without removing duplicates; a null list throws NullPointerException.
        aliases.addAll(added);
    }

    public synchronized void setTag(String tag) {
        tags.add(tag);
    }

    @Override
    public synchronized void addTags(List<String> added) {
        tags.addAll(added);
    }

    /**
     * Empties both lists; the callback and context are kept.
     */
    public synchronized void clearState() {
        aliases.clear();
        tags.clear();
    }

    public boolean isRegistered() {
        // Registered means a context exists and AppPermissionUtils.getRegId returns a non-empty
        // id; null counts as empty.
        return context != null && !TextUtils.isEmpty(AppPermissionUtils.getRegId(context));
    }

    /** Messages from the push service are checked against its signature. */
    @Override
    public boolean isSignatureCheckEnabled() {
        // Always true, so isEnabled is always true as well.
        return true;
    }

    public boolean isEnabled() {
        return isSignatureCheckEnabled();
    }

    @Override
    public long l() {
        // Returns 0 when there is no context, when t.b finds no service package, or when that
        // package is not installed; otherwise it returns the service's versionCode widened to
        // long.
        String servicePackage = context == null ? null : t.b(context);
        if (servicePackage == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(servicePackage, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
