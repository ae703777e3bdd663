/*
 * Holds one sound's type, resource id and duration, plus a sound id that is filled in later.
 * Equality, hashing and the printed form all use all four fields.
 */
package unnamed;

public final class SoundPoolModel {
    public final int type;
    public final int resId;
    public final int duration;
    public int soundId;

    public SoundPoolModel(int type, int resId, int duration) {
        this.type = type;
        this.resId = resId;
        this.duration = duration;
        // The sound id starts at -1. It is the only field that can change, and it feeds equals and
        // hashCode, so setting it alters the hash of an instance that is already stored in a
        // hash-based collection.
        this.soundId = -1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SoundPoolModel) {
            SoundPoolModel soundPoolModel = (SoundPoolModel) obj;
            return this.type == soundPoolModel.type && this.resId == soundPoolModel.resId && this.duration == soundPoolModel.duration && this.soundId == soundPoolModel.soundId;
        }
        return false;
    }

    public final int hashCode() {
        // Each field is folded in with a factor of 31. For type 1, resId 2, duration 3 and soundId
        // -1: ((1*31+2)*31+3)*31-1 = 31805.
        return (((((this.type * 31) + this.resId) * 31) + this.duration) * 31) + this.soundId;
    }

    public final String toString() {
        int i = this.type;
        int i2 = this.resId;
        int i3 = this.duration;
        int i4 = this.soundId;
        StringBuilder sb = new StringBuilder("JTSoundPoolModel(type=");
        sb.append(i);
        sb.append(", resId=");
        sb.append(i2);
        sb.append(", duration=");
        sb.append(i3);
        sb.append(", soundId=");
        sb.append(i4);
        sb.append(")");
        return sb.toString();
    }
}
