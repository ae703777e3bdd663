package unnamed;

/**
 * The Whisper encoder and decoder ONNX paths that CallLogUtils.findWhisperModelFiles picks from a
 * LID manifest (body lost, written from its sites; LidRuntime reads encoder and decoder).
 */
public final class ModelFilePair {
    public final String encoder;
    public final String decoder;

    /**
     * Both paths are stored as given, with no check that they exist or are non-null.
     */
    public ModelFilePair(String encoder, String decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public String getEncoder() {
        return encoder;
    }

    public String getDecoder() {
        return decoder;
    }
}
