package com.zenrimex.cyvabex.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.manager.GlobalManager;

/**
 * One call or conference the user is in or is asked into: the base of call.bean.CallItem and
 * conf.bean.ConfInfo. GlobalManager queues these for the incoming screen and SessionActivity shows
 * them.
 *
 * <p>The id comes from GlobalManager.getNewId(), the app-wide counter, so a session keeps the same
 * id for its whole life and two sessions never share one: equality of CallItem and ConfInfo, the
 * audio/video managers and ConfManager.getConfInfo(int) all go by it. The base time is the
 * elapsedRealtime at which talking began (0 before): CallManager and ConfManager set it when the
 * call connects and the durations count from it.
 */
public abstract class SessionInfo implements Parcelable {

    private final int id;
    private long baseTime;

    protected SessionInfo() {
        id = GlobalManager.getInstance().getNewId();
    }

    /** Subclasses read their own fields after this, in the order their writeToParcel writes them. */
    protected SessionInfo(Parcel in) {
        id = in.readInt();
        baseTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(baseTime);
    }

    public int getId() {
        return id;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    /** Whether the session still waits for the user to answer (GlobalManager drops it otherwise). */
    public abstract boolean isIncomingState();

    @NonNull
    @Override
    public String toString() {
        return "id=" + id + ", baseTime=" + baseTime;
    }
}
