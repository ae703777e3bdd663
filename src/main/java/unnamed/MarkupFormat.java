/*
 * Two markup format constants, html and xml, as a plain enum.
 */
package unnamed;

public enum MarkupFormat {
    html,
    xml,
}
