/*
 * Snaps raw device angles to 0, 90, 180 or 270 with a 50-degree dead band, and reports each change
 * of the snapped angle to one OrientationSnapListener.
 */
package camera.oppocamera.camera.view;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationTracker extends OrientationEventListener {
	private OrientationSnapListener listener;
	// 保存最后的状态
	private int lastOrientation;

	public OrientationTracker(Context context, OrientationSnapListener listener) {
		super(context);
		debounceCount = 5;
		this.listener = listener;
	}

	/**
	 * A move under 50 degrees, measured the short way round, keeps lastOrientation, where -1 means
	 * there is none; otherwise the angle rounds to the nearest right angle. Examples: 150 from 90
	 * gives 180, 350 from 0 stays 0, and 316 from 180 gives (361 / 90) * 90 % 360 = 0.
	 */
	public int snapOrientation(int orientation, int lastOrientation) {
		// 是否需要更新
		boolean needMove = true;
		// 上一个方向有效，并且变化小于50度的时候保持不变
		if (lastOrientation != -1 && Math.min(Math.abs(orientation - lastOrientation), 360 - Math.abs(orientation - lastOrientation)) < 50) {
			needMove = false;
		}
		// 如果要改变的话，那么就取最近的90度倍数
		return needMove ? (orientation + 45) / 90 * 90 % 360 : lastOrientation;
	}

	// 当方向发生改变的时候需要进行重新计算
	@Override
	public void onOrientationChanged(int orientation) {
		// A device lying flat has no orientation; the last snapped angle stays.
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		int newOrientation = snapOrientation(orientation, lastOrientation);
		if (lastOrientation != newOrientation) {
			lastOrientation = newOrientation;
			listener.onOrientationSnapped(newOrientation, true);
		}
	}

	public final int debounceCount;

}
