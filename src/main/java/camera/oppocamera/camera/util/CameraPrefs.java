package camera.oppocamera.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one key each, in its SharedPreferences. init (App.onCreate) keeps the
 * context; release drops the loaded preferences, and the next call loads them again.
 */
public class CameraPrefs {

	private static final String KEY_LAST_IMAGE = "last_image";
	private static final String KEY_TIMER = "timer";
	private static final String KEY_BURST_MODE = "burst_mode";
	private static final String KEY_BACK_PICTURE_SIZE = "back_picture_size";
	private static final String KEY_FRONT_PICTURE_SIZE = "front_picture_size";
	static final String KEY_VIDEO_QUALITY = "video_quality";
	private static final String KEY_VIDEO_TIME = "video_time";
	private static final String KEY_SCENE_MODE = "scene_mode";
	private static final String KEY_MODE = "mode";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_FLASH_MODE = "flash_mode_";
	private static final String KEY_CAMERA_ID = "camera_id";
	private static final String KEY_EXPOSURE = "exposure";
	private static final String KEY_WHITE_BALANCE = "white_balance";
	private static final String KEY_FILTER = "filter";
	private static final String KEY_CONTINUOUS_SHOOTING = "continuous_shooting";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_HEIF = "heif";
	private static final String KEY_LAST_VIDEO = "last_video";
	/**
	 * CamcorderProfile.QUALITY_720P, the quality the camera code falls back to.
	 */
	private static final String DEFAULT_VIDEO_QUALITY = "5";

	private static Context context;
	private static SharedPreferences preferences;

	public static void init(Context appContext) {
		context = appContext;
		preferences = null;
	}

	public static void release() {
		preferences = null;
	}

	private static SharedPreferences prefs() {
		if (preferences == null)
			preferences = context.getSharedPreferences("camera_prefs", Context.MODE_PRIVATE);
		return preferences;
	}

	static String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	private static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	private static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	// Last picture: the media scan's uri.

	public static void setLastImageUri(String uri) {
		putString(KEY_LAST_IMAGE, uri);
	}

	public static String getLastImagePath() {
		return getString(KEY_LAST_IMAGE, null);
	}

	// Photo timer in seconds, "0" for off.

	public static void setTimer(String seconds) {
		putString(KEY_TIMER, seconds);
	}

	public static String getTimer() {
		return getString(KEY_TIMER, "0");
	}

	// Burst: the number of shots one press takes, "1" for a single shot.

	public static void setBurstMode(String shots) {
		putString(KEY_BURST_MODE, shots);
	}

	public static String getBurstMode() {
		return getString(KEY_BURST_MODE, "1");
	}

	// Picture size per facing, "W x H"; null until the first preview chooses one.

	public static String getBackPictureSize() {
		return getString(KEY_BACK_PICTURE_SIZE, null);
	}

	public static void setBackPictureSize(String size) {
		putString(KEY_BACK_PICTURE_SIZE, size);
	}

	public static String getFrontPictureSize() {
		return getString(KEY_FRONT_PICTURE_SIZE, null);
	}

	public static void setFrontPictureSize(String size) {
		putString(KEY_FRONT_PICTURE_SIZE, size);
	}

	/**
	 * Stores the size for the current camera, as CameraController reads it: id 0 is the back one.
	 */
	public static void setPhotoSize(String size) {
		if (getCameraId() == 0)
			setBackPictureSize(size);
		else
			setFrontPictureSize(size);
	}

	public static String getPhotoSetting() {
		return getCameraId() == 0 ? getBackPictureSize() : getFrontPictureSize();
	}

	// Video quality, a CamcorderProfile quality code kept as text.

	public static void setVideoQuality(String quality) {
		putString(KEY_VIDEO_QUALITY, quality);
	}

	public static int getVideoQuality() {
		return Integer.parseInt(getVideoSetting());
	}

	public static void setVideoProfile(int quality) {
		setVideoQuality(String.valueOf(quality));
	}

	public static String getVideoSetting() {
		return getString(KEY_VIDEO_QUALITY, DEFAULT_VIDEO_QUALITY);
	}

	// Video countdown in seconds, "0" to record at once.

	public static void setVideoTime(String seconds) {
		putString(KEY_VIDEO_TIME, seconds);
	}

	public static String getVideoTimeSetting() {
		return getString(KEY_VIDEO_TIME, "0");
	}

	// Scene mode, a Camera.Parameters.SCENE_MODE_* value.

	public static void setSceneMode(String scene) {
		putString(KEY_SCENE_MODE, scene);
	}

	public static String getSceneMode(String defaultValue) {
		return getString(KEY_SCENE_MODE, defaultValue);
	}

	// Mode: photo mode and filter mode both store "Filter" when photo mode comes back.

	public static void setMode(String mode) {
		putString(KEY_MODE, mode);
	}

	/**
	 * False for "Filter", the default, so photo mode starts its swap button checked and one slide
	 * (to unchecked) switches to video.
	 */
	public static boolean isPhotoMode() {
		return "Photo".equals(getString(KEY_MODE, "Filter"));
	}

	// Location tags, off by default.

	public static void setLocationEnabled(boolean enabled) {
		putBoolean(KEY_LOCATION, enabled);
	}

	public static boolean isLocationEnabled() {
		return prefs().getBoolean(KEY_LOCATION, false);
	}

	// The rest, one key each.

	public static String getFlashMode(int cameraId) {
		return getString(KEY_FLASH_MODE + cameraId, "auto");
	}

	public static void setFlashMode(int cameraId, String mode) {
		putString(KEY_FLASH_MODE + cameraId, mode);
	}

	public static int getCameraId() {
		return prefs().getInt(KEY_CAMERA_ID, 0);
	}

	public static void setCameraId(int cameraId) {
		prefs().edit().putInt(KEY_CAMERA_ID, cameraId).apply();
	}

	public static int getExposure() {
		return prefs().getInt(KEY_EXPOSURE, 0);
	}

	public static void saveExposureCompensation(int exposure) {
		prefs().edit().putInt(KEY_EXPOSURE, exposure).apply();
	}

	public static String getWhiteBalance() {
		return getString(KEY_WHITE_BALANCE, "auto");
	}

	public static void setWhiteBalance(String whiteBalance) {
		putString(KEY_WHITE_BALANCE, whiteBalance);
	}

	public static String getFilter() {
		return getString(KEY_FILTER, "auto");
	}

	public static void setFilter(String filter) {
		putString(KEY_FILTER, filter);
	}

	public static boolean isContinuousShooting() {
		return prefs().getBoolean(KEY_CONTINUOUS_SHOOTING, false);
	}

	public static void setContinuousShooting(boolean enabled) {
		putBoolean(KEY_CONTINUOUS_SHOOTING, enabled);
	}

	public static boolean isSoundEnabled() {
		return prefs().getBoolean(KEY_SOUND, true);
	}

	public static void setEnabled(boolean enabled) {
		putBoolean(KEY_ENABLED, enabled);
	}

	public static boolean isHeifEnabled() {
		return prefs().getBoolean(KEY_HEIF, false);
	}

	public static String getLastVideoPath() {
		return getString(KEY_LAST_VIDEO, null);
	}

	public static void setLastVideoPath(String path) {
		putString(KEY_LAST_VIDEO, path);
	}
}
