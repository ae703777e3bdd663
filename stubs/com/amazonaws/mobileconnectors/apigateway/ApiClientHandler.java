package com.amazonaws.mobileconnectors.apigateway;

/**
 * Replacement for the AWS API Gateway client's invocation handler (not served): runs an API
 * client's execute(ApiRequest) as one HTTP request to its endpoint.
 */

import com.amazonaws.ClientConfiguration;
import com.amazonaws.http.HttpClient;
import com.amazonaws.http.HttpRequest;
import com.amazonaws.http.HttpResponse;
import com.amazonaws.http.UrlHttpClient;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClientHandler implements InvocationHandler {

    private final String endpoint;
    private final String apiKey;
    private HttpClient client;

    ApiClientHandler(String endpoint, String apiKey, ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
        this.client = new UrlHttpClient(configuration);
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // Every call is taken as execute(ApiRequest); the real handler also runs a generated
        // client's annotated operations.
        ApiRequest request = (ApiRequest) args[0];
        StringBuilder url = new StringBuilder(endpoint.replaceAll("/+$", ""))
                .append(request.getPath().startsWith("/") ? "" : "/").append(request.getPath());
        char separator = '?';
        for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
            url.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        Map<String, String> headers = new LinkedHashMap<>(request.getHeaders());
        if (apiKey != null && !apiKey.isEmpty()) {
            headers.put("x-api-key", apiKey);
        }
        byte[] body = request.getBody();
        if (body != null) {
            headers.put("Content-Length", String.valueOf(body.length));
        }
        HttpRequest httpRequest = new HttpRequest(request.getHttpMethod().name(), URI.create(url.toString()), headers,
                body == null ? null : new ByteArrayInputStream(body));
        try {
            if ("PATCH".equals(httpRequest.getMethod())) {
                return new ApiResponse(patch(httpRequest, body));
            }
            return new ApiResponse(client.execute(httpRequest));
        } catch (java.io.IOException e) {
            throw new ApiClientException(e.getMessage(), e);
        }
    }

    /**
     * A PATCH request (the app's live-location updates): the JVM's HttpURLConnection, under
     * UrlHttpClient, refuses the method (Android's takes it), so it goes out through okhttp.
     */
    private static HttpResponse patch(HttpRequest request, byte[] body) throws java.io.IOException {
        // the headers as UrlHttpClient sends them: values unchecked (the API key is not plain text),
        // a null one empty
        okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (!"Content-Length".equalsIgnoreCase(header.getKey())) {
                headers.addUnsafeNonAscii(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUri().toString()).headers(headers.build());
        String type = request.getHeaders().get("Content-Type");
        builder.patch(okhttp3.RequestBody.create(type == null ? null : okhttp3.MediaType.parse(type),
                body == null ? new byte[0] : body));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(builder.build()).execute()) {
            HttpResponse.Builder answer = HttpResponse.builder().statusCode(response.code())
                    .statusText(response.message()).content(new ByteArrayInputStream(response.body().bytes()));
            for (String name : response.headers().names()) {
                answer.header(name, response.header(name));
            }
            return answer.build();
        }
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
