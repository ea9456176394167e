/*
 * Forwards a click to the host's action listener as onReset, and does nothing while no listener is
 * set.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		if (host.actionListener != null)
			host.actionListener.onReset();
	}

	final PanelHost host;

	ResetClickListener(PanelHost host) {
		this.host = host;
	}
}
