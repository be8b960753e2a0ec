/*
 * Immutable filter criteria for rows: allowed pool types, minimum amount and minimum percent. A
 * criterion is off when its set is empty or its value is zero or less. The mask constructors
 * follow the Kotlin default-argument pattern: bit 1 is poolTypes, bit 2 is minAmountK and bit 4 is
 * minPercent.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RowFilter {
    public final Set poolTypes;
    public final int minAmountK;
    public final double minPercent;

    public RowFilter() {
        // Mask 7 sets all three bits, giving an empty set, 0 and 0.0: a filter with no criteria.
        this(null, 0, 0.0, 7, null);
    }

    public RowFilter(Set poolTypes, int minAmountK, double minPercent) {
        this.poolTypes = poolTypes;
        this.minAmountK = minAmountK;
        this.minPercent = minPercent;
    }

    public RowFilter(Set set, int minAmount, double minPercent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? SetsKt.emptySet() : set, (mask & 2) != 0 ? 0 : minAmount, (mask & 4) != 0 ? 0.0d : minPercent);
    }

    public static RowFilter copyWithDefaults(RowFilter filter, Set set, int minAmount, double minPercent, int mask, Object unused) {
        // Each set bit keeps this filter's current value instead of the passed argument.
        return filter.copy((mask & 1) != 0 ? filter.poolTypes : set, (mask & 2) != 0 ? filter.minAmountK : minAmount, (mask & 4) != 0 ? filter.minPercent : minPercent);
    }

    public final RowFilter copy(Set poolTypes, int minAmountK, double minPercent) {
        return new RowFilter(poolTypes, minAmountK, minPercent);
    }

    public final int getMinAmountK() {
        return minAmountK;
    }

    public final double getMinPercent() {
        return minPercent;
    }

    public final Set getPoolTypes() {
        return poolTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RowFilter)) {
            return false;
        }
        RowFilter other = (RowFilter) o;
        if (!Intrinsics.areEqual(poolTypes, other.poolTypes)) {
            return false;
        }
        if (minAmountK != other.minAmountK) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(minPercent, other.minPercent) == 0;
    }

    public final boolean hasCriteria() {
        return !poolTypes.isEmpty() || minAmountK > 0 || minPercent > 0.0d;
    }

    public final boolean matches(BigRiseRow row) {
        try {
            if (!poolTypes.isEmpty() && !poolTypes.contains(row.getPoolType())) {
                return false;
            }
            // The amount is formatted and parsed back before comparison, so the check uses the
            // same rounded count that formatCount shows.
            if (minAmountK > 0 && BadgeCountKt.parseCount(BadgeCountKt.formatCount(row.getAmount())) < minAmountK) {
                return false;
            }
            if (minPercent > 0.0d) {
                // A percent string that does not parse rejects the row. For example, with
                // minPercent 5.0, "abc" fails, "4.5" fails and "6" passes.
                Double changePercent = StringsKt.toDoubleOrNull(row.getPercent());
                if (changePercent == null) {
                    return false;
                }
                if (changePercent < minPercent) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (poolTypes.hashCode() * 31 + minAmountK) * 31 + Double.hashCode(minPercent);
    }

    @Override
    public String toString() {
        return "BigPegasusFilter(poolTypes=" + poolTypes + ", minAmountK=" + minAmountK + ", minPercent=" + minPercent + ")";
    }
}
