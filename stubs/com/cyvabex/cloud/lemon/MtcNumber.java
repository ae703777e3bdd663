package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's number holder (a native out-parameter): a stand-in function
 * that answers through it sets its value.
 */
public class MtcNumber {

    private int value;

    public MtcNumber() {
    }

    public int getValue() {
        return value;
    }

    void setValue(int value) {
        this.value = value;
    }
}
