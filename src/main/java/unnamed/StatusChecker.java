/*
 * Reports three separate booleans: connected, visible and loaded.
 */
package unnamed;

public interface StatusChecker {
        boolean isConnected();
        boolean isVisible();
        boolean isLoaded();
}
