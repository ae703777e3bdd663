/*
 * Declares a member-less annotation; with no @Retention it keeps the default class-file retention.
 */
package unnamed;

public @interface Marker4 {}
