/*
 * StringCallback for the burst-mode option popup; each chosen value is stored in CameraPrefs as
 * the burst mode.
 */
package camera.oppocamera.camera.view;

import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.CameraPrefs;

class PhotoBurstListener implements StringCallback {
	final PhotoMenuPopup popup;

	PhotoBurstListener(PhotoMenuPopup menuPopup) {
		super();
		this.popup = menuPopup;
	}

	@Override
	public void onValue(String value) {
		CameraPrefs.setBurstMode(value);
	}
}
