/*
 * DisplayItem with a title and subtitle; startEditor uses the subtitle as the MIME type.
 */
package camera.oppocamera.camera.overlay;

import camera.oppocamera.camera.mode.DisplayItem;

public interface MediaDetails extends DisplayItem {

	String getTitle();

	String getSubtitle();
}
