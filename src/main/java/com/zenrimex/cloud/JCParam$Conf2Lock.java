/*
 * Parameter holder to lock or unlock the conference with the given id.
 */
package com.zenrimex.cloud;

public class JCParam$Conf2Lock {
    public long confId;
    public boolean lock;
}
