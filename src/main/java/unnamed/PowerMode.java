/*
 * Two power settings, LOW_POWER before HIGH_SPEED in ordinal order.
 */
package unnamed;

public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED
}
