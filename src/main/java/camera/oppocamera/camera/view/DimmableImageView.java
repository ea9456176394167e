/*
 * Sets the view's alpha each time its enabled state changes, fully opaque when enabled and dimmed
 * when disabled, as long as enabledAlpha is true, which the shown code never changes.
 */
package camera.oppocamera.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that dims to 40% alpha if disabled.
 */
public class DimmableImageView extends ImageView {

	private boolean enabledAlpha = true;

	public DimmableImageView(Context context) {
		this(context, null);
	}

	public DimmableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (enabledAlpha) {
			if (enabled) {
				setAlpha(255);
			} else {
				// 102 of the 0 to 255 range is 40% opacity.
				setAlpha(102);
			}
		}
	}
}
