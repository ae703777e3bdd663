/*
 * Loads a label map from a runtime-provided asset. The file is opened while holding the runtime's
 * lock, and each UTF-8 line is fed to a callback that fills a LinkedHashMap. The result is
 * accepted only if its keys are exactly the indexes 0 to 106. LABEL_PATTERN describes lines shaped
 * like 'name' => 42.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class LabelEncoderLoader {
   public final ValueSupplier supplier;
   /**
    * Group 1 is the quoted label, which may not contain a quote, and group 2 is the digits. For
    * example, "'abc' => 5" gives "abc" and 5, with spaces around the arrow and trailing spaces
    * allowed.
    */
   public static final RegexPattern LABEL_PATTERN = new RegexPattern("^'([^']+)'\\s*=>\\s*(\\d+)\\s*$");

   public LabelEncoderLoader(ConfigHolder holder, String resourceName, LidConfig lidConfig, DiagnosticSink diagnostics) {
      BufferSupplier loader = new BufferSupplier(23);
      this.supplier = loader;
   }

   public static Map loadLabelMap(NativeRuntime runtime, String labelFileName) {
      LinkedHashMap labels = new LinkedHashMap<>();
      AssetStream stream;
      // ensureOpen, the tree check and the open all run under the runtime's monitor, so they see
      // the same session.
      synchronized (runtime) {
         runtime.ensureOpen();
         RuntimeSession session = runtime.session;
         TreeValidator.verifyTree(session.tree);
         stream = runtime.open(labelFileName);
      }

      try {
         // Lines are read as UTF-8 and passed in order to a callback that writes into labels.
         LineReaders.forEachLine(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)), new DispatchFunction3(labels, 19));
      } catch (Throwable e) {
         // On failure the stream is closed with the original error attached before rethrowing. On
         // success it is closed at the next step instead.
         try {
            throw e;
         } finally {
            AutoCloseHelper.closeFinally(stream, e);
         }
      }

      stream.close();
      // The keys must be exactly the indexes 0..106.
      if (labels.size() == 107 && Intrinsics.areEqual(labels.keySet(), CollectionUtils.toSet(RangeUtils.until(0, 107)))) {
         return Lists.toMap(labels);
      }

      // Both 106 entries and 107 entries with key 107 in place of 0 reach this call.
      CaseDispatcher.throwIllegalArgument("VoxLingua107 label encoder must contain exactly 107 indexes");
      return null;
   }
}
