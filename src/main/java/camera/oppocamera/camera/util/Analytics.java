/*
 * Writes each event as one info line under the tag CAM_Analytics.
 */
package camera.oppocamera.camera.util;

import android.util.Log;

/**
 * Logs usage events.
 */
public class Analytics {

	public static void trackEvent(String category, String action, String label) {
		Log.i("CAM_Analytics", category + "/" + action + "/" + label);
	}
}
