package camera.oppocamera.camera.mode;

import android.view.View;

/**
 * Click forwards to onExpand; ignored while the host has no listener.
 */
class FirstActionClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		if (host.actionListener != null)
			host.actionListener.onExpand();
	}

	final PanelHost host;

	FirstActionClickListener(PanelHost pa) {
		host = pa;
	}
}
