package camera.oppocamera.camera.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity it was built with when its dialog button is clicked.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
