package camera.oppocamera.camera.view;

/**
 * One menu cell. enabled starts true and drives the selected highlight.
 */
class PhotoMenuItem {
	String title;
	int iconResId;
	// 是否被选中，用来决定是否高亮显示
	boolean enabled;
	final PhotoMenuPopup owner;

	public PhotoMenuItem(PhotoMenuPopup menupopup, String title, int iconId) {
		super();
		owner = menupopup;
		enabled = true;
		this.title = title;
		iconResId = iconId;
	}
}
