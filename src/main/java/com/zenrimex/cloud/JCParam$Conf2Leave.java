/*
 * Parameter holder naming a conference by id or number, with a leave type.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Leave {
    public long confId;
    public String confNum;
    public int type;
}
