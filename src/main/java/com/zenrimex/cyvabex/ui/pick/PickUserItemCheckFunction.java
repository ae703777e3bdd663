/*
 * A default item check that accepts every pick by emitting true, whatever the pick flag and count
 * are. It is Parcelable with no state, so it can travel in the fragment's argument Bundle and be
 * read back through getParcelable.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class PickUserItemCheckFunction implements BiFunction<Boolean, Integer, Observable<Boolean>>, Parcelable {
    @Override
    public Observable<Boolean> apply(Boolean pick, Integer pickCount) {
        return Observable.just(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public PickUserItemCheckFunction() {
    }

    public PickUserItemCheckFunction(Parcel in) {
    }

    /**
     * Parcelable requires this CREATOR so that Bundle.getParcelable can rebuild the object.
     */
    public static final Creator<PickUserItemCheckFunction> CREATOR = new Creator<PickUserItemCheckFunction>() {
        @Override
        public PickUserItemCheckFunction createFromParcel(Parcel source) {
            return new PickUserItemCheckFunction(source);
        }

        @Override
        public PickUserItemCheckFunction[] newArray(int size) {
            return new PickUserItemCheckFunction[size];
        }
    };
}
