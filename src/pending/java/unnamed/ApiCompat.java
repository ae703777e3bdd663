/*
 * Thin static wrappers around Android framework calls that only newer API levels provide. Several,
 * such as the typed Bundle and Intent getters, OnBackInvokedDispatcher, LocaleManager and the
 * newer EncoderProfiles fields, need API 33 or later, so callers must check the SDK level before
 * calling. Parameters typed as Object are cast to the framework type inside, so they must hold
 * that type or a ClassCastException follows.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.media.EncoderProfiles;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ApiCompat {
    public static OnBackInvokedDispatcher getToolbarBackDispatcher(final Toolbar pToolbar) {
        return pToolbar.findOnBackInvokedDispatcher();
    }

    /**
     * Copies every audio and video profile from the platform EncoderProfiles into app-side
     * capability objects, keeping the list order. It passes both lists, with the default duration
     * and recommended file format, to EncoderCapabilities.create. Empty profile lists give empty
     * capability lists.
     */
    public static EncoderCapabilities toEncoderCapabilities(final EncoderProfiles pEncoderProfiles) {
        final int defaultDurationSeconds = pEncoderProfiles.getDefaultDurationSeconds();
        final int recommendedFileFormat = pEncoderProfiles.getRecommendedFileFormat();
        final List<EncoderProfiles.AudioProfile> audioProfiles = pEncoderProfiles.getAudioProfiles();
        final ArrayList audioCapabilities = new ArrayList<>();

        for (EncoderProfiles.AudioProfile audioProfile : audioProfiles) {
            final int codec = audioProfile.getCodec();
            final String mediaType = audioProfile.getMediaType();
            final int bitrate = audioProfile.getBitrate();
            final int sampleRate = audioProfile.getSampleRate();
            final int channels = audioProfile.getChannels();
            final int profile = audioProfile.getProfile();
            // The AudioCapability argument order is codec, bitrate, sample rate, channels,
            // profile, then media type last. VideoCapability takes media type second.
            audioCapabilities.add(new AudioCapability(codec, bitrate, sampleRate, channels, profile, mediaType));
        }
        final List<EncoderProfiles.VideoProfile> videoProfiles = pEncoderProfiles.getVideoProfiles();
        final ArrayList videoCapabilities = new ArrayList<>();

        for (EncoderProfiles.VideoProfile videoProfile : videoProfiles) {
            final int codec = videoProfile.getCodec();
            final String mediaType = videoProfile.getMediaType();
            final int bitrate = videoProfile.getBitrate();
            final int frameRate = videoProfile.getFrameRate();
            final int width = videoProfile.getWidth();
            final int height = videoProfile.getHeight();
            final int profile = videoProfile.getProfile();
            final int bitDepth = videoProfile.getBitDepth();
            final int chromaSubsampling = videoProfile.getChromaSubsampling();
            final int hdrFormat = videoProfile.getHdrFormat();
            videoCapabilities.add(new VideoCapability(codec, mediaType, bitrate, frameRate, width, height, profile, bitDepth, chromaSubsampling, hdrFormat));
        }
        return EncoderCapabilities.create(defaultDurationSeconds, recommendedFileFormat, audioCapabilities, videoCapabilities);
    }

    public static OnBackInvokedDispatcher getBackDispatcher(final Activity pActivity) {
        return pActivity.getOnBackInvokedDispatcher();
    }

    public static PackageInfo getPackageInfoCompat(final PackageManager pPackageManager, final Context pContext) throws PackageManager.NameNotFoundException {
        // A flags value of 0 asks for no optional sections. A missing package surfaces as the
        // declared NameNotFoundException.
        return pPackageManager.getPackageInfo(pContext.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * Uses the typed Bundle getter, which returns null when the key is missing or the stored value
     * is not of the given class.
     */
    public static Object getParcelableCompat(final Bundle pBundle, final String pKey, final Class pClass) {
        return pBundle.getParcelable(pKey, pClass);
    }

    public static ArrayList getParcelableArrayListCompat(final Bundle pBundle, final String pKey, final Class pClass) {
        return pBundle.getParcelableArrayList(pKey, pClass);
    }

    /**
     * Reads the "out_media_list" extra as a list of ROMediaFile. The result is null when the extra
     * is absent.
     */
    public static ArrayList getMediaListExtra(final Intent pIntent) {
        return pIntent.getParcelableArrayListExtra("out_media_list", ROMediaFile.class);
    }

    public static Object getParcelableExtraCompat(final Intent pIntent, final String pKey, final Class pClass) {
        return pIntent.getParcelableExtra(pKey, pClass);
    }

    /**
     * The source must be a CameraInfoImpl or the cast throws. The result is null when the camera
     * reports no recommended 10-bit profile; otherwise the Long id is looked up in
     * DynamicRangeProfiles.PROFILE_MAP.
     */
    public static DynamicRangeProfile getDynamicRangeProfile(final CameraInfoSource pCameraInfoSource) {
        final CameraCharacteristics.Key<Long> key = CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE;
        final Long profileId = (Long) ((CameraInfoImpl) pCameraInfoSource).get(key);
        return profileId != null ? (DynamicRangeProfile) DynamicRangeProfiles.PROFILE_MAP.get(profileId) : null;
    }

    /**
     * Reads the "arg_trace_data" extra only if it is a HashMap, otherwise null.
     */
    public static Serializable getSerializableTraceData(final Intent pIntent) {
        return pIntent.getSerializableExtra("arg_trace_data", HashMap.class);
    }

    public static String getNodeUniqueId(final AccessibilityNodeInfo pAccessibilityNodeInfo) {
        return pAccessibilityNodeInfo.getUniqueId();
    }

    public static boolean isChildViewSelectionEnabled(final ChildViewSelectable pChildViewSelectable) {
        return pChildViewSelectable.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectableCompat(final AccessibilityNodeInfo pAccessibilityNodeInfo) {
        return pAccessibilityNodeInfo.isTextSelectable();
    }

    /**
     * The argument must be a LocaleManager. The returned list holds the per-app locales rather
     * than the system ones.
     */
    public static LocaleList getAppLocales(final Object pLocaleManager) {
        return ((LocaleManager) pLocaleManager).getApplicationLocales();
    }

    public static void setAppLocales(final LocaleList pLocaleList, final Object pLocaleManager) {
        ((LocaleManager) pLocaleManager).setApplicationLocales(pLocaleList);
    }

    /**
     * Registers at priority 0. The second argument must be an OnBackInvokedCallback, and
     * unregisterBackCallbackCompat needs that same object to remove it.
     */
    public static void registerBackCallback(Object dispatcher, Object dispatcherCompat) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(0, (OnBackInvokedCallback) dispatcherCompat);
    }

    /**
     * The mask passed is 0, so no surface bit is set on the builder.
     */
    public static void excludeFromSurfaces(final ShortcutInfo.Builder pBuilder) {
        pBuilder.setExcludedFromSurfaces(0);
    }

    public static void setChildViewSelectionEnabled(final ChildViewSelectable pChildViewSelectable, final boolean pSelected) {
        pChildViewSelectable.setSelectedChildViewEnabled(pSelected);
    }

    /**
     * Priority 1000000 is higher than the 0 used by registerBackCallback, so this callback is
     * offered back events before callbacks registered there.
     */
    public static void registerDefaultBackCallback(Object pBackDispatcher, BackCallback pBackCallback) {
        ((OnBackInvokedDispatcher) pBackDispatcher).registerOnBackInvokedCallback(1000000, pBackCallback);
    }

    /**
     * Removes a callback registered through registerDefaultBackCallback. The same BackCallback
     * instance must be passed.
     */
    public static void unregisterBackCallback(Object pBackDispatcher, BackCallback pBackCallback) {
        ((OnBackInvokedDispatcher) pBackDispatcher).unregisterOnBackInvokedCallback(pBackCallback);
    }

    public static void unregisterBackCallbackCompat(Object dispatcher, Object dispatcherCompat) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) dispatcherCompat);
    }
}
