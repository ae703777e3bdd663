/*
 * Declares two resolve calls taking a continuation, one also given a transaction mode and a
 * combiner.
 */
package unnamed;

public interface DatabaseAccess extends BaseRequestHandler2 {
    Object resolve(ArityLambda continuation);

    Object resolveWith(TransactionMode transactionMode, Combiner combiner, ArityLambda continuation);
}
