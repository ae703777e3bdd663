package unnamed

import com.zenrimex.cyvabex.model.Person

class RingtonePersonCoroutine(private val fragment: RingtonePrefFragment, private val label: Int) {

    suspend fun invokeSuspend() {
        // Nothing is started unless the VIP check passes.
        if (fragment.checkVip()) {
            val person = fragment.imNotificationMuteLazy.value as Person
            val ringtone = fragment.imRingtoneLazy.value as String
            // A label of 0 maps to the argument pair 1 and 1; any other label maps to 0 and 2.
            ShareConstants.startRingtones(
                fragment,
                person,
                if (label == 0) 1 else 0,
                ringtone,
                if (label == 0) 1 else 2
            )
        }
    }

}
