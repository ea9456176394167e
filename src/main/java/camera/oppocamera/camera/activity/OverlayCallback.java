/*
 * Interface with no methods; CameraActivity stores one through setListener.
 */
package camera.oppocamera.camera.activity;

public interface OverlayCallback {

}
