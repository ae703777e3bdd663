/*
 * An ObservableOnSubscribe that makes one request when subscribed. It runs on the subscribing
 * thread and holds everything it needs in final fields set by the constructor. It picks an
 * ApiClient, sends the request and parses the JSON reply into responseType. It then emits that
 * object once and completes. Any failure in the request, the parse or the null check goes to
 * onError unless the subscriber has already disposed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ApiRequestOnSubscribe implements ObservableOnSubscribe {
    public final boolean useOkHttp;
    public final HttpMethod config;
    public final String host;
    public final String path;
    public final String[] headers;
    public final Class responseType;

    public ApiRequestOnSubscribe(boolean useOkHttp, HttpMethod config, String host, String path, String[] headers, Class responseType) {
        this.useOkHttp = useOkHttp;
        this.config = config;
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.responseType = responseType;
    }

    @Override
    public final void subscribe(ObservableEmitter resultEmitter) {
        HttpMethod httpMethod = this.config;
        String str = this.host;
        String str2 = this.path;
        String[] strArr = this.headers;
        Class cls = this.responseType;
        boolean z = this.useOkHttp;
        try {
            // useOkHttp chooses INSTANCE_OKHTTP, and false chooses INSTANCE_AWS.
            ApiClient instance = z ? ApiClient.INSTANCE_OKHTTP : ApiClient.INSTANCE_AWS;
            // Body lost (HeaderSanitizer.sanitize); written from its site: the headers' copy goes out as it is.
            Object fromJsonClass = JsonHelper.fromJsonClass(instance.requestImpl(httpMethod, str, str2, 0, Arrays.copyOf(strArr, strArr.length)), cls);
            // A null parse result throws here. The catch below turns that into onError, so onNext
            // never receives null, which RxJava does not allow.
            Objects.requireNonNull(fromJsonClass);
            resultEmitter.onNext(fromJsonClass);
            resultEmitter.onComplete();
        } catch (Throwable th) {
            // After disposal, an onError would be undeliverable and RxJava would pass it to
            // RxJavaPlugins. Returning drops it instead.
            if (resultEmitter.isDisposed()) {
                return;
            }
            resultEmitter.onError(th);
        }
    }
}
