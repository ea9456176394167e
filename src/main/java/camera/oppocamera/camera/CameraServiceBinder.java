package camera.oppocamera.camera;

import android.os.Binder;

/**
 * Hands a bound client the CameraService it is bound to.
 */
public class CameraServiceBinder extends Binder {

	final CameraService service;

	CameraServiceBinder(CameraService service) {
		this.service = service;
	}

	public CameraService getService() {
		return service;
	}
}
