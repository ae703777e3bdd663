/*
 * Parameter holder with one log text and its type.
 */
package com.zenrimex.cloud;

public class JCParam$Log {
    public String log;
    public int type;
}
