package camera.oppocamera.camera.mode;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import camera.oppocamera.camera.util.ScreenUtils;

import java.util.List;

/**
 * Display rotation and preview size helpers shared by the photo and video modes.
 */
public class CameraHelper {

	/**
	 * The display's rotation in degrees: 0, 90, 180 or 270.
	 */
	public static int getDisplayRotation(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	/**
	 * The value for Camera.setDisplayOrientation; a front camera's preview is mirrored, so its
	 * result is turned back. A back camera mounted at 90 on a display at 0 gives 90.
	 */
	public static int getDisplayOrientation(int degrees, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * The size whose width / height is closest to targetRatio; among equal ratios, the one whose
	 * height is closest to the screen height.
	 */
	public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes,
			double targetRatio) {
		final double ASPECT_TOLERANCE = 0.001;
		int targetHeight = ScreenUtils.getScreenHeight(activity);
		Camera.Size optimalSize = null;
		double minRatioDiff = Double.MAX_VALUE;
		int minHeightDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double ratioDiff = Math.abs((double) size.width / size.height - targetRatio);
			int heightDiff = Math.abs(size.height - targetHeight);
			if (ratioDiff < minRatioDiff - ASPECT_TOLERANCE
					|| (ratioDiff <= minRatioDiff + ASPECT_TOLERANCE && heightDiff < minHeightDiff)) {
				optimalSize = size;
				minRatioDiff = ratioDiff;
				minHeightDiff = heightDiff;
			}
		}
		return optimalSize;
	}
}
