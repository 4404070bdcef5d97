/*
 * Branches on whether an app package is installed on the device. parseAction requires a top-level
 * key, an action id, and a nested action object that holds a package name. It also requires at
 * least one of the installed and not-installed follow-up ids, and any missing piece or exception
 * yields null. executeAction asks PushConfig.context's PackageManager for the package and passes
 * the matching follow-up id to PushMessageHandler.checkSignature. It does nothing when that id is
 * null or empty.
 */
package com.igexin.push.core.action2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.PackageActionBean;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONObject;

public final class PackageCheckAction implements PushMessageInterface {



    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
        PackageActionBean actionBean = (PackageActionBean) action;

        String taskId = task.getTaskId();
        String messageId = task.getMessageId();

        // For example, if the package is present and installedAction is empty, nothing happens. If
        // it is absent and notInstalledAction is set, that id is forwarded.
        if (isPackageInstalled(actionBean.packageName)) {
            if (actionBean.installedAction != null && !actionBean.installedAction.equals("")) {
                PushMessageHandler.getInstance();
                PushMessageHandler.checkSignature(taskId, messageId, actionBean.installedAction);
            }
        } else {
            if (actionBean.notInstalledAction != null && !actionBean.notInstalledAction.equals("")) {
                PushMessageHandler.getInstance();
                PushMessageHandler.checkSignature(taskId, messageId, actionBean.notInstalledAction);
            }
        }
        return true;
    }


    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        String packageKey = StringDecoder._se_v1("");
        packageKey = packageKey.intern();
        String actionKey = StringDecoder._se_v1("");
        actionKey = actionKey.intern();
        String actionIdKey = StringDecoder._se_v1("");
        actionIdKey = actionIdKey.intern();
        String installedActionKey = StringDecoder._se_v1("");
        installedActionKey = installedActionKey.intern();
        String notInstalledActionKey = StringDecoder._se_v1("");
        notInstalledActionKey = notInstalledActionKey.intern();

        PackageActionBean pkgActionBean;
        try {
            // Both of these keys are checked before any bean is created, so a missing one costs no
            // allocation.
            if (!obj.has(StringDecoder._se_v1("").intern()) || !obj.has(actionIdKey)) {
                return null;
            }

            pkgActionBean = new PackageActionBean();
            pkgActionBean.setType(StringDecoder._se_v1("").intern());
            pkgActionBean.setActionId(obj.getString(actionIdKey));

            if (!obj.has(actionKey)) {
                return null;
            }

            // getJSONObject throws if the value is not an object; the catch below turns that into
            // null.
            JSONObject actionJson = obj.getJSONObject(actionKey);
            if (!actionJson.has(packageKey)) {
                return null;
            }

            pkgActionBean.packageName = actionJson.getString(packageKey);

            // Only one branch id needs to be present. The other stays null, which executeAction
            // treats as no follow-up for that outcome.
            if (!obj.has(installedActionKey) && !obj.has(notInstalledActionKey)) {
                return null;
            }

            if (obj.has(installedActionKey)) {
                pkgActionBean.installedAction = obj.getString(installedActionKey);
            }

            if (obj.has(notInstalledActionKey)) {
                pkgActionBean.notInstalledAction = obj.getString(notInstalledActionKey);
            }
        } catch (Exception e) {
            return null;
        }

        return pkgActionBean;
    }


    /**
     * Any exception, such as a name-not-found error for an unknown package, is caught and reported
     * as not installed.
     */
    private static boolean isPackageInstalled(String packageName) {
        try {
            PackageManager pm = PushConfig.context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
        return ActionPrepareState.success;
    }
}
