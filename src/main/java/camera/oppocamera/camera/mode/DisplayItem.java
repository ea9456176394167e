/*
 * Exposes an item's type, size, flags, enabled state and uri; callers show or hide it, pass it
 * events and apply it to a controller.
 */
package camera.oppocamera.camera.mode;

import android.content.Context;
import android.net.Uri;

import camera.oppocamera.camera.util.ItemEvent;

/**
 * An item shown over the camera screen.
 */
public interface DisplayItem {

	void applyTo(Context context, ItemController controller);

	int getType();

	void onEvent(ItemEvent event);

	int getWidth();

	int getHeight();

	int getFlags();

	boolean isEnabled();

	void hide();

	Uri getUri();

	void show();
}
