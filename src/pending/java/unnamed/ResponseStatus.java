/*
 * Carries a response code, a debug message and an error code. toString prints the code, mapped
 * through ResponseCodeMapper, and the message, but not the error code. newBuilder returns a
 * FeatureFlags with code 0 and the message preset.
 */
package unnamed;

public final class ResponseStatus {

    public int responseCode;
    public String debugMessage;
    public int errorCode;

    public static FeatureFlags newBuilder(){
        FeatureFlags flags = new FeatureFlags();
        flags.responseCode = 0;
        flags.debugMessage = "";

        return flags;
    }

    @Override
    public final String toString() {
        int toEnum = this.responseCode;
        int defaultCode = ResponseCodes.defaultCode;
        StringBuilder sb = new StringBuilder();
        sb.append("Response Code: ");
        sb.append(ResponseCodeMapper.fromCode(toEnum).toString());
        sb.append(", Debug Message: ");
        sb.append(this.debugMessage);
        return sb.toString();
    }
}
