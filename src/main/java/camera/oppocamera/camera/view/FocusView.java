package camera.oppocamera.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports where the preview is touched and draws the focus mark there: white while focusing,
 * green or red for the result. A result shows for one second, an unanswered touch for three.
 * Touches are not consumed, so a pinch still reaches the activity.
 */
public class FocusView extends View {

	private static final int FOCUSING = 0;
	private static final int FOCUSED = 1;
	private static final int FAILED = 2;
	private final Paint paint = new Paint();
	private OnPositionListener listener;
	private int focusX;
	private int focusY;
	private int focusState;
	private long hideAt;

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setOnFocusChangedListener(OnPositionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			focusX = (int) event.getX();
			focusY = (int) event.getY();
			show(FOCUSING, 3000L);
			if (listener != null)
				listener.onPositionChanged(focusX, focusY);
		}
		return false;
	}

	public void setFocus(boolean success) {
		show(success ? FOCUSED : FAILED, 1000L);
	}

	private void show(int state, long duration) {
		focusState = state;
		hideAt = SystemClock.uptimeMillis() + duration;
		invalidate();
		postDelayed(new FocusInvalidator(this), duration);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (SystemClock.uptimeMillis() >= hideAt)
			return;
		paint.setColor(focusState == FOCUSED ? Color.GREEN
				: focusState == FAILED ? Color.RED : Color.WHITE);
		canvas.drawCircle(focusX, focusY, getWidth() / 8f, paint);
	}
}
