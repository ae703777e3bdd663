/*
 * Shows an EditTextDialogFragment and exposes its result as an Observable<String>. The Builder
 * holds the activity and options, and the constructor copies them into final fields. request()
 * gets the fragment through the Lazy, which packs the options into a Bundle on first use and
 * passes them, with the activity's support FragmentManager and the tag, to
 * DialogFragmentUtils.showDialogFragment. It then installs a new PublishSubject on that fragment
 * and returns it. Unlike the confirm dialog, this work runs when request() is called, not when the
 * Observable is subscribed to.
 */
package com.zenrimex.cyvabex.dialog.rx;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxEditTextDialog {

    public final Lazy<EditTextDialogFragment> mRxFragment;

    public final String title;
    public final String summary;
    public final String hint;
    public final boolean cancelable;
    public final String confirmText;
    public final String cancelText;
    public final int maxLength;
    public final int inputType;
    public final String defaultText;
    public final String fragmentTag;
    public final int drawableTopRes;
    public final EditTextDialogConfirmClickFunction buttonConfirmClickFunction;
    public final EditTextDialogConfirmClickFunction buttonCancelClickFunction;

    public RxEditTextDialog(Builder builder) {
        // Built before the other fields are assigned; getRxFragment only runs on the first get(),
        // after construction has finished.
        this.mRxFragment = getLazySingleton(builder.activity);
        this.title = builder.title;
        this.summary = builder.summary;
        this.hint = builder.hint;
        this.cancelable = builder.cancelable;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.maxLength = builder.maxLength;
        this.inputType = builder.inputType;
        this.fragmentTag = builder.fragmentTag;
        this.defaultText = builder.defaultText;
        this.buttonConfirmClickFunction = builder.buttonConfirmClickFunction;
        this.buttonCancelClickFunction = builder.buttonCancelClickFunction;
        this.drawableTopRes = builder.drawableTopRes;
    }

    @NonNull
    public final Lazy<EditTextDialogFragment> getLazySingleton(@NonNull FragmentActivity activity) {
        return new Lazy<EditTextDialogFragment>() {
            public EditTextDialogFragment fragment;

            @Override
            public synchronized EditTextDialogFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment(activity);
                }
                return fragment;
            }
        };
    }

    /**
     * Returns whatever DialogFragmentUtils.showDialogFragment yields for this class, manager, tag
     * and argument Bundle.
     */
    public final EditTextDialogFragment getRxFragment(@NonNull FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_summary", summary);
        args.putString("extra_hint", hint);
        args.putBoolean("extra_cancelable", cancelable);
        args.putString("extra_confirm", confirmText);
        args.putString("extra_cancel", cancelText);
        args.putInt("extra_max_length", maxLength);
        args.putInt("extra_input_type", inputType);
        args.putString("extra_text_default", defaultText);
        args.putParcelable("button_confirm_click_function", buttonConfirmClickFunction);
        args.putParcelable("button_cancel_click_function", buttonCancelClickFunction);
        // Stored even when 0, the Builder default, so the fragment always finds this key.
        args.putInt("extra_drawable_top_res", drawableTopRes);
        return DialogFragmentUtils.showDialogFragment(activity, EditTextDialogFragment.class, activity.getSupportFragmentManager(), fragmentTag, args);
    }

    /**
     * Both get() calls return the same cached fragment, and the first call on a new instance
     * creates it. Each call installs a new subject, and since a PublishSubject does not replay,
     * subscribers receive only values emitted after they subscribe.
     */
    public Observable<String> request() {
        mRxFragment.get().setPublicSubject(PublishSubject.create());
        return mRxFragment.get().getPublishSubject();
    }

    public static class Builder {
        public final FragmentActivity activity;
        public String title;
        /**
         * Has no setter; set this public field directly, as with drawableTopRes.
         */
        public String summary;
        public String hint;
        public boolean cancelable = true;
        public String confirmText;
        public String cancelText;
        /**
         * Default Integer.MAX_VALUE is passed through unchanged as extra_max_length.
         */
        public int maxLength = Integer.MAX_VALUE;
        /**
         * Default is plain text input; setInputType replaces it outright rather than combining
         * flags.
         */
        public int inputType = InputType.TYPE_CLASS_TEXT;
        public int drawableTopRes;
        /**
         * Default tag is the elapsed-realtime millisecond count at Builder creation, so Builders
         * made in the same millisecond share it.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());
        public EditTextDialogConfirmClickFunction buttonConfirmClickFunction;
        public EditTextDialogConfirmClickFunction buttonCancelClickFunction;

        public String defaultText;

        public Builder(@NonNull FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setMaxLength(int length) {
            this.maxLength = length;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setDefaultText(String text) {
            this.defaultText = text;
            return this;
        }

        public Builder setButtonConfirmClickFunction(EditTextDialogConfirmClickFunction buttonConfirmClickFunction) {
            this.buttonConfirmClickFunction = buttonConfirmClickFunction;
            return this;
        }

        public Builder setButtonCancelClickFunction(EditTextDialogConfirmClickFunction buttonCancelClickFunction) {
            this.buttonCancelClickFunction = buttonCancelClickFunction;
            return this;
        }

        /**
         * The built dialog keeps its own final copies, so later Builder changes have no effect on
         * it.
         */
        public RxEditTextDialog build() {
            return new RxEditTextDialog(this);
        }
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
