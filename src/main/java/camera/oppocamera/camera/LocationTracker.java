/*
 * setRecording(true) registers this tracker with each provider, then calls onGpsStarted even when
 * every provider was skipped; setRecording(false) unregisters it. Each fix from either provider
 * overwrites currentLocation and is reported to the callback, so getCurrentLocation returns the
 * latest fix, or null before the first one arrives.
 */
package camera.oppocamera.camera;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * While recording, listens to the GPS and network providers and keeps the latest fix.
 */
public class LocationTracker implements LocationListener {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };
	private final LocationManager locationManager;
	private final GpsCallback callback;
	private Location currentLocation;

	public LocationTracker(Context context, GpsCallback callback) {
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.callback = callback;
	}

	/**
	 * A provider the device lacks, or location permission refused, is skipped.
	 */
	public void setRecording(boolean recording) {
		if (recording) {
			for (String provider : PROVIDERS) {
				try {
					// A 1000 ms minimum interval and a 0 m minimum distance mean updates are paced
					// by time alone.
					locationManager.requestLocationUpdates(provider, 1000L, 0F, this);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			callback.onGpsStarted();
		} else {
			// One removeUpdates call drops this listener from both providers.
			locationManager.removeUpdates(this);
		}
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Whichever provider reported last wins, so a network fix can replace a GPS one.
		currentLocation = location;
		callback.onLocationUpdated(true);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
