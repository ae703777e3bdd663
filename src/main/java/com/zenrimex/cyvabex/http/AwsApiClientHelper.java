/*
 * An ApiClient that hands every request to AwsApiManager.INSTANCE. It converts the HttpMethod enum
 * to the AWS SDK's HttpMethodName and passes the path, the body and a copy of the params array.
 * requestIndex is not used.
 */
package com.zenrimex.cyvabex.http;

import androidx.annotation.Keep;

import com.amazonaws.http.HttpMethodName;

import java.io.IOException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import unnamed.ApiClient;
import unnamed.HttpMethod;

@Keep
public final class AwsApiClientHelper extends ApiClient {

    @Override
    public String requestImpl(@NotNull HttpMethod method, @NotNull String path, String entity, int requestIndex, @NotNull String... params) throws IOException {
        return AwsApiManager.INSTANCE.sendRequest(getAwsHttpMethod(method), path, entity, Arrays.copyOf(params, params.length));
    }

    /**
     * HttpMethod values other than the four listed fall through to POST.
     */
    private HttpMethodName getAwsHttpMethod(HttpMethod httpMethod) {
        switch (httpMethod) {
            case POST:
                return HttpMethodName.POST;
            case DELETE:
                return HttpMethodName.DELETE;
            case GET:
                return HttpMethodName.GET;
            case PATCH:
                return HttpMethodName.PATCH;
        }
        return HttpMethodName.POST;
    }
}
