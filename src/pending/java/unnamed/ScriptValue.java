/*
 * Sets the contract for values in a script interpreter: conversion to string, number, boolean and
 * object, iteration over keys, and calls to named functions. It also provides shared constant
 * instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {
    String toStringValue();

    Double toNumber();

    Boolean toBoolean();

    ScriptValue toObject();

    Iterator keyIterator();

    ScriptValue invokeFunction(String name, AesEaxParamsBuilder environment, ArrayList args);

    UndefinedValue UNDEFINED = new UndefinedValue();
    NullValue NULL = new NullValue();
    /**
     * Control markers are separate instances that differ only by their keyword label.
     */
    ControlValue CONTINUE = new ControlValue("continue");
    ControlValue BREAK = new ControlValue("break");
    ControlValue RETURN = new ControlValue("return");
    BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
    BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
    /**
     * A single shared empty string value, as TRUE and FALSE are shared boolean values.
     */
    StringValue EMPTY_STRING = new StringValue("");
}
