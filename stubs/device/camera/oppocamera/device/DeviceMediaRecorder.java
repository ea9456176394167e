package camera.oppocamera.device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.Util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the device's video encoder under Robolectric: prepare opens the output file, and
 * fails as a device does when its folder is missing; stop writes the recording, here one dark
 * frame of the video size as a JPEG, which DeviceMediaMetadataRetriever reads back.
 */
@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {

	@Implementation
	@Override
	protected void prepare() {
		try {
			new FileOutputStream(getOutputPath()).close();
		} catch (IOException e) {
			throw Util.sneakyThrow(e);
		}
		super.prepare();
	}

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		Bitmap frame = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.DKGRAY);
		try {
			FileOutputStream out = new FileOutputStream(getOutputPath());
			try {
				frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
