/*
 * Turns the owner's shutter button back on; disableShutterTemporarily posts it one second after
 * turning the shutter off.
 */
package camera.oppocamera.camera.mode;

import camera.oppocamera.cameraoppof5.R;

class ShutterEnableRunnable implements Runnable {

	@Override
	public void run() {
		this.owner.container.findViewById(R.id.take_photo).setEnabled(true);
	}

	final PhotoPreviewController owner;

	ShutterEnableRunnable(PhotoPreviewController owner) {
		this.owner = owner;
	}
}
