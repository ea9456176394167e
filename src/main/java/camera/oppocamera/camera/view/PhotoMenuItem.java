package camera.oppocamera.camera.view;

/**
 * One menu cell. selected starts true and drives the highlight.
 */
class PhotoMenuItem {
	String title;
	int iconResId;
	// 是否被选中，用来决定是否高亮显示
	boolean selected;
	final PhotoMenuPopup owner;

	public PhotoMenuItem(PhotoMenuPopup owner, String title, int iconId) {
		super();
		this.owner = owner;
		selected = true;
		this.title = title;
		iconResId = iconId;
	}
}
