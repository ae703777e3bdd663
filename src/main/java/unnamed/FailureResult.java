/*
 * Gives the fixed text "Failed" as its string form and holds no state.
 */
package unnamed;

public class FailureResult
{
    public String toString()
    {
        return "Failed";
    }
}
