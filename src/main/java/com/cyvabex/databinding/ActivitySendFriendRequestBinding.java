/*
 * Base binding for the friend-request screen: it holds the name and verification EditTexts, the
 * loading send button, the toolbar and two labels, plus the hintName variable that the generated
 * subclass binds.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class ActivitySendFriendRequestBinding extends ViewDataBinding {
    @Bindable
    public String mHintName;

    @NonNull
    public final EditText etEditName;
    @NonNull
    public final EditText etVerifyInfo;
    @NonNull
    public final ProgressLoadingButton pbSend;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvSetName;
    @NonNull
    public final TextView tvTitle;

    public ActivitySendFriendRequestBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText etEditName, EditText etVerifyInfo,
            ProgressLoadingButton pbSend, Toolbar toolbar, TextView tvSetName, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEditName = etEditName;
        this.etVerifyInfo = etVerifyInfo;
        this.pbSend = pbSend;
        this.toolbar = toolbar;
        this.tvSetName = tvSetName;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass stores the name, marks it dirty and schedules a rebind.
     */
    public abstract void setHintName(@Nullable String hintName);
}
