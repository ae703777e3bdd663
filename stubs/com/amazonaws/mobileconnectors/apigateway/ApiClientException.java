package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonServiceException;

/**
 * Replacement for the AWS API Gateway client's failure (not served): an API call that got no
 * answer, with status 0.
 */
public class ApiClientException extends AmazonServiceException {

    public ApiClientException(String message, Exception cause) {
        super(message, cause);
    }
}
