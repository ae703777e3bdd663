/*
 * Event holding one ROTalkiePods value, with equality, hash code and text form all derived from
 * that value.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

public final class ShowParentBindGuide
    extends TalkiePodsEvent {
    public final ROTalkiePods talkiePods;

    public ShowParentBindGuide(ROTalkiePods rOTalkiePods) {
        this.talkiePods = rOTalkiePods;
    }

    @Override
    public final boolean equals(Object object) {
        // Same instance returns true; otherwise it is equal only to another ShowParentBindGuide
        // whose talkiePods is equal. A null talkiePods makes equals and hashCode throw
        // NullPointerException.
        if (this != object) {
            if (object instanceof ShowParentBindGuide) {
                ShowParentBindGuide other = (ShowParentBindGuide)object;
                if (this.talkiePods.equals(other.talkiePods)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.talkiePods.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowParentBindGuide(talkiePods=" + this.talkiePods + ")";
    }
}
