package camera.oppocamera.camera.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message that cannot be dismissed but by OK, which finishes the activity.
 */
public class ErrorDialog {

	public static void show(Activity activity, int messageId) {
		new AlertDialog.Builder(activity).setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new FinishClickListener(activity)).show();
	}
}
