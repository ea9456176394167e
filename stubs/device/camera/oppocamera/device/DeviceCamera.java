package camera.oppocamera.device;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the device's camera hardware under Robolectric: a back camera (id 0) and a front
 * camera (id 1), unless a test has described others through ShadowCamera.addCameraInfo. Each
 * lists picture, preview and video sizes, auto and continuous-picture focus, flash modes, white
 * balances, scene modes with hdr, an exposure range and zoom. A camera opens for one client at a
 * time, autofocus answers with success, and takePicture hands the jpeg callback a real JPEG of
 * the picture size. Callbacks come on the main looper, as on a device.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

	private static final String PARAMETERS = "picture-size=1280x960;picture-size-values=2592x1944,1280x960,640x480;"
			+ "picture-format=jpeg;picture-format-values=jpeg;"
			+ "preview-size=1280x720;preview-size-values=1920x1080,1280x720,960x720,640x480;"
			+ "video-size=1280x720;video-size-values=1920x1080,1280x720,720x480;"
			+ "preferred-preview-size-for-video=1280x720;"
			+ "preview-format=yuv420sp;preview-format-values=yuv420sp;"
			+ "preview-frame-rate=30;preview-frame-rate-values=15,30;"
			+ "preview-fps-range=15000,30000;preview-fps-range-values=(15000,30000);"
			+ "focus-mode=continuous-picture;focus-mode-values=auto,continuous-picture,continuous-video;"
			+ "flash-mode=off;flash-mode-values=auto,off,on,torch;"
			+ "whitebalance=auto;whitebalance-values=auto,incandescent,fluorescent,daylight,cloudy-daylight;"
			+ "scene-mode=auto;scene-mode-values=auto,portrait,landscape,night,sunset,fireworks,sports,party,candlelight,hdr;"
			+ "exposure-compensation=0;min-exposure-compensation=-4;max-exposure-compensation=4;"
			+ "exposure-compensation-step=0.5;"
			+ "zoom-supported=true;zoom=0;max-zoom=4;zoom-ratios=100,150,200,300,400;"
			+ "max-num-metering-areas=1;max-num-focus-areas=1";

	private static final Set<Integer> openIds = new HashSet<Integer>();
	/**
	 * Robolectric makes a new Application for every test, and the open cameras go with it.
	 */
	private static Application openIdsOwner;

	@RealObject
	private Camera realCamera;
	private int cameraId;

	private static void installCameras() {
		if (ShadowCamera.getNumberOfCameras() == 0) {
			addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
			addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		}
	}

	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	private static Set<Integer> openIds() {
		if (openIdsOwner != RuntimeEnvironment.getApplication()) {
			openIds.clear();
			openIdsOwner = RuntimeEnvironment.getApplication();
		}
		return openIds;
	}

	@Implementation
	protected static int getNumberOfCameras() {
		installCameras();
		return ShadowCamera.getNumberOfCameras();
	}

	@Implementation
	protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
		installCameras();
		ShadowCamera.getCameraInfo(cameraId, info);
	}

	/**
	 * Throws, as a device does, for an id it lacks or a camera already open.
	 */
	@Implementation
	protected static Camera open(int cameraId) {
		if (cameraId < 0 || cameraId >= getNumberOfCameras() || !openIds().add(cameraId))
			throw new RuntimeException("Fail to connect to camera service");
		Camera camera = ShadowCamera.open(cameraId);
		DeviceCamera shadow = Shadow.extract(camera);
		shadow.cameraId = cameraId;
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.get("scene-mode-values") == null)
			parameters.unflatten(PARAMETERS);
		return camera;
	}

	@Implementation
	@Override
	protected void release() {
		super.release();
		openIds().remove(cameraId);
	}

	@Implementation
	@Override
	protected void autoFocus(final Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		post(new Runnable() {
			@Override
			public void run() {
				invokeAutoFocusCallback(true, realCamera);
			}
		});
	}

	/**
	 * The preview stops, as on a device, and the jpeg callback gets a grey frame of the picture
	 * size.
	 */
	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			final Camera.PictureCallback jpeg) {
		realCamera.stopPreview();
		Camera.Size size = realCamera.getParameters().getPictureSize();
		Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GRAY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		final byte[] data = out.toByteArray();
		post(new Runnable() {
			@Override
			public void run() {
				if (jpeg != null)
					jpeg.onPictureTaken(data, realCamera);
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
