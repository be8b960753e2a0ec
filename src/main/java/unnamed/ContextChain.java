package unnamed;

import java.io.Serializable;

/**
 * A coroutine context made of a left context and one element.
 */
public final class ContextChain implements CoroutineContext, Serializable {

    private final CoroutineContext left;
    private final CoroutineContext.Element element;

    /**
     * @param left the rest of the context
     * @param element the element added to it
     */
    public ContextChain(CoroutineContext left, CoroutineContext.Element element) {
        this.left = left;
        this.element = element;
    }

    /**
     * Joins the text of the elements seen so far with the next one.
     */
    public static String appendElement(String acc, CoroutineContext.Element element) {
        // The first element is printed without a leading separator.
        if (acc.length() == 0) {
            return element.toString();
        } else {
            return new StringBuilder(acc).append(", ").append(element.toString()).toString();
        }
    }

    /**
     * Number of elements in this chain.
     */
    private final int getChainLength() {
        // Starts at 2: this element plus a non-chain left. Each nested chain adds one, so
        // chain(chain(A, B), C) gives 3.
        int length = 2;
        ContextChain cur = this;

        while (true) {
            if (!(cur.left instanceof ContextChain)) {
                return length;
            }
            length += 1;
            cur = (ContextChain)(cur.left);
        }
    }

    @Override
    public String toString() {
        Object acc = "";
        acc = this.fold(acc, (accumulator, element) -> {
            return appendElement((String) accumulator, (CoroutineContext.Element) element);
        });
        return "[" + acc + "]";
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    /**
     * Looks up the element for the key, from the newest element to the oldest.
     */
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        ContextChain cur = this;
        while (true) {
            CoroutineContext.Element outElement =
                    cur.element.get(key);

            if (outElement != null) {
                return outElement;
            }

            var nextLeft = cur.left;
            if (!(nextLeft instanceof ContextChain)) {
                // The innermost left is not a chain and answers the lookup itself.
                return nextLeft.get(key);
            }
            cur = (ContextChain) nextLeft;
        }
    }

    public final boolean containsElement(CoroutineContext.Element element) {
        return Intrinsics.areEqual(this.get(element.getKey()), element);
    }

    /**
     * Whether every element of the other chain is in this context.
     */
    public final boolean containsAll(ContextChain other) {
        var cur = other;
        while (true) {
            if ( !this.containsElement(cur.element)) {
                return false;
            }
            else {
                var nextLeft = cur.left;

                if (!(nextLeft instanceof ContextChain)) {
                    // The innermost left is treated as a single element.
                    var lastElement = (CoroutineContext.Element)nextLeft;
                    return this.containsElement(lastElement);

                } else {
                    cur = (ContextChain)nextLeft;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {return  true;}

        if(o instanceof ContextChain) {
            var otherContextChain = (ContextChain) o;

            // Equal lengths plus every element of this chain found in the other means the same
            // elements, regardless of order.
            if(otherContextChain.getChainLength() == this.getChainLength()) {
                if(otherContextChain.containsAll(this)) {return true;}
            }
        }
        return  false;
    }

    @Override
    public int hashCode() {
        // A sum over all elements, so the grouping and order of the chain do not change the hash.
        return this.left.hashCode() + this.element.hashCode();
    }

    /**
     * Folds the left context first, then this element.
     */
    @Override
    public Object fold(Object initial, Function2 operation) {
        // Folding left first makes toString list the oldest element first, e.g. "[A, B, C]".
        var leftVal = this.left.fold(initial, operation);
        return operation.invoke(leftVal, this.element);
    }

    /**
     * Returns this context without the element for the key.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        var elementReturnedByGet =  this.element.get(key);
        if(elementReturnedByGet != null) {
            // The key belongs to the newest element, so the rest of the chain is returned
            // unchanged.
            return this.left;
        }

        var canNewLeft = this.left.minusKey(key);
        if(canNewLeft == this.left) {
            // The same instance comes back when the key is absent, so callers can detect "no
            // change" by identity.
            return this;
        }

        if(canNewLeft == EmptyCoroutineContext.INSTANCE) {
            // A chain never keeps an empty left. The lone element is returned instead.
            return this.element;
        }

        return new ContextChain(canNewLeft,this.element);
    }
}
