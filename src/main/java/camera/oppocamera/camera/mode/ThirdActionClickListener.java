package camera.oppocamera.camera.mode;

import android.view.View;

/**
 * Click forwards to onReset; ignored while the host has no listener.
 */
class ThirdActionClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View paramView) {
		if (host.actionListener != null)
			host.actionListener.onReset();
	}

	final PanelHost host;

	ThirdActionClickListener(PanelHost pa) {
		host = pa;
	}
}
