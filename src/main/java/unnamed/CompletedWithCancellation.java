/*
 * Immutable pair of a result value and the handler to run if the operation is cancelled, with
 * value-based equality over both fields.
 */
package unnamed;

public final class CompletedWithCancellation {
    public final Object result;
    public final CancelHandler onCancellation;

    public CompletedWithCancellation(Object result,
                                     CancelHandler onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof CompletedWithCancellation)) return false;
        else {
            CompletedWithCancellation that = (CompletedWithCancellation) other;
            // Both fields must compare equal through LeagueComparator.equal for two instances to
            // be equal.
            if (!LeagueComparator.equal(this.result, that.result)) return false;
            else {
                return LeagueComparator.equal(this.onCancellation, that.onCancellation);
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is result hash times 31 plus the handler hash, with 0 for a null result; for
        // example, 2 and 5 give 67.
        Object value = this.result;
        int hash = (value == null ? 0 : value.hashCode()) * 31;
        // onCancellation is dereferenced without a check, so hashCode requires a non-null handler.
        return hash + this.onCancellation.hashCode();
    }

    @Override
    public String toString() {
        return
                "CompletedWithCancellation(result=" + this.result + ", onCancellation=" +
                        this.onCancellation + ')';
    }
}
