/*
 * Shows four radio rows for traffic mode, for either Wi-Fi or cellular as chosen by the arg_type
 * argument. The selected row's position is stored in ProfileManager as the mode number. The first
 * row is forced to require VIP access. Row order in modePreferences (super high, high, medium,
 * low) is what makes 0 to 3 the mode numbers, and applyTrafficMode switches on those same numbers.
 * The static applyTrafficMode reads the stored mode for the current network and pushes matching
 * media parameters to MtcCallDb. It skips the work when that mode equals the last one applied,
 * which is kept in the static currentTrafficMode.
 */
package com.zenrimex.cyvabex.ui.settings;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.content.Context;

import androidx.preference.Preference;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import kotlin.collections.ArraysKt;
import com.cyvabex.ui.MtcDelegate;
import unnamed.RadioSelectionListener;
import unnamed.TrafficModeHelper;
import unnamed.VipStatusHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.cyvabex.R;

public final class TrafficModeNavFragment extends BasePreferenceNavFragment
        implements RadioSelectionListener {

    public static String[] trafficModeLabels;
    /**
     * These static lists hold one entry per mode number; for example, index 3 holds "smooth", 480
     * and 10.
     */
    public static final List TRAFFIC_MODE_NAMES;
    public static final List MAX_BITRATES;
    public static final List FRAME_RATES;
    /**
     * This starts at -1, so the first applyTrafficMode call never matches a stored mode and always
     * applies parameters.
     */
    public static int currentTrafficMode;
    /**
     * The value is read lazily because the fragment's arguments are not available when the
     * constructor runs.
     */
    public final Lazy isWifiLazy;
    /**
     * Insertion order here defines the stored mode number, so the rows must be added from super
     * high to low.
     */
    public final ArrayList modePreferences;

    public final boolean isWifi() {
        return (Boolean) this.isWifiLazy.getValue();
    }

    @Override
    public String getTrackFrom() {
        return "trafficMode";
    }

    @Override
    public String getToolbarTitle() {
        String title = this.getString(isWifi() ? R.string.Wifi_traffic_mode : R.string.title_traffic_mode_nav_fragment);
        return title;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_traffic_mode);
        Preference sp = this.findPreference("traffic_mode_super_high");
        CustomGeneralRadioButtonPreference sp2 = (CustomGeneralRadioButtonPreference) sp;
        sp2.selectionListener = this;
        // The super high and high rows share the same summary text.
        sp2.setSummary(isWifi() ? R.string.WiFi_traffic_mode_description1 : R.string.create_preferences_traffic_mode_nav_fragment);
        // The first row is always made VIP-only, and notifyChanged runs only when the flag
        // actually changes.
        if (!sp2.vipRequired) {
            sp2.vipRequired = true;
            sp2.notifyChanged();
        }

        this.modePreferences.add(sp2);
        Preference hp = this.findPreference("traffic_mode_high");
        CustomGeneralRadioButtonPreference hp2 = (CustomGeneralRadioButtonPreference) hp;
        hp2.selectionListener = this;
        hp2.setSummary(isWifi() ? R.string.WiFi_traffic_mode_description1 : R.string.create_preferences_traffic_mode_nav_fragment);
        this.modePreferences.add(hp2);
        Preference mp = this.findPreference("traffic_mode_medium");
        CustomGeneralRadioButtonPreference mp2 = (CustomGeneralRadioButtonPreference) mp;
        mp2.selectionListener = this;
        mp2.setSummary(isWifi() ? R.string.WiFi_traffic_mode_description2 : R.string.create_preferences_traffic_mode_nav_fragment_2);
        this.modePreferences.add(mp2);
        Preference lp = this.findPreference("traffic_mode_low");
        CustomGeneralRadioButtonPreference lp2 = (CustomGeneralRadioButtonPreference) lp;
        lp2.selectionListener = this;
        lp2.setSummary(isWifi() ? R.string.WiFi_traffic_mode_description3 : R.string.create_preferences_traffic_mode_nav_fragment_3);
        this.modePreferences.add(lp2);
        // The stored mode indexes modePreferences directly, so a value outside 0 to 3 would throw
        // IndexOutOfBoundsException when the row is checked.
        int trafficMode;
        if (isWifi()) {
            Context context = this.requireContext();
            trafficMode = TrafficModeHelper.getWifiTrafficMode(context);
        } else {
            Context context = this.requireContext();
            trafficMode = TrafficModeHelper.getCellularTrafficMode(context);
        }

        ((CustomGeneralRadioButtonPreference) this.modePreferences.get(trafficMode)).setChecked(true);
    }

    @Override
    public void onModeSelected(CustomGeneralRadioButtonPreference preference) {
        // Tapping the row that is already checked does nothing.
        if (!preference.checked) {
            if (preference.vipRequired) {
                boolean hasVip = VipStatusHelper.hasVipAccess();
                if (!hasVip) {
                    // Without VIP access, the VIP request dialog opens and the selection is left
                    // unchanged.
                    // (VipDialogFactory.showRequest and AnalyticsTracker.create: bodies lost; written from
                    // the site and the twin DoodleLayout, whose VIP-only item opens the purchase page
                    // with its "from": here "hd" from the settings.)
                    startActivity(new android.content.Intent(requireContext(), JTVipPurchaseSupportActivity.class)
                            .putExtra("arg_from", PurchaseTracker.formatFrom("hd", "settings")));
                    return;
                }
            }

            // Every row is set from the comparison, so exactly one row ends up checked.
            Iterator iterator = this.modePreferences.iterator();
            while (iterator.hasNext()) {
                CustomGeneralRadioButtonPreference it = (CustomGeneralRadioButtonPreference) iterator.next();
                it.setChecked(it == preference);
            }

            // For example, picking the medium row gives index 2, which is stored as the string
            // "2".
            int index = this.modePreferences.indexOf(preference);
            if (this.isWifi()) {
                // The selected index is stored in the profile under the key TrafficModeHelper
                // reads (the web page's hdPlus action writes it the same way).
                ProfileManager.getInstance().putValue(String.valueOf(index), "wifiTrafficMode");
            } else {
                // Storing the mode does not change call parameters by itself; applyTrafficMode
                // picks up the stored value when it runs.
                ProfileManager.getInstance().putValue(String.valueOf(index), "cellularTrafficMode");
            }
        }
    }

    @Override
    public String getClassName() {
        return "TrafficModeNavFragment";
    }

    static {
        TRAFFIC_MODE_NAMES = ArraysKt.asList(new String[]{"hd+", "hd", "clear", "smooth"});
        MAX_BITRATES = ArraysKt.asList(new Integer[]{2400, 1800, 900, 480});
        FRAME_RATES = ArraysKt.asList(new Integer[]{50, 50, 50, 10});
        currentTrafficMode = -1;
    }

    public TrafficModeNavFragment() {
        // requireArguments throws when no bundle was passed, and an arg_type of 1 means Wi-Fi,
        // while any other value means cellular.
        this.isWifiLazy = LazyKt.lazy(() -> requireArguments().getInt("arg_type") == 1);
        this.modePreferences = new ArrayList<>();
    }

    // Applies the call media parameters for the traffic mode of the current network
    public static void applyTrafficMode(Application context) {
        int newMode;
        // The mode is taken from whichever network is in use, so switching networks can change the
        // mode even when neither setting changes.
        if (MtcDelegate.netIsCellular()) {
            newMode = TrafficModeHelper.getCellularTrafficMode(context);
        } else {
            newMode = TrafficModeHelper.getWifiTrafficMode(context);
        }

        int trafficMode = newMode;
        LogUtils.printLog(3, "CallManager", "traffic mode, sTrafficMode=" + currentTrafficMode + ", mode=" + trafficMode);
        // When the stored mode matches the last one applied, nothing is pushed to MtcCallDb.
        if (currentTrafficMode == trafficMode) {
            return;
        }

        // Mode 0 sends and receives at 1280×960 with bitrate mode 3. Mode 1 uses 960×720 with the
        // same voice parameters. Mode 2 drops to 640×480 with bitrate mode 2 and voice parameters
        // 50000 and 10000. Mode 3 keeps 640×480 but uses bitrate mode 1, voice parameters 30000
        // and 10000, and turns VAD on. Any other value matches no case and gets only the common
        // settings below.
        switch (trafficMode) {
            case 0:
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3L);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(1280L, 960L);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(1280L, 960L);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000L, 25000L);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1L);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30L, 150L);
                break;
            case 1:
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(3L);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(960L, 720L);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(960L, 720L);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(70000L, 25000L);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1L);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30L, 150L);
                break;
            case 2:
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(2L);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(640L, 480L);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(640L, 480L);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(50000L, 10000L);
                MtcCallDb.Mtc_CallDbSetVadEnable(false);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1L);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30L, 150L);
                break;
            case 3:
                MtcCallDb.Mtc_CallDbSetAnUsePresetVideoParams(false);
                MtcCallDb.Mtc_CallDbSetAnBitrateMode(1L);
                MtcCallDb.Mtc_CallDbSetAnVideoSendResolution(640L, 480L);
                MtcCallDb.Mtc_CallDbSetAnVideoRecvResolution(640L, 480L);
                MtcCallDb.Mtc_CallDbSetArsEnable(true);
                MtcCallDb.Mtc_CallDbSetVoiceArsParam(30000L, 10000L);
                MtcCallDb.Mtc_CallDbSetVadEnable(true);
                MtcCallDb.Mtc_CallDbSetVadMode((short) 0);
                MtcCallDb.Mtc_CallDbSetResolutionControlMode(1L);
                MtcCallDb.Mtc_CallDbSetSmallNaluEnable(true);
                MtcCallDb.Mtc_CallDbSetTtoSend(false);
                MtcCallDb.Mtc_CallDbSetTtoRecv(false);
                MtcCallDb.Mtc_CallDbSetVideoNackRttRange(30L, 150L);
        }

        MtcCallDb.Mtc_CallDbSetFullScreen(false);
        // The AV1 flag comes from the codec at priority 0, so it follows whatever
        // VideoFormatsNavFragment last configured.
        String codec = MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) 0);
        boolean av1Enabled = "AV1".equals(codec);
        TrafficModeHelper.setAv1Enabled(av1Enabled);
        MtcCallDb.Mtc_CallDbSetAdditionalVideoEnable(true);

        // The mode is recorded last, so if any call above throws, the old value remains and the
        // next call tries again.
        currentTrafficMode = trafficMode;
    }

}
