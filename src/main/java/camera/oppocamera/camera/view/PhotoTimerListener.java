/*
 * StringCallback for the photo timer popup; stores the chosen timer value in CameraPrefs.
 */
package camera.oppocamera.camera.view;

import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.CameraPrefs;

class PhotoTimerListener implements StringCallback {
	final PhotoMenuPopup popup;

	PhotoTimerListener(PhotoMenuPopup menuPopup) {
		super();
		this.popup = menuPopup;
	}

	@Override
	public void onValue(String value) {
		CameraPrefs.setTimer(value);
	}
}
