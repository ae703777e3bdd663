/*
 * An API Gateway client interface for the AWS mobile SDK, marked by @Service, whose single execute
 * method sends a prepared ApiRequest and returns the raw ApiResponse.
 */
package com.zenrimex.cyvabex.http;

import androidx.annotation.Keep;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Keep
@Service(endpoint = "")
public interface AwsApiClient {
    ApiResponse execute(ApiRequest request);
}
