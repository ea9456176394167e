package camera.oppocamera.camera.mode;

import android.view.View;

/**
 * Sets a fixed visibility when run; hidden means INVISIBLE, keeping layout space.
 */
class VisibilityRunnable implements Runnable {
	private final View target;
	private final boolean visible;

	VisibilityRunnable(View targetview, boolean vis) {
		target = targetview;
		visible = vis;
	}

	@Override
	public void run() {
		target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
