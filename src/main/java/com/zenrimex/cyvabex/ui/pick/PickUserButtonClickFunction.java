package com.zenrimex.cyvabex.ui.pick;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.model.Person;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * What the user picker's action button does with the picked people (passed to the picker in its
 * arguments, as PickUserItemCheckFunction is): the answer says whether the picker closes and hands
 * the people on. This default closes it at once; the group and call pickers subclass it.
 */
public class PickUserButtonClickFunction implements BiFunction<List<Person>, Fragment, Observable<Boolean>>, Parcelable {
    @Override
    public Observable<Boolean> apply(List<Person> persons, Fragment picker) {
        // Always true: the picker closes at once with no check. A subclass can answer false to
        // keep it open.
        return Observable.just(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The class has no state, so nothing is written and the Parcel constructor reads nothing. Both
     * must change together if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public PickUserButtonClickFunction() {
    }

    public PickUserButtonClickFunction(Parcel in) {
    }

    /**
     * This creator always rebuilds the base class. A subclass needs its own CREATOR to come back
     * from the arguments as itself.
     */
    public static final Creator<PickUserButtonClickFunction> CREATOR = new Creator<PickUserButtonClickFunction>() {
        @Override
        public PickUserButtonClickFunction createFromParcel(Parcel source) {
            return new PickUserButtonClickFunction(source);
        }

        @Override
        public PickUserButtonClickFunction[] newArray(int size) {
            return new PickUserButtonClickFunction[size];
        }
    };
}
