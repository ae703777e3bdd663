/*
 * Holds one immutable badge count, carried as an event object.
 */
package com.zenrimex.cyvabex.event

class SecondPhoneTabBadgeNumberEvent(val number: Int)
