/*
 * Immutable value for an SCTE-35 splice insert holding the program PTS, the playback position in
 * microseconds and the component list; toString prints only the two timestamps.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {

   public final List components;
   public final long programSplicePlaybackPositionUs;
   public final long programSplicePts;


   public SpliceInsertCommand(long programSplicePts, long programSplicePlaybackPositionUs, List components) {
      this.programSplicePts = programSplicePts;
      this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
      // Wraps the list in a read-only view; later changes made through the caller's own list still
      // show through.
      this.components = Collections.unmodifiableList(components);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=");
      builder.append(this.programSplicePts);
      builder.append(", programSplicePlaybackPositionUs= ");
      return StringBuilderHelper.appendAndToString(builder, this.programSplicePlaybackPositionUs, " }");
   }
}
