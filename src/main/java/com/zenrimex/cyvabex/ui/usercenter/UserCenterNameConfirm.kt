/*
 * A suspend function that runs one confirm-then-edit flow for UserCenterNavFragment. It shows a
 * non-cancelable confirm dialog on the fragment's grandparent and suspends until the dialog
 * answers. It then opens the sign-up user-info page for request 100 and suspends again until that
 * request's result comes back. Only an OK result rewrites the account text, using the profile's
 * current display name. The grandparent does both the dialog and the page, so it must be a
 * BaseSupportFragmentKt.
 */
package com.zenrimex.cyvabex.ui.usercenter

import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.profile.ProfileManager
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.ui.signup.SignUpUserInfoNavFragment
import kotlinx.coroutines.rx2.awaitFirstOrNull
import unnamed.FragmentResult
import com.cyvabex.R

/*
 * UserCenterNavFragment's block run when the user URI can't be formed yet: confirm, open the
 * name screen for a result, and refresh the account text. The branch that R8 had merged into the
 * shared suspend block (ContinuationBlock kind 28).
 */

suspend fun confirmAndRefreshName(fragment: UserCenterNavFragment) {
    // requireParentFragment throws IllegalStateException if either level has no parent. The cast
    // on the next line throws ClassCastException if the grandparent is not a
    // BaseSupportFragmentKt.
    val parent: Fragment = fragment.requireParentFragment().requireParentFragment()
    val host = parent as BaseSupportFragmentKt
    val builder = RxBasicConfirmDialog.Builder(host)
    builder.title = fragment.getString(R.string.confirm_and_refresh_name_continuation_block_2)
    builder.message = fragment.getString(R.string.confirm_and_refresh_name_continuation_block)
    builder.confirmText = fragment.getString(R.string.positive_text_continuation_block)
    builder.cancelable = false
    // a dismissed dialog gives no answer
    builder.build().request().awaitFirstOrNull() ?: return
    // The action's lines, R8-merged as kind 24 (VoidAction's case 24 holds them): the sign-up user
    // info page, opened without a way back, for request 100.
    val action: () -> Unit = {
        val page = SignUpUserInfoNavFragment()
        page.arguments = bundleOf("arg_can_go_back" to false)
        host.startForResult(page, 100)
    }
    // The host runs the action and resumes with its onFragmentResult for request 100.
    val outcome = host.awaitFragmentResult(100, action)
    // The name is refreshed only for an OK result (-1). Any other result code leaves the text
    // unchanged.
    if ((outcome as FragmentResult).resultCode == -1) {
        // The display name is read when the result arrives, so a name saved on the sign-up page
        // shows up here. The text is that name formatted through badge_format.
        fragment.getBinding().tvCyvaBexIdOrPhone.text =
            fragment.getString(R.string.badge_format, ProfileManager.getInstance().getDisplayName())
    }
}
