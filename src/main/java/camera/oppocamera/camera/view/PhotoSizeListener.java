/*
 * StringCallback for the photo size popup; stores the chosen "width x height" label, such as "1920
 * x 1080", as the photo size.
 */
package camera.oppocamera.camera.view;

import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.CameraPrefs;

class PhotoSizeListener implements StringCallback {
	final PhotoMenuPopup popup;

	PhotoSizeListener(PhotoMenuPopup menuPopup) {
		super();
		this.popup = menuPopup;
	}

	@Override
	public void onValue(String value) {
		CameraPrefs.setPhotoSize(value);
	}
}
