/*
 * Callback that receives a boolean on/off state through onToggled.
 */
package camera.oppocamera.camera.view;

public interface ToggleListener {
	public void onToggled(boolean status);
}
