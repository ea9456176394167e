package camera.oppocamera.camera.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import camera.oppocamera.camera.CameraServiceBinder;

class CameraServiceConnection implements ServiceConnection {
    
    final CameraActivity activity;
        
    CameraServiceConnection(CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when connection is established to the camera service.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.cameraService = ((CameraServiceBinder) service).getService();
        // uiController must already be set through setUiController, since it is dereferenced
        // here.
        activity.uiController.setCameraService(activity.cameraService);
    }

    /**
     * Called when connection is disconnected from the camera service.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // The listener is cleared before the reference is dropped, and a repeated disconnect finds
        // null and does nothing.
        if(activity.cameraService != null) {
            activity.cameraService.setListener(null);
            activity.cameraService = null;
        }
    }
    
}
