/*
 * Turns drags on the exposure slider into camera exposure compensation. A progress change is
 * applied only while a touch-drag is in progress, so progress set from code never reaches the
 * camera. Each applied change resets the slider's hide countdown, saves the value in prefs and
 * sets it on the camera parameters. Releasing the slider restarts the preview and turns the
 * shutter off briefly.
 */
package camera.oppocamera.camera.mode;

import android.hardware.Camera;
import android.util.Log;
import android.widget.SeekBar;

import camera.oppocamera.camera.util.CameraPrefs;

class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.i("jdoe", ""+progress);
		if (owner.isSeeking){
			owner.hideCountdown = 5;
			Camera.Parameters parameters = owner.cameraController.getParameters();
			// Progress 0 gives the lowest compensation; with a maximum of 12, progress 15 gives 3
			// and progress 0 gives −12.
			int exposure = progress - parameters.getMaxExposureCompensation();
			Log.i("jdoe1-seekbar", ""+progress+":"+parameters.getMaxExposureCompensation());
			CameraPrefs.saveExposureCompensation(exposure);
			parameters.setExposureCompensation(exposure);
			owner.cameraController.getCamera().setParameters(parameters);
			
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i("jdoe-seekbar", "start");
	    owner.isSeeking = true;
	    owner.hideCountdown = 5;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		Log.i("jdoe-seekbar", "stop");
		owner.isSeeking = false;
		owner.cameraController.startPreview();
		owner.disableShutterTemporarily();
	}
	
	final PhotoPreviewController owner;
	
	ExposureSeekBarListener(PhotoPreviewController owner){
		this.owner = owner;
	}
	
}
