/*
 * Dialog configuration created with a null argument to its parent, whose title comes from a string
 * resource looked up by name.
 */
package com.huawei.hms.availableupdate;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.utils.ResourceLoaderUtil;

public class DefaultDialogConfig extends BaseDialogConfig {
    public DefaultDialogConfig() {
        super(null);
    }

    @Override
    public int getTitleId() {
        return ResourceLoaderUtil.getStringId(Hc6046e76._se_v1("").intern());
    }
}
