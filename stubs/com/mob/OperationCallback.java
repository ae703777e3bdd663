/*
 * Stand-in for MobTech's OperationCallback (com.mob): the outcome of an SDK operation.
 */
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T result) {
    }

    public void onFailure(Throwable throwable) {
    }
}
