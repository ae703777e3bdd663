/*
 * Lists the screen actions the conference root presenter drives: pages to show, a failure toast
 * with text and icon, a permission check, and exit.
 */
package com.zenrimex.cyvabex.conf.base;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface IConfRootView {

    Context getContext();

    void checkVoicePermission();

    void onShowConfView();

    void showFailedMessage(@StringRes int textId, @DrawableRes int drawableId);

    void onShowInviteeWaitingView();

    void onShowRedialView();

    void onExit();

}
