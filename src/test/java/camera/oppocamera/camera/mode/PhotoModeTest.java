/*
 * Drives photo mode through the shutter, timer, burst, flash, camera switch, tap focus, pinch
 * zoom, gallery button, back key, location tags, undecodable pictures, a camera that cannot open,
 * and the lifecycle. Results are checked in the files saved under the pictures folder, the camera
 * parameters, the preferences, the toasts and the Robolectric shadow state. Preferences set before
 * start shape each run. Behaviour over time is checked by moving the main looper's clock, so
 * delayed tasks run only when a test advances it.
 */
package camera.oppocamera.camera.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.oppocamera.camera.CameraTestCase;
import camera.oppocamera.camera.control.CameraCompat;
import camera.oppocamera.camera.control.CameraController;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.cameraoppof5.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;

public class PhotoModeTest extends CameraTestCase {

	private String toast(int id) {
		return activity.getString(id);
	}

	private SoundPool sounds() {
		// The sound pool is read from the camera controller's private field so that the shadow can
		// report which sounds were played.
		return ReflectionHelpers.getField(photo().cameraController, "soundPool");
	}

	private boolean showsImage(int viewId, int drawableId) {
		// Drawable objects differ from one load to the next, so the bitmaps are compared with
		// sameAs, which checks their size, config and pixels.
		return ((BitmapDrawable) ((ImageView) view(viewId)).getDrawable()).getBitmap()
				.sameAs(((BitmapDrawable) activity.getDrawable(drawableId)).getBitmap());
	}

	@Test
	public void shutterSavesTheTurnedPictureWithItsMakeAndShowsItInTheGallery() throws Exception {
		start();
		view(R.id.take_photo).performClick();
		// Read before idle, the shutter and the menu are still disabled; the shutter comes back
		// once the posted capture work has run.
		assertFalse(view(R.id.take_photo).isEnabled());
		assertFalse(view(R.id.menu).isEnabled());
		idle();
		assertTrue(view(R.id.take_photo).isEnabled());

		File[] saved = pictures();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new FileInputStream(saved[0]), null, bounds);
		// The saved file is 960 wide and 1280 tall, so the picture is stored turned upright,
		// taller than it is wide.
		assertEquals(960, bounds.outWidth);
		assertEquals(1280, bounds.outHeight);
		assertEquals("SH", new ExifInterface(saved[0].getPath()).getAttribute(ExifInterface.TAG_MAKE));
		assertEquals(Uri.fromFile(saved[0]).toString(), CameraPrefs.getLastImagePath());

