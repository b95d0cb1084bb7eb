/*
 * Pairs an EventSource with a success flag and an optional payload in public, mutable fields. The
 * two-argument constructor leaves payload null.
 */
package unnamed;

public class ResultWrapper {
  public EventSource result;
  public boolean succeed;

  public Object payload;

  public ResultWrapper(EventSource eventSource,
      boolean succeed) {
    this(eventSource, succeed, null);
  }

  public EventSource getResult() {
    return result;
  }

  public Object getPayload() {
    return payload;
  }

  public boolean isSucceed() {
    return succeed;
  }

  public ResultWrapper(EventSource eventSource,
      boolean succeed,
      Object payload) {
    this.result = eventSource;
    this.succeed = succeed;
    this.payload = payload;
  }
}
