package camera.oppocamera.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Part of the SurfaceView stand-in: tells it when its activity starts and stops, as the window
 * system shows and hides the activity's window.
 */
class ActivityStartCallbacks implements Application.ActivityLifecycleCallbacks {

	final DeviceSurfaceView surfaceView;

	ActivityStartCallbacks(DeviceSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void onActivityPostStarted(Activity activity) {
		surfaceView.setStopped(false);
	}

	@Override
	public void onActivityPostStopped(Activity activity) {
		surfaceView.setStopped(true);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
