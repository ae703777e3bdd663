/*
 * Thin subclass that passes codec info and a device id to BaseDelegate's constructor.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecConfigException extends BaseDelegate {
   public CodecConfigException(MediaCodecInfo info, String deviceId) throws CodecException {
      super(info, deviceId);
   }
}
