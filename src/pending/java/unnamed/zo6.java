/*
 * Empty final class that only declares that it implements l17.
 */
package unnamed;

public final class zo6 implements l17 {}
