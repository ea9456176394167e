package camera.oppocamera.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import camera.oppocamera.cameraoppof5.R;

/**
 * Photo/video switch: checked shows the photo side. A tap or a slide across it flips the state
 * and reports the new one.
 */
public class SlideButton extends DimmableImageView {

	private boolean checked;
	private ToggleListener listener;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setChecked(false);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		setImageResource(checked ? R.drawable.switch_photo : R.drawable.switch_video);
	}

	public void setOnCheckedChangedListener(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		setChecked(!checked);
		if (listener != null)
			listener.onToggled(checked);
		return true;
	}
}
