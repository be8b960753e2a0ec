package cc.quarovo.MangoPro.horserace.investments.oddstrends;

/**
 * One cell of the investment row under the odds trends table: the pool investment at the time of
 * the column with the same index.
 */
public final class Investment {
    public final String label;
    public final String amount;

    public Investment(final String label, final String amount) {
        this.label = label;
        this.amount = amount;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getAmount() {
        return this.amount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Investment)) {
            return false;
        }
        final Investment other = (Investment)o;
        return String.valueOf(this.label).equals(String.valueOf(other.label)) && String.valueOf(this.amount).equals(String.valueOf(other.amount));
    }

    @Override
    public int hashCode() {
        return String.valueOf(this.label).hashCode() * 31 + String.valueOf(this.amount).hashCode();
    }

    @Override
    public String toString() {
        return "Investment(label=" + this.label + ", amount=" + this.amount + ")";
    }
}
