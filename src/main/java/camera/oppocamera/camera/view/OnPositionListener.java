package camera.oppocamera.camera.view;

/**
 * Receives the point of the preview that was touched, in pixels.
 */
public interface OnPositionListener {
	public void onPositionChanged(int x, int y);
}
