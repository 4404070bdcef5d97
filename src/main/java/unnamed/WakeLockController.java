/*
 * Acquires or releases a wake lock based on two flags, wanted and interactive. Each flag is set by
 * its own method, which then re-evaluates the lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import apkmanager.stringen.v1.Hc6046e76;

public final class WakeLockController {
    public boolean interactive;

    public final PowerManager powerManager;

    public PowerManager.WakeLock wakeLock;

    public boolean wanted;

    public WakeLockController(Context context) {
        this.powerManager = (PowerManager)context.getApplicationContext().getSystemService(Hc6046e76._se_v1("").intern());
    }

    public void setWanted(boolean isWanted) {
        // The lock is created lazily on the first wanted=true. Without a PowerManager, a message
        // is logged and wanted is left unchanged.
        if (isWanted && this.wakeLock == null) {
            if (this.powerManager == null) {
                LogUtil.log(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                return;
            }
            PowerManager.WakeLock wakeLock =  powerManager.newWakeLock(1, Hc6046e76._se_v1("").intern());
            this.wakeLock = wakeLock;
            // The lock is not reference-counted, so repeated acquire calls from updateWakeLock
            // need only one release.
            wakeLock.setReferenceCounted(false);
        }
        this.wanted = isWanted;
        updateWakeLock();
    }

    public void setInteractive(boolean isInteractive) {
        this.interactive = isInteractive;
        updateWakeLock();
    }

    // Holds the wake lock only while it is both wanted and interactive.
    @SuppressLint({"WakelockTimeout"})
    public final void updateWakeLock() {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        // Before the lock exists, flag changes are only recorded; they take effect on the first
        // update after the lock is created.
        if (wakeLock == null)
            return;
        if (this.wanted && this.interactive) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }
}
