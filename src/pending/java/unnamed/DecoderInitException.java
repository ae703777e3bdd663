/*
 * Exception for a decoder that could not start. It carries diagnostic text, whether a secure
 * decoder was needed, optional codec info and a renderer name.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Thrown when a decoder fails to initialize.
 */
public final class DecoderInitException extends Exception {

  public final String diagnosticInfo;
  public final boolean secureDecoderRequired;
  @Nullable public final s77 codecInfo;
  public final String rendererName;

  public DecoderInitException(
      androidx.media3.common.b format,
      @Nullable y77 cause,
      boolean secureDecoderRequired,
      int errorCode) {
    // Builds the message from the error code and format, takes diagnosticInfo from format.p and
    // leaves codecInfo null.
    this(
        "Decoder init failed: [" + errorCode + "], " + format,
        cause,
        format.p,
        secureDecoderRequired,
        /* codecInfo= */ null,
        buildRendererName(errorCode));
  }

  public DecoderInitException(
      String message,
      @Nullable Throwable cause,
      String diagnosticInfo,
      boolean secureDecoderRequired,
      @Nullable s77 codecInfo,
      @Nullable String rendererName) {
    super(message, cause);
    this.diagnosticInfo = diagnosticInfo;
    this.secureDecoderRequired = secureDecoderRequired;
    this.codecInfo = codecInfo;
    this.rendererName = rendererName;
  }

  private static String buildRendererName(int errorCode) {
    // Error code -5 gives the suffix neg_5 and 5 gives 5. Integer.MIN_VALUE stays negative under
    // Math.abs and gives neg_-2147483648.
    String errorCodeName = errorCode < 0 ? "neg_" : "";
    return "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_" + errorCodeName + Math.abs(errorCode);
  }
}
