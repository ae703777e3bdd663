/*
 * Combines several child loaders into one loader. Each child is paired with a list of flags. The
 * next load position is the smallest position among the children. continueLoading keeps loading
 * the children that lag behind until a pass makes no progress. The buffered position comes from
 * the children whose flags include 1, 2 or 4, and the last such value is cached in cachedTime for
 * use when none of them report.
 */
package unnamed;

import java.util.List;

/**
 * Coordinates the loading of its child loaders.
 */
public final class CompositeClock implements MediaPeriodBase 
{

  public final ChannelMaskSet children;
  public long cachedTime;

  public CompositeClock(List loaders, List loaderFlags) {
    FrozenListBuilder composite = FrozenList.builder();
    // Loader i uses the flag list at index i, so lists of different sizes fail here before any
    // child entry is built.
    Checks.checkArgument(loaders.size() == loaderFlags.size());
    for (int i = 0; i < loaders.size(); i++) {
      ChildEntry child = new ChildEntry((MediaPeriodBase) loaders.get(i), (List) loaderFlags.get(i));
      composite.add(child);
    }
    this.children = composite.build();
    // unset time
    cachedTime = -9223372036854775807L;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long minPositionUs = Long.MAX_VALUE;
    for (int i = 0; i < children.size; i++) 
	{
      long childNextLoadPositionUs = 
		  ((ChildEntry) children.get(i)).child.getNextLoadPositionUs();
      // Long.MIN_VALUE means a child has nothing left to load, so it is skipped. For example,
      // children reporting 5000, MIN_VALUE and 3000 give 3000. If every child reports MIN_VALUE,
      // the minimum stays at MAX_VALUE and MIN_VALUE is returned.
      if (childNextLoadPositionUs != Long.MIN_VALUE) {
        minPositionUs = Math.min(minPositionUs, childNextLoadPositionUs);
      }
    }
    return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
  }

  @Override
  public final boolean isLoading() {
    for (int i = 0; i < children.size; i++) {
      if (((ChildEntry) children.get(i)).child.isLoading()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean continueLoading(TimeWindow window) {
    boolean madeProgress = false;
    // Each pass loads every child that sits at the earliest position or whose position is within
    // window.limit. The loop stops once all children are finished or a pass makes no progress.
    while (true) {
      long nextLoadPositionUs = getNextLoadPositionUs();
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        return madeProgress;
      }
      boolean madeProgressThisIteration = false;
      for (int i = 0; i < children.size; i++) 
	  {
        long childNextLoadPositionUs = ((ChildEntry) children.get(i)).child.getNextLoadPositionUs();
        boolean isSynced =
            childNextLoadPositionUs != Long.MIN_VALUE && childNextLoadPositionUs <= window.limit;
        if (childNextLoadPositionUs == nextLoadPositionUs || isSynced) 
		{
          madeProgressThisIteration |= ((ChildEntry) children.get(i)).child.continueLoading(window);
        }
        madeProgress |= madeProgressThisIteration;
      }
      if (!madeProgressThisIteration) {
        return madeProgress;
      }
    }
  }

  @Override
  public final long getBufferedPositionUs() 
  {
    long bufferedPositionUs = Long.MAX_VALUE;
    long startedLoadingEndPositionUs = Long.MAX_VALUE;
    for (int i = 0; i < children.size; i++) {
      ChildEntry loader = (ChildEntry) children.get(i);
      long loaderBufferedPositionUs = loader.child.getBufferedPositionUs();
      FrozenList flags = loader.flags;
      // Only flagged children set the reported position. All other children count only toward the
      // fallback minimum.
      if ((flags.contains(1)
              || flags.contains(2)
              || flags.contains(4))
          && loaderBufferedPositionUs != Long.MIN_VALUE) 
	  {
        bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
      }
      if (loaderBufferedPositionUs != Long.MIN_VALUE) 
	  {
        startedLoadingEndPositionUs = Math.min(startedLoadingEndPositionUs, loaderBufferedPositionUs);
      }
    }
    if (bufferedPositionUs != Long.MAX_VALUE) 
	{
	  //remember the last value
      cachedTime = bufferedPositionUs; 
      return bufferedPositionUs;
    } 
	else if (startedLoadingEndPositionUs != Long.MAX_VALUE) 
	{
      // When no flagged child reports a position, the last flagged value is used if one was
      // cached; otherwise the earliest buffered position of any child is used.
      return cachedTime != -9223372036854775807L ? cachedTime : startedLoadingEndPositionUs;
    } 
	else
	{
      return Long.MIN_VALUE;
    }
  }

  @Override
  public final void seekToUs(long positionUs) {
    for (int i = 0; i < children.size; i++) {
      ((ChildEntry) children.get(i)).seekToUs(positionUs);
    }
  }
}
