/*
 * Parameter holder for a conference message: type, target user uri and content.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Message {
    public int confId;
    public String type;
    public String toUserUri;
    public String content;
}
