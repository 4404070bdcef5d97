package com.huawei.hms.availableupdate;

/**
 * The look of an update dialog: its title.
 */
public abstract class BaseDialogConfig {
    /**
     * @param owner not used by the dialogs of this app, which all pass null
     */
    public BaseDialogConfig(Object owner) {
    }

    /**
     * @return the string id of the title, 0 if there is none
     */
    public abstract int getTitleId();
}
