/*
 * Shows a text detail dialog inside a parent fragment's child fragment manager and reports its
 * result as an Observable. Each subscription to request() fetches the fragment, gives it a fresh
 * PublishSubject, shows it under the builder's tag, and emits whatever the fragment pushes into
 * that subject. The lazy holder keeps the first fragment it obtains, so later requests show that
 * same instance.
 */
package com.zenrimex.cyvabex.conf.scheduled.dialog;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 显示文本详情对话框工具类
 */
public class RxTextDetail {

    /**
     * Seed item whose only role is to start the flatMap once per subscription.
     */
    public static final Object TRIGGER = new Object();

    public final FragmentManager fm;
    public final Lazy<TextDetailDialogFragment> mRxFragment;
    public final String fragmentTag;
    public final String content;

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

    private RxTextDetail(Builder builder) {
        fm = builder.fm;
        // The lookup waits until the first get(), by which point fragmentTag and content are
        // assigned.
        mRxFragment = getLazySingleton();
        fragmentTag = builder.fragmentTag;
        content = builder.content;
    }

    @NonNull
    public final Lazy<TextDetailDialogFragment> getLazySingleton() {
        return new Lazy<TextDetailDialogFragment>() {
            public TextDetailDialogFragment fragment;

            @Override
            public synchronized TextDetailDialogFragment get() {
                if (fragment == null) {
                    fragment = getFragment();
                }
                return fragment;
            }
        };
    }

    public final TextDetailDialogFragment getFragment() {
        TextDetailDialogFragment fragment = findFragment();
        final boolean dialogFragmentNull = fragment == null;
        // A fragment already registered under the tag keeps its own arguments, so content is
        // applied only to a new one.
        if (dialogFragmentNull) {
            final Bundle bundle = new Bundle();
            bundle.putString("extra_content", content);
            fragment = new TextDetailDialogFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public final TextDetailDialogFragment findFragment() {
        return (TextDetailDialogFragment) fm.findFragmentByTag(fragmentTag);
    }

    public Observable<Boolean> request() {
        // Work runs when subscribed, and each run replaces the subject, so earlier subscribers
        // stop receiving results.
        return Observable.just(TRIGGER)
                .flatMap(o -> Observable.just(mRxFragment.get())
                        .doOnNext(fragment -> fragment.setPublishSubject(PublishSubject.create()))
                        .doOnNext(fragment -> fragment.show(fm, fragmentTag))
                        .flatMap(TextDetailDialogFragment::getPublishSubject)
                );
    }

    public static class Builder {

        public final FragmentManager fm;
        public String fragmentTag;
        public String content;

        public Builder(@NonNull Fragment parentFragment) {
            this.fm = parentFragment.getChildFragmentManager();
            // The tag is the milliseconds since boot at the moment the builder is created.
            fragmentTag = String.valueOf(SystemClock.elapsedRealtime());
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public RxTextDetail build() {
            return new RxTextDetail(this);
        }
    }
}
