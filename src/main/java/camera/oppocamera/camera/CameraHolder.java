package camera.oppocamera.camera;

import android.hardware.Camera;

/**
 * Keeps the device's camera count and each camera's facing and orientation, read once by
 * initialize.
 */
public class CameraHolder {

	private static CameraHolder instance;
	private int numberOfCameras;
	private Camera.CameraInfo[] infos;

	public static synchronized CameraHolder getInstance() {
		if (instance == null)
			instance = new CameraHolder();
		return instance;
	}

	public void initialize() {
		numberOfCameras = Camera.getNumberOfCameras();
		infos = new Camera.CameraInfo[numberOfCameras];
		for (int i = 0; i < numberOfCameras; i++) {
			infos[i] = new Camera.CameraInfo();
			Camera.getCameraInfo(i, infos[i]);
		}
	}
}
