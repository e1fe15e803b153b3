/*
 * Tracks app use time against a limit set per user in minutes. Total use is the value stored in
 * preferences under total_use_time plus the running session, which is measured from
 * sessionStartTime, with 0 meaning no session. endSession folds the session into storage and
 * resets the start. The limit checks compare that total with getLimitMillis.
 */
package app.ads;

import android.content.Context;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.UserBean;

import app.ad.DialogFlagManager;
import app.ad.UserManager;
import kotlin.jvm.internal.Intrinsics;

public final class UsageTimer {
    public static final UsageTimer instance = new UsageTimer();

    /**
     * 0 means no session is running; otherwise this is the session start in epoch milliseconds.
     */
    public static long sessionStartTime;

    /**
     * Reaching the limit exactly counts as reached.
     */
    public final boolean isTimeLimitReached() {
        long limit = this.getLimitMillis();
        long total = this.getTotalUseTime();
        if (total >= limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves only when a session has started. The stored value becomes stored plus the current
     * session, and the session ends, so it is not counted again.
     */
    public final void endSession() {
        if (sessionStartTime != 0L) {
            this.saveUsageTime();
            sessionStartTime = 0L;
        }

    }

    public final long getCurrentSessionTime() {
        // Elapsed time of the running session, or 0 when none is running.
        return sessionStartTime == 0L ? 0L : System.currentTimeMillis() - sessionStartTime;
    }

    public final long getStoredUseTime() {
        SpUtils spHelper = SpUtils.INSTANCE;
        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();

        }

        return spHelper.getLong(context, "total_use_time");
    }

    /**
     * Goes negative once usage passes the limit.
     */
    public final long getRemainingTime() {
        return this.getLimitMillis() - this.getTotalUseTime();
    }

    /**
     * Falls back to 3 minutes when withdrawLimitMinutes is 0 or less; a value of 5 gives 5 × 60 ×
     * 1000 = 300000 ms. A null user makes throwNpe throw.
     */
    public final long getLimitMillis() {
        UserBean user = UserManager.INSTANCE.getUser();
        if (user == null) {
            Intrinsics.throwNpe();
        }

        int limitMin = 3;
        if (user.withdrawLimitMinutes > 0) {
            UserBean currentUser = UserManager.INSTANCE.getUser();
            if (currentUser == null) {
                Intrinsics.throwNpe();
            }

            limitMin = currentUser.withdrawLimitMinutes;
        }

        return (long) (limitMin * 60) * 1000L;
    }

    public final long getTotalUseTime() {
        return this.getCurrentSessionTime() + this.getStoredUseTime();
    }

    /**
     * If a session is running, its start moves to now. If none is running, one starts only when
     * some time is already stored, so with nothing stored the first session comes from
     * clearNewCustomerFlag instead.
     */
    public final void startSession() {
        if (sessionStartTime != 0L) {
            sessionStartTime = System.currentTimeMillis();
        } else if (this.getStoredUseTime() > 0L) {
            sessionStartTime = System.currentTimeMillis();
        }

    }

    /**
     * Writes the whole total rather than a delta, so the stored value includes the running session
     * as of this call.
     */
    public final void saveUsageTime() {
        SpUtils spHelper = SpUtils.INSTANCE;
        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();

        }

        spHelper.putLong(context, "total_use_time", this.getTotalUseTime());
    }

    /**
     * Marks the current user as no longer new, saves the user, reports the new-customer dialog as
     * closed, and starts the session clock if it is not running. A null user makes throwNpe throw
     * before anything is saved.
     */
    public static void clearNewCustomerFlag() {
        UserBean user = UserManager.INSTANCE.getUser();
        if (user != null) {
            user.isNewCustomer = 0;
        }
        UserManager userManager = UserManager.INSTANCE;
        user = UserManager.INSTANCE.getUser();
        if (user == null) {
            Intrinsics.throwNpe();
        }

        userManager.saveUser(user);
        DialogFlagManager dialogFlagManager = DialogFlagManager.INSTANCE;
        dialogFlagManager.onDialogClosed(DialogFlagManager.INSTANCE.getFlagNewCustomer());
        // With nothing stored, this is the point where a session first begins, since startSession
        // does nothing in that case.
        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis();
        }
    }
}
