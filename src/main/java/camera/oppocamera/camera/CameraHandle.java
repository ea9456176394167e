package camera.oppocamera.camera;

/**
 * A camera that OpenErrorListener.onReconnectError reports.
 */
public interface CameraHandle {

}
