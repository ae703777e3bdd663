package com.zenrimex.cyvabex.ui.friends

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.cyvabex.R
import com.hjq.toast.ToastUtils
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The headless fragment RxAddFriend attaches to run one add-friend request: it opens the request
 * screen (SendFriendRequestActivity) for the person, takes the result code that screen sets
 * ("arg_result_code": 1 sent, -1 failed, -3 ..., 0 when backed out) and tells the user the outcome
 * of the codes the server answers (too frequent, limit reached, blocked, offline), as the chain's
 * mode 0 does; the code is passed on to the caller.
 */
class AddFriendFragment : Fragment() {

    /**
     * A code that arrives while nothing is subscribed is dropped. take(1) ends each request after
     * its first code.
     */
    private val results = PublishSubject.create<Int>()

    /**
     * Each subscription opens the request screen once and emits that screen's code, after any
     * message about it.
     */
    fun rxAddFriend(person: Person, asyncStart: () -> Unit, asyncEnd: () -> Unit): Observable<Int> {
        return results.take(1)
            .doOnSubscribe {
                // The async step (the person's properties looked up before the request screen)
                // exists in no form: its start and end bracket the screen's opening.
                asyncStart()
                val intent = Intent(requireContext(), SendFriendRequestActivity::class.java).putExtra("arg_person", person)
                asyncEnd()
                // The code comes back later through onActivityResult, which pushes it into
                // results.
                startActivityForResult(intent, REQUEST_SEND)
            }
            .flatMap { code -> showResult(person, code) }
    }

    private fun showResult(person: Person, code: Int): Observable<Int> {
        // An "arg_skip_hint" extra of "true" (any case) silences every outcome; a missing one
        // reads as false. Codes -3, 0 and 2 always pass without a message.
        if ((person.extras?.get("arg_skip_hint") as String?).toBoolean() || code == -3 || code == 0 || code == 2) {
            return Observable.just(code)
        }
        if (code == 1) {
            ToastUtils.show(getString(R.string.toast_add_friend_success, person.displayName))
            return Observable.just(code)
        }
        // Any code not listed, including -1, shows the offline message.
        val message = when (code) {
            -4 -> getString(R.string.error_frequently_add_friend)
            -5 -> getString(R.string.err_max_limit_sent_friend_request)
            -2 -> getString(R.string.friend_is_block_by_user, person.displayName, person.displayName)
            else -> getString(R.string.remote_user_offline)
        }
        // A dismissed dialog still lets the code through.
        return RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.title_add_friend))
            .setMessage(message)
            .setPositiveButtonText(getString(R.string.god_know))
            .build().request()
            .defaultIfEmpty(true)
            .take(1)
            .map { code }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SEND) {
            // A result other than RESULT_OK, or one with no code extra, counts as 0, the
            // backed-out code.
            results.onNext(if (resultCode == Activity.RESULT_OK) data?.getIntExtra("arg_result_code", 0) ?: 0 else 0)
        }
    }

    companion object {
        /**
         * The only request this fragment starts; other request codes are ignored.
         */
        private const val REQUEST_SEND = 1

        /**
         * The add result as the web pages get it: nothing shows the page's own words for the codes,
         * so the code itself, as text.
         */
        fun resultCodeToString(code: Int): String = code.toString()
    }
}
