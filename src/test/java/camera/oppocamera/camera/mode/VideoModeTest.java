/*
 * Drives the camera activity's video mode under Robolectric with touches and clicks, then checks
 * the camera, recorder, clip files, preferences, broadcasts and views that follow. Each test
 * reaches video mode by starting photo mode and sliding the photo/video switch once, and a second
 * slide goes back. Helpers read the mode's recording clock, read its private profile and recorder
 * fields by reflection, and list the clips under DCIM/Camera on external storage. Recording tests
 * keep the order shutter, wait on the real-time clock, then stop, because stop is found disabled
 * at 1.5 seconds and enabled at 3.
 */
package camera.oppocamera.camera.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import camera.oppocamera.camera.CameraTestCase;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.cameraoppof5.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoModeTest extends CameraTestCase {

	private VideoMode video() {
		return activity.getVideoMode();
	}

	/**
	 * One slide across the photo/video switch.
	 */
	private void slide() {
		View swap = view(R.id.camera_video_swap);
		float y = swap.getHeight() / 2f;
		// Down 2 pixels in from the left edge, a move to the middle and up 2 pixels short of the
		// right edge make one swipe over nearly the whole switch. All three events are at mid
		// height and 10 ms apart.
		swap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
		swap.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, swap.getWidth() / 2f, y, 0));
		swap.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, swap.getWidth() - 2, y, 0));
		// Runs queued main-thread work, so whatever the switch starts has happened before the
		// caller asserts.
		idle();
	}

	private void startVideo() {
		start();
		slide();
	}

	/**
	 * The recording clock ticks each half second of real time on its own timer thread: waits
	 * (ten seconds at most) for the ticks that make the recording reach the given length.
	 */
	private void waitForRecorded(long millis) throws InterruptedException {
		// Each pass sleeps 50 ms of real time and then runs queued main-thread work, so the
		// clock's ticks get handled; 200 passes make the ten-second cap. The loop ends on the
		// first pass that sees the target. At the cap it returns without failing, leaving a slow
		// clock for the caller's asserts to catch.
		for (int i = 0; i < 200 && video().recordedMillis < millis; i++) {
			TimeUnit.MILLISECONDS.sleep(50);
			idle();
		}
	}

	private static File[] clips() {
		// listFiles returns null, not an empty array, when DCIM/Camera is absent or is a plain
		// file; every caller here runs after a clip should exist.
		return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
	}

	private static int savedClipReceivers() {
		// Counts receivers registered for VideoMode.videoSavedAction, which tells whether the mode
		// still holds its saved-clip receiver.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(VideoMode.videoSavedAction)).size();
	}

	private CamcorderProfile profile() {
		// The name must match VideoMode's private field, or the read fails at run time.
		return ReflectionHelpers.getField(video(), "profile");
	}

	private int galleryThumbnailWidth() {
		// The casts expect the gallery view to be an ImageView holding a BitmapDrawable, which is
		// how the saved thumbnail shows.
		return ((BitmapDrawable) ((ImageView) view(R.id.gallery)).getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Records from the shutter until stop can be pressed, then stops.
	 */
	private void record() throws InterruptedException {
		click(R.id.take_photo);
		// Three seconds is the length at which the recording test finds stop enabled.
		waitForRecorded(3000);
		click(R.id.video_stop);
		advance(1000);
	}

	@Test
	public void oneSlideReleasesThePhotoCameraAndOpensVideoMode() {
		start();
		// Kept before the slide, since camera() afterwards may no longer give the photo camera.
		Camera photoCamera = camera();
		slide();
		assertTrue(shadowOf(photoCamera).isReleased());
		assertTrue(VideoMode.resumed);
		assertFalse(PhotoPreviewController.isActive);
		assertNotNull(view(R.id.video_stop));
		assertTrue(shadowOf(video().camera).isPreviewing());
		// Id 0 is the back camera in the DeviceCamera stub.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// With no quality picked in the menu, the profile starts at 720P.
		assertEquals(CamcorderProfile.QUALITY_720P, profile().quality);
	}

	@Test
	public void recordCountsTheTimeAndStopSavesTheNamedClipAndItsThumbnail() throws Exception {
		startVideo();
		click(R.id.take_photo);
		assertEquals(View.GONE, view(R.id.controllers).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.play_controllers).getVisibility());
		assertFalse(view(R.id.video_stop).isEnabled());
		TextView time = (TextView) view(R.id.time_text);
		View timeLayout = view(R.id.time_layout);
		waitForRecorded(1000);
		// The clock shows hours, minutes and seconds, so one second reads 00:00:01.
		assertEquals("00:00:01", time.getText().toString());
		// The time background goes from time_01 at one second to time_02 at one and a half,
		// following the half-second ticks.
		assertEquals(activity.getDrawable(R.drawable.time_01).getConstantState(), timeLayout.getBackground().getConstantState());
		waitForRecorded(1500);
		assertEquals(activity.getDrawable(R.drawable.time_02).getConstantState(), timeLayout.getBackground().getConstantState());
		assertFalse(view(R.id.video_stop).isEnabled());
		waitForRecorded(3000);
		assertEquals("00:00:03", time.getText().toString());
		assertTrue(view(R.id.video_stop).isEnabled());

		click(R.id.video_stop);
		assertEquals(View.VISIBLE, view(R.id.controllers).getVisibility());
		File[] saved = clips();
		assertEquals(1, saved.length);
		// The recorder's count can pass 3, because the clock may tick again between the wait and
		// the stop click.
		int seconds = ReflectionHelpers.getField(video().recorder, "elapsedSeconds");
		assertTrue(seconds >= 3);
		// The pattern is built from the recorder's count, so a three-second clip must be named
		// like mov_<digits>_3s.mp4.
		assertTrue(saved[0].getName(), saved[0].getName().matches("mov_\\d+_" + seconds + "s\\.mp4"));
		assertEquals(saved[0].getPath(), CameraPrefs.getLastVideoPath());
		// The gallery button shows the new clip's thumbnail, 120 pixels wide.
		assertEquals(120, galleryThumbnailWidth());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The most recent broadcast carries the new clip's file Uri.
		assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

		advance(1000);
		record();
		// A second recording adds a second file rather than replacing the first.
		assertEquals(2, clips().length);
	}

	@Test
	public void videoTimerCountsDownBeforeRecording() {
		CameraPrefs.setVideoTime("3");
		startVideo();
		click(R.id.take_photo);
		TextView count = (TextView) view(R.id.show_time);
		// With a three-second video timer, the count shows 3, 2 and 1 a second apart, and
		// recording begins only after the third second.
		for (String shown : new String[] { "3", "2", "1" }) {
			assertEquals(shown, count.getText().toString());
			assertFalse(video().isRecording());
			advance(1000);
		}
		assertTrue(video().isRecording());
		video().stopTimer();
	}

	@Test
	public void backIsIgnoredUntilStopIsEnabledThenStopsTheRecordingThenLeaves() throws Exception {
		startVideo();
		click(R.id.take_photo);
		// Back is ignored in the first seconds: the recording goes on and the activity stays.
		back();
		assertTrue(video().isRecording());
		assertFalse(activity.isFinishing());
		waitForRecorded(3000);
		// Once stop is enabled, back stops and saves the clip. Only a further back finishes the
		// activity.
		back();
		assertFalse(video().isRecording());
		assertEquals(1, clips().length);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesAfterAPauseEarlyInARecording() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The added accelerometer gives the mode a sensor to listen to, and the count taken before
		// recording is the baseline.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		startVideo();
		int listening = shadowOf(sensors).getListeners().size();
		click(R.id.take_photo);
		// Pausing early in a recording still saves a clip, and resuming must not add a sensor
		// listener.
		controller.pause().resume();
		idle();
		assertEquals(1, clips().length);
		assertEquals(listening, shadowOf(sensors).getListeners().size());
		// After the pause, back finishes at once instead of being ignored as during a recording.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRecordingThatCannotStartGivesTheControlsBack() throws Exception {
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();
		// A plain file named Camera sits where the clip folder goes, so the recording cannot
		// start.
		new File(dcim, "Camera").createNewFile();
		startVideo();
		click(R.id.take_photo);
		// After the failed start, the controls come back and back is not held up.
		assertFalse(video().isRecording());
		assertEquals(View.VISIBLE, view(R.id.controllers).getVisibility());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theStopEnablerDoesNotHoldUpTheScreen() {
		startVideo();
		click(R.id.take_photo);
		long begin = System.nanoTime();
		// The runnable, posted by hand and idled, must finish within a second of wall time, so it
		// may not block the main thread for the recording's length.
		video().handler.post(video().enableStopRunnable);
		idle();
		assertTrue(System.nanoTime() - begin < TimeUnit.SECONDS.toNanos(1));
		assertTrue(view(R.id.video_stop).isEnabled());
		video().stopRecording();
	}

	@Test
	public void flashTogglesTheTorch() {
		startVideo();
		// On the back camera, one press turns the torch on and the next turns it off.
		click(R.id.flash);
		assertEquals("torch", video().camera.getParameters().getFlashMode());
		assertEquals(activity.getDrawable(R.drawable.flash_torch).getConstantState(),
				((ImageView) view(R.id.flash)).getDrawable().getConstantState());
		click(R.id.flash);
		assertEquals("off", video().camera.getParameters().getFlashMode());

		// After setFlash(false), a press only toasts that there is no flashlight, and the mode
		// stays off.
		setFlash(false);
		click(R.id.flash);
		assertEquals(activity.getString(R.string.do_not_have_flashlight), ShadowToast.getTextOfLatestToast());
		assertEquals("off", video().camera.getParameters().getFlashMode());
	}

	@Test
	public void switchOpensTheOtherFacingAndHidesTheFlashOnTheFront() {
		startVideo();
		click(R.id.camera_switcher);
		// The switcher opens id 1, the stub's front camera, with its preview running and the flash
		// hidden; another press reopens id 0 and shows the flash.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(video().camera).isPreviewing());
		assertEquals(View.INVISIBLE, view(R.id.flash).getVisibility());
		click(R.id.camera_switcher);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, view(R.id.flash).getVisibility());
	}

	@Test
	public void switchWithoutAFrontCameraSaysSo() {
		onlyBackCamera();
		startVideo();
		click(R.id.camera_switcher);
		assertEquals(activity.getString(R.string.do_not_have_front_camera), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuSetsTheVideoTimerAndTheQualityThatTheNextRecordingUses() throws Exception {
		startVideo();
		click(R.id.menu);
		// First-page cell 0 opens the video timer list, whose row 1 is three seconds.
		pick(R.id.menu_grid_pre, 0);
		pick(R.id.menu_list, 1);
		assertEquals("3", CameraPrefs.getVideoTimeSetting());

		click(R.id.menu);
		// Cell 1 opens the three-row quality list, whose row 0 is 1080P. Picking it changes the
		// profile and restarts the preview.
		pick(R.id.menu_grid_pre, 1);
		assertEquals(3, ((ListView) popup().getContentView().findViewById(R.id.menu_list)).getCount());
		pick(R.id.menu_list, 0);
		assertEquals(CamcorderProfile.QUALITY_1080P, CameraPrefs.getVideoQuality());
		assertEquals(CamcorderProfile.QUALITY_1080P, profile().quality);
		assertTrue(shadowOf(video().camera).isPreviewing());

		// A zero timer makes the shutter record at once, and a recorder width of 1920 shows the
		// 1080P profile reaches the next recording.
		CameraPrefs.setVideoTime("0");
		click(R.id.take_photo);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(video().recorder, "recorder"));
		assertEquals(1920, recorder.getVideoWidth());
		video().stopRecording();
	}

	@Test
	public void galleryOpensTheLastClipOrTheVideoCollection() throws Exception {
		startVideo();
		click(R.id.gallery);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(activity).getNextStartedActivity().getData());
		record();
		click(R.id.gallery);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(clips()[0]), intent.getData());
		assertEquals("video/*", intent.getType());
	}

	@Test
	public void pinchZoomsWithinTheCameraRange() {
		startVideo();
		// The widening pinch, from 50 to 140 in steps of 15, ends at zoom 4, the stub camera's
		// max-zoom. The closing pinch from 50 to 30 takes it down one step to 3.
		pinch(50, 65, 80, 95, 110, 125, 140);
		assertEquals(4, video().camera.getParameters().getZoom());
		pinch(50, 30);
		assertEquals(3, video().camera.getParameters().getZoom());
	}

	@Test
	public void slidingBackClosesTheVideoCameraAndPhotoComesBack() {
		startVideo();
		Camera videoCamera = video().camera;
		slide();
		// Sliding back releases the video camera, shows photo mode with its preview running, and
		// leaves no saved-clip receiver registered.
		assertTrue(shadowOf(videoCamera).isReleased());
		assertFalse(VideoMode.resumed);
		assertTrue(PhotoPreviewController.isActive);
		assertNull(view(R.id.video_stop));
		assertTrue(shadowOf(camera()).isPreviewing());
		assertEquals(0, savedClipReceivers());
	}

	@Test
	public void leavingSavesTheRecordingReleasesTheCameraAndComingBackRestoresThePreview() {
		startVideo();
		click(R.id.take_photo);
		Camera videoCamera = video().camera;
		// Pausing mid-recording saves the clip, and stopping then releases the video camera.
		controller.pause();
		idle();
		assertEquals(1, clips().length);
		controller.stop();
		idle();
		assertTrue(shadowOf(videoCamera).isReleased());
		// Coming back reopens video mode with its preview, its thumbnail and one saved-clip
		// receiver. Destroying the activity unregisters that receiver.
		controller.start().resume();
		idle();
		assertTrue(VideoMode.resumed);
		assertNotNull(view(R.id.video_stop));
		assertTrue(shadowOf(video().camera).isPreviewing());
		assertEquals(120, galleryThumbnailWidth());
		assertEquals(1, savedClipReceivers());
		controller.pause().stop().destroy();
		assertEquals(0, savedClipReceivers());
	}
}
