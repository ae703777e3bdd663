/*
 * Passes a result to a StringCallback in a form set by kind. Kind 0 forwards the value as a
 * string, and kinds 1 to 3 take it as a Throwable and report null. Any other kind wraps the value
 * in a JSON confirmation string.
 */
package unnamed;


import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final StringCallback callback;

    public ResultConsumer(StringCallback stringCallback, int i) {
        this.kind = i;
        this.callback = stringCallback;
    }

    @Override // unnamed.Consumer3
    public final void accept(Object value) throws JSONException {
        int i2 = this.kind;
        StringCallback stringCallback = this.callback;
        switch (i2) {
            case 0:
                stringCallback.onResult((String) value);
                return;
            // The error kinds drop the Throwable's details, so the callback sees only null.
            case 1: {
                Throwable th = (Throwable) value;
                stringCallback.onResult(null);
                return;
            }
            case 2: {
                Throwable th2 = (Throwable) value;
                stringCallback.onResult(null);
                return;
            }
            case 3: {
                Throwable th3 = (Throwable) value;
                stringCallback.onResult(null);
                return;
            }
            default:
                // For example, a value of abc gives {"result":"ok","confirmId":"abc"}.
                stringCallback.onResult(new JSONObject().put("result", "ok").put("confirmId", (String) value).toString());
                return;
        }
    }
}
