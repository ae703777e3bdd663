/*
 * Empty marker posted on the default EventBus by ContactManager.setSyncDone when a sync run ends.
 */
package com.zenrimex.cyvabex.contact;

public class ContactSyncDoneEvent {
}
