/*
 * Runs on the controller's uiHandler after a scan completes. It stores the scanned image's content
 * Uri as the last-image preference and asks the host to refresh its gallery thumbnail.
 */
package camera.oppocamera.camera.control;

import android.net.Uri;

import camera.oppocamera.camera.util.CameraPrefs;

class ScanUriTask implements Runnable {
    final MediaScanListener listener;
    private final Uri uri;

    ScanUriTask(MediaScanListener listener, Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        CameraPrefs.setLastImageUri(this.uri.toString());
        this.listener.controller.host.updateGalleryThumbnail();
    }
}
