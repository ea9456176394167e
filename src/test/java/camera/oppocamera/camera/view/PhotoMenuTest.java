/*
 * Exercises the photo-mode settings menu of the camera activity: opening its popup, picking cells
 * on its two grid pages and rows in the lists they open, then checking the preferences, camera
 * parameters, views and toasts that follow. Helpers find views inside the popup's content view by
 * id. Page 1 is reached by clicking the right arrow after the menu opens. Expected counts and
 * values come from the DeviceCamera stub's parameters, which a test can override through
 * getParameters() before opening the menu.
 */
package camera.oppocamera.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import camera.oppocamera.camera.CameraTestCase;
import camera.oppocamera.camera.ModePanel;
import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.cameraoppof5.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class PhotoMenuTest extends CameraTestCase {

	/**
	 * Opens the menu and clicks a cell of its first (0) or second (1) page.
	 */
	private void menu(int page, int cell) {
		openMenu(page);
		pick(page == 0 ? R.id.menu_grid_pre : R.id.menu_grid_back, cell);
	}

	private void openMenu(int page) {
		click(R.id.menu);
		if (page == 1) {
			// The arrow click moves the menu to its second grid, and idle lets that finish before
			// any pick.
			popup().getContentView().findViewById(R.id.menu_raw_right).performClick();
			idle();
		}
	}

	private View cell(int gridId, int position) {
		// getChildAt indexes the children currently laid out, so a position past the shown cells
		// gives null.
		return ((AdapterView<?>) popup().getContentView().findViewById(gridId)).getChildAt(position);
	}

	private List<String> rows(int listId) {
		AdapterView<?> list = (AdapterView<?>) popup().getContentView().findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// String items are taken as they are. Other rows are read from their menu_item_text view,
		// which needs the row laid out.
		for (int i = 0; i < list.getCount(); i++)
			rows.add(list.getItemAtPosition(i) instanceof String ? (String) list.getItemAtPosition(i)
					: ((TextView) list.getChildAt(i).findViewById(R.id.menu_item_text)).getText().toString());
		return rows;
	}

	private String cameraSetting(String key) {
		// Reads a raw parameter by its flattened key, such as whitebalance or scene-mode.
		return camera().getParameters().get(key);
	}

	@Test
	public void modeReleasesTheCameraForThePanelAndBackTwiceReturnsToPhoto() {
		start();
		Camera photoCamera = camera();
		// First-page cell 0 releases the photo camera and puts one panel into the UI container, in
		// panel state 1.
		menu(0, 0);
		assertTrue(shadowOf(photoCamera).isReleased());
		assertTrue(CameraActivity.inFilterMode);
		FrameLayout container = (FrameLayout) view(R.id.camera_ui_container);
		assertEquals(1, container.getChildCount());
		ModePanel panel = ReflectionHelpers.getField(activity, "uiController");
		assertEquals(1, panel.getPanelState());

		// The first back only returns the panel to state 0. The second leaves filter mode without
		// finishing, and photo mode comes back with its preview running.
		back();
		assertEquals(0, panel.getPanelState());
		assertTrue(CameraActivity.inFilterMode);
		back();
		assertFalse(CameraActivity.inFilterMode);
		assertFalse(activity.isFinishing());
		assertNotNull(view(R.id.take_photo));
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void continuousShootingFlipsAndItsCellFollows() {
		start();
		openMenu(0);
		// The continuous-shooting cell's activated state follows the preference each time the menu
		// opens.
		assertFalse(cell(R.id.menu_grid_pre, 1).isActivated());
		pick(R.id.menu_grid_pre, 1);
		assertTrue(CameraPrefs.isContinuousShooting());
		openMenu(0);
		assertTrue(cell(R.id.menu_grid_pre, 1).isActivated());
	}

	@Test
	public void whiteBalanceListsTheCameraOnesAndAPickSetsIt() {
		start();
		menu(0, 2);
		// The grid lists the stub's five white balances, with auto, the current one, activated.
		// Picking cell 3, daylight, closes the popup and sets both the camera and the preference.
		assertEquals(5, ((AdapterView<?>) popup().getContentView().findViewById(R.id.menu_grid_pre)).getCount());
		assertTrue(cell(R.id.menu_grid_pre, 0).isActivated());
		assertFalse(cell(R.id.menu_grid_pre, 1).isActivated());
		pick(R.id.menu_grid_pre, 3);
		assertFalse(popup().isShowing());
		assertEquals("daylight", cameraSetting("whitebalance"));
		assertEquals("daylight", CameraPrefs.getWhiteBalance());

		menu(0, 2);
		popup().getContentView().findViewById(R.id.menu_raw_right).performClick();
		// A pick on the second page afterwards leaves daylight in both.
		pick(R.id.menu_grid_back, 1);
		assertEquals("daylight", cameraSetting("whitebalance"));
		assertEquals("daylight", CameraPrefs.getWhiteBalance());
	}

	@Test
	public void hdrTurnsTheFlashOffUntilPressedAgain() {
		start();
		// HDR sets the scene mode, restarts the preview, forces camera 0's flash preference off,
		// disables the flash button and hides the exposure slider. A second press returns the
		// scene to auto and enables the flash.
		menu(0, 3);
		assertEquals("hdr", CameraPrefs.getSceneMode(""));
		assertEquals("hdr", cameraSetting("scene-mode"));
		assertTrue(shadowOf(camera()).isPreviewing());
		assertEquals("off", CameraPrefs.getFlashMode(0));
		assertFalse(view(R.id.flash).isEnabled());
		assertEquals(View.GONE, view(R.id.seekbar_self).getVisibility());

		menu(0, 3);
		assertEquals("auto", cameraSetting("scene-mode"));
		assertTrue(view(R.id.flash).isEnabled());
	}

	@Test
	public void hdrOnACameraWithoutItSaysSo() {
		start();
		// A scene list without hdr gives a toast and keeps auto. A missing list is treated the
		// same way, giving the second toast.
		camera().getParameters().set("scene-mode-values", "auto,night");
		menu(0, 3);
		assertEquals(activity.getString(R.string.can_not_support_hdr), ShadowToast.getTextOfLatestToast());
		assertEquals("auto", CameraPrefs.getSceneMode("auto"));

		camera().getParameters().remove("scene-mode-values");
		menu(0, 3);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("auto", CameraPrefs.getSceneMode("auto"));
	}

	@Test
	public void sceneListsTheSupportedScenesAndAPickRestartsThePreviewWithIt() {
		start();
		camera().getParameters().set("scene-mode-values", "auto,night,steadyphoto,fireworks,hdr");
		menu(0, 4);
		// Five scene values give four rows here: auto activated at row 0, night at row 1 and the
		// fireworks icon at row 2. With no scene list, the menu has no rows.
		assertEquals(4, ((AdapterView<?>) popup().getContentView().findViewById(R.id.menu_list)).getCount());
		assertEquals(activity.getDrawable(R.drawable.fire_works).getConstantState(), ((ImageView) cell(R.id.menu_list, 2)
				.findViewById(R.id.menu_item_image)).getDrawable().getConstantState());
		assertTrue(cell(R.id.menu_list, 0).isActivated());
		assertFalse(cell(R.id.menu_list, 1).isActivated());
		pick(R.id.menu_list, 1);
		assertEquals("night", CameraPrefs.getSceneMode(""));
		assertEquals("night", cameraSetting("scene-mode"));
		assertTrue(shadowOf(camera()).isPreviewing());

		camera().getParameters().remove("scene-mode-values");
		menu(0, 4);
		assertEquals(0, ((AdapterView<?>) popup().getContentView().findViewById(R.id.menu_list)).getCount());
	}

	@Test
	public void pictureSizeListsTheSmallSizesAndThePickedOneIsUsed() throws Exception {
		start();
		menu(0, 5);
		List<String> sizes = rows(R.id.menu_list);
		// Of the stub's three picture sizes, two are listed: 1280 x 960 first, highlighted in
		// #2acef7 as the current size.
		assertEquals(2, sizes.size());
		assertEquals("1280 x 960", sizes.get(0));
		TextView current = (TextView) cell(R.id.menu_list, 0);
		assertEquals(Color.parseColor("#2acef7"), current.getCurrentTextColor());
		pick(R.id.menu_list, 1);
		// The preference keeps the size with spaces, while the camera parameter uses the WxH form,
		// as seen after the shots.
		assertEquals("640 x 480", CameraPrefs.getBackPictureSize());
		shoot();
		shoot();
		assertEquals("640x480", cameraSetting("picture-size"));
	}

	@Test
	public void exposureSliderSetsTheCompensationAndHidesWhenLeft() {
		CameraPrefs.saveExposureCompensation(-2);
		start();
		menu(1, 0);
		SeekBar slider = (SeekBar) view(R.id.seekbar_self);
		assertEquals(View.VISIBLE, slider.getVisibility());
		// Progress runs from 0 to 8 over the stub's -4 to 4 exposure range, so a saved -2 shows as
		// progress 2.
		assertEquals(8, slider.getMax());
		assertEquals(2, slider.getProgress());

		float y = slider.getHeight() / 2f;
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth() - 1f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth() - 1f, y, 0));
		// Dragging to the right end gives progress 8, which is compensation 4.
		assertEquals(4, CameraPrefs.getExposure());
		assertEquals(4, camera().getParameters().getExposureCompensation());
		// The shutter stays disabled for a second after the change, and the slider hides 5 seconds
		// after it opened.
		assertFalse(view(R.id.take_photo).isEnabled());
		advance(1000);
		assertTrue(view(R.id.take_photo).isEnabled());
		advance(4000);
		assertEquals(View.GONE, slider.getVisibility());

		// Opening again restarts the hide delay. Opened at 0 and at 2000 ms, the slider is still
		// shown at 6000 and hidden at 7000, 5 seconds after the second opening.
		menu(1, 0);
		advance(2000);
		menu(1, 0);
		advance(4000);
		assertEquals(View.VISIBLE, slider.getVisibility());
		advance(1000);
		assertEquals(View.GONE, slider.getVisibility());
	}

	@Test
	public void exposureInHdrSaysItCannotChange() {
		CameraPrefs.setSceneMode("hdr");
		start();
		menu(1, 0);
		// In hdr, the exposure cell only toasts and the slider stays hidden.
		assertEquals(activity.getString(R.string.can_not_change_exposure), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.seekbar_self).getVisibility());
	}

	@Test
	public void timerPickIsWhatTheShutterCountsDown() {
		start();
		menu(1, 1);
		// Row 0 is highlighted as the current timer. Row 1 is three seconds, which the shutter
		// then counts down from.
		assertEquals(Color.parseColor("#2acef7"), ((TextView) cell(R.id.menu_list, 0)).getCurrentTextColor());
		pick(R.id.menu_list, 1);
		assertEquals("3", CameraPrefs.getTimer());
		click(R.id.take_photo);
		assertEquals("3", ((TextView) view(R.id.show_time)).getText().toString());
	}

	@Test
	public void burstPickIsTheNumberOfShotsAPressTakes() {
		start();
		menu(1, 2);
		// Row 1 of the burst list is 3, and one press gives three pictures within 1.5 seconds.
		pick(R.id.menu_list, 1);
		assertEquals("3", CameraPrefs.getBurstMode());
		click(R.id.take_photo);
		advance(1500);
		assertEquals(3, pictures().length);
	}

	@Test
	public void locationStartsAndStopsTheTrackerAtOnce() {
		start();
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		menu(1, 3);
		assertTrue(CameraPrefs.isLocationEnabled());
		// The location cell starts one GPS request at once and gives photo mode a tracker. The
		// next press clears the requests.
		assertEquals(1, shadowOf(locations).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size());
		assertNotNull(photo().getLocationTracker());
		menu(1, 3);
		assertFalse(CameraPrefs.isLocationEnabled());
		assertTrue(shadowOf(locations).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void menuIconsTurnWithTheDeviceWhileShownAndSwipesSwitchPages() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		start();
		openMenu(0);
		// With gravity along -x, the icons turn to -90 degrees within 500 ms. Gravity along z,
		// with the device lying flat, leaves them at -90.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { -9.8f, 0f, 0f }).build());
		advance(500);
		assertEquals(-90f, cell(R.id.menu_grid_pre, 0).findViewById(R.id.menu_item_image).getRotation(), 0.1f);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, 9.8f }).build());
		advance(500);
		assertEquals(-90f, cell(R.id.menu_grid_pre, 0).findViewById(R.id.menu_item_image).getRotation(), 0.1f);

		PopupWindow menu = popup();
		View root = menu.getContentView();
		Rect continuous = new Rect();
		cell(R.id.menu_grid_pre, 1).getDrawingRect(continuous);
		((ViewGroup) root).offsetDescendantRectToMyCoords(cell(R.id.menu_grid_pre, 1), continuous);
		// A 60-pixel leftward swipe starting on the continuous-shooting cell switches to the
		// second grid in the same popup and does not count as a click on that cell.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, continuous.centerX(), continuous.centerY(), 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, continuous.centerX() - 60, continuous.centerY(), 0));
		idle();
		assertSame(root.findViewById(R.id.menu_grid_back),
				((ViewSwitcher) root.findViewById(R.id.menu_switcher)).getCurrentView());
		assertSame(menu, popup());
		assertFalse(CameraPrefs.isContinuousShooting());

		int listening = shadowOf(sensors).getListeners().size();
		popup().dismiss();
		// Dismissing the menu unregisters exactly one sensor listener.
		assertEquals(listening - 1, shadowOf(sensors).getListeners().size());
	}
}
