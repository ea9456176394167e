package camera.oppocamera.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The start: the app as the launcher opens it. Its picture of the screen lands in
 * target/start.png.
 */
public class StartTest extends CameraTestCase {

	@Test
	public void photoModeComesUpWithItsPreviewRunning() throws Exception {
		start();
		assertTrue(shadowOf(camera()).isPreviewing());

		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
