/*
 * Handles the save broadcast from VideoRecorder: when the path lies directly in external
 * DCIM/Camera, it makes a 120 by 120 micro thumbnail, stores the path as the last video and shows
 * the thumbnail on the mode's gallery button.
 */
package camera.oppocamera.camera.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import camera.oppocamera.camera.util.CameraPrefs;

import java.io.File;
import java.io.IOException;

class VideoSavedReceiver extends BroadcastReceiver {
  final VideoMode module;
  
  VideoSavedReceiver(VideoMode mode) {
      module = mode;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

      if (intent.getAction().equals(VideoMode.videoSavedAction)) {
          String name = intent.getStringExtra("name");
          // A broadcast without a name, or naming a file elsewhere, is ignored and leaves the
          // stored path untouched.
          if (name == null || !isRecordedVideo(name)) {
              return;
          }
          Log.i("changle", name);

              Bitmap thumbnail = module.createThumbnail(name, 120, 120
                      , MediaStore.Video.Thumbnails.MICRO_KIND);

          CameraPrefs.setLastVideoPath(name);

          module.galleryButton.setImageBitmap(thumbnail);
      }
  }

  /**
   * Both paths are made canonical before comparing, so .. segments resolve first; the file's own
   * parent must equal the folder, and an IOException counts as outside.
   */
  private static boolean isRecordedVideo(String path) {
      try {
          File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getCanonicalFile();
          File file = new File(path).getCanonicalFile();
          return dir.equals(file.getParentFile());
      } catch (IOException e) {
          return false;
      }
  }

}
