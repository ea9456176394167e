package camera.oppocamera.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Stands in for the window system's part of a SurfaceView under Robolectric: as on a device, the
 * surface exists while the view is attached and its activity is started (between onStart and
 * onStop). It is created on the main looper after that begins, and the holder's callbacks get
 * surfaceCreated and surfaceChanged; when it ends they get surfaceDestroyed.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {

	private boolean watching;
	private boolean attached;
	private boolean stopped;
	private boolean created;

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		if (!watching) {
			watching = true;
			realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View view) {
				}

				@Override
				public void onViewDetachedFromWindow(View view) {
					attached = false;
					update();
				}
			});
			Activity activity = findActivity(realView.getContext());
			if (activity != null)
				activity.registerActivityLifecycleCallbacks(new ActivityStartCallbacks(this));
		}
		attached = true;
		postUpdate();
	}

	void setStopped(boolean stopped) {
		this.stopped = stopped;
		postUpdate();
	}

	private void postUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				update();
			}
		});
	}

	private void update() {
		boolean exists = attached && !stopped;
		if (exists == created)
			return;
		created = exists;
		SurfaceHolder holder = getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(getFakeSurfaceHolder().getCallbacks())) {
			if (exists) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBX_8888, realView.getWidth(), realView.getHeight());
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity))
			context = ((ContextWrapper) context).getBaseContext();
		return (Activity) context;
	}
}
