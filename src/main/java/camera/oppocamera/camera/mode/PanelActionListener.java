/*
 * Collapse, expand and reset actions, which the panel click listeners call by these names.
 */
package camera.oppocamera.camera.mode;

public interface PanelActionListener {

	void onCollapse();

	void onExpand();

	void onReset();
}
