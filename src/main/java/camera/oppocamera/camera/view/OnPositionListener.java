package camera.oppocamera.camera.view;

/**
 * Receives a position in percent together with a selected value.
 */
public interface OnPositionListener {
	public void onPositionChanged(int percent, int selected);
}
