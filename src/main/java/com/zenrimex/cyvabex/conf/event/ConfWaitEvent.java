/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.zenrimex.cyvabex.conf.event;

public class ConfWaitEvent {
}
