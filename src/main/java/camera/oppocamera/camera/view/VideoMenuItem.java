package camera.oppocamera.camera.view;

/**
 * One menu cell. selected starts true and drives the highlight.
 */
class VideoMenuItem {
	String title;
	int iconResId;
	boolean selected;
	final VideoMenuPopup owner;

	public VideoMenuItem(VideoMenuPopup owner, String title, int iconId) {
		super();
		this.owner = owner;
		selected = true;
		this.title = title;
		iconResId = iconId;
	}
}
