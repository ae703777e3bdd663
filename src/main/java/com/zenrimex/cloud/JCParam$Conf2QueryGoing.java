/*
 * Parameter holder for a query by group id or conference number, with a type.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2QueryGoing {
    public String groupId;
    public String confNumber;
    public int type;
}
