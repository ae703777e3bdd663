package unnamed;

import org.json.JSONObject;

public abstract class ResultFactory3 {
    public static DeferredSingle fromIdentifiers(String s, String s1) {
        IdentifierSource source = new IdentifierSource(2, s, s1);
        return new DeferredSingle(source, 6);
    }

    public static DeferredSingle fromNames(String s, String s1) {
        BridgeTask task = new BridgeTask(28, s, s1);
        return new DeferredSingle(task, 6);
    }

    /**
     * Malformed or non-object JSON leaves reason -103 and an empty detail; the exception is
     * swallowed, not rethrown.
     */
    public static ApiException parseReason(String json) {
        int reason = -103;
        String detail = "";
        try {
            JSONObject object = new JSONObject(json);
            // -103 is also used when the key is absent.
            reason = object.optInt("MtcUeReasonKey", -103);
            detail = object.optString("MtcUeReasonDetailKey");
        } catch (Throwable e) {}
        return new ApiException(reason, detail);
    }

    public static final ArrayProvider arrayOf(Object[] os) {
        // Rejects a null array before it is wrapped.
        os.getClass();
        return new ArrayProvider(os);
    }
}
