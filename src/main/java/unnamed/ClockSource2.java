/*
 * Declares two clock sources, UPTIME and REALTIME, with no other state.
 */
package unnamed;

public enum ClockSource2 {
    UPTIME,
    REALTIME
}
