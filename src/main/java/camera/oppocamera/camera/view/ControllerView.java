/*
 * The constructor creates an orientation tracker for this view. start and resume enable it, and
 * stop and pause disable it. Each snapped orientation is passed, with its animate flag, to the
 * direct children that are RotateImageViews; views nested deeper are not reached.
 */
package camera.oppocamera.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds a mode's controls; while started or resumed it turns its RotateImageViews with the
 * device's orientation.
 */
public class ControllerView extends RelativeLayout implements OrientationSnapListener {

	private final OrientationTracker orientationTracker;

	public ControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		orientationTracker = new OrientationTracker(context, this);
	}

	public void start() {
		orientationTracker.enable();
	}

	public void resume() {
		orientationTracker.enable();
	}

	public void stop() {
		orientationTracker.disable();
	}

	public void pause() {
		orientationTracker.disable();
	}

	@Override
	public void onOrientationSnapped(int orientation, boolean animate) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof RotateImageView)
				((RotateImageView) child).setOrientation(orientation, animate);
		}
	}
}
