/*
 * Converts an amount between two DurationScale values through their TimeUnits. Both methods
 * compute the same thing, so 1500 milliseconds to seconds gives 1 because the result is truncated.
 */
package unnamed;

public abstract class DurationConverter {
    public static final long convertDuration(long convertTo, DurationScale sourceUnit, DurationScale targetUnit) {
        return targetUnit.getTimeUnit().convert(convertTo, sourceUnit.getTimeUnit());
    }

    public static final long convertTimeUnit(long convertTo, DurationScale sourceUnit, DurationScale targetUnit) {
        return targetUnit.getTimeUnit().convert(convertTo, sourceUnit.getTimeUnit());
    }
}
