package camera.oppocamera.device;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stands in for the device's media reader under Robolectric: a recording that
 * DeviceMediaRecorder wrote hands back its frame as the embedded picture, which is what
 * ThumbnailUtils reads first.
 */
@Implements(MediaMetadataRetriever.class)
public class DeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

	private String path;

	@Implementation
	@Override
	protected void setDataSource(String path) {
		this.path = path;
		super.setDataSource(path);
	}

	@Implementation
	protected byte[] getEmbeddedPicture() {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return null;
		}
	}
}
