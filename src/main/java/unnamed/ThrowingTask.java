/*
 * Declares a single run action that may throw any exception.
 */
package unnamed;

public interface ThrowingTask {
  void run() throws Exception;
}
