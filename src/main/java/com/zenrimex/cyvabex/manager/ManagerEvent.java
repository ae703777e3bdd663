/*
 * Lifecycle events that CounterManager emits on its first start and last stop.
 */
package com.zenrimex.cyvabex.manager;

public enum ManagerEvent {
    START,
    STOP
}
