/*
 * Records camera video to an MP4 in external storage's DCIM/Camera and counts its length in
 * seconds. startRecording sets up a MediaRecorder on the given camera and surface, then starts a
 * Timer whose RecordTimerTask increments elapsedSeconds on the timer thread. stopAndSave follows a
 * successful start: it stops the recorder, cancels the timer, renames the file to carry the
 * seconds, and broadcasts the new path to this app and to the media scanner.
 */
package camera.oppocamera.camera.control;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Surface;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.util.CameraPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class VideoRecorder {

    /**
     * Zero in either dimension leaves the profile's frame size in place; both must be nonzero
     * before startRecording overrides it.
     */
    public static int videoWidth = 0;
    public static int videoHeight = 0;
    public static String videoAction = "VIDEO_NAME";
    boolean recording;
    private MediaRecorder recorder;
    private Activity activity;
    private String outputPath;
    /**
     * Written by RecordTimerTask on the timer thread, reset to 0 by each startRecording and read
     * by stopAndSave.
     */
    int elapsedSeconds = 0;
    Timer timer;

    /**
     * Returns at once when no recorder exists, which also skips cancelling a timer that was never
     * created; clearing the recorder reference makes a second call a no-op.
     */
    public void stopAndSave() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            recorder.stop();
            recorder.release();
            recorder = null;
        } else {
            return;
        }
        timer.cancel();


        if (outputPath != null && !"".equals(outputPath)) {

            File from = new File(outputPath);
            String fileName = from.getName();

            // Append the recorded duration in seconds to the file name
            String name = fileName.substring(0, fileName.lastIndexOf(".mp4"));
            // Example: mov_123.mp4 after 12 ticks becomes mov_123_12s.mp4; the name is cut at the
            // last .mp4, which createOutputPath appends.
            String newName = name + "_" + elapsedSeconds + "s" + ".mp4";
            newName = from.getParentFile().getAbsolutePath() + "/" + newName;
            File to = new File(newName);

            from.renameTo(to);
            Intent intent = new Intent(videoAction);
            intent.setPackage(activity.getPackageName());
            intent.putExtra("name", newName);
            activity.sendBroadcast(intent);
            try {
                // From KitKat on, only this one file is queued for scanning; older versions get a
                // media-mounted broadcast covering all external storage, and any exception there
                // is swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(Uri.fromFile(new File(newName)));
                    activity.sendBroadcast(scanIntent);
                } else {
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * MediaRecorder needs this order: unlock the camera before setCamera, set the sources before
     * setProfile, and call setProfile (which sets the output format) before setOutputFile.
     * Everything must be set before prepare. Returns false, with nothing recording, when prepare
     * or start fails.
     */
    public boolean startRecording(CameraActivity activity, int videoQuality, Camera camera, Surface surface, int previewDegree) {
        this.activity = activity;
        recorder = new MediaRecorder();
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        // The videoQuality argument fills the camera-id slot of CamcorderProfile.get, and the
        // quality level comes from CameraPrefs; CountdownRunnable passes 0 here.
        CamcorderProfile profile = CamcorderProfile.get(videoQuality, CameraPrefs.getVideoQuality());
        recorder.setProfile(profile);
        outputPath = createOutputPath();
        recorder.setOutputFile(outputPath);
        if (videoWidth != 0 && videoHeight != 0) {
            recorder.setVideoSize(videoWidth, videoHeight);
        }
        recorder.setPreviewDisplay(surface);
        recorder.setOrientationHint(previewDegree);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            camera.lock();
            recorder.release();
            recorder = null;
            e.printStackTrace();
            return false;
        }
        recording = true;
        elapsedSeconds = 0;
        timer = new Timer();
        // The first tick fires immediately, then every 1000 ms, so a 2.5 s recording is named with
        // 3s.
        timer.schedule(new RecordTimerTask(this), 0, 1000);
        return true;
    }

    /**
     * Builds DCIM/Camera/mov_ plus the current millis plus .mp4 on external storage and creates
     * the folder; if building the path throws, null is returned and stopAndSave skips the rename
     * and broadcasts.
     */
    public String createOutputPath() {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + "mov_" + System.currentTimeMillis() + ".mp4";
            new File(path).getParentFile().mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
