package com.amazonaws.mobileconnectors.apigateway;

/**
 * Replacement for the AWS API Gateway client's failure (not served): an API call that got no
 * answer, with status 0.
 */

import com.amazonaws.AmazonServiceException;

public class ApiClientException extends AmazonServiceException {

    public ApiClientException(String message, Exception cause) {
        super(message, cause);
    }
}
