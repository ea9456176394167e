package camera.oppocamera.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.mode.PhotoPreviewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/**
 * The start: the app as the launcher opens it. Its picture of the screen lands in
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void photoModeComesUpWithItsPreviewRunning() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		PhotoPreviewController photo = ReflectionHelpers.getField(activity, "cameraController");
		Camera camera = photo.getCamera();
		assertTrue(shadowOf(camera).isPreviewing());

		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
