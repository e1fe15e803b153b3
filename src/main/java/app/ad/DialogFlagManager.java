/*
 * Orders up to three dialogs by string flag. Each dialog registers a listener under its flag, and
 * the manager tells that listener to show either when it registers or when the dialog before it
 * closes. A user with isNewCustomer equal to 1 starts the chain at the new-customer flag, and
 * everyone else starts at the home flag. Closing the new-customer dialog shows the home one, and
 * closing the home dialog shows the next one. The listener map is static and shared, so a later
 * registration under the same flag replaces the earlier one.
 */
package app.ad;

import com.elvovel.walke.model.bean.UserBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class DialogFlagManager {
    public static final DialogFlagManager INSTANCE = new DialogFlagManager();

    public static String FLAG_NEW_CUSTOMER = "1";
    public static String FLAG_HOME = "2";
    public static String FLAG_NEXT = "3";
    public static final HashMap<String, DialogListener> listeners;

    @NotNull
    public static String getFlagNext() {
        return FLAG_NEXT;
    }

    @NotNull
    public static String getFlagNewCustomer() {
        return FLAG_NEW_CUSTOMER;
    }

    @NotNull
    public static String getFlagHome() {
        return FLAG_HOME;
    }

    /**
     * The listener is stored first, so onDialogClosed can reach it later even if it is not shown
     * now. It is shown at once only when its flag starts this user's chain. For example, with
     * isNewCustomer 1, FLAG_NEW_CUSTOMER shows at once while FLAG_HOME waits. With a null user or
     * any other isNewCustomer value, only FLAG_HOME shows at once.
     */
    public static void registerListener(@NotNull String dialogFlag, @NotNull DialogListener listener) {
        Intrinsics.checkParameterIsNotNull(dialogFlag, "dialogFlag");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        listeners.put(dialogFlag, listener);
        UserManager userManager = UserManager.INSTANCE;
        UserBean user = userManager.getUser();
        if (user != null && user.isNewCustomer == 1) {
            if (Intrinsics.areEqual(dialogFlag, FLAG_NEW_CUSTOMER)) {
                listener.onShow();
            }
        } else if (Intrinsics.areEqual(dialogFlag, FLAG_HOME)) {
            listener.onShow();
        }

    }

    /**
     * Closing FLAG_NEXT or an unknown flag shows nothing. If no successor is registered, it is
     * skipped silently.
     */
    public static void onDialogClosed(@NotNull String currentShow) {
        Intrinsics.checkParameterIsNotNull(currentShow, "currentShow");
        if (Intrinsics.areEqual(currentShow, FLAG_NEW_CUSTOMER)) {
            if (listeners.get(FLAG_HOME) != null) {
                DialogListener homeListener = listeners.get(FLAG_HOME);
                if (homeListener == null) {
                    Intrinsics.throwNpe();
                }

                homeListener.onShow();
            }
        } else if (Intrinsics.areEqual(currentShow, FLAG_HOME) && listeners.get(FLAG_NEXT) != null) {
            DialogListener nextListener = listeners.get(FLAG_NEXT);
            if (nextListener == null) {
                Intrinsics.throwNpe();
            }

            nextListener.onShow();
        }

    }

    static {
        FLAG_NEW_CUSTOMER = "1";
        FLAG_HOME = "2";
        FLAG_NEXT = "3";
        listeners = new HashMap();
    }

    public interface DialogListener {
        void onShow();
    }

    /** The dialog that follows the new-customer one: the home flag. */
    @NotNull
    public static String getFlag() {
        return FLAG_HOME;
    }

    public static void addListener(@NotNull String dialogFlag, @NotNull OnFlagListener listener) {
        registerListener(dialogFlag, listener);
    }

    public static void show(@NotNull String dialogFlag, @NotNull Callback callback) {
        registerListener(dialogFlag, callback);
    }

    /** The dialog under this flag has closed. */
    public static void show(@NotNull String currentShow) {
        onDialogClosed(currentShow);
    }

    /**
     * The default onShow forwards to onFlag, so implementers write only onFlag but are stored and
     * triggered like any DialogListener; Callback does the same with onDone.
     */
    public interface OnFlagListener extends DialogListener {
        void onFlag();

        default void onShow() {
            onFlag();
        }
    }

    public interface Callback extends DialogListener {
        void onDone();

        default void onShow() {
            onDone();
        }
    }
}
