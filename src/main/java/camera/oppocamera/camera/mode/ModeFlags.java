package camera.oppocamera.camera.mode;

/**
 * State shared between the modes.
 */
public class ModeFlags {

	/**
	 * Set once photo mode has released its camera for another mode.
	 */
	public static boolean cameraReleased = false;
}
