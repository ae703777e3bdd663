/*
 * Parameter holder with a conference id and a time value for a delay request.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Delay {
    public long confId;
    public int time;
}
