/*
 * Receives the lifecycle of a long task: start, numeric progress, text messages, cancel and
 * finish.
 */
package unnamed;

public interface ProgressCallback {
    void onMessage(String content);
    void onValueChanged(long value);
    void onCancel();
    void onStart();
    void onFinish();
}
