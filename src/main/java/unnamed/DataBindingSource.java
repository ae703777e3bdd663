/*
 * Declares a marker interface that adds nothing beyond what FixedList declares.
 */
package unnamed;

public interface DataBindingSource extends FixedList {}
