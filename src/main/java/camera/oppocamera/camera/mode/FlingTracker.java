/*
 * Reports idle only when the scroller has finished and the animator is not running.
 */
package camera.oppocamera.camera.mode;

import android.animation.ValueAnimator;
import android.widget.Scroller;

class FlingTracker {
	private Scroller scroller;
	private ValueAnimator animator;

	public boolean isIdle() {
		return scroller.isFinished() && !animator.isRunning();
	}

}