		waitForNewImage((ImageView) view(R.id.gallery));
		BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) view(R.id.gallery)).getDrawable();
		// The thumbnail keeps the picture's 3:4 shape, within 0.01.
		assertEquals(3f / 4f, thumbnail.getBitmap().getWidth() / (float) thumbnail.getBitmap().getHeight(), 0.01f);

		// The clock is moved on a second before the next shot so that the two names differ and the
		// second file does not overwrite the first.
		advance(1000);
		shoot();
		assertEquals(2, pictures().length);
	}

	@Test
	public void timerCountsDownWithTheControlsHiddenThenShootsAndBeepsASecondLater() {
		CameraPrefs.setTimer("3");
		start();
		TextView time = (TextView) view(R.id.show_time);
		click(R.id.take_photo);
		// For each second the counter shows 3, 2 and then 1, with the menu gone and nothing saved;
		// after three advances it shows 0, is hidden, and the picture has been saved.
		for (String shown : new String[] { "3", "2", "1" }) {
			assertEquals(shown, time.getText().toString());
			assertEquals(View.GONE, view(R.id.menu).getVisibility());
			assertEquals(0, pictures().length);
			advance(1000);
		}
		assertEquals("0", time.getText().toString());
		assertEquals(View.GONE, time.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.menu).getVisibility());
		assertEquals(1, pictures().length);

		SoundPool sounds = sounds();
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.beep_three));
		// The beep is expected one second after the shot, not at the shot itself.
		advance(1000);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.beep_three));
	}

	@Test
	public void burstTakesThreePicturesHalfASecondApart() {
		CameraPrefs.setBurstMode("3");
		start();
		click(R.id.take_photo);
		// Traced: the first picture is saved at once, the second at 500 ms and the third at 1000
		// ms; the shutter stays disabled until the third, and 2000 ms more add nothing.
		assertEquals(1, pictures().length);
		advance(500);
		assertEquals(2, pictures().length);
		assertFalse(view(R.id.take_photo).isEnabled());
		advance(500);
		assertEquals(3, pictures().length);
		assertTrue(view(R.id.take_photo).isEnabled());
		advance(2000);
		assertEquals(3, pictures().length);
	}

	@Test
	public void flashCyclesItsModesPerCameraAndTheShotUsesIt() {
		start();
		assertTrue(showsImage(R.id.flash, R.drawable.flash_auto));
		click(R.id.flash);
		// For camera 0 the cycle goes auto, off, torch and back to auto, while camera 1 stays at
		// auto, so a mode is stored for each camera id.
		assertEquals("off", CameraPrefs.getFlashMode(0));
		assertTrue(showsImage(R.id.flash, R.drawable.flash_off));
		click(R.id.flash);
		assertEquals("torch", CameraPrefs.getFlashMode(0));
		assertTrue(showsImage(R.id.flash, R.drawable.flash_on));
		assertEquals("auto", CameraPrefs.getFlashMode(1));

		view(R.id.take_photo).performClick();
		final String[] atShot = new String[1];
		// The runnable is queued behind the tasks posted by the click, so idle runs it after them
		// and it reads the flash mode the shot used.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				atShot[0] = camera().getParameters().getFlashMode();
			}
		});
		idle();
		assertEquals("torch", atShot[0]);

		click(R.id.flash);
		assertEquals("auto", CameraPrefs.getFlashMode(0));
		assertTrue(showsImage(R.id.flash, R.drawable.flash_auto));

		// handleClickEvent takes the same path as a click and moves auto on to off.
		activity.handleClickEvent(view(R.id.flash));
		assertEquals("off", CameraPrefs.getFlashMode(0));
	}

	@Test
	public void flashOnADeviceWithoutOneOnlySaysSo() {
		setFlash(false);
		start();
		click(R.id.flash);
		assertEquals(toast(R.string.do_not_have_flashlight), ShadowToast.getTextOfLatestToast());
		// Without a flash, the click only shows a toast and leaves the stored mode at auto.
		assertEquals("auto", CameraPrefs.getFlashMode(0));
	}

	@Test
	public void switchGoesToTheFrontCameraWithoutFlashAndBack() {
		start();
		// In this environment the preview orientation for camera 1 is 90.
		assertEquals(90, new CameraCompat(activity).getPreviewOrientation(activity, 1));
		click(R.id.camera_switcher);
		assertEquals(1, CameraPrefs.getCameraId());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera()).isPreviewing());
		// On the front camera the flash button is INVISIBLE, and switching back makes it VISIBLE
		// again.
		assertEquals(View.INVISIBLE, view(R.id.flash).getVisibility());
		click(R.id.camera_switcher);
		assertEquals(0, CameraPrefs.getCameraId());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, view(R.id.flash).getVisibility());
	}

	@Test
	public void switchWithoutAFrontCameraSaysSo() {
		onlyBackCamera();
		start();
		click(R.id.camera_switcher);
		assertEquals(toast(R.string.do_not_have_front_camera), ShadowToast.getTextOfLatestToast());
		assertEquals(0, CameraPrefs.getCameraId());
	}

	private void tap(float x, float y) {
		// A lone ACTION_DOWN at the point is enough to start the focus.
		view(R.id.focusview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	@Test
	public void tapFocusesThereWithinTheCameraAreaAndMarksTheResult() {
		start();
		View focus = view(R.id.focusview);
		tap(focus.getWidth() / 2f, activity.getResources().getDisplayMetrics().heightPixels / 2f);
		// A tap at the middle gives a metering area of 200 units square, centred on the camera's
		// -1000 to 1000 grid, with weight 600.
		assertEquals("(-100,-100,100,100,600)", camera().getParameters().get("metering-areas"));
		assertEquals("auto", camera().getParameters().getFocusMode());
		assertEquals(1, (int) (Integer) ReflectionHelpers.getField(focus, "focusState")); // FocusView.FOCUSED
		assertTrue(SystemClock.uptimeMillis() < (Long) ReflectionHelpers.getField(focus, "hideAt"));

		tap(0, 0);
		// At the corner the square is kept inside the grid, running from -1000 to -800 on each
		// axis.
		assertEquals("(-1000,-1000,-800,-800,600)", camera().getParameters().get("metering-areas"));
	}

	@Test
	public void tapWhileTheShutterIsLockedIsIgnored() {
		start();
		photo().disableShutterTemporarily();
		tap(10, 10);
		// While the shutter is locked, the tap neither requests autofocus nor sets a metering
		// area.
		assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
		assertNull(camera().getParameters().get("metering-areas"));
	}

	@Test
	public void pinchZoomsInAndOutWithinTheCameraRange() {
		start();
		pinch(50, 65);
		// Spreading the fingers by 15 px gives one zoom step; seven more distances stop at zoom 4,
		// a 20 px closing gives 3, and steps of 5 px leave the zoom at 3.
		assertEquals(1, camera().getParameters().getZoom());
		pinch(50, 65, 80, 95, 110, 125, 140);
		assertEquals(4, camera().getParameters().getZoom());
		pinch(140, 120);
		assertEquals(3, camera().getParameters().getZoom());
		pinch(50, 55, 60);
		assertEquals(3, camera().getParameters().getZoom());
	}

	@Test
	public void galleryOpensTheLastPictureOrTheImageCollection() {
		start();
		click(R.id.gallery);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());

		shoot();
		click(R.id.gallery);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(pictures()[0]), intent.getData());
		assertEquals("image/*", intent.getType());
	}

	@Test
	public void backDuringACaptureSaysWorkingAndStays() {
		// The three-second timer keeps the capture running when back is pressed.
		CameraPrefs.setTimer("3");
		start();
		click(R.id.take_photo);
		back();
		assertEquals(toast(R.string.working), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void picturesCarryTheLatestFixWhenLocationIsOn() throws Exception {
		CameraPrefs.setLocationEnabled(true);
		start();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.8584);
		fix.setLongitude(-2.2945);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix);
		idle();
		shoot();
		click(R.id.menu);
		// Between the two shots, the first menu cell is picked and two backs close the screens;
		// the second picture must still carry the fix.
		pick(R.id.menu_grid_pre, 0);
		back();
		back();
		shoot();
		assertEquals(2, pictures().length);
		for (File picture : pictures()) {
			float[] latLong = new float[2];
			assertTrue(new ExifInterface(picture.getPath()).getLatLong(latLong));
			assertEquals(48.8584f, latLong[0], 0.0001f);
			assertEquals(-2.2945f, latLong[1], 0.0001f);
		}
	}

	@Test
	public void aPictureThatDoesNotDecodeSaysSoAndStartsAFreshPreview() throws Exception {
		start();
		PhotoPreviewController first = photo();
		Class<?> task = Class.forName("camera.oppocamera.camera.control.PictureTask");
		// PictureTakenCallback is built by reflection around a PictureTask that holds the photo
		// controller, and is then fed three bytes that are not an image.
		Camera.PictureCallback callback = ReflectionHelpers.callConstructor(
				Class.forName("camera.oppocamera.camera.control.PictureTakenCallback").asSubclass(Camera.PictureCallback.class),
				ClassParameter.from(task, ReflectionHelpers.callConstructor(task.asSubclass(Runnable.class),
						ClassParameter.from(CameraController.class, first.cameraController))),
				ClassParameter.from(Camera.Parameters.class, camera().getParameters()));
		callback.onPictureTaken(new byte[] { 1, 2, 3 }, camera());
		idle();
		assertEquals(toast(R.string.can_not_support_hdr), ShadowToast.getTextOfLatestToast());
		// The failure shows a toast, replaces the photo controller, starts a running preview and
		// saves nothing.
		assertNotEquals(first, photo());
		assertTrue(shadowOf(camera()).isPreviewing());
		assertEquals(0, pictures().length);
	}

	@Test
	public void aCameraThatCannotOpenShowsTheErrorWhoseOkCloses() {
		// Holding camera 0 open first makes the activity's own open fail; it is released at the
		// end of the test.
		Camera other = Camera.open(0);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(toast(R.string.cannot_connect_camera), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		other.release();
	}

	@Test
	public void stopReleasesTheCameraStartPreviewsAgainAndDestroyReleasesTheSounds() {
		start();
		Camera first = camera();
		controller.pause().stop();
		idle();
		// Pausing and stopping release the camera; starting and resuming open a new one with its
		// preview running.
		assertTrue(shadowOf(first).isReleased());
		controller.start().resume();
		idle();
		assertNotEquals(first, camera());
		assertTrue(shadowOf(camera()).isPreviewing());

		SoundPool sounds = sounds();
		controller.pause().stop().destroy();
		// After destroy, the test expects the sound pool's internal mState field to read 0.
		assertEquals(0, (int) (Integer) ReflectionHelpers.getField(sounds, "mState"));
	}
}
