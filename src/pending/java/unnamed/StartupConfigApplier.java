/*
 * Reacts to a set of updated startup config keys, and the constructor's kind picks the behavior.
 * Kind 0 applies AV1 call codec settings and app-icon manufacturer settings. Any other kind posts
 * a ChannelEvent about the version of the app channel. An empty set skips the key filtering: kind
 * 0 then runs the app-icon step, and other kinds run the version check.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.cloud.lemon.MtcCallDb;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class StartupConfigApplier implements StartupConfigHandler
{
    public final int kind;

    public final Context context;

    public StartupConfigApplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

	@Override
	public final void applyStartupConfig(HashSet updatedConfigs) {
		int kind = this.kind;
		Context context = this.context;
		switch(kind) {
			case 0:
				// Kind 0 needs the context to be the JApplication instance, or this cast throws
				// ClassCastException.
				JApplication app = (JApplication)context;
				int minTouchSize = JApplication.minTouchSizePx;
				// A non-empty set without the manufacturer key goes to the AV1 step. An empty set,
				// or one that contains that key, goes to the app-icon step.
				if (!updatedConfigs.isEmpty() && !updatedConfigs.contains("appIconUnSupportManufacturer")) {
					if (updatedConfigs.contains("callAV1Enabled") && !AppPrefs.getAutoLogin().isEmpty()) {
						int codecSetting = AppPrefs.getIntOr("call_video_codec", 0);
						boolean av1Enabled;
						// 1 forces AV1 off, 2 forces it on, anything else follows the remote config
						if (codecSetting != 1) {
							if (codecSetting != 2) {
								av1Enabled = ConfigReader.getBoolean("callAV1Enabled", true);
							} else {
								av1Enabled = true;
							}
						} else {
							av1Enabled = false;
						}

						// Writes to the call database only when the wanted state differs from
						// whether AV1 sits at priority 0. For example, with setting 0, remote
						// config true and H264 first, the code enables AV1, moves it to priority 0
						// and sets fallback type 1.
						if (av1Enabled != "AV1".equals(MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short)0))) {
							if (av1Enabled) {
								MtcCallDb.Mtc_CallDbSetVideoCodecEnable("AV1", true);
								MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("AV1", (short)0);
								MtcCallDb.Mtc_CallDbSetVideoFallbackType(1L);
							} else {
								MtcCallDb.Mtc_CallDbSetVideoCodecEnable("AV1", false);
								MtcCallDb.Mtc_CallDbSetVideoFallbackType(0L);
							}
						}
					}

				} else {
					String manufacturers = ((DebugLogger)ConfigReader.store).getString("appIconUnSupportManufacturer");
					List manufacturerList;
					// A string like a;b becomes the list [a, b]. An empty or null value yields no
					// list, so nothing is added.
					if (TextUtils.isEmpty(manufacturers)) {
						manufacturerList = null;
					} else {
						manufacturerList = Arrays.asList(manufacturers.split(";"));
					}

					if (manufacturerList != null && !manufacturerList.isEmpty()) {
						((Set)AppIconManager.unsupportedManufacturers.getValue()).addAll((Collection)manufacturerList);
						// On a blocked manufacturer, an icon component that differs from the
						// default is passed to AppIconManager.changeAppIcon together with the
						// default.
						if (!DeviceChecks.isNotBlockedManufacturer()) {
							String currentComponent = AppPrefs.getAppIconComponent();
							String defaultComponent = ProHelper.getInstance().getDefaultAppIconComponent();
							if (!Intrinsics.areEqual(currentComponent, defaultComponent)) {
								currentComponent.getClass();
								defaultComponent.getClass();
								AppIconManager.changeAppIcon(app, currentComponent, defaultComponent);
							}
						}
					}

				}
				return;
			default:
				String channel = ScreenUtils.getMetaData(context, "APP_CHANNEL");
				// For channel xyz, the keys checked are NewVersion_xyz and ForcedVersion_xyz.
				if (updatedConfigs.isEmpty() || updatedConfigs.contains("NewVersion_" + channel) || updatedConfigs.contains("ForcedVersion_" + channel)) {
					String versionName = AppInfo.getVersionName(context);
					if (!TextUtils.isEmpty(versionName)) {
						String appChannel = ScreenUtils.getMetaData(context, "APP_CHANNEL");
						EventBus.post(new ChannelEvent(16, appChannel, versionName));
					}
				}
				return;
		}

	}
}
