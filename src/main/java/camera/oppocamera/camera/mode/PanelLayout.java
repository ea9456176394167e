package camera.oppocamera.camera.mode;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The mode panel: it holds the PanelHost and fills the container while open, and shrinks to the
 * host's button row while closed.
 */
public class PanelLayout extends FrameLayout {

	float scale = 1.0f;
	PanelHost[] panels = new PanelHost[3];
	PopupWindow.OnDismissListener dismissListener;

	public PanelLayout(Context context, PanelHost host) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		panels[0] = host;
		addView(host.getView());
	}

	public void setOpen(boolean open) {
		getLayoutParams().height = open ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		requestLayout();
	}
}
