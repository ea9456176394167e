package camera.oppocamera.camera;

import android.view.View;

import camera.oppocamera.camera.activity.CameraActivity;

/**
 * A screen that CameraActivity hosts as its uiController: init builds it in the camera
 * container, and the activity calls its hooks around super.onResume and super.onPause.
 */
public interface CameraModule {

	void init(CameraActivity activity, View container);

	void resumeBeforeSuper();

	void resumeAfterSuper();

	void pauseBeforeSuper();

	void pauseAfterSuper();

	void setCameraService(CameraService service);
}
