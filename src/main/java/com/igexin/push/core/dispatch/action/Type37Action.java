package com.igexin.push.core.dispatch.action;

import com.igexin.push.core.PushManager2;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.message.ConfigPacket;

/** Type 37: the server changed the config; the core applies the kept config again. */
public final class Type37Action extends BaseAction {

    @Override
    public boolean handle(Object message) {
        if (!(message instanceof ConfigPacket)) {
            return false;
        }
        PushManager2.getInstance().loadConfig();
        return true;
    }

    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }
}
