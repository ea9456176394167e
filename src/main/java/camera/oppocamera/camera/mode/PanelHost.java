/*
 * The constructor adds the expand, collapse and reset buttons in that order. Each click listener
 * reads actionListener from this host when clicked, so changing the field redirects all three
 * buttons.
 */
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
		addButton(R.string.expand, new ExpandClickListener(this));
		addButton(R.string.collapse, new CollapseClickListener(this));
		addButton(R.string.reset, new ResetClickListener(this));
	}

	private void addButton(int textId, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(textId);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the row evenly among the buttons.
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public View getView() {
		return this;
	}
}
