/*
 * Base for camera modes: each lifecycle hook and onViewReady does nothing unless a subclass
 * overrides it.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

public abstract class CameraMode {
  public void onPause() {
  }

  public void onResume() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }

  public void onViewReady(View view) {
  }
}
