/*
 * Three end states an operation can report: success, error or cancellation.
 */
package unnamed;

public enum OperationStatus
{
    SUCCEEDED,
    ERROR,
    CANCELLED
}
