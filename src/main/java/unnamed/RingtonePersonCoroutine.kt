package unnamed

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.RxIntent
import kotlinx.coroutines.rx2.awaitFirstOrNull

class RingtonePersonCoroutine(private val fragment: RingtonePrefFragment, private val label: Int) {

    suspend fun invokeSuspend() {
        // Nothing is started unless the VIP check passes.
        if (fragment.checkVip()) {
            val person = fragment.imNotificationMuteLazy.value as Person
            val ringtone = fragment.imRingtoneLazy.value as String
            // A label of 0 maps to the argument pair 1 and 1; any other label maps to 0 and 2.
            startRingtones(person, if (label == 0) 1 else 0, ringtone, if (label == 0) 1 else 2)
        }
    }

    /*
     * ShareConstants.startRingtones(fragment, person, type, from, requestCode): the app's ringtone
     * picker (JTPickRingtoneFragment, settings.ringtone.ui.activity) exists in no form, so the
     * platform's picker chooses (type 1: the IM's notification sounds, 0: call ringtones), and its
     * pick comes back as the picker's answer did: onFragmentResult(requestCode, RESULT_OK,
     * "picked_ringtone"). person and from only named the conversation to the lost page.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun startRingtones(person: Person, type: Int, from: String, requestCode: Int) {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                if (type == 1) RingtoneManager.TYPE_NOTIFICATION else RingtoneManager.TYPE_RINGTONE)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        val result = RxIntent.startActivityForResult(fragment, intent).awaitFirstOrNull() ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        val uri: Uri = result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return
        val picked = RingtoneHelper.parseRingtone(fragment.requireContext(), uri) ?: return
        fragment.onFragmentResult(requestCode, Activity.RESULT_OK, Bundle().apply { putParcelable("picked_ringtone", picked) })
    }
}
