package camera.oppocamera.camera.activity;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpu0, cpu1, ... folders of /sys/devices/system/cpu, one per core.
 */
class CpuFileFilter implements FileFilter {

	final CameraActivity activity;

	CpuFileFilter(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) {
		return Pattern.matches("cpu[0-9]+", file.getName());
	}
}
