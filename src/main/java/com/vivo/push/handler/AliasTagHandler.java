/*
 * Sorts the alias and tag entries of a StringListCommand2 and acts on them. Its primary list holds
 * additions and its secondary list holds deletions; each entry is filed as a tag or an alias by
 * its prefix, and the prefix is stripped. For each kind that has any entries, it updates
 * PushManager2, reports a result keyed by the command content, and queues an AliasTask or TagTask
 * on TaskExecutor. The two static accessors both return the handler's inherited context field.
 */
package com.vivo.push.handler;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushManager2;
import com.vivo.push.PushCommand2;
import com.vivo.push.TaskExecutor;
import com.vivo.push.command.StringListCommand2;

import java.util.ArrayList;
import java.util.List;

final class AliasTagHandler extends BaseCommandHandler {
    public AliasTagHandler(PushCommand2 cmd) {
        super(cmd);
    }

    @Override
    public final void handle(PushCommand2 cmd) {
        // The command must be a StringListCommand2, or this cast throws ClassCastException.
        StringListCommand2 command = (StringListCommand2) cmd;
        List<String> addList = command.getPrimaryList();
        List<String> listDeleteList = command.getSecondaryList();

        List<String> addAliasList = new ArrayList();
        List<String> addTagsList = new ArrayList();
        List<String> delAliasList = new ArrayList();
        List<String> delTagsList = new ArrayList();

        // The command's code serves both as the value reported to PushManager2 and as the timeout
        // handed to both tasks.
        int timeOut = command.getCode();
        String target = command.getContent();

        String aliasPrefix = Hc6046e76._se_v1("").intern();
        String tagPrefix = Hc6046e76._se_v1("").intern();

        // Entries are sorted by their prefix, which is stripped off
        if (addList != null) {
            for (String s : addList) {
                // The tag prefix is tested first, so an entry that starts with both prefixes
                // counts as a tag, and an entry matching neither is dropped. replace removes every
                // occurrence of the prefix, not only the leading one.
                if (s.startsWith(tagPrefix)) {
                    addTagsList.add(s.replace(tagPrefix, ""));
                } else if (s.startsWith(aliasPrefix)) {
                    addAliasList.add(s.replace(aliasPrefix, ""));
                }
            }
        }

        if (listDeleteList != null) {
            for (String s : listDeleteList) {
                if (s.startsWith(tagPrefix)) {
                    delTagsList.add(s.replace(tagPrefix, ""));
                } else if (s.startsWith(aliasPrefix)) {
                    delAliasList.add(s.replace(aliasPrefix, ""));
                }
            }
        }

        // Deletions alone are enough to trigger the report and the task, even when there is
        // nothing to add.
        if (addAliasList.size() > 0 || delAliasList.size() > 0) {
            if (addAliasList.size() > 0) {
                PushManager2.getInstance().addAliases(addAliasList);
            }
            // If any alias is being deleted, the reported code is 10000 instead of the command's
            // code.
            PushManager2.getInstance().reportResult(command.getContent(), delAliasList.size() > 0 ? 10000 : timeOut);
            TaskExecutor.execute(new AliasTask(this, timeOut, addAliasList, delAliasList, target));
        }

        if (addTagsList.size() > 0 || delTagsList.size() > 0) {
            if (addTagsList.size() > 0) {
                // Only the first added tag goes to setTag, while the task receives the full add
                // and delete lists.
                PushManager2.getInstance().setTag(addTagsList.get(0));
            }
            PushManager2.getInstance().reportResult(command.getContent(), timeOut);
            TaskExecutor.execute(new TagTask(this, timeOut, addTagsList, delTagsList, target));
        }
    }

    public static Context getHostContext(AliasTagHandler handler) {
        return handler.context;
    }

    public static Context getContext(AliasTagHandler handler) {
        return handler.context;
    }
}
