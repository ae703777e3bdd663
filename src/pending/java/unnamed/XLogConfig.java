/*
 * Configures XLog with formatters for Bundle and Intent objects and writes XLog's own messages to
 * the Android log.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvishew.xlog.formatter.message.object.BundleFormatter;
import com.elvishew.xlog.formatter.message.object.IntentFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class XLogConfig extends BaseXLogConfig {
  /**
   * Built once in the static block and wrapped as unmodifiable, so every getParams call returns
   * the same read-only map.
   */
  public static final Map formatters;

  static {
    HashMap map = new HashMap();
    map.put(Bundle.class, new BundleFormatter());
    map.put(Intent.class, new IntentFormatter());
    formatters = Collections.unmodifiableMap(map);
  }

  @Override
  public final Map getParams() {
    return formatters;
  }

  @Override
  public final void print(String str) {
    Log.e("XLog", str);
  }

  @Override
  public final void warnAlreadyInitialized() {
    Log.w("XLog", "XLog is already initialized, do not initialize again");
  }
}
