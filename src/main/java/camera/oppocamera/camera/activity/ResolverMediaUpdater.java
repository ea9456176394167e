package camera.oppocamera.camera.activity;

import android.content.ContentResolver;
import android.net.Uri;

import camera.oppocamera.camera.overlay.MediaUpdater;

/**
 * Tells the content resolver's observers that the media at the uri was added or changed.
 */
class ResolverMediaUpdater implements MediaUpdater {

	@Override
	public void notifyAdded(ContentResolver resolver, Uri uri) {
		resolver.notifyChange(uri, null);
	}

	@Override
	public void notifyUpdated(ContentResolver resolver, Uri uri) {
		resolver.notifyChange(uri, null);
	}
}
