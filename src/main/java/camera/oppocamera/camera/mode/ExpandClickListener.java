/*
 * Forwards a click to the host's action listener as onExpand, and does nothing while no listener
 * is set.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		if (host.actionListener != null)
			host.actionListener.onExpand();
	}

	final PanelHost host;

	ExpandClickListener(PanelHost host) {
		this.host = host;
	}
}
