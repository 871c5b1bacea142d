package installation;

/**
 * Defines the action for each state of an installation. Returns
 * true if the status has been handled.
 */
public interface StatusHandler {
  /**
   * Returns true when this handler has taken care of the status.
   */
  boolean handleStatus(nc.a_2 status);
  boolean shouldRetry(Exception exception);
}
