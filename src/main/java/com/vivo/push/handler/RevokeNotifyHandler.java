/*
 * Removes a displayed notification by the sequence number carried in a SequenceCommand. When
 * PushManager2 reports enabled, the sequence text and label are first checked with verifySignature
 * against the app's public key. If that check fails, a ParamsCommand with id 1021 is sent instead,
 * holding the timestamp and, when found, the app name. Otherwise the notification is removed, and
 * a success saves a log and reports event 1031, while a failure logs and uploads a log.
 */
package com.vivo.push.handler;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushManager2;
import com.vivo.push.PushCommand2;
import com.vivo.push.command.ParamsCommand;
import com.vivo.push.command.SequenceCommand;
import com.vivo.push.util.EventReporter;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PackageUtils;

import java.util.HashMap;

public final class RevokeNotifyHandler extends BaseCommandHandler {
    public RevokeNotifyHandler(PushCommand2 cmd) {
        super(cmd);
    }

    @Override
    public final void handle(PushCommand2 cmd) {
        SequenceCommand p_cmd = (SequenceCommand) cmd;
        boolean enabled = PushManager2.getInstance().isEnabled();
        String _SDKLoggerTag = Hc6046e76._se_v1("").intern();
        // The signature is checked only when enabled; when disabled, the revoke goes ahead without
        // it.
        if (enabled && !verifySignature(PackageUtils.getPublicKey(context), p_cmd.getSequenceNumberText(), p_cmd.getLabel())) {
            Logger2.debug(_SDKLoggerTag, Hc6046e76._se_v1("").intern());
            ParamsCommand baseAppCommand = new ParamsCommand(1021L);
            HashMap<String, String> hashMap = new HashMap<>();
            // The command's timestamp, not its sequence number, is what goes into the params.
            String seqText = String.valueOf(p_cmd.getTimestamp());
            hashMap.put(Hc6046e76._se_v1("").intern(), seqText);
            String pkgName = PackageUtils.getAppName(context, context.getPackageName());
            // The app name is added only when non-empty, so the map may hold only the timestamp
            // entry.
            if (!TextUtils.isEmpty(pkgName)) {
                hashMap.put(Hc6046e76._se_v1("").intern(), pkgName);
            }
            baseAppCommand.setParams(hashMap);
            PushManager2.getInstance().sendCommand(baseAppCommand);
            return;
        }
        // The result tells whether a notification with this id was removed, and it selects the
        // success or failure path below.
        boolean result = NotifyAdapterUtil.repealNotifyById(context, p_cmd.getSequenceNumber());
        Logger2.debug(_SDKLoggerTag, Hc6046e76._se_v1("").intern() + p_cmd.getSequenceNumber() + Hc6046e76._se_v1("").intern() + result);
        if (result) {
            Logger2.saveLog(context, Hc6046e76._se_v1("").intern() + p_cmd.getSequenceNumber());
            EventReporter.report(context, p_cmd.getSequenceNumber(), 1031L);
            return;
        }
        Logger2.debug(_SDKLoggerTag, Hc6046e76._se_v1("").intern() + p_cmd.getSequenceNumber());
        Logger2.uploadLog(context, Hc6046e76._se_v1("").intern() + p_cmd.getSequenceNumber());
    }
}
