/*
 * When run, sets a view to the visibility chosen at construction, visible or invisible; invisible
 * keeps the view's layout space.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

class VisibilityRunnable implements Runnable {
	private final View target;
	private final boolean visible;

	VisibilityRunnable(View target, boolean visible) {
		this.target = target;
		this.visible = visible;
	}

	@Override
	public void run() {
		target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
