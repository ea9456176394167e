package camera.oppocamera.camera.view;

/**
 * One menu cell. selected starts true and drives the highlight.
 */
class VideoMenuItem {
	String title;
	int iconResId;
	boolean selected;
	final VideoMenuPopup owner;

	public VideoMenuItem(VideoMenuPopup menupopup, String title, int iconId) {
		super();
		owner = menupopup;
		selected = true;
		this.title = title;
		iconResId = iconId;
	}
}
