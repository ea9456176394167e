/*
 * Tests the parts of the activity beyond plain photo capture: filter mode's panel buttons and
 * lifecycle hooks, the bound CameraService, the gallery picker, the handling of new media, the
 * editor intent, the tiny-planet dialog and secure-mode detection. Most tests start CameraActivity
 * through the base class. The gallery and secure-mode tests build their activities directly. Fake
 * overlay items and a provider that reports any MIME type feed the activity the uris and types it
 * reads.
 */
package camera.oppocamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import camera.oppocamera.camera.activity.ActivityGallery;
import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.mode.PanelHost;
import camera.oppocamera.camera.mode.PanelLayout;
import camera.oppocamera.camera.overlay.OverlayBase;
import camera.oppocamera.cameraoppof5.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OtherScreensTest extends CameraTestCase {

	/**
	 * Opens filter mode with the given panel, as the photo menu's first cell does.
	 */
	private void openPanel(ModePanel panel) {
		// Filter mode is entered before the panel is installed, and then idling lets the posted
		// layout and hook calls run.
		photo().enterFilterMode();
		activity.setUiController(panel);
		idle();
	}

	static class RecordingPanel extends ModePanel {
		/**
		 * Each hook appends its name, so the list keeps the order in which the activity called the
		 * hooks.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void resumeBeforeSuper() {
			calls.add("resumeBefore");
		}

		@Override
		public void resumeAfterSuper() {
			calls.add("resumeAfter");
		}

		@Override
		public void pauseBeforeSuper() {
			calls.add("pauseBefore");
		}

		@Override
		public void pauseAfterSuper() {
			calls.add("pauseAfter");
		}
	}

	@Test
	public void modePanelButtonsOpenCloseAndResetItsPanel() {
		start();
		ModePanel panel = new ModePanel();
		openPanel(panel);
		// The panel layout is the first child of the UI container and the panel host is the
		// layout's first child; the host holds three buttons, at indexes 0, 1 and 2.
		PanelLayout layout = (PanelLayout) ((FrameLayout) view(R.id.camera_ui_container)).getChildAt(0);
		PanelHost host = (PanelHost) layout.getChildAt(0);
		assertEquals(3, host.getChildCount());
		assertEquals(1, panel.getPanelState());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);

		((Button) host.getChildAt(1)).performClick();
		// Traced through the clicks: state 1 with MATCH_PARENT height at open, button 1 gives
		// state 0 with WRAP_CONTENT height, button 0 gives state 1 again, and button 1 followed by
		// button 2 ends in state 1 with MATCH_PARENT height.
		assertEquals(0, panel.getPanelState());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, layout.getLayoutParams().height);
		((Button) host.getChildAt(0)).performClick();
		assertEquals(1, panel.getPanelState());
		((Button) host.getChildAt(1)).performClick();
		((Button) host.getChildAt(2)).performClick();
		assertEquals(1, panel.getPanelState());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);

		OverlayBase overlay = ReflectionHelpers.getField(activity, "overlay");
		// The overlay is read from the activity's private field, so the toggle is checked on the
		// same object the activity enables.
		activity.setOverlayEnabled(false);
		assertFalse(overlay.isEnabled());
		activity.setOverlayEnabled(true);
		assertTrue(overlay.isEnabled());
	}

	@Test
	public void inFilterModeTheLifecycleGoesToThePanelHooks() {
		start();
		RecordingPanel panel = new RecordingPanel();
		openPanel(panel);
		// Clearing drops the hooks called while the panel was opened, so only the pause and resume
		// sequence is compared.
		panel.calls.clear();
		controller.pause().resume();
		// Each pause hook runs before each resume hook, and within each pair the before-super hook
		// runs first.
		assertEquals("[pauseBefore, pauseAfter, resumeBefore, resumeAfter]", panel.calls.toString());
	}

	@Test
	public void thePanelIsHandedTheBoundServiceAndTheActivityUnbindsAtTheEnd() throws Exception {
		// The service must be declared in the manifest for the binding to resolve.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
				.getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), CameraService.class), 0));
		start();
		ModePanel panel = new ModePanel();
		openPanel(panel);
		CameraService service = activity.getCameraService();
		assertNotNull(service);
		// The panel and the service point at each other: the panel gets the service, and the
		// service's listener is the panel.
		assertSame(service, panel.cameraService);
		assertSame(panel, service.listener);

		controller.pause().stop().destroy();
		// Destroying the activity is expected to leave exactly one unbound connection, the one
		// made at start.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void galleryScreenPicksAnImageAndClosesWhenThePickIsCancelled() throws Exception {
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ActivityGallery.class), 0));
		// setup alone starts the pick for result, with no user action needed.
		ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
		assertNotNull(gallery.findViewById(R.id.button_save));
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// An OK result carrying a uri keeps the gallery open; a cancelled pick with no data
		// finishes it.
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertFalse(gallery.isFinishing());
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(gallery.isFinishing());
	}

	/**
	 * Another app's provider: a uri's type is its "type" query parameter.
	 */
	public static class TypedProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// getQueryParameter gives null when the uri has no "type" parameter.
			return uri.getQueryParameter("type");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void newMediaAnnouncesVideosAndNotifiesUpdatesOfPreviews() {
		Robolectric.setupContentProvider(TypedProvider.class, "typed");
		start();
		Uri video = Uri.parse("content://typed/1?type=video/mp4");
		Uri preview = Uri.parse("content://typed/2?type=application/stitching-preview");
		Uri other = Uri.parse("content://typed/3?type=text/plain");
		activity.onNewMedia(video);
		activity.onNewMedia(preview);
		activity.onNewMedia(other);
		// The first broadcast is expected to announce the video, with the NEW_VIDEO action and the
		// video's uri.
		Intent announced = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.hardware.action.NEW_VIDEO", announced.getAction());
		assertEquals(video, announced.getData());
		List<Uri> notified = new ArrayList<Uri>();
		for (ShadowContentResolver.NotifiedUri notification : shadowOf(activity.getContentResolver()).getNotifiedUris())
			notified.add(notification.uri);
		// Exactly two uris are notified, the video and the stitching preview; the text/plain uri
		// is not among them.
		assertEquals(2, notified.size());
		assertTrue(notified.contains(video));
		assertTrue(notified.contains(preview));
	}

	private static OverlayBase item(final Uri uri, final String title, final String type) {
		// Built with a null first argument and zeros, and answers only with the uri, the title,
		// and a subtitle holding the MIME type, which startEditor is shown to use as the edit
		// intent's type.
		return new OverlayBase(null, 0, 0, 0, 0) {
			@Override
			public Uri getUri() {
				return uri;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public String getSubtitle() {
				return type;
			}
		};
	}

	@Test
	public void editorStartsTheEditOfTheItemOrAChooserWhenNoneAnswers() {
		start();
		Uri picture = Uri.parse("file:///sdcard/a.jpg");
		activity.startEditor(item(picture, "a", "image/jpeg"));
		// Activity checking is off at this point, so the edit intent is recorded as started,
		// carrying the uri, the type and the read grant.
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(picture, edit.getData());
		assertEquals("image/jpeg", edit.getType());
		assertTrue((edit.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// With checking on, an intent that nothing resolves cannot start; only ACTION_CHOOSER
		// resolves, so the editor falls back to a chooser that wraps the edit intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "Chooser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
		activity.startEditor(item(picture, "a", "image/jpeg"));
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		assertEquals(Intent.ACTION_EDIT, started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
	}

	@Test
	public void tinyPlanetShowsThePictureBentAroundItsBottomEdge() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
		// The 200 by 100 picture is blue in rows 0 to 49 and red in rows 50 to 99.
		Bitmap beach = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		beach.eraseColor(Color.BLUE);
		for (int x = 0; x < 200; x++)
			for (int y = 50; y < 100; y++)
				beach.setPixel(x, y, Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		beach.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		start();
		activity.openTinyPlanet(item(Uri.fromFile(file), "Beach", "image/png"));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Beach", shadowOf(dialog).getTitle().toString());
		ImageView view = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		Bitmap planet = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The asserts expect a picture 200 px wide, red at the centre (100, 100), blue near the
		// top (100, 5) and near the right edge (195, 100), and fully transparent at the corner (2,
		// 2).
		assertEquals(200, planet.getWidth());
		assertEquals(Color.RED, planet.getPixel(100, 100));
		assertEquals(Color.BLUE, planet.getPixel(100, 5));
		assertEquals(Color.BLUE, planet.getPixel(195, 100));
		assertEquals(0, Color.alpha(planet.getPixel(2, 2)));
	}

	@Test
	public void secureModeFollowsTheSecureActionsAndExtraAndTheCpuFactsAreRead() {
		String[] secure = { "android.media.action.STILL_IMAGE_CAMERA_SECURE", "android.media.action.IMAGE_CAPTURE_SECURE" };
		for (String action : secure)
			assertTrue(Robolectric.buildActivity(CameraActivity.class, new Intent(action)).create().get().isSecureMode());
		Intent extra = new Intent(Intent.ACTION_MAIN).putExtra("secure_camera", true);
		assertTrue(Robolectric.buildActivity(CameraActivity.class, extra).create().get().isSecureMode());
		CameraActivity plain = Robolectric.buildActivity(CameraActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
		assertFalse(plain.isSecureMode());
		// cpuCount is expected to be set by the time create has run, and is at least 1.
		assertTrue((Integer) ReflectionHelpers.getField(plain, "cpuCount") >= 1);
	}
}
