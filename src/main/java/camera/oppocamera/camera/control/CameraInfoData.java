/*
 * Plain holder for a camera's facing constant and sensor orientation in degrees.
 */
package camera.oppocamera.camera.control;

public class CameraInfoData {
    public int facing;
    public int orientation;
}
