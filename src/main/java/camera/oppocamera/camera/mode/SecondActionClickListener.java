package camera.oppocamera.camera.mode;

import android.view.View;

/**
 * Click forwards to onCollapse; ignored while the host has no listener.
 */
class SecondActionClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		if (host.actionListener != null)
			host.actionListener.onCollapse();
	}

	final PanelHost host;

	SecondActionClickListener(PanelHost pa) {
		host = pa;
	}
}
