/*
 * Keeps one process-wide list of activities that callers add and remove themselves, so that
 * finishAll can finish every registered activity in one call and then empty the list.
 */
package app.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityStack {
   public static final ActivityStack INSTANCE = new ActivityStack();
   public static ArrayList<Activity> activities = new ArrayList<>();

   public final void addActivity(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      activities.add(activity);
   }

   public final void removeActivity(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      activities.remove(activity);
   }

   public final void finishAll() {
      Iterator<Activity> iterator = activities.iterator();

      while(iterator.hasNext()) {
         Activity activity = iterator.next();
         activity.finish();
      }

      // The list is emptied only after every activity has been told to finish, so the loop never
      // changes the list it is walking.
      activities.clear();
   }
}
