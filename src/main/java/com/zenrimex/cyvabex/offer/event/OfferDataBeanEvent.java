/*
 * Holds one flag that reports whether an event-details enquiry succeeded.
 */
package com.zenrimex.cyvabex.offer.event;

public class OfferDataBeanEvent {
    public boolean enquireSuccess;

    public OfferDataBeanEvent(boolean enquireSuccess) {
        this.enquireSuccess = enquireSuccess;
    }

    public boolean isEnquireSuccess() {
        return enquireSuccess;
    }
}
