/*
 * Base for Robolectric tests of the camera app. Before each test, freshProcess resets the static
 * mode flags, gives the device a flash, and makes CameraService bindable. A test then calls start,
 * which launches CameraActivity through the launcher intent and drains the main looper. The
 * instance helpers act on the activity, so start must come first; the static helpers need no
 * activity. Helpers that act on the UI idle the main looper afterwards, so work posted by a click
 * has run before the test asserts anything.
 */
package camera.oppocamera.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.mode.ModeFlags;
import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.camera.mode.VideoMode;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Starts CameraActivity as the launcher does, on a device with a flash, and drives it as a user
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestCase {

	protected ActivityController<CameraActivity> controller;
	protected CameraActivity activity;

	/**
	 * The modes keep their state in static fields: a new process starts with these.
	 */
	@Before
	public void freshProcess() {
		PhotoPreviewController.isActive = true;
		VideoMode.resumed = false;
		VideoMode.stopButtonEnabled = true;
		CameraActivity.inFilterMode = false;
		ModeFlags.cameraReleased = false;
		// A flash is present by default; a test calls setFlash(false) before start to model a
		// device without one.
		setFlash(true);
		Application app = RuntimeEnvironment.getApplication();
		// Without this binding, a bindService call to CameraService would not connect; the binder
		// comes from a service that Robolectric creates.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraService.class),
				Robolectric.setupService(CameraService.class).onBind(null));
	}

	protected static void setFlash(boolean present) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	/**
	 * A device whose only camera faces back.
	 */
	protected static void onlyBackCamera() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// This must run before start so that the activity sees the camera list when it opens.
		ShadowCamera.addCameraInfo(0, back);
	}

	protected CameraActivity start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs the activity through create, start and resume, and makes it visible.
		controller = Robolectric.buildActivity(CameraActivity.class, launch).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void advance(long millis) {
		// Moving the looper clock on runs every delayed task due within that span; timers and
		// bursts depend on this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void back() {
		// A down event and an up event are sent together, as a real key press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected PhotoPreviewController photo() {
		return ReflectionHelpers.getField(activity, "photoController");
	}

	protected Camera camera() {
		return photo().getCamera();
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	/**
	 * A shot, with the clock moved on so that the next picture gets another name.
	 */
	protected void shoot() {
		click(camera.oppocamera.cameraoppof5.R.id.take_photo);
		advance(1000);
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Clicks a cell of the latest popup's list or grid.
	 */
	protected static void pick(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) popup().getContentView().findViewById(listId);
		// The position is passed as both the position and the id; getChildAt finds a view only for
		// a cell that is laid out.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	protected static File[] pictures() {
		File[] files = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "CameraLite").listFiles();
		// listFiles returns null while the folder does not exist, for example before the first
		// shot; an empty array keeps callers' length checks working.
		return files == null ? new File[0] : files;
	}

	/**
	 * Waits (five seconds at most) for the image loader, which decodes on its own threads, to
	 * replace the view's image.
	 */
	protected static void waitForNewImage(ImageView view) throws InterruptedException {
		Drawable before = view.getDrawable();
		// 100 tries of 50 ms make the five-second limit. On a timeout the method just returns, and
		// the caller's asserts report the failure. Each try idles the main looper so the loader's
		// posted result can run.
		for (int i = 0; i < 100 && view.getDrawable() == before; i++) {
			TimeUnit.MILLISECONDS.sleep(50);
			idle();
		}
	}

	/**
	 * One two-finger gesture through the given finger distances, then the fingers lift.
	 */
	protected void pinch(float... distances) {
		for (float distance : distances)
			activity.onTouchEvent(twoFingers(distance));
		// A single-pointer ACTION_UP ends the gesture, so the next pinch starts a new one.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	private static MotionEvent twoFingers(float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 sits at x 100 and finger 1 at x 100 plus the distance, both at y 200; a
			// distance of 50 puts them 50 px apart.
			coords[i].x = 100 + i * distance;
			coords[i].y = 200;
		}
		// Both the down time and the event time are 0, both precisions are 1, and the meta state,
		// buttons, device, edges, source and flags are all 0.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
