/*
 * A function object with two mappings chosen by kind: kind 0 resolves a map through the owner's
 * resolver under the owner's key, and any other kind turns a call result's non-null response body
 * into a task created through EventBus3. When the body is missing, it reports the problem and
 * returns null.
 */
package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;

public final class ResponseMapper implements Function2 {
    public final int kind;
    public final StateHolder owner;

    public ResponseMapper(StateHolder stateHolder, int i) {
        this.kind = i;
        this.owner = stateHolder;
    }

    @Override // unnamed.Function2
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                Map map = (Map) input;
                map.getClass();
                return ((ResourceResolver) this.owner.resolver).get((String) this.owner.key, map);
            default:
                RetrofitCall call = (RetrofitCall) input;
                call.getClass();
                final ResponseTarget target = (ResponseTarget) this.owner.target;
                final Object body = call.body;
                if (body != null) {
                    return EventBus3.create(new ResponseBodyTask(this.owner, (ResponseBody) body, target, 0), VideoEffectsDialog.DEFAULT, DebugLogger.DEFAULT);
                }
                CrashNotifier.reportError("Response body is NULL");
                return null;
        }
    }
}
