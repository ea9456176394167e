package camera.oppocamera.device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * Stands in for the device's media scanner under Robolectric: each scanned file is reported
 * done, with its file uri as the uri of the scanned item.
 */
@Implements(MediaScannerConnection.class)
public class DeviceMediaScannerConnection extends ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, null);
		for (String path : paths) {
			if (callback != null)
				callback.onScanCompleted(path, Uri.fromFile(new File(path)));
		}
	}
}
