package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

/**
 * The text a talkie pods device is shown by. Body lost; written from its sites (TalkiePodsListAdapter's
 * row heading, DeviceControlViewModel's device title, ApiResponseMapper's device list): the device's
 * Bluetooth name, or its model when it has no name.
 */
public final class TalkiePodsTextFormatter {
    private TalkiePodsTextFormatter() {
    }

    /**
     * pods must not be null. An empty or null Bluetooth name falls back to the model, which may
     * itself be empty.
     */
    public static String format(ROTalkiePods pods) {
        String name = pods.getBluetoothName();
        return TextUtils.isEmpty(name) ? pods.getBluetoothModel() : name;
    }
}
