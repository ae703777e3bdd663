/*
 * Mutable field holder for one layout pass: directions, available space, current position, start
 * and end lines, and flags for pre-layout, recycling and stopping in a focusable.
 */
package unnamed;

public final class LayoutState {
    public boolean mIsPreLayout;
    public int mLayoutDirection;
    public int mItemDirection;
    public int mAvailable;
    public int mCurrentPosition;
    public int mEndLine;
    public int mStartLine;
    public boolean mRecycle;
    public boolean mStopInFocusable;

    @Override
    public final String toString() {
        // Lists the six int fields only; the three booleans are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutState{");
        sb.append("mAvailable=");
        sb.append(this.mAvailable);
        sb.append(", mCurrentPosition=");
        sb.append(this.mCurrentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.mItemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.mLayoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.mStartLine);
        sb.append(", mEndLine=");
        // appendAndClose adds mEndLine and the closing brace and returns the finished string.
        return StringBuilderUtils.appendAndClose(sb, this.mEndLine, '}');
    }
}
