/*
 * Declares the request operations an ad loader needs: sending requests with or without headers,
 * posting, fetching URLs directly, with a policy or with headers, closing, dispatching events,
 * reporting errors and scheduling callbacks. Methods that take a Kotlin Continuation last follow
 * the Java shape of Kotlin suspend functions, so their Object result may be a suspension marker
 * instead of the value.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import kotlin.coroutines.Continuation;

public interface AdRequestLoader {
    public abstract Object sendRequest(dramerex.e01 adRequestParams, DelayMath delayMath, dramerex.zz1 adLoaderCallback);

    public abstract Object sendRequestWithHeaders(dramerex.e01 adRequestParams, DelayMath delayMath, Map map, boolean z, Continuation continuation);

    public abstract Object close(dramerex.hc1 hc1Var);

    public abstract Object post(String str, Map map, Continuation continuation);

    /**
     * Both URL fetch variants that take extra settings declare MalformedURLException, so callers
     * must handle it.
     */
    public abstract Object fetchWithPolicy(URL url, dramerex.mm0 mm0Var, Continuation continuation) throws MalformedURLException;

    public abstract Object fetch(URL url, Continuation continuation);

    public abstract Object fetchWithHeaders(URL url, DelayMath delayMath, Map map, boolean z, Continuation continuation) throws MalformedURLException;

    public abstract void dispatchEvent(dramerex.fs event);

    public abstract void handleError(RequestError error);

    public abstract Object schedule(int i, long j, dramerex.j5 callback);
}
