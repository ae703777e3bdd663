/*
 * Unchecked exception that only carries a message string.
 */
package com.zenrimex.cyvabex.daily.googlead;

public class GoogleAdException extends RuntimeException {
    public GoogleAdException(String message) {
        super(message);
    }
}
