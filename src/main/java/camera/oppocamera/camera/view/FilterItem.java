/*
 * One grid entry: display name, icon resource id and checked flag, which starts true.
 */
package camera.oppocamera.camera.view;

class FilterItem {
	String name;
	int iconId;
	boolean checked;
	final FilterMenuWindow host;

	public FilterItem(FilterMenuWindow host,String name, int iconId) {
		this.host = host;
		checked = true;
		this.name = name;
		this.iconId = iconId;
	}
}
