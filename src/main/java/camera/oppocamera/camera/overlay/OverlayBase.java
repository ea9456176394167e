/*
 * Fixed-size MediaDetails item that stores a view, a width, a height and two delays. It reports
 * type 2, disabled, no flags, an empty title, a null subtitle and Uri.EMPTY. applyTo only calls
 * controller.update(false, false), while show, hide and onEvent do nothing.
 */
package camera.oppocamera.camera.overlay;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import camera.oppocamera.camera.mode.ItemController;
import camera.oppocamera.camera.util.ItemEvent;

public class OverlayBase implements MediaDetails {

	/**
	 * The delays are kept widened to long.
	 */
	public OverlayBase(View view, int width, int height, int minDelay,
			int maxDelay){
		this.view = view;
		this.width = width;
		this.height = height;
		this.minDelay = minDelay;
		this.maxDelay = maxDelay;
	}

	@Override
	public void applyTo(Context context, ItemController controller) {
		controller.update(false, false);
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getType() {
		// OverlayView overrides this to report 1.
		return 2;
	}

	@Override
	public void onEvent(ItemEvent event) {

	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void hide() {

	}

	@Override
	public Uri getUri() {
		return Uri.EMPTY;
	}

	@Override
	public void show() {
		
	}

	private final View view;
	private final int width;
	private final int height;
	private final long minDelay;
	private final long maxDelay;
}
