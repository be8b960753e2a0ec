/*
 * Keeps four values of independent generic types, read back through the getters or the componentN
 * methods. Equality, hashing and printing all walk the four values in the same order.
 */
package cc.quarovo.MangoPro.remote.utilities;

import java.util.Objects;

/*
 Four values held together in a fixed order (a tetrad), as built by Tetrameric and the match
 list view model. The componentN methods let Kotlin code destructure it.
 */
public final class Ttrc<A, B, C, D>
{
    private final A first;
    private final B second;
    private final C third;
    private final D fourth;

    public Ttrc(A first, B second, C third, D fourth)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public A getFirst()
    {
        return first;
    }

    public B getSecond()
    {
        return second;
    }

    public C getThird()
    {
        return third;
    }

    public D getFourth()
    {
        return fourth;
    }

    public A component1()
    {
        return first;
    }

    public B component2()
    {
        return second;
    }

    public C component3()
    {
        return third;
    }

    public D component4()
    {
        return fourth;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ttrc)) {
            return false;
        }
        Ttrc<?, ?, ?, ?> that = (Ttrc<?, ?, ?, ?>) other;
        // Objects.equals counts two nulls as equal. The instanceof check ignores type arguments,
        // so two tetrads holding equal values are equal whatever types they were declared with.
        return Objects.equals(first, that.first) && Objects.equals(second, that.second)
                && Objects.equals(third, that.third) && Objects.equals(fourth, that.fourth);
    }

    @Override
    public int hashCode()
    {
        // This hashes the same four fields that equals compares, so equal tetrads give equal
        // hashes; a null field hashes as 0.
        return Objects.hash(first, second, third, fourth);
    }

    @Override
    public String toString()
    {
        // For example, the values 1, "a", null, true print as "(1, a, null, true)".
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
