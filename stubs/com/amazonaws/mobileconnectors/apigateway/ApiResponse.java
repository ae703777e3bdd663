package com.amazonaws.mobileconnectors.apigateway;

/**
 * Replacement for the AWS API Gateway client's response (not served): the status, headers and
 * body of an HTTP answer, the body read once so that content and raw content can both be read.
 */

import com.amazonaws.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.amazonaws.util.IOUtils;

public class ApiResponse {

    private final int statusCode;
    private final String statusText;
    private final Map<String, String> headers;
    private final byte[] body;

    public ApiResponse(HttpResponse response) throws IOException {
        statusCode = response.getStatusCode();
        statusText = response.getStatusText();
        headers = response.getHeaders();
        InputStream content = response.getContent();
        body = content == null ? null : IOUtils.toByteArray(content);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getContent() {
        return body == null ? null : new ByteArrayInputStream(body);
    }

    public InputStream getRawContent() {
        return getContent();
    }
}
