/*
 * Tags from setTag and setGpsLocation collect in insertion order, and a later value for the same
 * tag replaces the earlier one. writeBitmap compresses the bitmap to a JPEG at quality 90, closes
 * the file, reopens it with ExifInterface, copies every collected tag and saves. The tags are
 * never cleared, so later writes carry them too.
 */
package camera.oppocamera.camera.exif;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects EXIF tags, then writes a bitmap as a JPEG file that carries them.
 */
public class ExifWriter {

	public static final String TAG_MAKE = ExifInterface.TAG_MAKE;
	private final Map<String, String> tags = new LinkedHashMap<String, String>();

	public Map.Entry<String, String> buildTag(String tag, String value) {
		return new AbstractMap.SimpleEntry<String, String>(tag, value);
	}

	public void setTag(Map.Entry<String, String> tag) {
		tags.put(tag.getKey(), tag.getValue());
	}

	public void setGpsLocation(double latitude, double longitude) {
		tags.put(ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
		// The sign goes only into the ref tag, while toRational keeps the magnitude: -33.5 gives
		// "33/1,30/1,0/10000" and "S".
		tags.put(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
		tags.put(ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
		tags.put(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
	}

	public void writeBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			// The stream is closed before ExifInterface reopens the same path.
			out.close();
		}
		ExifInterface exif = new ExifInterface(path);
		for (Map.Entry<String, String> tag : tags.entrySet()) {
			exif.setAttribute(tag.getKey(), tag.getValue());
		}
		exif.saveAttributes();
	}

	/**
	 * Degrees, minutes and seconds as EXIF rationals, e.g. 48.8584 gives "48/1,51/1,302400/10000".
	 */
	private static String toRational(double value) {
		double degrees = Math.abs(value);
		int d = (int) degrees;
		double minutes = (degrees - d) * 60;
		int m = (int) minutes;
		long s = Math.round((minutes - m) * 60 * 10000);
		return d + "/1," + m + "/1," + s + "/10000";
	}
}
