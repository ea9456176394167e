package camera.oppocamera.camera.overlay;

import android.content.ContentResolver;
import android.net.Uri;

import camera.oppocamera.camera.mode.MediaSource;

/**
 * onNewMedia calls notifyAdded for video and notifyUpdated for stitching previews and
 * placeholders.
 */
public interface MediaUpdater extends MediaSource {

	public abstract void notifyAdded(ContentResolver contentresolver,
			Uri uri);

	public abstract void notifyUpdated(ContentResolver contentresolver,
			Uri uri);
}
