package unnamed;

import java.io.IOException;

/**
 * A parser of response.
 */
public interface ResponseParser {
    /**
     * Parses the response of the given task.
     *
     * @param voiceTask {@link VoiceTask}.
     * @return The parsed response.
     * @throws IOException An io exception.
     */
    ParsedResponse parse(VoiceTask voiceTask) throws IOException;
}
