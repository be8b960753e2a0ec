package unnamed;

/**
 * ValueSource that always returns its constructor value; release does nothing, so repeated calls
 * are harmless.
 */
public final class FixedValue implements ValueSource {
    public final int value;

    public FixedValue(int value) {
        this.value = value;
    }

    @Override // unnamed.ValueSource
    public void release() {}

    @Override // unnamed.ValueSource
    public int getValue() {
        return value;
    }
}
