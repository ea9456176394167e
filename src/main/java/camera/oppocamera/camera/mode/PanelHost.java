package camera.oppocamera.camera.mode;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import camera.oppocamera.cameraoppof5.R;

/**
 * Row of the expand, collapse and reset buttons; their clicks go to actionListener.
 */
public class PanelHost extends LinearLayout {

	PanelActionListener actionListener;

	public PanelHost(Context context, PanelActionListener listener) {
		super(context);
		actionListener = listener;
		addButton(R.string.expand, new FirstActionClickListener(this));
		addButton(R.string.collapse, new SecondActionClickListener(this));
		addButton(R.string.reset, new ThirdActionClickListener(this));
	}

	private void addButton(int textId, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(textId);
		button.setOnClickListener(listener);
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public View getView() {
		return this;
	}
}
