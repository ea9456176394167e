/*
 * Main camera screen. It owns the photo preview controller and the video mode, and after
 * setUiController it also owns a filter UI module and a bound CameraService. Static flags shared
 * with other classes decide which of these receives each callback: inFilterMode,
 * PhotoPreviewController.isActive and VideoMode.resumed. onCreate must run before setUiController,
 * which binds the service; the connection then hands the service to uiController. Helpers read CPU
 * details from /proc and /sys, launch edit and tiny-planet handlers for media, and report new
 * media to the updater.
 */
package camera.oppocamera.camera.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import camera.oppocamera.camera.CameraHolder;
import camera.oppocamera.camera.CameraModule;
import camera.oppocamera.camera.CameraService;
import camera.oppocamera.camera.LocationTracker;
import camera.oppocamera.camera.ModePanel;
import camera.oppocamera.camera.OpenErrorListener;
import camera.oppocamera.camera.mode.ModeStateListener;
import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.camera.mode.VideoMode;
import camera.oppocamera.camera.overlay.MediaDetails;
import camera.oppocamera.camera.overlay.MediaUpdater;
import camera.oppocamera.camera.overlay.OverlayView;
import camera.oppocamera.camera.tinyplanet.TinyPlanetFragment;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.cameraoppof5.R;

import com.taspro.lex.A;
import com.taspro.lex.ZikZak;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * Routes lifecycle, back key and touch to photoController while PhotoPreviewController.isActive,
 * to videoMode while VideoMode.resumed, and to uiController in filter mode.
 */
public class CameraActivity extends Activity {

