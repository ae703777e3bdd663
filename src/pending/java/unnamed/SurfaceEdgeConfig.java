/*
 * Value pair of a surface edge and a list of output configs that rejects null fields at
 * construction and compares, hashes and prints by both.
 */
package unnamed;

import java.util.List;

public final class SurfaceEdgeConfig {
  public final SurfaceEdge surfaceEdge;
  public final List outConfigs;

  public SurfaceEdgeConfig(SurfaceEdge surfaceEdge, List outConfigs) {
    if (surfaceEdge == null) {
      NullChecks.throwNpe("Null surfaceEdge");
      // throw null ends construction with a NullPointerException even if throwNpe returns.
      throw null;
    }
    this.surfaceEdge = surfaceEdge;
    if (outConfigs == null) {
      NullChecks.throwNpe("Null outConfigs");
      throw null;
    }
    this.outConfigs = outConfigs;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SurfaceEdgeConfig) {
      SurfaceEdgeConfig other = (SurfaceEdgeConfig) o;
      // outConfigs compares by List equality, so element order and content both matter.
      if (surfaceEdge.equals(other.surfaceEdge) && outConfigs.equals(other.outConfigs)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both field hashes, so objects that are equal under equals() hash equally.
    int h = (surfaceEdge.hashCode() ^ 0xf4243) * 1000003;
    return outConfigs.hashCode() ^ h;
  }

  @Override
  public final String toString() {
    return StringBuilders.finish(
        new StringBuilder("In{surfaceEdge=").append(surfaceEdge).append(", outConfigs="),
        outConfigs,
        "}");
  }
}
