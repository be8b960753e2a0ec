/*
 * Immutable state implementing y4.d whose nine fields hold the same false or null values in every
 * instance, DEFAULT included, so instances are indistinguishable by content.
 */
package unnamed;

public final class SettingsState implements y4.d {

    public static final SettingsState DEFAULT = new SettingsState(false, false, null, false, null, null, false, null, null, null);

    public final boolean enabled;

    public final boolean visible;

    public final String label;

    public final boolean active;

    public final boolean locked;

    public final String token;

    public final String tag;

    public final Long startTime;

    public final Long endTime;

    public SettingsState(boolean enabled, boolean visible, String label, boolean active, String token, String tag, boolean locked, Long startTime, Long endTime, y13 extra) {
        // every option is fixed; the arguments are not used
        this.enabled = false;
        this.visible = false;
        this.label = null;
        this.active = false;
        this.locked = false;
        this.token = null;
        this.tag = null;
        this.startTime = null;
        this.endTime = null;
    }

    /**
     * Each tj1.a call here receives two nulls, so once obj is a SettingsState the result does not
     * depend on either instance's fields.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsState)) {
            return false;
        }
        return tj1.a(null, null) && tj1.a(null, null) && tj1.a(null, null) && tj1.a(null, null) && tj1.a(null, null);
    }

    /**
     * Hashes a fixed nine-value array that follows the constant field values in declaration order,
     * so every instance gets the same hash, in line with equals ignoring fields.
     */
    public final int hashCode() {
        return tj1.b(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
