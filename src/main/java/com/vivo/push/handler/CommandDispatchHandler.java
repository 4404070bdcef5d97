/*
 * Checks a push command against the app's stored registration, handles a few command ids locally,
 * and sends the command to the registered package through IntentSender. The steps run in a fixed
 * order: null checks, id-specific handling, a null-registration check, heartbeat substitution for
 * an invalid registration, and finally the send. Some id branches report a result code to
 * PushManager2 and still go on to the later checks.
 */
package com.vivo.push.handler;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.BaseHandler;
import com.vivo.push.PushManager2;
import com.vivo.push.PushCommand2;
import com.vivo.push.command.HeartbeatCommand;
import com.vivo.push.command.PersistentValueCommand;
import com.vivo.push.command.PushCommand;
import com.vivo.push.model.RegisterInfo;
import com.vivo.push.sender.IntentSender;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.util.AppPermissionUtils;
import com.vivo.push.util.ErrorChecker;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.ServiceBinder;

public final class CommandDispatchHandler extends BaseHandler {
    public CommandDispatchHandler(PushCommand2 cmd) {
        super(cmd);
    }

    @Override
    public final void handle(PushCommand2 cmd) {
        Context context = this.context;
        String _SDKLoggerText = Hc6046e76._se_v1("").intern();
        String _SDKLoggerTag = Hc6046e76._se_v1("").intern();
        // With no context, nothing can be looked up, so the command is only logged and dropped.
        if (context == null) {
            Logger2.debug(_SDKLoggerTag, _SDKLoggerText + cmd + Hc6046e76._se_v1("").intern());
            return;
        }
        if (cmd == null) {
            Logger2.debug(_SDKLoggerTag, Hc6046e76._se_v1("").intern());
            return;
        }
        // This is read before the id switch because ids 2002 to 2005 need it; a null result is
        // handled only after the switch.
        RegisterInfo registerInfo = AppPermissionUtils.getRegisterInfo(context);
        int commandId = cmd.getCommandId();
        // For 2009, the debug flag is refreshed from the client config. In debug mode, state is
        // cleared, two services are each bound and then unbound, and the push config is cleared if
        // the app is not registered. The command is still forwarded afterwards.
        if (commandId == 2009) {
            Logger2.setDebug(ClientConfigManagerImpl.getInstance(context).isDebug());
            if (Logger2.isDebug()) {
                PushManager2.getInstance().clearState();
                ServiceBinder firstBinder = new ServiceBinder();
                firstBinder.bind(context, Hc6046e76._se_v1("").intern());
                firstBinder.unbind();
                ServiceBinder secondBinder = new ServiceBinder();
                secondBinder.bind(context, Hc6046e76._se_v1("").intern());
                secondBinder.unbind();
                if (!PushManager2.getInstance().isRegistered()) {
                    ClientConfigManagerImpl.getInstance(context).clearPush();
                }
            }
        } else if (commandId == 2011) {
            // For 2011, the debug flag is taken from the config, evaluated against the command's
            // persistent value.
            Logger2.setDebug(ClientConfigManagerImpl.getInstance(context).isDebug(((PersistentValueCommand) cmd).getValue()));
        } else {
            switch (commandId) {
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                    // With a valid registration, a nonzero ErrorChecker code is reported under the
                    // alias and the command is dropped. Without one, 1005 is reported and
                    // execution continues, so the checks below end it (null) or swap it for a
                    // heartbeat (invalid).
                    if (registerInfo != null && !registerInfo.isInvalid()) {
                        PushCommand pushCommand = (PushCommand) cmd;
                        int rc = ErrorChecker.check(pushCommand);
                        if (rc != 0) {
                            PushManager2.getInstance().reportResult(pushCommand.getAlias(), rc);
                            return;
                        }
                        break;
                    }
                    PushManager2.getInstance().reportResult(((PushCommand) cmd).getAlias(), 1005);
                    break;
                default:
                    break;
            }
        }
        // A null registration stops every command here, even after any id-specific work above has
        // already run.
        if (registerInfo == null) {
            Logger2.debug(_SDKLoggerTag, _SDKLoggerText + cmd + Hc6046e76._se_v1("").intern());
            return;
        }
        String pkgName = registerInfo.getPackageName();
        if (registerInfo.isInvalid()) {
            // The cast is inside the try because the command may not be a PushCommand; the
            // exception is printed and the heartbeat swap still happens.
            try {
                PushManager2.getInstance().reportResult(((PushCommand) cmd).getAlias(), 1004);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // The target package receives this heartbeat instead of the original command.
            cmd = new HeartbeatCommand();
            Logger2.debug(_SDKLoggerTag, _SDKLoggerText + cmd + Hc6046e76._se_v1("").intern());
        }
        IntentSender.sendCommand(context, pkgName, cmd);
    }
}
