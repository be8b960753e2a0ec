/*
 * Reports two boolean states, active and paused, which implementers supply.
 */
package unnamed;

public interface FlagSource {
    boolean isActive();

    boolean isPaused();
}
