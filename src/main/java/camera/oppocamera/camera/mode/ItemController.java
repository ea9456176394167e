package camera.oppocamera.camera.mode;

/**
 * Receives the update flags that a DisplayItem applies.
 */
public interface ItemController {

	void update(boolean flag1, boolean flag2);
}
