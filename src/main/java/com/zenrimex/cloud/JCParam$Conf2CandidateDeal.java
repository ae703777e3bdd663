/*
 * Parameter holder with a type, conference id and number, and text content.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2CandidateDeal {
    public int type;
    public long confId;
    public String confNumber;
    public String content;
}
