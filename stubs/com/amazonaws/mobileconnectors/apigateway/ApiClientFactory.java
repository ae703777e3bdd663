package com.amazonaws.mobileconnectors.apigateway;

/**
 * Replacement for the AWS API Gateway client factory (not served): builds an API client interface
 * whose execute(ApiRequest) sends the request over HTTP to the endpoint, on aws-core's HttpClient.
 * Requests are not signed: the servers' stand-in checks no AWS signature.
 */

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.lang.reflect.Proxy;

public class ApiClientFactory {

    private String endpoint;
    private String apiKey;
    private ClientConfiguration clientConfiguration = new ClientConfiguration();

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApiClientFactory apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * The region and the credentials provider are ignored here; the real factory uses them to sign
     * requests.
     */
    public ApiClientFactory region(String region) {
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider provider) {
        return this;
    }

    public ApiClientFactory clientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        Service service = apiClass.getAnnotation(Service.class);
        String target = endpoint != null && !endpoint.isEmpty() ? endpoint : service == null ? "" : service.endpoint();
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new ApiClientHandler(target, apiKey, clientConfiguration));
    }
}
