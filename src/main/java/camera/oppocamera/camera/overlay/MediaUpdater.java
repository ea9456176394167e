/*
 * MediaSource that is told when media at a URI is added or updated. onNewMedia reports videos as
 * added, and stitching previews and placeholders as updated.
 */
package camera.oppocamera.camera.overlay;

import android.content.ContentResolver;
import android.net.Uri;

import camera.oppocamera.camera.mode.MediaSource;

public interface MediaUpdater extends MediaSource {

	void notifyAdded(ContentResolver resolver, Uri uri);

	void notifyUpdated(ContentResolver resolver, Uri uri);
}
