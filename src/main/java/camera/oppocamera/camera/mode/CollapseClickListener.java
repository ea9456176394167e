/*
 * Forwards a click to the host's action listener as onCollapse, and does nothing while no listener
 * is set.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		if (host.actionListener != null)
			host.actionListener.onCollapse();
	}

	final PanelHost host;

	CollapseClickListener(PanelHost host) {
		this.host = host;
	}
}
