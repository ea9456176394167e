/*
 * Counts the exposure slider down once a second: it hides the slider when the count reaches zero
 * and otherwise posts the owner's hide runnable again.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

class ExposureHideRunnable implements Runnable {

	@Override
	public void run() {
    	owner.hideCountdown--;
    	if (owner.hideCountdown == 0)
    		owner.exposureSeekBar.setVisibility(View.GONE);
    	else
    		owner.hideHandler.postDelayed(owner.hideRunnable, 1000);
	}
	
	final PhotoPreviewController owner;
	
	ExposureHideRunnable(PhotoPreviewController owner){
		this.owner = owner;
	}
}
