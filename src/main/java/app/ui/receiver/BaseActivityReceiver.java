/*
 * Passes each broadcast it receives, with its context and intent, to the onReceive of the
 * BaseActivity given to its constructor.
 */
package app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvetix.read.ui.base.BaseActivity;

public class BaseActivityReceiver extends BroadcastReceiver {
	public final BaseActivity activity;
	
	public BaseActivityReceiver(BaseActivity target) {
		activity = target;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onReceive(context, intent);
	}
	
}
