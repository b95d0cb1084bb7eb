package unnamed;

import java.util.Queue;

/**
 * A Queue that has a poll method
 */
public interface PollableQueue<E> extends Queue<E> {

  /** Fetches the head of the queue. */
  @Override
  E poll();

}
