/*
 * Finishes the CameraActivity it was built with each time it runs.
 */
package camera.oppocamera.camera.activity;

class FinishRunnable implements Runnable {
	
	final CameraActivity activity;
			
	FinishRunnable(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
