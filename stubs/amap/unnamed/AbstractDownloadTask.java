// Stand-in for an AMap SDK internal type, named AbstractDownloadTask by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal unit of work that {@link DownloadEngine} runs.
 */
public abstract class AbstractDownloadTask implements Runnable {
}
