/*
 * Answers state queries about the owning panel layout and cancels its running animations. The
 * layout counts as zoomed from its scale and as scrolling from the fling tracker. It also shows or
 * hides the first two panels and passes dismissal to the owner's listener.
 */
package camera.oppocamera.camera.mode;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

class PanelAnimator implements PanelAnimatable{

	private FlingTracker flingTracker;
    private ValueAnimator fadeAnimator;
    PanelLayout owner;
    private AnimatorSet animatorSet;
    
	/**
	 * Zoomed means a scale above 1.0, so exactly 1.0 is not zoomed.
	 */
	public boolean isZoomed() {
		return owner.scale > 1.0f;
	}
	
	public boolean isScrolling() {
		return !flingTracker.isIdle();
	}

	 public boolean isFading() {
	        return fadeAnimator != null && this.fadeAnimator.isRunning();
	    }

	/**
	 * Applies to the first two panels only, skipping null ones; hidden panels keep their layout
	 * space.
	 */
	final void setControlsVisible(boolean visible)
	  {
	    for (int i = 0;  i < 2; i++)
	    {
		  if (owner.panels[i] != null)
	        owner.panels[i].getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	    }
	  }
	final void cancelSetAnimation()
	  {
	    if (isSetAnimating())
	      animatorSet.cancel();
	  }
	
	public boolean isSetAnimating() {
		return animatorSet != null && this.animatorSet.isRunning();
	}
	final void cancelFade()
	  {
	    if (isFading())
	      fadeAnimator.cancel();
	  }
	
	
	/**
	 * owner.dismissListener must be set before this runs.
	 */
	final void dismissPanel()
	  {
	    this.owner.dismissListener.onDismiss();
	  }
}
