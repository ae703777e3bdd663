package com.amazonaws.mobileconnectors.apigateway.annotation;

/**
 * Replacement for the AWS API Gateway client's annotation (not served): the endpoint an API client
 * interface calls when its factory names none.
 */

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String endpoint() default "";
}
