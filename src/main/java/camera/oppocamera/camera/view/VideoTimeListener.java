/*
 * StringCallback for the video time popup; stores the chosen timer value in CameraPrefs as the
 * video time.
 */
package camera.oppocamera.camera.view;

import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.CameraPrefs;

class VideoTimeListener implements StringCallback {
	final VideoMenuPopup popup;

	VideoTimeListener(VideoMenuPopup menuPopup) {
		super();
		this.popup = menuPopup;
	}

	@Override
	public void onValue(String value) {
		CameraPrefs.setVideoTime(value);
	}
}
