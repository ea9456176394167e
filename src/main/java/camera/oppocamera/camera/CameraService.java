package camera.oppocamera.camera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service of the camera screens; the module that is handed the service registers itself
 * as its listener, and the connection clears it on disconnect.
 */
public class CameraService extends Service {

	private final IBinder binder = new CameraServiceBinder(this);
	CameraModule listener;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setListener(CameraModule listener) {
		this.listener = listener;
	}
}
