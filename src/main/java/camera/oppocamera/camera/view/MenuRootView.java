package camera.oppocamera.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of the popups: a horizontal swipe across it asks for the next page (1, swipe to the left)
 * or the previous one (0, swipe to the right). Other touches still reach the children.
 */
public class MenuRootView extends FrameLayout {

	private final int swipeDistance;
	private PageSwitchListener listener;
	private float downX;

	public MenuRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeDistance = ViewConfiguration.get(context).getScaledPagingTouchSlop();
	}

	public void setOnScrollListener(PageSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			float dx = event.getX() - downX;
			if (dx < -swipeDistance)
				listener.onPageSwitch(1);
			else if (dx > swipeDistance)
				listener.onPageSwitch(0);
			// A lift that ends a swipe is no tap: the cells get a cancel in its place.
			if (Math.abs(dx) > swipeDistance)
				event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}
}
