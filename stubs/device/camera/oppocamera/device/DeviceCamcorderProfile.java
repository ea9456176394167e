/*
 * Each hasProfile or get call first installs the fixed profiles unless camera 0 already has a LOW
 * one, so a test's own LOW profile there skips all defaults.
 */
package camera.oppocamera.device;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;

/**
 * Stands in for the device's camcorder profiles under Robolectric: both cameras (ids 0 and 1)
 * record 1080P, 720P and 480P, with HIGH as 1080P and LOW as 480P.
 */
@Implements(CamcorderProfile.class)
public class DeviceCamcorderProfile extends ShadowCamcorderProfile {

	private static void installProfiles() {
		if (ShadowCamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_LOW))
			return;
		for (int cameraId = 0; cameraId < 2; cameraId++) {
			addProfile(cameraId, CamcorderProfile.QUALITY_1080P, 1920, 1080, 17000000);
			addProfile(cameraId, CamcorderProfile.QUALITY_HIGH, 1920, 1080, 17000000);
			addProfile(cameraId, CamcorderProfile.QUALITY_720P, 1280, 720, 12000000);
			addProfile(cameraId, CamcorderProfile.QUALITY_480P, 720, 480, 2000000);
			addProfile(cameraId, CamcorderProfile.QUALITY_LOW, 720, 480, 2000000);
		}
	}

	private static void addProfile(int cameraId, int quality, int width, int height, int bitRate) {
		ShadowCamcorderProfile.addProfile(cameraId, quality, createProfile(30, quality,
				MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, bitRate, 30,
				width, height, MediaRecorder.AudioEncoder.AAC, 96000, 48000, 1));
	}

	@Implementation
	protected static boolean hasProfile(int cameraId, int quality) {
		installProfiles();
		return ShadowCamcorderProfile.hasProfile(cameraId, quality);
	}

	@Implementation
	protected static CamcorderProfile get(int cameraId, int quality) {
		installProfiles();
		return ShadowCamcorderProfile.get(cameraId, quality);
	}
}
