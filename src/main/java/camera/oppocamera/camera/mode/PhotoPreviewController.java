/*
 * Builds and drives the photo screen. The constructor inflates the photo layout into the
 * activity's UI container, connects the buttons, focus view, swap switch and exposure slider to
 * this object, and registers for surface callbacks. The CameraController exists only after
 * surfaceCreated runs, so methods that call it need the surface first. The static isActive flag
 * gates the lifecycle handlers and the flash and camera-switch buttons. Two handlers share fields
 * with helper runnables: one turns the shutter back on a second after it is disabled, and the
 * other ticks the exposure slider's hide countdown.
 */
package camera.oppocamera.camera.mode;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import camera.oppocamera.camera.CameraSettings;
import camera.oppocamera.camera.LocationTracker;
import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.control.CameraController;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.camera.view.ControllerView;
import camera.oppocamera.camera.view.FocusView;
import camera.oppocamera.camera.view.OnPositionListener;
import camera.oppocamera.camera.view.PhotoMenuPopup;
import camera.oppocamera.camera.view.SlideButton;
import camera.oppocamera.camera.view.ToggleListener;
import camera.oppocamera.cameraoppof5.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoPreviewController extends CameraMode implements Camera.AutoFocusCallback,
		SurfaceHolder.Callback, View.OnClickListener, ToggleListener, OnPositionListener {

	private SurfaceView surfaceView;
	/**
	 * Null until surfaceCreated builds it; onResume checks it before registering surface callbacks
	 * again.
	 */
	public CameraController cameraController;
	private ControllerView controllers;
	private TextView timeText;
	private ImageView flashButton;
	private ImageView galleryButton;
	private ImageView appWallButton;
	public CameraActivity activity;
	private FocusView focusView;
	private CameraSettings settings;
	private LocationTracker locationTracker;
	FrameLayout container;
	public SlideButton cameraSwapButton;

	/**
	 * Static, so shared by every instance; stopCapture, enterFilterMode and onToggled clear it,
	 * and most lifecycle handlers then do nothing.
	 */
	public static boolean isActive = true;
	/**
	 * Factors that turn pixels into focus units; on a screen 1080 pixels wide, xSensitivity is
	 * 2001/1080, about 1.853.
	 */
	private float xSensitivity;
	private float ySensitivity;
	/**
	 * Posts takePhotoEnabler for disableShutterTemporarily; resetPreview removes the pending post.
	 */
	Handler uiHandler = new Handler();
	Runnable takePhotoEnabler = new ShutterEnableRunnable(this);
	SeekBar exposureSeekBar;
	/**
	 * One-second ticks left before the exposure slider hides; showExposureSlider and the seek bar listener
	 * put it back to 5.
	 */
	int hideCountdown = 5;
	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch; while it is false, slider
	 * progress changes leave the camera alone.
	 */
	boolean isSeeking = false;
	/**
	 * Runs hideRunnable once a second; showExposureSlider, stopCapture and resetPreview remove any
	 * pending post.
	 */
	Handler hideHandler = new Handler();
	Runnable hideRunnable = new ExposureHideRunnable(this);

    /**
     * Lowest exposure value, subtracted in setExposureProgress so slider progress starts at zero.
     */
    private int progressOffset;
	public boolean isCapturing;

	public PhotoPreviewController(CameraActivity activity) {
		this.activity = activity;
		// map screen pixels onto the camera focus area range (-1000..1000)
		ySensitivity = 2001f / ScreenUtils.getRealScreenHeight(activity);
		xSensitivity = 2001f / ScreenUtils.getScreenWidth(activity);

		container = (FrameLayout)activity.findViewById(R.id.camera_ui_container);
		// Clears any views already in the shared container, so that only the photo layout remains.
		container.removeAllViews();
		activity.getLayoutInflater().inflate(R.layout.ui_photo, container);
		
		surfaceView = (SurfaceView) this.container.findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(this);
		// Older Android versions needed push buffers for a camera preview surface; newer versions
		// ignore this setting.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setKeepScreenOn(true);

		cameraSwapButton = (SlideButton) this.container.findViewById(R.id.camera_video_swap);
		// Checked means video mode, so the switch starts in the position that matches the saved
		// mode.
		cameraSwapButton.setChecked(!CameraPrefs.isPhotoMode());
		cameraSwapButton.setOnCheckedChangedListener(this);

		controllers = (ControllerView) this.container.findViewById(R.id.controllers);

		// GalleryThumbnail
		galleryButton = (ImageView) this.container.findViewById(R.id.gallery);
		updateGalleryThumbnail();

		flashButton = (ImageView) this.container.findViewById(R.id.flash);
		appWallButton = (ImageView) this.container.findViewById(R.id.app_wall);
		focusView = (FocusView) this.container.findViewById(R.id.focusview);
		focusView.setOnFocusChangedListener(this);

		timeText = (TextView) this.container.findViewById(R.id.show_time);
		timeText.setVisibility(View.GONE);

		this.container.findViewById(R.id.take_photo).setOnClickListener(this);
		this.container.findViewById(R.id.camera_switcher).setOnClickListener(this);
		this.container.findViewById(R.id.flash).setOnClickListener(this);
		this.container.findViewById(R.id.menu).setOnClickListener(this);
		this.container.findViewById(R.id.gallery).setOnClickListener(this);
		this.container.findViewById(R.id.app_wall).setOnClickListener(this);

		exposureSeekBar = (SeekBar)this.container.findViewById(R.id.seekbar_self);
		isCapturing = false;
		exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this));
	}

	@Override
	public void onResume() {
		// Does nothing when inactive; otherwise it resets slider state, restores the controls and,
		// if a controller already exists, registers this object with the surface holder again.
		if (isActive) {
	        isSeeking = false;
	        exposureSeekBar.setVisibility(View.GONE);
			setControlsEnabled(true);
			setControlsVisible(true);
			controllers.resume();
			if (cameraController != null) {
				surfaceView = (SurfaceView) this.container.findViewById(R.id.surfaceView);
				surfaceView.getHolder().addCallback(this);
				surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceView.getHolder().setKeepScreenOn(true);
			}
			updateGalleryThumbnail();
		}
	}

	@Override
	public void onPositionChanged(int touchX, int touchY) {
		// Tap-to-focus runs only for camera id 0 and only while the shutter is enabled, so taps
		// during the one-second lockout are ignored.
		if (CameraPrefs.getCameraId() == 0 && container.findViewById(R.id.take_photo).isEnabled()) {
			// With a 1080-pixel width, touchX 540 gives 540 × 1.853 − 1000 ≈ 0, the frame centre,
			// and touchX 1080 gives 1001, which is clamped to 900.
			int x = (int) (touchX * xSensitivity + -1000.0F);
			int y = (int) (touchY * ySensitivity + -1000.0F);
			// Clamping to ±900 keeps the point at least 100 units inside the −1000..1000 range.
			x = x > 900 ? 900 : x;
			x = x < -900 ? -900 : x;
			y = y > 900 ? 900 : y;
			y = y < -900 ? -900 : y;
			cameraController.focusAt(x, y);
		}
	}
	
	public void setSettings(CameraSettings settings) {
		this.settings = settings;
	}
 
	@Override
	public void onToggled(boolean enabled) {
		// Acts only when switching away while active; the camera is closed and released before
		// video mode starts, since android.hardware.Camera allows one open client.
		if (isActive && enabled == false) {
			stopCapture();
			cameraController.close();
			cameraController.releaseSound();
			ModeFlags.cameraReleased = true;
			isActive = false;
			VideoMode.resumed = true;
			activity.getVideoMode().attach(activity);
		}
	}

	@Override
	public void onStop() {
		if (isActive) {
			// Skipped when inactive, because stopCapture, enterFilterMode and the toggle have
			// already closed the camera by then.
			cameraController.cancelCapture();
			cameraController.close();
			controllers.pause();
			isCapturing = false;
		}
	}

	public void setExposureRange(int min, int max) {
		// With min −12 and max 12, the slider spans 0..24, and setExposureProgress(3) then sets
		// progress 15.
		progressOffset = min;
		exposureSeekBar.setMax(max-min);
	}
	
	public void setControlsEnabled(boolean enable) {
		cameraSwapButton.setEnabled(enable);
		container.findViewById(R.id.take_photo).setEnabled(enable);
		container.findViewById(R.id.camera_switcher).setEnabled(enable);
		// In the hdr scene mode, the flash button keeps whatever enabled state it already has.
		if (!CameraPrefs.getSceneMode("").equals("hdr"))
			container.findViewById(R.id.flash).setEnabled(enable);
		container.findViewById(R.id.menu).setEnabled(enable);
		container.findViewById(R.id.gallery).setEnabled(enable);
	}

	@Override
	public void onDestroy() {
		if (isActive) {
			cameraController.releaseSound();
		}
	}

	public void setControlsVisible(boolean visible) {
		// Hiding uses GONE, so the hidden views give up their space; the shutter button is left
		// alone either way.
		if (visible == false) {
	        container.findViewById(R.id.camera_switcher).setVisibility(View.GONE);
	        container.findViewById(R.id.flash).setVisibility(View.GONE);
	        container.findViewById(R.id.menu).setVisibility(View.GONE);
	        container.findViewById(R.id.gallery).setVisibility(View.GONE);
	        cameraSwapButton.setVisibility(View.GONE);
		} else {
	        container.findViewById(R.id.camera_switcher).setVisibility(View.VISIBLE);
	        // Flash comes back only when the camera id is not 1; otherwise it stays as it was.
	        if (CameraPrefs.getCameraId() != 1)
		        container.findViewById(R.id.flash).setVisibility(View.VISIBLE);
	        container.findViewById(R.id.menu).setVisibility(View.VISIBLE);
	        container.findViewById(R.id.gallery).setVisibility(View.VISIBLE);
	        cameraSwapButton.setVisibility(View.VISIBLE);
		}
	}

	public void setFlashEnabled(boolean enabled) {
		container.findViewById(R.id.flash).setEnabled(enabled);
	}

	public void updateFlashIcon() {
		// Starts with the on icon, which "torch" keeps; a null or unknown mode falls through to
		// auto, because equals is called on the literals.
		int imageId = R.drawable.flash_on;
		String nowFlashMode = cameraController.getFlashMode();
		if ("on".equals(nowFlashMode)) {
			imageId = R.drawable.flash_on;
		} else if ("off".equals(nowFlashMode)) {
			imageId = R.drawable.flash_off;
		} else if ("red-eye".equals(nowFlashMode)) {
			imageId = R.drawable.flash_red_eye;
		} else if ("torch".equals(nowFlashMode)) {
			// torch keeps the "on" icon
		} else {
			imageId = R.drawable.flash_auto;
		}

		flashButton.setImageResource(imageId);
	}

	public void updateGalleryThumbnail() {
		String imagePath = CameraPrefs.getLastImagePath();

		// A stub, an empty URI or a failed load all show the default gallery icon; RGB_565 uses
		// two bytes per pixel against four for ARGB_8888, and thumbnails are cached on disk only.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.gallery).showImageForEmptyUri(R.drawable.gallery).showImageOnFail(R.drawable.gallery).resetViewBeforeLoading(false).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imagePath, galleryButton, displayImageOptions);
	}

	public void enterFilterMode() {
		// Closes the camera and marks filter mode on the activity; once isActive is false, the
		// lifecycle handlers do nothing.
		cameraController.cancelCapture();
		cameraController.close();
		cameraController.releaseSound();
		isActive = false;
		CameraActivity.inFilterMode = true;
	}

	public void stopCapture() {
		cameraController.cancelCapture();
		cameraController.close();
		cameraController.releaseSound();
		// Removing the hide post stops further countdown ticks after capture stops.
		hideHandler.removeCallbacks(hideRunnable);
		isActive = false;
		ModeFlags.cameraReleased = true;
	}

	public void disableShutterTemporarily() {
		// The shutter stays off for one second until takePhotoEnabler turns it back on;
		// onPositionChanged also ignores taps during that window.
		container.findViewById(R.id.take_photo).setEnabled(false);
		uiHandler.postDelayed(takePhotoEnabler, 1000L);
		// This only asks for a collection; the runtime may ignore it.
		System.gc();
	}

	public void zoomIn() {
		cameraController.zoomIn();
	}

	public void zoomOut() {
		cameraController.zoomOut();
	}

	public ControllerView getControllers() {
		return controllers;
	}
	
	public boolean isShutterEnabled() {
		return container.findViewById(R.id.take_photo).isEnabled();
	}

	public Camera getCamera() {
		return cameraController.getCamera();
	}

	public void restartPreview() {
		cameraController.startPreview();
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		focusView.setFocus(success);
	}

	@Override
	public void onClick(View view) {
		// Camera switch and flash ignore taps while inactive; menu, gallery and shutter do not
		// check isActive, and app_wall does nothing.
		switch (view.getId()) {
		case R.id.menu:
			new PhotoMenuPopup(this).showAtLocation(controllers, Gravity.CENTER, 0, 0);
			break;
		case R.id.camera_switcher:
			if (!isActive)
				return;
			if (!activity.hasFrontCamera()) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.do_not_have_front_camera),
						Toast.LENGTH_LONG).show();
			} else {
				cameraController.switchCamera();
			}
			break;
		case R.id.flash:
			if (!isActive)
				return;
			if (!activity.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.do_not_have_flashlight),
						Toast.LENGTH_LONG).show();
			} else {
				cameraController.toggleFlash();
			}
			break;
		case R.id.app_wall:
			break;
		case R.id.gallery:
			String imagePath = CameraPrefs.getLastImagePath();
			// A saved path opens as an image through ACTION_VIEW; with no path, the external image
			// collection opens instead, and startActivity throws if no app handles the intent.
			if (imagePath != null) {
				Uri uri = Uri.parse(imagePath);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "image/*");
				activity.startActivity(intent);
			} else {
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
			break;
		case R.id.take_photo:
			// beginCapture receives the timer text view, which the constructor hid.
			cameraController.beginCapture(timeText);
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A screen that reports 600 by 1024 gets a fixed 960 × 1280 surface; every other screen
		// gets the width and the non-real screen height.
		if (ScreenUtils.getRealScreenHeight(activity) == 1024 && ScreenUtils.getScreenWidth(activity) == 600) {

			ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
			params.width = 960;
			params.height = 1280;
			surfaceView.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
			params.width = ScreenUtils.getScreenWidth(activity);
			params.height = ScreenUtils.getScreenHeight(activity);
			surfaceView.setLayoutParams(params);

		}

		// Each created surface gets a new controller, which replaces any earlier one and is
		// resumed before the flash icon reads its mode.
		cameraController = new CameraController(this, surfaceView);
		cameraController.resume();
		updateFlashIcon();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
    public void showExposureSlider(){
    	// Exposure cannot change in hdr.
    	if (CameraPrefs.getSceneMode("").equals("hdr"))
    		Toast.makeText(activity, activity.getResources().getString(R.string.can_not_change_exposure), Toast.LENGTH_SHORT).show();
    	else {
    		exposureSeekBar.setVisibility(View.VISIBLE);
    		hideCountdown = 5;
    		// Removing the post before adding it keeps a single countdown chain; starting from 5,
    		// the slider hides after five one-second ticks unless a drag resets the count.
    		hideHandler.removeCallbacks(hideRunnable);
    		hideHandler.postDelayed(hideRunnable, 1000);
    	}	
    }

    public void hideExposureSlider() {
	    exposureSeekBar.setVisibility(View.GONE);
	}
    
    public void setExposureProgress(int progress) {
	    exposureSeekBar.setProgress(progress - progressOffset);
	}

	public CameraSettings getSettings() {
		return settings;
	}

	/**
	 * The activity's tracker, whose latest fix saved pictures carry when location is on.
	 */
	public void setLocationTracker(LocationTracker tracker) {
		this.locationTracker = tracker;
	}

	public LocationTracker getLocationTracker() {
		return locationTracker;
	}

	/**
	 * Drops this controller's pending posts and releases its sounds before a fresh controller
	 * replaces it.
	 */
	public void resetPreview() {
		uiHandler.removeCallbacks(takePhotoEnabler);
		hideHandler.removeCallbacks(hideRunnable);
		cameraController.releaseSound();
	}
	
}
