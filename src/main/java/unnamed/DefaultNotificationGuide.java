/*
 * Final subclass of BaseValueWrapper that adds no members of its own.
 */
package unnamed;

public final class DefaultNotificationGuide extends BaseValueWrapper {
}
