/*
 * Reports a two-level state to a host: in mode 0 from the power-save setting, in mode 1 from
 * whether it is dark at the device's location. Each mode builds its own broadcast filter, and
 * refresh tells the host of a change. getCount returns 2 for power save or dark and 1 otherwise.
 * In mode 1, the darkness result and its next update time are kept in the shared deadline object.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class PowerTwilightMonitor extends ConnectedState {
	
	public final ContextHost host;
	public final Object source;
	public final int mode;
	
	/**
	 * Mode 0 keeps the PowerManager taken from the application context.
	 */
	public PowerTwilightMonitor(ContextHost host, Context context) {
		super(host);
		this.mode = 0;
		this.host = host;
		this.source = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
	}
	
	/**
	 * Mode 1 keeps the twilight context, which holds the context, location manager and deadline.
	 */
	public PowerTwilightMonitor(ContextHost host, TwilightContext source) {
		super(host);
		this.mode = 1;
		this.host = host;
		this.source = source;
	}
	
	@Override
	public IntentFilter createIntentFilter() {
		IntentFilter intentFilter;
		switch (mode) {
			case 0: {
				intentFilter = new IntentFilter();
				// Mode 0 listens only for power-save changes; other modes listen for clock, time
				// zone and minute ticks.
				intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
				return intentFilter;
			}
			default: {
				intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
				intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				intentFilter.addAction(Intent.ACTION_TIME_TICK);
				return intentFilter;
			}
		}
	}
	
	@Override
	public void refresh() {
		switch (mode) {
			case 0: {
				host.notifyChange(true, true);
				return;
			}
			default: {
				host.notifyChange(true, true);
				return;
			}
		}
	}
	
	@Override
	public int getCount() {
		int result;
		switch (mode) {
			case 0: {
				PowerManager powerManager = (PowerManager) source;
				if (powerManager.isPowerSaveMode()) {
					result = 2;
					return result;
				}
				result = 1;
				return result;
			}
			default: {
				boolean isDark;
				TwilightContext twilightContext = (TwilightContext) source;
				Deadline deadline = (Deadline) twilightContext.deadline;
				LocationManager locationManager = (LocationManager) twilightContext.locationManager;
				// While the stored deadline is still ahead of now, the cached darkness is reused
				// and no location is looked up.
				if (deadline.deadlineNanos > System.currentTimeMillis()) {
					isDark = deadline.infinite;
				} else {
					Location location = null;
					Context context = (Context) twilightContext.context;
					// The network fix is read only with coarse location permission and an enabled
					// provider; failures are logged and leave it null.
					int coarsePermission = PermissionChecker.checkOpPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
					if (coarsePermission == PackageManager.PERMISSION_GRANTED) {
						try {
							Location networkLocation = null;
							if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
								networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}
							location = networkLocation;
						} catch (Exception e) {
							Log.d("TwilightManager", "Failed to get last known location", e);
						}
					}
					int finePermission = PermissionChecker.checkOpPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
					Location gpsLocation = null;
					if (finePermission == PackageManager.PERMISSION_GRANTED) {
						try {
							if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							}
						} catch (Exception e2) {
							Log.d("TwilightManager", "Failed to get last known location", e2);
						}
					}
					// When both fixes exist, the newer one wins. When either is missing, the GPS
					// fix is taken if present, otherwise the network fix stays.
					if ((gpsLocation == null || location == null) ? gpsLocation != null : gpsLocation.getTime() > location.getTime()) {
						location = gpsLocation;
					}
					if (location != null) {
						long currentTimeMillis = System.currentTimeMillis();
						if (TwilightCalculator.instance == null) {
							TwilightCalculator.instance = new TwilightCalculator();
						}
						TwilightCalculator calculator = TwilightCalculator.instance;
						calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis - 86400000);
						calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis);
						// State 1 from the calculation for now counts as dark.
						isDark = calculator.state == 1;
						long todaySunrise = calculator.sunrise;
						long todaySunset = calculator.sunset;
						calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis + 86400000);
						long tomorrowSunrise = calculator.sunrise;
						// Without sunrise or sunset, the next check is 12 hours away. Otherwise it
						// is one minute past the next event, e.g. after today's sunset it is
						// tomorrow's sunrise plus 60000 ms.
						long nextUpdate = (todaySunrise == -1 || todaySunset == -1) ? currentTimeMillis + 43200000 : currentTimeMillis > todaySunset ? tomorrowSunrise + 60000 : currentTimeMillis > todaySunrise ? todaySunset + 60000 : todaySunrise + 60000;
						deadline.infinite = isDark;
						deadline.deadlineNanos = nextUpdate;
					} else {
						Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
						// Field 11 is the hour of day; dark means before 06:00 or from 22:00, so
						// hour 23 gives 2.
						int hour = Calendar.getInstance().get(11);
						isDark = hour < 6 || hour >= 22;
					}
				}
				if (isDark) {
					result = 2;
					return result;
				}
				result = 1;
				return result;
			}
		}
	}
	
}
