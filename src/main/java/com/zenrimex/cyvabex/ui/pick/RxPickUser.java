/*
 * Builds a person picker from Builder settings, passes them as an argument Bundle to
 * FixBottomDialogFragment.showDialogFragment, and returns the picked persons as an Observable. The
 * constructor copies every Builder field and wraps the activity in a Lazy, so no fragment exists
 * until the first request(). request() forces that Lazy, which builds the Bundle and obtains the
 * fragment once. It then hands a fresh PublishSubject to that fragment and returns the subject to
 * the caller.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment;
import com.zenrimex.cyvabex.model.Person;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择 Rx
 */
public class RxPickUser {

    public final String mGroupId;
    public final String mConfNumber;
    public final ArrayList<String> mDisabledUids;
    public final boolean mMultipleMode;
    public final PickUserButtonClickFunction mButtonClickFunction;
    public final PickUserItemCheckFunction mItemCheckFunction;
    public final String mTitleText;
    public final String mActionText;
    public final boolean mIsGroupOwner;
    public final String mPickType;
    /**
     * Created in the constructor but not yet forced: the first get() builds the fragment, and
     * later calls return that same fragment for this RxPickUser.
     */
    public final Lazy<JTPickUserDialogFragment> mRxFragment;

    /**
     * The activity is not kept as a field; only the Lazy captures it. The fields are assigned
     * before mRxFragment, and getRxFragment reads them when the Lazy is first forced, so they
     * already hold their final values by then.
     */
    public RxPickUser(Builder builder) {
        mGroupId = builder.groupId;
        mConfNumber = builder.confNumber;
        mDisabledUids = builder.disabledUids;
        mMultipleMode = builder.multipleMode;
        mButtonClickFunction = builder.buttonClickFunction;
        mItemCheckFunction = builder.itemCheckFunction;
        mTitleText = builder.titleText;
        mActionText = builder.actionText;
        mIsGroupOwner = builder.isGroupOwner;
        mPickType = builder.pickType;
        mRxFragment = getLazySingleton(builder.activity);
    }

    /**
     * The returned Lazy's get() is synchronized, so even concurrent first calls create the
     * fragment at most once per returned instance. The constructor calls this once, so each
     * RxPickUser owns a single fragment.
     */
    @NonNull
    public final Lazy<JTPickUserDialogFragment> getLazySingleton(@NonNull final FragmentActivity activity) {
        return new Lazy<JTPickUserDialogFragment>() {

            // Null until the first get(), and read and written only inside that synchronized
            // method.
            public JTPickUserDialogFragment fragment;

            @Override
            public synchronized JTPickUserDialogFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment(activity);
                }
                return fragment;
            }
        };
    }

    /**
     * Each setting goes under a fixed string key, so renaming a key changes what the receiving
     * fragment finds in its arguments. Values the Builder never set, such as disabledUids or
     * either function, are stored as null.
     */
    public final JTPickUserDialogFragment getRxFragment(@NonNull FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putString("group_id", mGroupId);
        args.putString("conf_number", mConfNumber);
        args.putStringArrayList("disabled_uids", mDisabledUids);
        args.putBoolean("multiple_mode", mMultipleMode);
        // Both functions go into the Bundle as Parcelables, which is why their types must be
        // Parcelable for this to compile.
        args.putParcelable("button_click_function", mButtonClickFunction);
        args.putParcelable("item_check_function", mItemCheckFunction);
        args.putString("title_text", mTitleText);
        args.putString("action_text", mActionText);
        args.putBoolean("is_group_owner", mIsGroupOwner);
        args.putString("pick_type", mPickType);

        return FixBottomDialogFragment.showDialogFragment(activity, JTPickUserDialogFragment.class, activity.getSupportFragmentManager(), args);
    }

    /**
     * Each call makes a new PublishSubject and passes it through setPublicSubject to the same
     * cached fragment; a second call does not create another fragment. A PublishSubject replays
     * nothing, so a subscriber receives only what is emitted after it subscribes.
     */
    public Observable<List<Person>> request() {
        PublishSubject<List<Person>> subject = PublishSubject.create();
        mRxFragment.get().setPublicSubject(subject);
        return subject;
    }

    /**
     * Only activity and pickType are required. The defaults are multiple mode on, empty title and
     * action text, and not group owner. Group id, conference number, disabled uids and both
     * functions default to null.
     */
    public static class Builder {
        public final FragmentActivity activity;
        public String groupId;
        public String confNumber;
        public ArrayList<String> disabledUids;
        public boolean multipleMode = true;
        public PickUserButtonClickFunction buttonClickFunction;
        public PickUserItemCheckFunction itemCheckFunction;
        public String titleText = "";
        public String actionText = "";
        public boolean isGroupOwner = false;
        public String pickType;

        public Builder(@NonNull FragmentActivity activity, String pickType) {
            this.activity = activity;
            this.pickType = pickType;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setConfNumber(String confNumber) {
            this.confNumber = confNumber;
            return this;
        }

        public Builder setDisabledUids(ArrayList<String> disabledUids) {
            this.disabledUids = disabledUids;
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setPickUserButtonClickFunction(PickUserButtonClickFunction buttonClickFunction) {
            this.buttonClickFunction = buttonClickFunction;
            return this;
        }

        public Builder setPickUserItemCheckFunction(PickUserItemCheckFunction itemCheckFunction) {
            this.itemCheckFunction = itemCheckFunction;
            return this;
        }

        public Builder setTitleText(String titleText){
            this.titleText = titleText;
           return this;
        }

        public Builder setActionText(String actionText){
            this.actionText = actionText;
            return this;
        }

        public Builder setIsGroupOwner(boolean isGroupOwner){
            this.isGroupOwner = isGroupOwner;
            return this;
        }

        /**
         * The new RxPickUser captures the activity in its Lazy, but no fragment is obtained until
         * request() is called.
         */
        public RxPickUser build() {
            return new RxPickUser(this);
        }
    }

    /**
     * Lets the fragment be created on demand: get() may compute the value when it is first asked
     * for.
     */
    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
