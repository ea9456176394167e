package camera.oppocamera.camera.view;

/**
 * One menu cell. enabled starts true and drives the selected highlight.
 */
class VideoMenuItem {
	String title;
	int iconResId;
	boolean enabled;
	final VideoMenuPopup owner;

	public VideoMenuItem(VideoMenuPopup menupopup, String title, int iconId) {
		super();
		owner = menupopup;
		enabled = true;
		this.title = title;
		iconResId = iconId;
	}
}
