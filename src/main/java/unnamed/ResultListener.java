/*
 * Callback that receives a TaskResult on success or on failure.
 */
package unnamed;

public interface ResultListener {

    void onSuccess(TaskResult taskResult);

    void onFailure(TaskResult taskResult);
}
