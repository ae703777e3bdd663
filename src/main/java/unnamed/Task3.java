/*
 * Declares one no-argument execute operation that returns nothing, for implementers to run.
 */
package unnamed;

public interface Task3 {

    void execute();

}
