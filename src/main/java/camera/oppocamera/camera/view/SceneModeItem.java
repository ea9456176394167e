/*
 * One scene-mode entry: name, icon resource id and checked flag, which starts true.
 */
package camera.oppocamera.camera.view;

class SceneModeItem {
	String name;
	int iconId;
	boolean checked;
	final SceneListDialog host;

	public SceneModeItem(SceneListDialog host, String name, int iconId) {
		this.host = host;
		checked = true;
		this.name = name;
		this.iconId = iconId;
	}
}
