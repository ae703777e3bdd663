/*
 * Parameter holder with a conference id and the user uri for a chairman change.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2ChangeChairman {
    public long confId;
    public String userUri;
}
