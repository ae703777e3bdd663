/*
 * Carries one integer ad event type, fixed at construction.
 */
package com.zenrimex.cyvabex.ads;

public class AdEvent {

    public final int type;

    public AdEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
