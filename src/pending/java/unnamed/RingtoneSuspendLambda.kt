/*
 * Applies a call ringtone (variant 0) or an IM ringtone through RingtonePrefFragment, passing null
 * when the ringtone is unsupported or from no recognised source.
 */
package unnamed

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone

internal suspend fun applyRingtoneSuspend(variant: Int, manager: RingtonePrefFragment, ringtone: RORingtone) {
    var selected: RORingtone? = ringtone
    // The android.resource prefix check ignores case.
    if (!RingtoneHelper.isUnsupported(ringtone) &&
        (ringtone.uriString?.startsWith("android.resource", true) == true || RingtoneHelper.isSystemRingtone(ringtone) || RingtoneHelper.isAppRingtone(ringtone) || RingtoneHelper.isLocalRingtone(ringtone))) {
        // keep the ringtone
    } else {
        selected = null
    }
    if (variant == 0) {
        RingtonePrefFragment.applyCallRingtone(manager, selected)
    } else {
        RingtonePrefFragment.applyImRingtone(manager, selected)
    }
}
