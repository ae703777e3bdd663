/*
 * Value object for an ID3 CTOC frame with the fixed id "CTOC". equals compares both flags, the
 * element id and both arrays element by element. hashCode uses only the flags and the element id,
 * so equal frames still get equal hashes.
 */
package unnamed;

import java.util.Arrays;

/**
 * CTOC (Table of Contents) ID3 frame.
 */
public final class ChapterTocFrame extends NamedSource {

  public final String elementId;
  public final boolean isOrdered;
  public final boolean isTopLevel;
  public final String[] childElementIds;
  public final NamedSource[] subFrames;

  public ChapterTocFrame(String elementId, boolean isOrdered, boolean isTopLevel,
      String[] childElementIds, NamedSource[] subFrames) {
    super("CTOC");
    this.elementId = elementId;
    this.isOrdered = isOrdered;
    this.isTopLevel = isTopLevel;
    this.childElementIds = childElementIds;
    this.subFrames = subFrames;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ChapterTocFrame other = (ChapterTocFrame) o;
    // elementId must be non-null here. subFrames equality depends on each NamedSource's own
    // equals.
    return isOrdered == other.isOrdered
        && isTopLevel == other.isTopLevel
        && elementId.equals(other.elementId)
        && Arrays.equals(childElementIds, other.childElementIds)
        && Arrays.equals(subFrames, other.subFrames);
  }

  @Override
  public int hashCode() {
    // Starts from 17 * 31 = 527. For example, ordered and not top level gives (527 + 1) * 31 + 0 =
    // 16368 before the element id's hash is mixed in.
    int result = (527 + (isOrdered ? 1 : 0)) * 31 + (isTopLevel ? 1 : 0);
    result = 31 * result + elementId.hashCode();
    return result;
  }
}
