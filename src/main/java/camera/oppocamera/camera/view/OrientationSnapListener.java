/*
 * Receives each new angle that OrientationTracker snaps to a multiple of 90 degrees.
 */
package camera.oppocamera.camera.view;

public interface OrientationSnapListener {

	void onOrientationSnapped(int orientation, boolean animate);
}
