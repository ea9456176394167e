package camera.oppocamera.camera;

/**
 * Settings that PhotoPreviewController keeps through setSettings.
 */
public interface CameraSettings {

}
