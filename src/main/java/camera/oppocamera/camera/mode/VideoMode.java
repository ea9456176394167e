/*
 * Runs video capture inside the camera activity's UI container. attach registers the saved-video
 * receiver and builds the UI; the surface callback then opens a camera of the stored facing and
 * starts its preview. The shutter starts CountdownRunnable, which starts the display timer and
 * VideoRecorder; the stop button, onPause or a failed start end it through stopAndSave and
 * stopTimer. Package-visible fields such as countdown, recordedMillis, recording and the views are
 * the state the helper runnables, timer task, handler and receiver read and write. onStop and
 * surfaceDestroyed set needsRestore so onResume rebuilds the layout, and turning the swap toggle
 * on hands control to PhotoPreviewController.
 */
package camera.oppocamera.camera.mode;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import camera.oppocamera.camera.activity.CameraActivity;
import camera.oppocamera.camera.control.VideoRecorder;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ConfigHelper;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.camera.view.ControllerView;
import camera.oppocamera.camera.view.RotateImageView;
import camera.oppocamera.camera.view.SlideButton;
import camera.oppocamera.camera.view.ToggleListener;
import camera.oppocamera.camera.view.VideoMenuPopup;
import camera.oppocamera.cameraoppof5.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoMode extends CameraMode implements SurfaceHolder.Callback, View.OnClickListener, ToggleListener {

    /**
     * Must match VideoRecorder.videoAction, the action stopAndSave broadcasts, for savedReceiver
     * to hear of new files.
     */
    public static String videoSavedAction = "VIDEO_NAME";
    RelativeLayout playControllers;
    FrameLayout uiContainer;
    Camera camera;
    SurfaceView surfaceView;
    VideoRecorder recorder;
    /**
     * Quality constants as strings, rebuilt by buildQualityOptions on every setupUi.
     */
    public List qualityOptions;
    RotateImageView galleryButton;
    private Camera.Parameters cameraParameters;
    /**
     * Flips between 1 and 0 in switchCamera: 1 makes the next switch look for a front camera, 0
     * for a back one, so while a camera is open it holds the other facing's value.
     */
    private int cameraId = 1;
    private boolean flashOn;
    private int previewWidth;
    private int previewHeight;
    private CamcorderProfile profile;
    /**
     * Static gate: onResume, onStop and onPause act only while it is true; this class itself only
     * clears it.
     */
    public static boolean resumed = false;
    public CameraActivity activity;
    ControllerView controllers;
    /**
     * Set by onStop and surfaceDestroyed; the next onResume rebuilds the UI and clears it.
     */
    private boolean needsRestore;
    TextView showTimeText;
    private Timer timeTimer;
    private TimerTask timeTask;
    /**
     * Static stop-button flag: cleared when recording starts, set again by the timed enable, a
     * failed start, a pause or setupUi.
     */
    public static boolean stopButtonEnabled = true;
    boolean recording;

    /**
     * Displayed elapsed time, raised by 500 per tick in TimeUpdateHandler and reset to 0 by
     * stopTimer and resetCapture.
     */
    long recordedMillis = 0;

    /**
     * Display orientation of the open camera in degrees, also passed as the recorder's orientation
     * hint; switchCamera triples it for the front camera.
     */
    int orientation;
    public SlideButton swapButton;
    Handler handler = new Handler();
    Runnable enableStopRunnable = new EnableStopRunnable(this);
    /**
     * Seconds left in the countdown; CountdownRunnable decrements it and sets it to 0 once
     * recording starts.
     */
    int countdown = 0;
    Handler countdownHandler = new Handler();
    Runnable countdownRunnable = new CountdownRunnable(this);
    Handler timeHandler = new TimeUpdateHandler(this);


    /**
     * Pads 0 to 9 with a leading zero: 7 gives 07, 12 stays 12.
     */
    private static String twoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    /**
     * Splits milliseconds into padded hours, minutes and seconds: 3725000 ms is 3725 s, then 62
     * min 5 s, then 1 h 2 min, giving 01:02:05. Any part below a second is dropped.
     */
    static String formatDuration(Long recordedMillis) {

        int hours = 0;
        int min = 0;
        int sec = recordedMillis.intValue() / 1000;
        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hours = min / 60;
            min = min % 60;
        }
        return twoDigits(hours) + ":" + twoDigits(min) + ":" + twoDigits(sec);
    }

    /**
     * Takes a video frame thumbnail of the given kind, then scales and crops it to newWidth by
     * newHeight, recycling the intermediate bitmap.
     */
    final Bitmap createThumbnail(String filePath, int newWidth, int newHeight, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        return ThumbnailUtils.extractThumbnail(bitmap, newWidth, newHeight
                , ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Flips flashOn and the icon on every call; flashTorch and flashOff return unchanged when the
     * mode is unsupported, yet the icon still switches.
     */
    private void toggleFlash(Camera camera) {
        ImageView flashLight = (ImageView) uiContainer.findViewById(R.id.flash);

        if (flashOn) {
            flashOff(camera);
            flashLight.setImageResource(R.drawable.flash_off);
            flashOn = false;
        } else {
            flashTorch(camera);
            flashLight.setImageResource(R.drawable.flash_torch);
            flashOn = true;
        }
    }

    /**
     * Rebuilds the whole mode UI: it empties the container, inflates ui_video, hooks up listeners
     * and creates a fresh VideoRecorder. savedReceiver stays registered from attach on.
     */
    private void setupUi() {
        // Resets the stop flag for the freshly inflated layout.
        stopButtonEnabled = true;
        uiContainer = (FrameLayout) activity.findViewById(R.id.camera_ui_container);
        // Clearing first keeps a rebuild from onResume from stacking a second ui_video layout on
        // the old one.
        uiContainer.removeAllViews();
        activity.getLayoutInflater().inflate(R.layout.ui_video, uiContainer);

        surfaceView = (SurfaceView) uiContainer.findViewById(R.id.surfaceView);
        // This callback makes surfaceCreated open the camera once the new surface exists.
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        swapButton = (SlideButton) uiContainer.findViewById(R.id.camera_video_swap);
        swapButton.setChecked(false);
        swapButton.setOnCheckedChangedListener(this);
        // Each rebuild gets a new recorder, replacing the previous reference.
        recorder = new VideoRecorder();
        controllers = (ControllerView) uiContainer.findViewById(R.id.controllers);
        playControllers = (RelativeLayout) uiContainer.findViewById(R.id.play_controllers);
        galleryButton = (RotateImageView) uiContainer.findViewById(R.id.gallery);

        // Shows the last saved video's thumbnail when CameraPrefs holds a path.
        if (loadThumbnail() != null)
            galleryButton.setImageBitmap(loadThumbnail());

        showTimeText = (TextView) uiContainer.findViewById(R.id.show_time);
        showTimeText.setVisibility(View.GONE);
        uiContainer.findViewById(R.id.take_photo).setOnClickListener(this);
        uiContainer.findViewById(R.id.take_photo).setEnabled(true);
        uiContainer.findViewById(R.id.camera_switcher).setOnClickListener(this);
        uiContainer.findViewById(R.id.flash).setOnClickListener(this);
        ((ImageView) uiContainer.findViewById(R.id.flash)).setImageResource(R.drawable.flash_off);
        uiContainer.findViewById(R.id.menu).setOnClickListener(this);
        uiContainer.findViewById(R.id.gallery).setOnClickListener(this);
        uiContainer.findViewById(R.id.video_stop).setOnClickListener(this);
        uiContainer.findViewById(R.id.app_wall).setOnClickListener(this);
        // Uses the cameraId current at this point.
        buildQualityOptions();

    }

    /**
     * Releases the current camera and opens the first one with the wanted facing: front when
     * cameraId is 1, otherwise back. If none matches, the current camera stays open and nothing
     * changes.
     */
    private void switchCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int num = Camera.getNumberOfCameras();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraId == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    uiContainer.findViewById(R.id.flash).setVisibility(View.INVISIBLE);
                    camera.stopPreview();
                    camera.release();
                    camera = Camera.open(i);
                    try {
                        orientation = CameraHelper.getDisplayOrientation(CameraHelper.getDisplayRotation(activity), i);
                        camera.setDisplayOrientation(orientation);
                        // For the front camera the orientation is tripled: 90 becomes 270.
                        orientation += 2 * orientation;
                        camera.setPreviewDisplay(surfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    configureProfile();
                    camera.startPreview();
                    // The value stored is the one before the flip, so CameraPrefs holds 1 while
                    // the front camera is open and 0 for the back; setControlsVisible and
                    // surfaceCreated read it that way.
                    CameraPrefs.setCameraId(cameraId);
                    cameraId = 0;
                    return;
                } else {
                    continue;
                }
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                uiContainer.findViewById(R.id.flash).setVisibility(View.VISIBLE);
                camera.stopPreview();
                camera.release();
                camera = Camera.open(i);
                try {
                    orientation = CameraHelper.getDisplayOrientation(CameraHelper.getDisplayRotation(activity), i);
                    camera.setDisplayOrientation(orientation);
                    camera.setPreviewDisplay(surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                configureProfile();
                camera.startPreview();

                CameraPrefs.setCameraId(cameraId);
                cameraId = 1;
                return;
            }
        }
    }

    /**
     * Returns null when no video path is stored, so setupUi keeps the layout's own gallery image.
     */
    private Bitmap loadThumbnail() {
        String thumbnail = CameraPrefs.getLastVideoPath();
        if (thumbnail != null) {
            return createThumbnail(thumbnail, 120, 120
                    , MediaStore.Video.Thumbnails.MICRO_KIND);
        } else
            return null;
    }

    /**
     * Quality comes from ConfigHelper for cameraId, with 5 as the fallback text; an
     * EXTRA_VIDEO_QUALITY extra in the launch intent overrides it, where 1 picks QUALITY_HIGH and
     * 0 QUALITY_LOW. The profile then sizes the preview.
     */
    private void configureProfile() {
        int quality = Integer.valueOf(ConfigHelper.getVideoQuality(cameraId, "5"));
        Intent intent = activity.getIntent();
        if (intent.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
            quality = intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0) > 0 ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW;
        }
        profile = CamcorderProfile.get(cameraId, quality);
        configurePreviewSize();
    }

    /**
     * Without separate video sizes the preview takes the profile's frame size; otherwise
     * CameraHelper picks the supported preview size nearest the screen ratio. Screen height and
     * width are swapped, so a portrait 1080 by 1920 screen gives a target of 1920 / 1080, about
     * 1.78.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void configurePreviewSize() {
        cameraParameters = camera.getParameters();
        if (cameraParameters.getSupportedVideoSizes() == null) {
            previewWidth = profile.videoFrameWidth;
            previewHeight = profile.videoFrameHeight;
        } else {
            List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            int deviceScreenWidth = ScreenUtils
                    .getScreenHeight(activity);
            int deviceScreenHeight = ScreenUtils
                    .getScreenWidth(activity);
            Camera.Size videoOptimizedSize = cameraParameters.getPreferredPreviewSizeForVideo();
            int videoOptimizedSizePixelCount = videoOptimizedSize.width * videoOptimizedSize.height;

            double targetRatio = (double) deviceScreenWidth / deviceScreenHeight;
            Camera.Size bestSize = CameraHelper.getOptimalPreviewSize(activity, supportedPreviewSizes, targetRatio);
            previewWidth = bestSize.width;
            previewHeight = bestSize.height;
        }

        // cameraParameters is kept in a field; zoomIn and zoomOut refresh it from the camera.
        cameraParameters.setPreviewSize(previewWidth, previewHeight);
        camera.setParameters(cameraParameters);
        Log.i("changle-size", previewWidth + ":" + previewHeight);
    }


    /**
     * Acts only while resumed. Controls are shown on the current views first; after onStop or
     * surfaceDestroyed the layout is rebuilt and its controllers started, and needsRestore is
     * cleared so later resumes skip the rebuild.
     */
    @Override
    public void onResume() {
        if (resumed) {
            setControlsVisible(true);
            if (needsRestore) {
                setupUi();
                controllers.start();
                needsRestore = false;
            }
        }
    }

    /**
     * Leaves the camera unchanged when flash modes are unknown, torch is already on or torch is
     * unsupported; otherwise sets torch on freshly read parameters.
     */
    public void flashTorch(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List flashModes = parameters.getSupportedFlashModes();
                if ((flashModes == null) || (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) ||
                        (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)))
                    return;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        }
    }

    @Override
    public void onViewReady(View view) {

    }


    /**
     * savedReceiver is registered here, once per visit of video mode; leaving the mode or the
     * activity unregisters it.
     */
    public void attach(CameraActivity activity) {
        this.activity = activity;
        registerSavedReceiver();

        setupUi();
        controllers.start();
    }


    /**
     * Only the on position acts: the pending countdown and timers stop, the camera is released and
     * the receiver unregistered, then PhotoPreviewController takes over, is resumed, and the mode
     * Filter is saved.
     */
    @Override
    public void onToggled(boolean on) {

        if (on) {
            resetCapture();
            stopTimer();
            camera.stopPreview();
            camera.release();
            camera = null;
            activity.unregisterReceiver(savedReceiver);
            PhotoPreviewController previewController = new PhotoPreviewController(activity);
            activity.setController(previewController);
            resumed = false;
            PhotoPreviewController.isActive = true;

            previewController.onResume();
            CameraPrefs.setMode("Filter");
        }
    }

    /**
     * While resumed, cancels any countdown, stops the controllers and releases the camera, then
     * marks the UI for rebuild on the next onResume.
     */
    @Override
    public void onStop() {
        if (resumed) {
            resetCapture();
            controllers.stop();
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            needsRestore = true;
        }
    }


    /**
     * Mirrors flashTorch for the off mode, with the same early returns.
     */
    public void flashOff(Camera camera) {

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List flashModes = parameters.getSupportedFlashModes();
                String flashMode = parameters.getFlashMode();
                if ((flashModes == null) || (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) ||
                        (!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)))
                    return;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    public void setShutterEnabled(boolean enabled) {
        uiContainer.findViewById(R.id.take_photo).setEnabled(enabled);
    }

    /**
     * Unregisters the receiver that attach registered and clears resumed.
     */
    @Override
    public void onDestroy() {
        activity.unregisterReceiver(savedReceiver);
        resumed = false;
        PhotoPreviewController.isActive = true;
    }

    /**
     * Hiding covers the switcher, flash, menu, gallery and swap toggle. When showing, flash comes
     * back only if the stored camera id is not 1, the value switchCamera stores while the front
     * camera is open.
     */
    public void setControlsVisible(boolean visible) {

        if (visible == false) {
            uiContainer.findViewById(R.id.camera_switcher).setVisibility(View.GONE);
            uiContainer.findViewById(R.id.flash).setVisibility(View.GONE);
            uiContainer.findViewById(R.id.menu).setVisibility(View.GONE);
            uiContainer.findViewById(R.id.gallery).setVisibility(View.GONE);
            swapButton.setVisibility(View.GONE);

        } else {
            uiContainer.findViewById(R.id.camera_switcher).setVisibility(View.VISIBLE);
            if (CameraPrefs.getCameraId() != 1)
                uiContainer.findViewById(R.id.flash).setVisibility(View.VISIBLE);
            uiContainer.findViewById(R.id.menu).setVisibility(View.VISIBLE);
            uiContainer.findViewById(R.id.gallery).setVisibility(View.VISIBLE);
            swapButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While resumed, stops the display timer and ends any recording, saving it through
     * stopAndSave, which returns at once when nothing records; the normal control bar is then
     * shown again.
     */
    @Override
    public void onPause() {
        if (resumed) {
            Log.i("changle", "pause");
            stopTimer();
            recording = false;
            stopButtonEnabled = true;
            controllers.stop();
            recorder.stopAndSave();
            recorder.stopRecording();

            playControllers.setVisibility(View.GONE);
            controllers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables the shutter, then reads the countdown length from CameraPrefs; text that fails to
     * parse leaves countdown at its previous value, normally 0.
     */
    public void startCountdown() {

        setShutterEnabled(false);
        String recordTime = CameraPrefs.getVideoTimeSetting();
        try {

            countdown = Integer.parseInt(recordTime);
        } catch (Exception e) {
        }

        Log.e("mTime", "\u5be4\u60f0\u7e5c\u93b7\u5d86\u619a\u93c3\u5815\u68ff:" + countdown);
        // A nonzero countdown is shown and posted to run at once on the handler; zero calls the
        // runnable directly, so recording starts within this call.
        if (countdown != 0) {
            showTimeText.setVisibility(View.VISIBLE);
            countdownHandler.postDelayed(countdownRunnable, 0);
        } else {
            countdownRunnable.run();
        }
    }

    /**
     * Daemon timer: the first tick comes 500 ms after the call, then every 500 ms, each handed to
     * timeHandler through TimeTickTask.
     */
    public void startTimer() {
        timeTask = new TimeTickTask(this);
        timeTimer = new Timer(true);
        timeTimer.schedule(timeTask, 500, 500);
    }

    /**
     * Resets the count and cancels task and timer; with no timer running only the reset happens.
     */
    public void stopTimer() {
        recordedMillis = 0;
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
    }

    /**
     * Called once per attach; onToggled and onDestroy unregister it.
     */
    public void registerSavedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(videoSavedAction);
        activity.registerReceiver(savedReceiver, filter);
    }

    private BroadcastReceiver savedReceiver = new VideoSavedReceiver(this);

    /**
     * Lists 1080p, 720p and 480p in that order when the profile exists for cameraId, adding HIGH
     * and LOW only when the launch intent carries EXTRA_VIDEO_QUALITY. Each call replaces the
     * field's list.
     */
    public List buildQualityOptions() {
        qualityOptions = new ArrayList();

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            Log.i("changle-size", "1080");
            qualityOptions.add(CamcorderProfile.QUALITY_1080P + "");
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            Log.i("changle-size", "720");
            qualityOptions.add(CamcorderProfile.QUALITY_720P + "");
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            Log.i("changle-size", "480");
            qualityOptions.add(CamcorderProfile.QUALITY_480P + "");
        }
        Intent intent = activity.getIntent();
        if (intent.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
                Log.i("changle-size", "high");
                qualityOptions.add(CamcorderProfile.QUALITY_HIGH + "");
            }
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW)) {
                Log.i("changle-size", "low");
                qualityOptions.add(CamcorderProfile.QUALITY_LOW + "");
            }
        }
        return qualityOptions;
    }

    public List getQualityOptions() {
        return qualityOptions;
    }

    /**
     * Re-applies the stored quality's profile to the running preview.
     */
    public void reapplyProfile() {
        camera.stopPreview();
        configureProfile();
        camera.startPreview();
    }

    /**
     * Clamps at getMaxZoom; if the level is already at the maximum, it stays there. The camera's
     * current parameters are read first, so a torch turned on since is kept.
     */
    public void zoomIn() {
        cameraParameters = camera.getParameters();
        int currentZoomLevel = cameraParameters.getZoom() + 1;
        int maxZoomLevel = cameraParameters.getMaxZoom();
        if (currentZoomLevel > maxZoomLevel) {
            currentZoomLevel = maxZoomLevel;
        }
        cameraParameters.setZoom(currentZoomLevel);
        camera.setParameters(cameraParameters);
    }

    /**
     * Clamps at 0; reading the parameters first keeps other settings such as the torch.
     */
    public void zoomOut() {
        cameraParameters = camera.getParameters();
        int currentZoomLevel = cameraParameters.getZoom() - 1;
        if (currentZoomLevel < 0) {
            currentZoomLevel = 0;
        }
        cameraParameters.setZoom(currentZoomLevel);
        camera.setParameters(cameraParameters);
    }

    /**
     * Removes a pending countdown step and shutter enable so a countdown in progress does not
     * start recording afterwards, then clears the count and re-enables the shutter.
     */
    public void resetCapture() {
        countdownHandler.removeCallbacks(countdownRunnable);
        shutterHandler.removeCallbacks(enableShutterRunnable);
        recordedMillis = 0;
        showTimeText.setVisibility(View.GONE);
        setShutterEnabled(true);
    }

    public ControllerView getControllers() {
        return this.controllers;
    }

    /**
     * The shutter is ignored while recording; flash and camera switch check device support and
     * show a toast otherwise; gallery opens the last saved video file, or the system video list
     * when none is stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                if (!recording) {
                    startCountdown();
                }
                break;
            case R.id.flash:
                if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.do_not_have_flashlight), Toast.LENGTH_LONG).show();
                    break;
                }
                toggleFlash(camera);
                break;
            case R.id.camera_switcher:
                if (activity.hasFrontCamera()) {
                    switchCamera();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.do_not_have_front_camera), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.menu:
                VideoMenuPopup vmp = new VideoMenuPopup(this, camera);
                vmp.showAtLocation(controllers, Gravity.CENTER, 0, 0);
                break;
            case R.id.video_stop:
                // Same steps as stopRecording: the file is saved and published, the timer reset
                // and the normal control bar shown again.
                recording = false;
                recorder.stopAndSave();
                recorder.stopRecording();
                stopTimer();
                playControllers.setVisibility(View.GONE);
                controllers.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery:

                String filepath = CameraPrefs.getLastVideoPath();

                if (filepath != null) {

                    Uri uri = Uri.fromFile(new File(filepath));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    activity.startActivity(intent);
                } else {

                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                break;

            case R.id.app_wall:
                break;
            default:
                break;
        }
    }

    /**
     * Also called by CountdownRunnable when startRecording fails; stopAndSave then finds no
     * recorder and returns, leaving the timer stop and UI reset.
     */
    public void stopRecording() {
        recording = false;
        recorder.stopAndSave();
        recorder.stopRecording();

        stopTimer();
        playControllers.setVisibility(View.GONE);
        controllers.setVisibility(View.VISIBLE);
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        ScreenUtils.getScreenHeight(activity);
    }

    /**
     * A 1024 by 600 display gets a fixed 960 by 1280 surface; others fill the screen. Camera 0 is
     * opened so switchCamera has one to release, then the stored id picks the facing: 1 looks for
     * a front camera, anything else a back one.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ScreenUtils.getDisplayHeight(activity) == 1024 && ScreenUtils.getScreenWidth(activity) == 600) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = 960;
            params.height = 1280;
            surfaceView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            layoutParams.width = ScreenUtils
                    .getScreenWidth(activity);
            layoutParams.height = ScreenUtils
                    .getScreenHeight(activity);
            surfaceView.setLayoutParams(layoutParams);
        }

        camera = Camera.open(0);
        cameraId = CameraPrefs.getCameraId();
        switchCamera();
    }

    /**
     * The camera is not released here; the flag only makes the next onResume rebuild the UI.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        needsRestore = true;
    }

    public boolean isRecording() {
        return recording;
    }


     /**
      * Holds enableShutterRunnable; resetCapture removes it from here.
      */
     Handler shutterHandler = new Handler();

     Runnable enableShutterRunnable = new EnableShutterRunnable(this);

}
