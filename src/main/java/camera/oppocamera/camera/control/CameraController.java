/*
 * Owns the android.hardware.Camera behind the photo preview. startPreview opens the camera through
 * CameraCompat and applies preview size, orientation, GPS, focus, picture size, scene and
 * exposure. A capture runs through these steps: beginCapture, startTimer, CountdownTask on
 * mainHandler, focusAndCapture, then PictureTask on shotHandler. PictureTask's callback saves the
 * JPEG through saveImage and reposts the task while shotsLeft stays above zero. Those helper tasks
 * read and change the package-private fields directly, so camera must be open before any capture
 * or zoom call.
 */
package camera.oppocamera.camera.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.exif.ExifWriter;
import camera.oppocamera.camera.util.ConfigHelper;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.camera.mode.CameraHelper;
import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.cameraoppof5.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CameraController {

    private final SurfaceView surfaceView;
    private final CameraCompat cameraCompat;
    /**
     * Null until startPreview opens it, and null again after releaseCamera. scheduleShot,
     * focusAndCapture, zoomIn and zoomOut use it without a null check.
     */
    Camera camera;
    /**
     * Cached parameters set by configurePreviewSize and startPreview. zoomIn and zoomOut change
     * and reapply this copy, so startPreview must have run before zooming.
     */
    private Camera.Parameters parameters;
    private CamcorderProfile camcorderProfile;

    private Location lastLocation = null;
    private Location fallbackLocation = null;
    PhotoPreviewController host;
    /**
     * Bound to the activity's main looper; the countdown and beep tasks are posted here.
     */
    Handler mainHandler;
    SoundPool soundPool;
    TextView timerView;
    int cameraId;
    int timerSeconds = 0;

    /**
     * Shots remaining in the current burst. beginCapture sets it from the burst preference, each
     * saved picture decrements it, and it is reset to 1 when a burst ends or is cancelled.
     */
    int shotsLeft;
    int beepThreeId;
    /**
     * Degrees by which PictureTakenCallback rotates the captured bitmap.
     */
    int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    /**
     * Each task is created once, so cancelCapture can remove the same instances with
     * removeCallbacks.
     */
    Runnable countdownTask = new CountdownTask(this);
    Runnable beepTask = new BeepTask(this);
    /**
     * A Handler created without a looper binds to the looper of the constructing thread.
     */
    Handler shotHandler = new Handler();
    Runnable shotTask = new PictureTask(this);
    Handler uiHandler = new Handler();
    private int beepTwiceId;
    private int beepOnceId;
    private int screenWidth;
    private int screenHeight;

    /**
     * Must run on a thread with a Looper, because the field initializers create shotHandler and
     * uiHandler there. It loads three beep sounds into a one-stream SoundPool and reads the saved
     * camera id. No camera is opened until startPreview.
     */
    public CameraController(PhotoPreviewController host, SurfaceView surfaceView) {
        this.host = host;
        this.surfaceView = surfaceView;
        this.cameraCompat = new CameraCompat(this.host.activity);
        this.mainHandler = new Handler(this.host.activity.getMainLooper());
        this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        this.beepOnceId = this.soundPool.load(this.host.activity, R.raw.beep_once, 1);
        this.beepTwiceId = this.soundPool.load(this.host.activity, R.raw.beep_twice, 1);
        this.beepThreeId = this.soundPool.load(this.host.activity, R.raw.beep_three, 1);
        this.screenWidth = ScreenUtils.getScreenWidth(this.host.activity);
        this.screenHeight = ScreenUtils.getScreenHeight(this.host.activity);
        this.getRealScreenSize();
        this.cameraId = CameraPrefs.getCameraId();
    }

    /**
     * Returns null if opening throws, e.g. camera busy or bad id, after reporting it to the
     * activity's error callback; callers must check.
     */
    private Camera openCamera(int id) {
        Camera result = null;
        try {
            result = this.cameraCompat.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
            this.host.activity.getErrorCallback().onOpenError(id);
        }
        return result;
    }

    /**
     * Writes the bitmap to the destination subfolder of the public Pictures directory, adding a
     * make tag and, when location is enabled and known, GPS coordinates. It then asks the media
     * scanner to index the file, and MediaScanListener carries the result to the thumbnail. Write
     * errors are only printed, and the scan is requested anyway.
     */
    final void saveImage(String destination, String fileName, Bitmap processed) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File destinationFile = new File(dir, destination + "/" + fileName);
        destinationFile.getParentFile().mkdirs();
        ExifWriter writer = new ExifWriter();
        String make = "SH";
        // The tracker is null-checked before its current location is read, so an absent tracker
        // simply skips the GPS tag.
        if (CameraPrefs.isLocationEnabled() && this.host.getLocationTracker() != null
                && this.host.getLocationTracker().getCurrentLocation() != null) {
            writer.setGpsLocation(this.host.getLocationTracker().getCurrentLocation().getLatitude(),
                    this.host.getLocationTracker().getCurrentLocation().getLongitude());
        }
        writer.setTag(writer.buildTag(ExifWriter.TAG_MAKE, make));
        try {
            writer.writeBitmap(processed, destinationFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] paths = new String[]{destinationFile.toString()};
        MediaScannerConnection.scanFile(this.host.activity, paths, null, new MediaScanListener(this));
    }

    /**
     * Reapplies the current parameters and logs every supported picture size. It then posts
     * shotTask so the capture itself runs on shotHandler.
     */
    final void scheduleShot() {
        Camera.Parameters params = this.camera.getParameters();
        this.camera.setParameters(params);
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        for (Camera.Size size : sizes) {
            Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
        }
        this.shotHandler.post(this.shotTask);
    }

    /**
     * Clearing the preview callback before release stops frames from reaching a released camera.
     * Nulling the field makes the next startPreview reopen the camera, and a second call does
     * nothing.
     */
    final void releaseCamera() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Takes the video quality from the per-camera config, defaulting to "5". If the launching
     * intent carries the videoQuality extra, any value above 0 selects QUALITY_HIGH and anything
     * else QUALITY_LOW. Integer.valueOf throws NumberFormatException when the config value is not
     * a number.
     */
    private void setupCamcorderProfile() {
        int videoQuality = Integer.valueOf(ConfigHelper.getVideoQuality(this.cameraId, "5"));
        Intent intent = this.host.activity.getIntent();
        if (intent.hasExtra("android.intent.extra.videoQuality")) {
            videoQuality = intent.getIntExtra("android.intent.extra.videoQuality", 0) > 0 ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW;
        }
        this.camcorderProfile = CamcorderProfile.get(this.cameraId, videoQuality);
        this.configurePreviewSize();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void configurePreviewSize() {
        parameters = this.camera.getParameters();
        if (parameters.getSupportedVideoSizes() == null) {
            this.previewWidth = this.camcorderProfile.videoFrameWidth;
            this.previewHeight = this.camcorderProfile.videoFrameHeight;
        } else {
            List<Camera.Size> supported;
            Camera.Size size;
            supported = parameters.getSupportedPreviewSizes();
            size = parameters.getPreferredPreviewSizeForVideo();
            int preferredArea = size.width * size.height;
            size = CameraHelper.getOptimalPreviewSize(host.activity, supported,
                    ((double) ScreenUtils.getDisplayHeight(host.activity)) / ((double) ScreenUtils.getScreenWidth(host.activity)));
            this.previewWidth = size.width;
            this.previewHeight = size.height;
        }
        parameters.setPreviewSize(this.previewWidth, this.previewHeight);
        this.camera.setParameters(parameters);
        Log.i("alexr-size", this.previewWidth + ":" + this.previewHeight);
    }

    /**
     * Calls Display.getRealMetrics through reflection and returns "width*height", e.g.
     * "1080*1920". It returns null if the method is missing or the call throws.
     */
    private String getRealScreenSize() {
        String result = null;
        WindowManager windowManager = host.activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            int screenWidth = realDisplayMetrics.widthPixels;
            int screenHeight = realDisplayMetrics.heightPixels;

            result = String.valueOf(screenWidth) + "*" + screenHeight;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only non-square sizes under 2000 on both sides, then returns the widest of them; on
     * equal widths the first one seen wins. Returns null when nothing passes, e.g. for a list of
     * just 4000x3000 and 1080x1080.
     */
    public Camera.Size chooseLargestSize(List<Camera.Size> sizes) {
        int maxSize = 0;
        Camera.Size maxSizeObj = null;
        ArrayList<Camera.Size> availableSizes = new ArrayList<Camera.Size>();
        for (Camera.Size size : sizes) {
            if (size.width < 2000 && size.height < 2000) {
                boolean square = size.width == size.height;
                if (!square) {
                    availableSizes.add(size);
                }
            }
        }

        for (Camera.Size size : availableSizes) {
            if (size.width > maxSize) {
                maxSize = size.width;
                maxSizeObj = size;
            }
        }

        return maxSizeObj;
    }

    public void resume() {
        startPreview();
    }

    @SuppressLint("NewApi")
    public void focusAt(int x, int y) {
        if (!CameraActivity.inFilterMode) {
            Camera.Parameters parameters = this.getParameters();
            if (parameters != null) {
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> listMeteringAreas = new ArrayList<Camera.Area>();
                    Rect rect = new Rect(x - 100, y - 100, x + 100, y + 100);
                    listMeteringAreas.add(new Camera.Area(rect, 600));
                    parameters.setMeteringAreas(listMeteringAreas);
                }
                this.camera.cancelAutoFocus();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                this.camera.setParameters(parameters);
                this.camera.autoFocus(host);
            }
        }
    }

    /**
     * Clears old GPS data and stamps the current time in seconds; a location of exactly 0,0 counts
     * as absent. Otherwise it sets latitude, longitude, the upper-cased provider name, and the
     * altitude or 0. The fix time replaces the stamp when it is non-zero, e.g. 123456789 ms
     * becomes 123456.
     */
    public void applyLocation(Camera.Parameters p, Location location) {
        p.removeGpsData();
        p.setGpsTimestamp(System.currentTimeMillis() / 1000);
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            boolean hasLatLon = (lat != 0.0d) || (lon != 0.0d);
            if (hasLatLon) {
                p.setGpsLatitude(lat);
                p.setGpsLongitude(lon);
                p.setGpsProcessingMethod(location.getProvider().toUpperCase());
                if (location.hasAltitude()) {
                    p.setGpsAltitude(location.getAltitude());
                } else {
                    p.setGpsAltitude(0);
                }
                if (location.getTime() != 0) {
                    p.setGpsTimestamp(location.getTime() / 1000);
                }
            }
        }
    }

    /**
     * The burst preference gives the shot count, e.g. "3" takes three pictures, and parseInt
     * throws if it is not a number. Controls stay disabled and the host stays marked as capturing
     * until the last picture is taken or cancelCapture runs.
     */
    public void beginCapture(TextView countdownText) {
        this.shotsLeft = Integer.parseInt(CameraPrefs.getBurstMode());
        this.host.setControlsEnabled(false);
        this.host.isCapturing = true;
        this.timerView = countdownText;
        this.startTimer();
    }

    /**
     * Parses "W x H" with one space on each side of the x, e.g. "1920 x 1080" gives {1920, 1080}.
     * Null input, any other format, a non-number or a side of 0 or less gives null.
     */
    public int[] parseSize(String sizeStr) {
        int[] result = null;
        if (sizeStr != null) {
            String[] split = sizeStr.split(" x ");
            if (split != null && split.length == 2) {
                try {
                    int w = Integer.parseInt(split[0]);
                    int h = Integer.parseInt(split[1]);
                    if (w > 0 && h > 0) {
                        result = new int[]{w, h};
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public void close() {
        this.releaseCamera();
    }

    /**
     * Frees the beep sounds; a released SoundPool cannot be used again.
     */
    public void releaseSound() {
        this.soundPool.release();
    }

    /**
     * Cycles through camera ids: with two cameras, 0 goes to 1 and 1 goes back to 0. The old
     * camera is released first because startPreview opens a camera only when the field is null.
     * The new id is saved and the filter preference is reset.
     */
    public void switchCamera() {
        this.releaseCamera();
        this.cameraId = (this.cameraId + 1) % this.cameraCompat.getCameraCount();
        CameraPrefs.setCameraId(cameraId);
        CameraPrefs.setFilter("Filter");
        this.startPreview();
    }

    public String getFlashMode() {
        return CameraPrefs.getFlashMode(this.cameraId);
    }

    /**
     * Steps through auto, off, torch and back to auto: off at index 1 moves to torch at 2, and
     * torch at 2 wraps to 0. A saved mode not in the list gives indexOf -1, which becomes 0, so
     * auto. The new mode is saved per camera, then the preview restarts.
     */
    public void toggleFlash() {
        List<String> flashModes = new ArrayList<String>();
        flashModes.add(Camera.Parameters.FLASH_MODE_AUTO);
        flashModes.add(Camera.Parameters.FLASH_MODE_OFF);
        flashModes.add(Camera.Parameters.FLASH_MODE_TORCH);
        int flashModeIndex = flashModes.indexOf(this.getFlashMode()) + 1;
        if (flashModeIndex < 0) {
            flashModeIndex = 0;
        }
        if (flashModeIndex > flashModes.size() - 1) {
            flashModeIndex = 0;
        }
        CameraPrefs.setFlashMode(this.cameraId, flashModes.get(flashModeIndex));
        this.host.updateFlashIcon();
        this.startPreview();
    }

    /**
     * Reuses an open camera by stopping its preview, or else opens cameraId. If opening fails,
     * nothing else runs.
     */
    public void startPreview() {

        if (this.camera != null)
            this.camera.stopPreview();
        else
            this.camera = this.openCamera(this.cameraId);

        if (this.camera != null) {
            // Settings are applied in this order: camcorder profile and preview size, surface,
            // display orientation, flash button, GPS, focus, picture size, scene and exposure.
            // They are pushed once at the end, before the preview starts.
            this.setupCamcorderProfile();
            try {
                this.camera.setPreviewDisplay(this.surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }

            int degree = CameraHelper.getDisplayOrientation(CameraHelper.getDisplayRotation(this.host.activity), this.cameraId);

            this.displayOrientation = degree;
            this.camera.setDisplayOrientation(degree);
            // Only camera 0 shows the flash button.
            if (this.cameraId == 0) {
                this.host.activity.findViewById(R.id.camera_ui_container).findViewById(R.id.flash).setVisibility(View.VISIBLE);
            } else {
                this.host.activity.findViewById(R.id.camera_ui_container).findViewById(R.id.flash).setVisibility(View.INVISIBLE);
                this.displayOrientation = degree + degree * 2;
            }
            this.parameters = this.camera.getParameters();
            if (CameraPrefs.isLocationEnabled()) {
                if (this.host.getLocationTracker() != null)
                    this.lastLocation = this.host.getLocationTracker().getCurrentLocation();
                this.applyLocation(this.parameters, this.lastLocation);
            }

            if (this.parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                Log.i("alexr-FocusMode", "continuous-picture");
                this.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            int[] pictureSize;
            if (cameraId == 0) {
                pictureSize = this.parseSize(CameraPrefs.getBackPictureSize());
            } else {
                pictureSize = this.parseSize(CameraPrefs.getFrontPictureSize());
            }

            // A saved size wins. With none, or one that does not parse, the largest fitting size
            // is chosen and saved in the same "W x H" form that parseSize reads back.
            if (pictureSize != null ) {
                Log.i("alexr-pictureSize", pictureSize[0] + ":" + pictureSize[1]);
                this.parameters.setPictureSize(pictureSize[0], pictureSize[1]);
            } else {
                Camera.Size size = this.chooseLargestSize(this.parameters.getSupportedPictureSizes());
                Log.i("alexr-pictureSize", size.width + ":" + size.height);
                this.parameters.setPictureSize(size.width, size.height);
                if (cameraId == 0) {
                    CameraPrefs.setBackPictureSize(size.width + " x " + size.height);
                } else {
                    CameraPrefs.setFrontPictureSize(size.width + " x " + size.height);
                }
            }
            String scene = CameraPrefs.getSceneMode("");
            // An empty scene preference leaves the scene mode unchanged. HDR hides the exposure
            // slider, disables flash and saves the off mode; any other scene re-enables flash.
            if (!"".equals(scene)) {
                if (scene.equals(Camera.Parameters.SCENE_MODE_HDR)) {
                    this.host.hideExposureSlider();
                    this.host.setFlashEnabled(false);
                    CameraPrefs.setFlashMode(this.cameraId, Camera.Parameters.FLASH_MODE_OFF);
                    this.host.updateFlashIcon();
                } else {
                    this.host.setFlashEnabled(true);
                }
                this.parameters.setSceneMode(scene);
            }
            int exposure = CameraPrefs.getExposure();
            this.parameters.setExposureCompensation(exposure);
            // If the camera rejects the parameters, the preview-size key is removed and the set is
            // retried once. A second failure propagates.
            try {
                this.camera.setParameters(this.parameters);
            } catch (Exception e) {
                this.parameters.remove("preview-size");
                this.camera.setParameters(this.parameters);
            }
            cameraCompat.getPreviewOrientation(this.host.activity, this.cameraId);

            this.camera.startPreview();
        }
    }

    /**
     * Returns a new Parameters copy from the camera, or null when none is open. Changes to it take
     * effect only after setParameters.
     */
    public Camera.Parameters getParameters() {
        return this.camera != null ? this.camera.getParameters() : null;
    }

    /**
     * With continuous-picture focus, the shot is scheduled at once. Otherwise autofocus runs
     * first, and FocusDoneCallback schedules the shot whether or not focusing succeeded.
     */
    public void focusAndCapture() {
        String focusMode = this.camera.getParameters().getFocusMode();
        if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            this.scheduleShot();
        } else {
            this.camera.autoFocus(new FocusDoneCallback(this));
        }
    }

    /**
     * A non-numeric timer preference leaves timerSeconds at its previous value, which is 0 after
     * cancelCapture or a finished countdown. A non-zero value shows the timer view and starts
     * CountdownTask on mainHandler. With 0, the task runs inline and captures at once.
     */
    public void startTimer() {
        String s = CameraPrefs.getTimer();
        try {
            timerSeconds = Integer.parseInt(s);
        }catch(Exception e){

        }
        Log.e("Time","\u5be4\u60f0\u7e5c\u93b7\u5d86\u619a\u93c3\u5815\u68ff:" + timerSeconds);
        if (timerSeconds != 0) {
            this.timerView.setVisibility(View.VISIBLE);
            this.mainHandler.postDelayed(this.countdownTask, 0L);
        } else {
            this.countdownTask.run();
        }
    }

    /**
     * Raises zoom by one step on the cached parameters, clamped to getMaxZoom; e.g. 30 with a
     * maximum of 30 stays 30.
     */
    public void zoomIn() {
        int zoomLevel = this.parameters.getZoom() + 1;
        if (zoomLevel > this.parameters.getMaxZoom())
            zoomLevel = this.parameters.getMaxZoom();
        this.parameters.setZoom(zoomLevel);
        this.camera.setParameters(this.parameters);
    }

    /**
     * Lowers zoom by one step, never below 0.
     */
    public void zoomOut() {
        int zoomLevel = this.parameters.getZoom() - 1;
        if (zoomLevel < 0)
            zoomLevel = 0;
        this.parameters.setZoom(zoomLevel);
        this.camera.setParameters(this.parameters);
    }

    /**
     * Removes pending shots and countdown ticks, then resets timerSeconds to 0 and shotsLeft to 1.
     * A picture already in flight then drops shotsLeft to 0 in PictureTakenCallback, which ends
     * the burst.
     */
    public void cancelCapture() {
        this.shotHandler.removeCallbacks(this.shotTask);
        this.mainHandler.removeCallbacks(this.countdownTask);
        this.timerSeconds = 0;
        this.shotsLeft = 1;
        if (this.timerView != null) {
            this.timerView.setVisibility(View.GONE);
        }
        this.host.setControlsEnabled(true);
    }

    public Camera getCamera() {
        return this.camera;
    }
}
