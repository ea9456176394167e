package camera.oppocamera.camera.view;

import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.CameraPrefs;

/**
 * StringCallback for the video quality popup; it stores the chosen code both as text and as an int
 * profile, then has the VideoMode reapply its profile.
 */
class VideoQualityListener implements StringCallback {
	final VideoMenuPopup popup;

	VideoQualityListener(VideoMenuPopup menuPopup) {
		super();
		this.popup = menuPopup;
	}

	@Override
	public void onValue(String value) {
		CameraPrefs.setVideoQuality(value);
		CameraPrefs.setVideoProfile(Integer.parseInt(value));
		popup.cameraModule.reapplyProfile();
	}
}
