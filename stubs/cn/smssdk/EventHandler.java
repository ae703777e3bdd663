/*
 * Stand-in for MobTech's SMS SDK event handler (cn.smssdk): told the outcome of each SMS operation.
 */
package cn.smssdk;

public abstract class EventHandler {

    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
