/*
 * OverlayBase that reports type 1 and replaces the fixed disabled state with a flag that starts
 * true and changes through setEnabled.
 */
package camera.oppocamera.camera.overlay;

import android.view.View;

public class OverlayView extends OverlayBase {

	private boolean enabled;

	public OverlayView(View view, int width, int height) {
		// Passes -1 for both delays.
		super(view, width, height, -1, -1);
		enabled = true;
	}

	@Override
	public int getType() {
		return 1;
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
}
