/*
 * Adapts one stored target to two callback interfaces: a preference click that always opens one
 * navigation destination, and an RxJava Consumer whose accept casts target according to kind and
 * forwards the value. Most kinds just pass u to the target's invoke. Kind 9 instead builds a
 * multi-line text dump of a Bluetooth GATT peripheral's services, characteristics and descriptors
 * and logs it. Both fields are final and set once by the constructor, so a router's behaviour is
 * fixed for its lifetime.
 */
package unnamed;

import com.cyvabex.R;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.preference.Preference;

import com.zenrimex.cyvabex.ui.settings.SettingsChatsNavFragment;

import java.util.List;
import java.util.UUID;
import io.reactivex.functions.Consumer;

/**
 * One object serves many callback shapes; kind picks which cast of target applies, so kind and
 * target type must be set together.
 */
public final class CallbackRouter implements Consumer, PreferenceClickListener {
    /**
     * Selects the switch branch in accept; it must agree with the runtime type of target, or
     * accept throws ClassCastException.
     */
    public final int kind;
    /**
     * The object each callback is forwarded to; its required type depends on kind, while
     * onPreferenceClick always needs a SettingsChatsNavFragment.
     */
    public final Object target;

    /**
     * Ignores kind and always treats target as SettingsChatsNavFragment, so any other target fails
     * with ClassCastException here.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((SettingsChatsNavFragment) target).navigate(R.id.j_t_speech_to_text_model_management_nav_fragment, null);
        return true;
    }

    @Override
    public void accept(Object u) {
        // There is no case 13; kind 13 and any value above 28 fall to the default branch.
        switch (kind) {
            // Kinds 0 to 3, 5 to 8, 11, 12 and 21 to 26 all expect a Kotlin Function1 target and
            // pass u through unchanged; the value returned by invoke is discarded.
            case 0: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 1: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 2: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 3: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 4: ((DataCallback)target).invoke(u); return;
            case 5: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 6: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 7: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 8: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 9:
                // Here target must be a GattSession and u a ServiceList; other types throw
                // ClassCastException.
                GattSession gattSession = (GattSession) target; ServiceList serviceList = (ServiceList) u;
                // The formatter is cast to GattFormatter; its propertyFormatter later turns each
                // characteristic's property bits into text.
                GattFormatter gattFormatter = (GattFormatter) gattSession.formatter;
                // The device is read from the session's BluetoothGatt so that its address and name
                // can fill the header.
                BluetoothDevice device = ((BluetoothGatt) gattSession.gatt).getDevice();
                // Throws NullPointerException when the formatter is null, even if logging is off
                // and the formatter would not be used.
                gattFormatter.getClass();
                // The whole description is built only when level 2 is loggable, so no string work
                // is done otherwise.
                if (AppLogger.isLoggable(2)) {
                    // A short notice is logged first, and the full dump follows as a separate
                    // message at the end.
                    AppLogger.log("Preparing services description");
                    StringBuilder buf = new StringBuilder();
                    buf.append("--------------- ====== Printing peripheral content ====== ---------------\n");
                    // The address goes through UuidHelper.formatAddress rather than being appended
                    // as returned by the device.
                    buf.append(UuidHelper.formatAddress(device.getAddress()));
                    buf.append("\nPERIPHERAL NAME: ");
                    buf.append(device.getName());
                    buf.append("\n-------------------------------------------------------------------------");
                    // The services field is cast to a list of BluetoothGattService; each service
                    // becomes its own block, set apart by a blank line.
                    for (BluetoothGattService service : (List<BluetoothGattService>) serviceList.services) {
                        String s = "Primary Service";
                        // A type of 0 is printed as primary; any other value counts as secondary.
                        if (service.getType() != 0)
                            s = "Secondary Service";
                        buf.append("\n\n");
                        buf.append(s);
                        buf.append(" - ");
                        UUID uuid = service.getUuid();
                        // Names come from GattNameRegistry in two steps: keyFor maps the UUID to a
                        // key, then a name table maps that key to a label; services,
                        // characteristics and descriptors each look up their own table.
                        String keyForUuid = GattNameRegistry.keyFor(uuid);
                        // A UUID with no registry key, or a key with no name in the map, both end
                        // as the unknown label.
                        if (keyForUuid != null) {
                            s = (String) GattNameRegistry.serviceNames.get(keyForUuid);
                        }
                        else {
                            s = null;
                        }
                        if (s == null)
                            s = "Unknown service";
                        buf.append(s);
                        // The UUID itself is never written into the text; only the placeholder
                        // appears.
                        buf.append(" (...)");
                        buf.append("\nInstance ID: ");
                        service.getUuid();
                        UuidHelper.hideUuid();
                        // Only the numeric instance ID identifies the service in the text, giving
                        // a line such as "Instance ID: 12".
                        buf.append(service.getInstanceId());
                        buf.append("\n-> Characteristics:");
                        // Characteristics are listed under their service with a tab indent and a
                        // bullet, and each is followed by its properties line.
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            buf.append("\n\t* ");
                            uuid = characteristic.getUuid();
                            keyForUuid = GattNameRegistry.keyFor(uuid);
                            if (keyForUuid != null) {
                                s = (String) GattNameRegistry.characteristicNames.get(keyForUuid);
                            }
                            else {
                                s = null;
                            }
                            if (s == null)
                                s = "Unknown characteristic";
                            buf.append(s);
                            buf.append(" (...)");
                            buf.append("\n\t  Properties: ");
                            characteristic.getUuid();
                            UuidHelper.hideUuid();
                            // describeProperties receives the raw property integer of the
                            // characteristic.
                            buf.append(gattFormatter.propertyFormatter.describeProperties(characteristic.getProperties()));
                            // The descriptor header is written only when the characteristic has at
                            // least one descriptor.
                            if (!characteristic.getDescriptors().isEmpty()) {
                                buf.append("\n\t  -> Descriptors: ");
                                // Descriptors nest one tab deeper and show only their name and the
                                // placeholder.
                                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                                    buf.append("\n\t\t* ");
                                    uuid = descriptor.getUuid();
                                    keyForUuid = GattNameRegistry.keyFor(uuid);
                                    if (keyForUuid != null) {
                                        s = (String) GattNameRegistry.descriptorNames.get(keyForUuid);
                                    }
                                    else {
                                        s = null;
                                    }
                                    if (s == null) {
                                        s = "Unknown descriptor";
                                    }
                                    buf.append(s);
                                    buf.append(" (...)");
                                    descriptor.getUuid();
                                    UuidHelper.hideUuid();
                                }
                            }
                        }
                    }
                    // The closing banner is appended even when the service list is empty, so that
                    // case still yields the header and footer.
                    buf.append("\n--------------- ====== Finished peripheral content ====== ---------------");
                    // The assembled text goes out in a single log call.
                    AppLogger.log(buf.toString());
                }
                // Kind 9 forwards nothing to any callback; logging is its only effect.
                return;
            // Kind 10 expects a StateCallback target.
            case 10: ((StateCallback)target).invoke(u); return;
            case 11: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 12: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            // Kinds 14 to 20, 27 and 28 cast to named callback types instead: 15 to 17 share
            // BindPhoneCallback, 19 and 27 share PhoneSetCallback, and 20 and 28 share
            // PhoneSetCompleteCallback.
            case 14: ((PhoneBindCallback)target).invoke(u); return;
            case 15: ((BindPhoneCallback)target).invoke(u); return;
            case 16: ((BindPhoneCallback)target).invoke(u); return;
            case 17: ((BindPhoneCallback)target).invoke(u); return;
            case 18: ((NavigationCallback)target).invoke(u); return;
            case 19: ((PhoneSetCallback)target).invoke(u); return;
            case 20: ((PhoneSetCompleteCallback)target).invoke(u); return;
            case 21: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 22: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 23: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 24: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 25: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 26: ((kotlin.jvm.functions.Function1)target).invoke(u); return;
            case 27: ((PhoneSetCallback)target).invoke(u); return;
            case 28: ((PhoneSetCompleteCallback)target).invoke(u); return;
            // Every unlisted kind, including 13 and negatives, lands here and needs a
            // SetPhoneCallback target.
            default: ((SetPhoneCallback)target).invoke(u); return;
        }
    }

    /**
     * Argument order is receiver first, then kind.
     */
    public CallbackRouter(Object recv, int i) {
        this.kind = i;
        target = recv;
    }
}
