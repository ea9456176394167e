package camera.oppocamera.camera.util;

/**
 * An event that a DisplayItem receives through onEvent.
 */
public class ItemEvent {

}
