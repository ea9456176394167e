package camera.oppocamera.camera;

/**
 * Receives LocationTracker's start and each new fix.
 */
public interface GpsCallback {

	void onGpsStarted();

	void onLocationUpdated(boolean flag);
}
