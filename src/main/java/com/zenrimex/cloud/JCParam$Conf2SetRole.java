/*
 * Parameter holder with a conference id, a user uri, and a role mask and value.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2SetRole {
    public long confId;
    public String userUri;
    public int mask;
    public int value;
}
