package camera.oppocamera.camera.util;

/**
 * Reads the stored video quality as text, a CamcorderProfile quality code.
 */
public class ConfigHelper {

	/**
	 * The same quality is kept for every camera id; defaultValue when none is stored.
	 */
	public static String getVideoQuality(int cameraId, String defaultValue) {
		return CameraPrefs.getString(CameraPrefs.KEY_VIDEO_QUALITY, defaultValue);
	}
}
