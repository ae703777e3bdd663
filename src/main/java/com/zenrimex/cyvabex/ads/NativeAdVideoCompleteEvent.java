/*
 * Declares no fields or methods, so an instance carries only its class.
 */
package com.zenrimex.cyvabex.ads;

public class NativeAdVideoCompleteEvent {
}
