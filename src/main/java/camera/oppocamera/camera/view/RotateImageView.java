package camera.oppocamera.camera.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon that turns against the device's orientation so that it stays upright.
 */
public class RotateImageView extends DimmableImageView {

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * degrees is a snapped device orientation: 0, 90, 180 or 270.
	 */
	public void setOrientation(int degrees, boolean animate) {
		float rotation = -degrees;
		if (animate)
			animate().rotation(rotation).setDuration(200L);
		else
			setRotation(rotation);
	}
}
