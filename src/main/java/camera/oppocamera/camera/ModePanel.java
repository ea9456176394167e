package camera.oppocamera.camera;

import android.view.View;
import android.view.ViewGroup;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.mode.PanelActionListener;
import camera.oppocamera.camera.mode.PanelHost;
import camera.oppocamera.camera.mode.PanelLayout;

/**
 * Filter mode: shows its panel in the camera container, open as init leaves it. Expand opens it,
 * collapse closes it, reset opens it again.
 */
public class ModePanel implements CameraModule, PanelActionListener {

	private PanelLayout panel;
	private int panelState;
	CameraService cameraService;

	@Override
	public void init(CameraActivity activity, View container) {
		ViewGroup group = (ViewGroup) container;
		group.removeAllViews();
		panel = new PanelLayout(activity, new PanelHost(activity, this));
		group.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		panelState = 1;
	}

	/**
	 * 1 while the panel is open, 0 while it is closed.
	 */
	public int getPanelState() {
		return panelState;
	}

	public void closePanel() {
		onCollapse();
	}

	@Override
	public void onExpand() {
		panelState = 1;
		panel.setOpen(true);
	}

	@Override
	public void onCollapse() {
		panelState = 0;
		panel.setOpen(false);
	}

	@Override
	public void onReset() {
		onExpand();
	}

	@Override
	public void resumeBeforeSuper() {
	}

	@Override
	public void resumeAfterSuper() {
	}

	@Override
	public void pauseBeforeSuper() {
	}

	@Override
	public void pauseAfterSuper() {
	}

	@Override
	public void setCameraService(CameraService service) {
		cameraService = service;
		service.setListener(this);
	}
}
