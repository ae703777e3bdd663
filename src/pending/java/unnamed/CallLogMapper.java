/*
 * Function object whose apply behaviour is chosen by kind. Kind 0 recovers from certain API errors
 * by fetching a login token, and kind 1 builds a request for the session with a fallback mapper.
 * Any other kind builds a send chain for a call log. The session string is passed into every
 * branch.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.util.LinkedHashMap;

public final class CallLogMapper implements Function2 {
    public final int kind;
    public final String session;

    public CallLogMapper(String str, int i) {
        this.kind = i;
        this.session = str;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                th.getClass();
                // The throwable is assumed to be an ApiException; any other type fails with
                // ClassCastException here.
                int code = ((ApiException) th).code;
                // Only codes 10 and 12, and only when at least one account is stored, lead to a
                // token refetch using the UE database id and id type; every other error is passed
                // on through Single.error.
                if (code == 10 || code == 12) {
                    if (DataManager.getAccountCount() > 0) {
                        String str = MtcUeDb.Mtc_UeDbGetId();
                        str.getClass();
                        String str2 = MtcUeDb.Mtc_UeDbGetIdTypeX();
                        str2.getClass();
                        return ApiRequests.fetchLoginToken(str, str2, this.session, true);
                    }
                }
                return Single.error(th);
            case 1: {
                Boolean bool = (Boolean) obj;
                // If the readiness check fails, the chain ends with the value 2 and no request is
                // made; the Boolean input is never read.
                if (!DeviceChecks.isReady()) {
                    return Single.just(2);
                }
                Single request = ApiRequests.requestBySession(this.session);
                LinkedHashMap entries = RequestRegistry.entries;
                MappedSingle mapped = DataManager.wrap(request).map(new IndexedMapper(18));
                IndexedMapper fallback = new IndexedMapper(19);
                return new MappedSingle(mapped, fallback, 1);
            }
            default:
                return ImSendManager.buildSendChain((CallLog) obj, this.session, true);
        }
    }
}
