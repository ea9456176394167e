/*
 * Runnable that invalidates its FocusView each time it runs, which requests a redraw.
 */
package camera.oppocamera.camera.view;

class FocusInvalidator implements Runnable {
	final FocusView view;

	FocusInvalidator(FocusView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();

	}
}
