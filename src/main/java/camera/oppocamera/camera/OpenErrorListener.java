package camera.oppocamera.camera;

/**
 * Receives the reason a camera could not be opened.
 */
public interface OpenErrorListener {

	void onSecurityError(int cameraId);

	void onReconnectError(CameraHandle camera);

	void onOpenError(int cameraId);
}