	/**
	 * Static, so a value survives until onDestroy resets it.
	 */
	public static boolean inFilterMode = false;
	private boolean secureMode;
	private OverlayView overlay;
	private MediaUpdater mediaUpdater;
	CameraService cameraService;
	CameraModule uiController;
	private View uiContainer;
	private int cpuCount;
	private String cpuFrequency;
	/**
	 * Returned unchanged by getTimeout; nothing in this class changes it.
	 */
	private long timeout = 50000000L;
	private OverlayCallback listener = null;
	private OpenErrorListener errorCallback = 
	new CameraErrorCallback(this);
	private ServiceConnection serviceConnection = 
	new CameraServiceConnection(this);
	private PhotoPreviewController photoController;
	LocationTracker gpsTracker;
	private VideoMode videoMode;
	/**
	 * Finger distance at the previous two-pointer event, used as the baseline for the next pinch
	 * step.
	 */
	double lastPinchDistance = 0.0D;
	/**
	 * Stays true from an ACTION_UP until the next two-pointer event. That event then records a
	 * baseline instead of zooming against the distance left over from the last gesture.
	 */
	boolean pinchReset = true;
	Location lastLocation;
	private ModeStateListener stateListener = 
	new CameraStateListener(this);
	/**
	 * Returns the text after the first colon and its whitespace on the first line of
	 * /proc/cpuinfo. For example, "Processor\t: ARMv7 rev 2" gives "ARMv7 rev 2". Returns null
	 * when the file cannot be opened or read.
	 */
	public static String getCpuModel() {
		String cpuModel = null;
		try {
			FileReader fReader = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fReader);
			String[] fields = br.readLine().split(":\\s+", 2);
			br.close();
			cpuModel = fields[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuModel;
	}

	/**
	 * Runs cat on cpu0's cpuinfo_max_freq, appends each read chunk from a 24-byte buffer, and
	 * trims the result. An IOException yields "N/A".
	 */
	public static String getMaxCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[24];
			while (in.read(buffer) != -1) {
				result = result + new String(buffer);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}
	
	/**
	 * True only for the video, image and secure image capture actions; setOverlayEnabled forces
	 * the overlay on in these cases.
	 */
	private boolean isCaptureIntent() {
		return "android.media.action.VIDEO_CAPTURE".equals(getIntent()
				.getAction())
				|| "android.media.action.IMAGE_CAPTURE".equals(getIntent()
						.getAction())
				|| "android.media.action.IMAGE_CAPTURE_SECURE"
						.equals(getIntent().getAction());
	}
		
	/**
	 * Counts the entries under /sys/devices/system/cpu that CpuFileFilter accepts. Any exception
	 * falls back to 1, including the NullPointerException thrown when listFiles returns null.
	 */
	private int getCpuCount() {
		try {
			File fDir = new File("/sys/devices/system/cpu/");
			FileFilter fFilter = new CpuFileFilter(this);
			File[] files = fDir.listFiles(fFilter);
			Log.d("CAM_Activity", "CPU Count: " + files.length);
			return files.length;
		} catch (Exception e) {
			Log.d("CAM_Activity", "CPU Count: Failed.");
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Square of the difference, e.g. (3, 7) gives 16; onTouchEvent sums two of these to get the
	 * finger distance.
	 */
	public float squaredDiff(float x, float y) {
		return Math.abs((x - y) * (x - y));
	}
	public VideoMode getVideoMode(){
		return videoMode;
	}

	/**
	 * Dispatches on the MIME type from the content resolver. Video broadcasts NEW_VIDEO and
	 * notifies an addition; stitching-preview and placeholder types notify an update; image types
	 * do nothing; any other type is only logged.
	 */
	public void onNewMedia(Uri uri) {
		ContentResolver cr = getContentResolver();
		String type = cr.getType(uri);
		if (type.startsWith("video/")) {
			sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO", uri));
			mediaUpdater.notifyAdded(cr, uri);
		} else if (!type.startsWith("image/")) {
			if (type.startsWith("application/stitching-preview"))
				mediaUpdater.notifyUpdated(cr, uri);
			else if (type.startsWith("application/placeholder-image"))
				mediaUpdater.notifyUpdated(cr, uri);
			else
				Log.w("CAM_Activity", "Unknown new media with MIME type:" + type + ", uri:" + uri);
		}
	}

	/**
	 * Sends an EDIT intent with the media URI, the subtitle as MIME type, and read permission
	 * granted, using request code 142. If no activity matches directly, a chooser is used instead.
	 */
	public void startEditor(MediaDetails details) {
		Intent intent = new Intent().setAction("android.intent.action.EDIT")
				.setDataAndType(details.getUri(), details.getSubtitle())
				.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivityForResult(intent, 142);
		} catch (ActivityNotFoundException e) {
			startActivityForResult(Intent.createChooser(intent, null), 142);
		}
	}

	public void setListener(OverlayCallback listener) {
		this.listener = listener;
	}

	/**
	 * Also passes the current gpsTracker to the new controller; the tracker is still null until
	 * setupGpsTracker has created one.
	 */
	public void setController(PhotoPreviewController photoController) {
		this.photoController = photoController;
		photoController.setLocationTracker(gpsTracker);
	}

	/**
	 * Order matters: init on the UI container, then both resume hooks, then the service if it is
	 * already connected. bindService's connection then delivers the service to uiController, which
	 * therefore has to be set before the bind.
	 */
	public void setUiController(CameraModule controller) {
		uiController = controller;
		uiContainer = findViewById(R.id.camera_ui_container);
		controller.init(this, uiContainer);
		overlay = new OverlayView(findViewById(R.id.camera_ui_container), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		controller.resumeBeforeSuper();
		controller.resumeAfterSuper();
		if (cameraService != null)
			controller.setCameraService(cameraService);
		bindService(new Intent(this, CameraService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * overlay is only created in setUiController, so this must not be called before it.
	 */
	public void setOverlayEnabled(boolean enabled) {
		// Capture intents always enable the overlay; otherwise the flag decides.
		if (isCaptureIntent())
			overlay.setEnabled(true);
		else
			overlay.setEnabled(enabled);
	}

	public OpenErrorListener getErrorCallback() {
		return errorCallback;
	}

	/**
	 * Passes the URI as a string and the title in the fragment arguments under "uri" and "title",
	 * and shows the fragment tagged "tiny_planet".
	 */
	public void openTinyPlanet(MediaDetails details) {
		TinyPlanetFragment fragment = new TinyPlanetFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uri", details.getUri().toString());
		bundle.putString("title", details.getTitle());
		fragment.setArguments(bundle);
		fragment.show(getFragmentManager(), "tiny_planet");
	}

	public boolean isSecureMode() {
		return secureMode;
	}

	public CameraService getCameraService() {
		return cameraService;
	}

	public long getTimeout() {
		return timeout;
	}

	public boolean hasFrontCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public void handleClickEvent(View clickedView) {
		photoController.onClick(clickedView);
	}

	/**
	 * Returns two strings from /proc/cpuinfo: the words from the third on of the first line, each
	 * followed by a space, and the third word of the second line. For example, "Processor : ARMv7
	 * rev 2" gives "ARMv7 rev 2 ". On IOException, whatever was filled so far is returned,
	 * starting from empty strings.
	 */
	public String[] readCpuInfo() {
		String result[] = { "", "" };
		String words[] = null;
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			fileReader = new FileReader("/proc/cpuinfo");
			reader = new BufferedReader(fileReader, 8192);
			words = reader.readLine().split("\\s+");
			for (int i = 2; i < words.length; i++) {
				result[0] = result[0] + words[i] + " ";
			}

			words = reader.readLine().split("\\s+");
			result[1] = result[1] + words[2];
			reader.close();
		} catch (IOException ex) {
		}
		return result;
	}

	/**
	 * Below Gingerbread it returns false without querying, since getNumberOfCameras and
	 * getCameraInfo first appear in API 9. Otherwise it scans each camera id for a matching
	 * facing.
	 */
	private boolean hasCameraFacing(int facing) {
		if (getSdkVersion() < android.os.Build.VERSION_CODES.GINGERBREAD)
			return false;
		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (facing == cameraInfo.facing)
				return true;
		}

		return false;
	}

	/**
	 * When location is enabled, each call creates a new tracker, starts recording and hands the
	 * tracker to photoController. When location is disabled, an existing tracker only stops
	 * recording and the reference is kept.
	 */
	public void setupGpsTracker() {
		if (CameraPrefs.isLocationEnabled()) {
			gpsTracker = new LocationTracker(this, new GpsListener(this));
			gpsTracker.setRecording(true);
			photoController.setLocationTracker(gpsTracker);
		} else if (gpsTracker != null)
			gpsTracker.setRecording(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZikZak.init(this);
		A.f(this);
		CameraPrefs.setEnabled(false);
		setContentView(R.layout.activity_camera);

		getCpuModel();
		readCpuInfo();
		cpuCount = getCpuCount();
		cpuFrequency = getMaxCpuFreq();
		CameraHolder.getInstance().initialize();
		photoController = new PhotoPreviewController(this);
		videoMode = new VideoMode();
		mediaUpdater = new ResolverMediaUpdater();
		Intent intent = getIntent();
		String action = intent.getAction();
		// The two secure actions force secure mode; any other action falls back to the
		// "secure_camera" extra, which defaults to false.
		if ("android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(action)
				|| "android.media.action.IMAGE_CAPTURE_SECURE"
						.equals(action))
			secureMode = true;
		else
			secureMode = intent.getBooleanExtra("secure_camera", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (PhotoPreviewController.isActive)
			photoController.onDestroy();
		if (VideoMode.resumed)
			videoMode.onDestroy();
		// Only setUiController sets uiController and binds the service, so a non-null uiController
		// means there is a binding to release.
		if (uiController != null)
			unbindService(serviceConnection);
		// Restores the static flags so the next instance starts in photo mode outside filter mode.
		inFilterMode = false;
		PhotoPreviewController.isActive = true;
		CameraPrefs.release();
	}

	/**
	 * Back returns false without calling super in four cases. In filter mode it closes an open
	 * panel (state 1), or else pauses the filter UI and returns to a new photo controller. A photo
	 * capture in progress shows a toast. In video mode, back is ignored while the stop button is
	 * disabled, and stops an active recording. Any other key, or back in any other state, goes to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (inFilterMode) {
				if (((ModePanel) uiController).getPanelState() == 1)
					((ModePanel) uiController).closePanel();
				else {

					uiController.pauseBeforeSuper();
					uiController.pauseAfterSuper();
					inFilterMode = false;
					// The flags switch before setController and onResume, so later lifecycle and
					// touch callbacks reach the new photo controller.
					PhotoPreviewController.isActive = true;
					setController(new PhotoPreviewController(this));
					photoController.onResume();
					CameraPrefs.setMode("Filter");
				}
				return false;
			} else if (PhotoPreviewController.isActive
					&& photoController.isCapturing) {
				Toast toast = Toast.makeText(this,
						getResources().getString(R.string.working), Toast.LENGTH_SHORT);
				toast.show();
				return false;
			} else if (VideoMode.resumed && !VideoMode.stopButtonEnabled)
				return false;

			else if (VideoMode.resumed && videoMode.isRecording()) {
				videoMode.stopRecording();
				return false;

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// In filter mode uiController's hooks bracket super.onPause; otherwise the live
		// controllers pause after super.
		if (inFilterMode) {
			uiController.pauseBeforeSuper();
			super.onPause();
			uiController.pauseAfterSuper();
		} else {
			super.onPause();
			if (PhotoPreviewController.isActive)
				photoController.onPause();
			if (VideoMode.resumed)
				videoMode.onPause();
		}
		com.c.a.b.a(this);
	}

	@Override
	protected void onResume() {
		// Same bracketing as onPause; outside filter mode video mode's controls, which its
		// onPause stops, start again.
		if (inFilterMode) {
			uiController.resumeBeforeSuper();
			super.onResume();
			uiController.resumeAfterSuper();
		} else {
			super.onResume();
			if (VideoMode.resumed)
				videoMode.getControllers().start();
		}
		com.c.a.b.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The tracker is set up before photoController resumes, so the controller holds the
		// tracker that was just created.
		if (PhotoPreviewController.isActive) {
			setupGpsTracker();
			photoController.onResume();
		}
		if (VideoMode.resumed)
			videoMode.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (PhotoPreviewController.isActive) {
			photoController.onStop();
		}
		if (VideoMode.resumed)
			videoMode.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// These touches are dropped before any pinch logic, including an ACTION_UP, so pinchReset
		// is not re-armed while the shutter is disabled.
		if (PhotoPreviewController.isActive
				&& !photoController.isShutterEnabled())
			return false;
		if (inFilterMode)
			return super.onTouchEvent(event);

		// Two-finger gesture: compare the finger distance with the previous event
		if (event.getPointerCount() == 2) {

			float x1 = event.getX(0);
			float y1 = event.getY(0);
			float x2 = event.getX(1);
			float y2 = event.getY(1);

			double distance = Math.sqrt(squaredDiff(x1, x2)
					+ squaredDiff(y1, y2));
			// Zooming needs the finger distance to change by more than 10 pixels between two
			// events. For example, 200 then 215 zooms in once. 200 then 205 does nothing, but 205
			// still becomes the new baseline.
			final double PINCH_MOVEMENT_THRESHOLD = 10.0f;
			if (!pinchReset) {
				if ((distance - lastPinchDistance) > PINCH_MOVEMENT_THRESHOLD) {
					if (PhotoPreviewController.isActive)
						photoController.zoomIn();
					else if (VideoMode.resumed)
						videoMode.zoomIn();
				}

				if ((distance - lastPinchDistance) < -PINCH_MOVEMENT_THRESHOLD) {
					if (PhotoPreviewController.isActive)
						photoController.zoomOut();
					else if (VideoMode.resumed)
						videoMode.zoomOut();
				}
			} else {
				pinchReset = false;
			}
			lastPinchDistance = distance;
		}
		// ACTION_UP fires when the last finger lifts, so the next two-finger event starts a fresh
		// baseline.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pinchReset = true;
		}
		return super.onTouchEvent(event);
	}
}
