/*
 * Abstract base for RecordAdapter implementations that adds no members of its own.
 */
package unnamed;

public abstract class BaseRecordAdapter implements RecordAdapter {
}
