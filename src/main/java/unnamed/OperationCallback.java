/*
 * Receives an operation's result on success, or the failed operation and its error.
 */
package unnamed;

public interface OperationCallback {
    void onResult(OperationResult result);

    void onError(Operation<?> operation, OperationError throwable);
}
