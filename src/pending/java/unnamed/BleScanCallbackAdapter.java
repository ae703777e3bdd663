/*
 * Adapts the legacy BluetoothAdapter LE scan callback into ScanResultInfo objects for a
 * ResultEmitter. Each callback may log the device and raw record, then parses the scan record and
 * builds a result stamped with System.nanoTime. The result is forwarded only if the scanner
 * policy's filters accept it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class BleScanCallbackAdapter implements BluetoothAdapter.LeScanCallback {
	public final BleScanner scanner;
	public final ResultEmitter listener;
	
	public BleScanCallbackAdapter(BleScanner scanner, ResultEmitter listener)
	{
		this.scanner = scanner;
		this.listener = listener;
	}
	
	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
	{
		BleScanner scanner = this.scanner;
		AppCameraPolicy policy = scanner.policy;
		// Logging needs both an enabled policy and debug-level loggability.
		if(!policy.disabled && AppLogger.isLoggable(3))
		{
			AppLogger.logFormatted("%s, name=%s, rssi=%d, data=%s", UuidHelper.formatAddress(device.getAddress()), device.getName(), rssi, UuidHelper.toHexString(scanRecord));
		}
		VoiceTask identifier = ScanRecordParser.parse(scanRecord);
		ScanCallbackType calltype = ScanCallbackType.CALLBACK_TYPE_UNSPECIFIED;
		ConnectionState2 state = ConnectionState2.LEGACY_UNKNOWN;
		// nanoTime is monotonic, not wall-clock, so compare it only with other nanoTime values.
		long timestamp = System.nanoTime();
		ScanResultInfo result = new ScanResultInfo(device, rssi, timestamp, identifier, calltype, state, null);
		if(policy.matchesFilters(result))
		{
			this.listener.onNext(result);
		}
	}
}
