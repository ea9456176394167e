package camera.oppocamera.camera.mode;

/**
 * Receives a mode's state changes.
 */
public interface ModeStateListener {

	void onStateChanged(int state, boolean flag);
}
