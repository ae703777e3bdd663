/*
 * Holds a flex layout pass's counters and flags as public fields that callers read and write
 * directly, with no logic beyond toString.
 */
package unnamed;

public final class LayoutState2 {
    public int available;

    public int flexLinePosition;

    public int position;

    public int offset;

    public int scrollingOffset;

    public int lastScrollDelta;

    public int layoutDirection;

    public boolean infinite;

    public boolean lastLayout;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LayoutState{")
                .append("mAvailable=").append(available)
                .append(", mFlexLinePosition=").append(flexLinePosition)
                .append(", mPosition=").append(position)
                .append(", mOffset=").append(offset)
                .append(", mScrollingOffset=").append(scrollingOffset)
                .append(", mLastScrollDelta=").append(lastScrollDelta)
                .append(", mItemDirection=").append(1)
                .append(", mLayoutDirection=").append(layoutDirection)
                .append('}');
        return builder.toString();
    }
}
