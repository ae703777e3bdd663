/*
 * Wraps a BasicConfirmDialogFragment in an RxJava Observable<Boolean>. The Builder gathers display
 * options and a FragmentManager, and build copies them into final fields. On subscription,
 * request() looks up the fragment tag. If nothing is attached under it, the Lazy supplies the
 * fragment, built once from a Bundle of those fields. The chain then gives it a fresh
 * PublishSubject, shows it under the tag and forwards whatever the fragment emits into that
 * subject. Because the Lazy caches the fragment, every request on one instance reuses the same
 * fragment object.
 */
package com.zenrimex.cyvabex.dialog.rx;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBasicConfirmDialog {

    /**
     * Seed value emitted once so that the tag lookup and showing inside request() run at
     * subscription time, not when request() is called.
     */
    public static final Object TRIGGER = new Object();

    public final Lazy<BasicConfirmDialogFragment> mRxFragment;

    public final FragmentManager fm;
    public final String fragmentTag;
    public final String title;
    public final float titleTextSize;
    public final int titleMarginHorizontal;
    public final CharSequence message;
    public final int gravity;
    public final String confirmText;
    public final boolean cancelable;
    public final String cancelText;
    public final int btnColor;
    public final int icon;
    public final ConfirmDialogButtonClickFunction buttonClickFunction;
    public final ConfirmDialogGetAdapterFunction getAdapterFunction;
    public final ConfirmDialogCustomPanelFunction customPanelFunction;

    private RxBasicConfirmDialog(Builder builder) {
        fm = builder.fm;
        // Safe to call before the fields below are assigned, because getFragment only runs on the
        // first get(), after the constructor has finished.
        mRxFragment = getLazySingleton();
        fragmentTag = builder.fragmentTag;
        title = builder.title;
        titleTextSize = builder.titleTextSize;
        titleMarginHorizontal = builder.titleMarginHorizontal;
        message = builder.message;
        gravity = builder.gravity;
        confirmText = builder.confirmText;
        cancelable = builder.cancelable;
        cancelText = builder.cancelText;
        btnColor = builder.btnColor;
        icon = builder.icon;
        buttonClickFunction = builder.buttonClickFunction;
        getAdapterFunction = builder.getAdapterFunction;
        customPanelFunction = builder.customPanelFunction;
    }

    @NonNull
    public final Lazy<BasicConfirmDialogFragment> getLazySingleton() {
        return new Lazy<BasicConfirmDialogFragment>() {
            public BasicConfirmDialogFragment fragment;
            @Override
            public synchronized BasicConfirmDialogFragment get() {
                if (fragment == null) {
                    fragment = getFragment();
                }
                return fragment;
            }
        };
    }

    public final BasicConfirmDialogFragment getFragment() {
        // Reuses a fragment already registered under fragmentTag instead of building a second one;
        // only when none exists are the fields packed into a new argument Bundle.
        BasicConfirmDialogFragment fragment = findFragment();
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("extra_title", title);
            args.putFloat("extra_title_text_size", titleTextSize);
            args.putInt("extra_title_margin_horizontal", titleMarginHorizontal);
            args.putCharSequence("extra_message", message);
            args.putInt("extra_gravity", gravity);
            args.putBoolean("extra_cancelable", cancelable);
            args.putString("extra_confirm", confirmText);
            args.putString("extra_cancel", cancelText);
            args.putParcelable("button_click_function", buttonClickFunction);
            args.putParcelable("extra_get_adapter", getAdapterFunction);
            args.putParcelable("custom_panel_function", customPanelFunction);
            // -1 is the Builder's unset marker, so the key is left out of the Bundle entirely
            // rather than stored as -1.
            if (btnColor != -1) {
                args.putInt("arg_btn_color", btnColor);
            }
            // 0 means no icon (a drawable res shown above the message).
            if (icon != 0) {
                args.putInt("extra_icon", icon);
            }
            fragment = new BasicConfirmDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
        return fragment;
    }

    public final BasicConfirmDialogFragment findFragment() {
        // Returns null when nothing is registered under the tag; a fragment of another class under
        // the same tag makes this cast throw ClassCastException.
        return (BasicConfirmDialogFragment) fm.findFragmentByTag(fragmentTag);
    }

    public Observable<Boolean> request() {
        // Order inside the chain matters: a new subject is set before show, and getPublishSubject
        // is read after it, so the flatMap subscribes to the subject belonging to this showing. A
        // second request() while the dialog is up finds its tag and completes without emitting.
        return Observable.just(TRIGGER)
            .flatMap(o -> Observable.just(Boolean.TRUE)
                .flatMap(o2 -> {
                    final Fragment fragment = findFragment();
                    if (fragment != null) {
                        return Observable.empty();
                    }
                    // Only the first get() builds the fragment; later requests reuse that cached
                    // instance.
                    return Observable.just(mRxFragment.get());
                })
                .doOnNext(fragment -> fragment.setPublishSubject(PublishSubject.create()))
                .doOnNext(fragment -> fragment.show(fm, fragmentTag))
                .flatMap(BasicConfirmDialogFragment::getPublishSubject));
    }

    /**
     * Public fields can be set directly as well as through the chained setters; sentinel defaults
     * are -1 for size, margin and color.
     */
    public static class Builder {
        public final FragmentManager fm;
        public String title;
        public float titleTextSize = -1;
        public int titleMarginHorizontal = -1;
        public CharSequence message;
        public int gravity = Gravity.CENTER;
        public boolean cancelable = true;
        public String confirmText;
        public String cancelText;
        public int btnColor = -1;
        /** A drawable res shown above the message; 0 = none. */
        public int icon;
        /**
         * Default tag is the elapsed-realtime millisecond count when the Builder is created, e.g.
         * 123456 gives "123456"; two Builders made in the same millisecond share a tag, so the
         * second request sees the first dialog and emits nothing.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());
        public ConfirmDialogButtonClickFunction buttonClickFunction;
        public ConfirmDialogGetAdapterFunction getAdapterFunction;
        public ConfirmDialogCustomPanelFunction customPanelFunction;

        public Builder(@NonNull FragmentActivity activity) {
            this.fm =  activity.getSupportFragmentManager();
        }

        /**
         * Uses the child manager, so the dialog is registered inside that fragment rather than its
         * activity.
         */
        public Builder(@NonNull Fragment fragment) {
            this.fm =  fragment.getChildFragmentManager();
        }

        public Builder(@NonNull FragmentManager fm) {
            this.fm =  fm;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextSize(float size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setTitleMarginHorizontal(int titleMarginHorizontal) {
            this.titleMarginHorizontal = titleMarginHorizontal;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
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

        public Builder setBtnColor(int color) {
            this.btnColor = color;
            return this;
        }

        public Builder setFragmentTag(String fragmentTag) {
            this.fragmentTag = fragmentTag;
            return this;
        }

        public Builder setButtonClickFunction(ConfirmDialogButtonClickFunction buttonClickFunction) {
            this.buttonClickFunction = buttonClickFunction;
            return this;
        }

        public Builder setConfirmDialogGetAdapterFunction(ConfirmDialogGetAdapterFunction getAdapterFunction) {
            this.getAdapterFunction = getAdapterFunction;
            return this;
        }

        public Builder setCustomPanelFunction(ConfirmDialogCustomPanelFunction customPanelFunction) {
            this.customPanelFunction = customPanelFunction;
            return this;
        }

        public RxBasicConfirmDialog build() {
            // Later changes to this Builder's fields do not affect the built dialog, whose fields
            // are final copies.
            return new RxBasicConfirmDialog(this);
        }
    }

    /**
     * Value source whose implementations here compute on first get() and return the cached result
     * afterwards.
     */
    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
