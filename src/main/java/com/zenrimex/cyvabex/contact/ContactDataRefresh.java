/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenrimex.cyvabex.contact;

public class ContactDataRefresh {
}
