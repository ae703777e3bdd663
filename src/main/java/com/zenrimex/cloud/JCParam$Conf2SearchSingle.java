/*
 * Parameter holder with the one conference uuid to search for.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2SearchSingle {
    public String confUuid;
}
