/*
 * Splits the two string lists of a com.vivo.push.b.t command into four lists by two prefixes and
 * strips the prefix from each item. For each prefix group that is non-empty, it updates shared
 * state through e_2.a() and posts a runnable (i or j) through m.b. Each runnable carries this
 * handler, the code, both lists of its group and the content string.
 */
package com.vivo.push.d;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class h extends z {
    public h(com.vivo.push.o command) {
        super(command);
    }

    public static Context a(h handler) {
        return handler.a_4;
    }

    public static Context b(h handler) {
        return handler.a_4;
    }

    @Override
    public final void a(com.vivo.push.o command) {
        com.vivo.push.b.t listCommand = (com.vivo.push.b.t) command;
        List<String> primaryList = listCommand.d();
        List<String> secondaryList = listCommand.e();
        ArrayList primaryFirst = new ArrayList();
        ArrayList primarySecond = new ArrayList();
        ArrayList secondaryFirst = new ArrayList();
        ArrayList secondarySecond = new ArrayList();
        int code = listCommand.h();
        String content = listCommand.g();
        String firstPrefix = StringDecoder._se_v1("").intern();
        String secondPrefix = StringDecoder._se_v1("").intern();
        if (primaryList != null) {
            for (String item : primaryList) {
                // The second prefix is tested first, so an item that starts with both prefixes
                // goes to the second group. replace removes every occurrence of the prefix, not
                // only the leading one. Items that match neither prefix are dropped.
                if (item.startsWith(secondPrefix)) {
                    primarySecond.add(item.replace(secondPrefix, ""));
                } else if (item.startsWith(firstPrefix)) {
                    primaryFirst.add(item.replace(firstPrefix, ""));
                }
            }
        }
        if (secondaryList != null) {
            for (String item : secondaryList) {
                if (item.startsWith(secondPrefix)) {
                    secondarySecond.add(item.replace(secondPrefix, ""));
                } else if (item.startsWith(firstPrefix)) {
                    secondaryFirst.add(item.replace(firstPrefix, ""));
                }
            }
        }
        // Example: a primary item with the first prefix plus one secondaryFirst item gives
        // b(primaryFirst), then e_2.a(content, 10000) instead of the command code, then posts i.
        if (primaryFirst.size() > 0 || secondaryFirst.size() > 0) {
            if (primaryFirst.size() > 0) {
                com.vivo.push.e_2.a().b(primaryFirst);
            }
            com.vivo.push.e_2.a().a(listCommand.g(), secondaryFirst.size() > 0 ? 10000 : code);
            com.vivo.push.m.b(new i(this, code, primaryFirst, secondaryFirst, content));
        }
        // Both groups can run in one call, and each posts its own runnable. This group always
        // passes the command's own code.
        if (primarySecond.size() > 0 || secondarySecond.size() > 0) {
            if (primarySecond.size() > 0) {
                com.vivo.push.e_2.a().c(primarySecond);
            }
            com.vivo.push.e_2.a().a(listCommand.g(), code);
            com.vivo.push.m.b(new j(this, code, primarySecond, secondarySecond, content));
        }
    }
}
