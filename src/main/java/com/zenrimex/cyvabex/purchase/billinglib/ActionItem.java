/*
 * Pairs an action type with the Rx emitter waiting on it, so a later billing callback can look up
 * the pending stream and push its result.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import io.reactivex.ObservableEmitter;

public class ActionItem {
    public String actionType;
    public ObservableEmitter emitter;

    public ActionItem(String actionType, ObservableEmitter emitter) {
        this.actionType = actionType;
        this.emitter = emitter;
    }

    public String getActionType() {
        return actionType;
    }

    public ObservableEmitter getEmitter() {
        return emitter;
    }
}
