package com.zenrimex.cyvabex.notify;

/**
 * Posted on RxBus by MtcDelegate's connectivity receiver: the network now (net) and before
 * (fromNet), as MtcDelegate's ANET_* values.
 */
public class NotifyNet {

    /**
     * Final fields: each subscriber sees the values the receiver posted.
     */
    public final int net;
    public final int fromNet;

    public NotifyNet(int net, int fromNet) {
        this.net = net;
        this.fromNet = fromNet;
    }
}
