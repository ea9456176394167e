/*
 * Callback asking a menu popup to show a page, 0 or 1 in PhotoMenuPopup.
 */
package camera.oppocamera.camera.view;

public interface PageSwitchListener {

	void onPageSwitch(int page);
}
