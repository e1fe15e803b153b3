/*
 * Opens activities from intents through Robolectric and keeps each controller in a static map
 * keyed by its activity. That map lets controllerOf hand a controller back, and lets a finishing
 * activity later be paused, stopped and destroyed. next opens what an activity started, then
 * closes that activity if it is finishing. texts and describe walk a view tree depth-first to
 * collect the visible texts.
 */
package testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the app from screen to screen as Android would, and tells what each screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Entries are removed only when closeIfFinishing destroys their activity.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /**
     * Creates, starts and resumes the activity the intent names, as Android would; one that
     * finishes at once is also stopped and destroyed.
     */
    public static Activity open(Intent intent) {
        try {
            // The intent must name a component of an Activity class; a class that cannot be found
            // becomes a test failure.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Registered before the check, so closeIfFinishing finds the controller of an activity
            // that finished in onCreate; that activity is still returned, though destroyed.
            CONTROLLERS.put(controller.get(), controller);
            closeIfFinishing(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next activity the app started from the given one, opened; null when it started none.
     * The given one, if it is finishing, is then stopped and destroyed.
     */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // The new activity is opened before the old one is closed, as Android resumes the next
        // screen before stopping the previous one.
        Activity next = intent == null ? null : open(intent);
        closeIfFinishing(from);
        return next;
    }

    /** The controller that drives an activity this class opened, to send it to the background. */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    private static void closeIfFinishing(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        // An activity not opened through open has no controller and is left alone; the isDestroyed
        // check keeps an activity from being destroyed twice.
        if (activity.isFinishing() && controller != null && !activity.isDestroyed()) {
            CONTROLLERS.remove(activity);
            controller.pause().stop().destroy();
        }
    }

    /** The texts of the visible text views of a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** What the activity's window shows, and its topmost dialog if one is showing. */
    public static String describe(Activity activity) {
        StringBuilder b = new StringBuilder(activity.getClass().getSimpleName()).append(": ")
                .append(texts(activity.getWindow().getDecorView()));
        // Only the dialog shown last is checked, whichever activity it belongs to.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            b.append(" | dialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        return b.toString();
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so no text under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
