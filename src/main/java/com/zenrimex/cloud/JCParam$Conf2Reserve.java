/*
 * Parameter holder pairing a conference uuid with a typed string value.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Reserve {
    public int type;
    public String confUuid;
    public String value;
}
