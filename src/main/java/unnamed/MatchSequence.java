/*
 * Lazily splits input into the stretches between matches found by nextMatcher, which takes the
 * input and a search index and yields a match index and length, or null. Each item runs from the
 * end of the previous match up to the next match. A final item runs from the last match end to
 * StringUtils.lastIndex(input). Searching starts at the clamped startIndex, and a positive limit
 * caps the item count.
 */
package unnamed;

import java.util.Iterator;

public final class MatchSequence implements CharSequenceSource {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final CoroutineContextHolder nextMatcher;

    public MatchSequence(CharSequence input, int startIndex, int limit, CoroutineContextHolder nextMatcher) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextMatcher = nextMatcher;
    }

    public static final CoroutineContextHolder getNextMatcher(MatchSequence sequence) {
        return sequence.nextMatcher;
    }

    public static final CharSequence getInput(MatchSequence sequence) {
        return sequence.input;
    }

    public static final int getLimit(MatchSequence sequence) {
        return sequence.limit;
    }

    public static final int getStartIndex(MatchSequence sequence) {
        return sequence.startIndex;
    }

    @Override
    public Iterator iterator() {
        // nextState is -1 when the next item is not yet computed, 0 when iteration has ended and 1
        // when nextItem is ready; hasNext and next both compute lazily from -1.
        final class MatchIterator implements Iterator, IteratorMarker {
            public int nextState;
            public MatchResultItem nextItem;
            public int nextSearchIndex;
            public int nextStartIndex;
            public int matchCount;

            {
                nextState = -1;
                // Example: startIndex 10 on a 4-character input is clamped to 4, so nextMatcher
                // never sees an out-of-range index.
                nextSearchIndex = RegexUtils.clamp(startIndex, 0, input.length());
                nextStartIndex = nextSearchIndex;
            }

            private final void computeNext() {
                // A negative search index marks that the tail item has already been emitted.
                if (nextSearchIndex < 0) {
                    nextState = 0;
                    nextItem = null;
                } else {
                    // Once matchCount reaches limit, the rest becomes the last item, so limit 1
                    // yields the whole input from the clamped start and limit 2 yields at most two
                    // items.
                    if (limit > 0) {
                        if (++matchCount >= limit) {
                            nextItem = new MatchResultItem(nextStartIndex, StringUtils.lastIndex(input));
                            nextSearchIndex = -1;
                            nextState = 1;
                            return;
                        }
                    }

                    // Check if we have exceeded the length of the input sequence
                    if (nextSearchIndex > input.length()) {
                        // Reached after an empty match at the very end pushes nextSearchIndex one
                        // past the length.
                        nextItem = new MatchResultItem(nextStartIndex, StringUtils.lastIndex(input));
                        nextSearchIndex = -1;
                        nextState = 1;
                        return;
                    }

                    final Pair initialMatchResult = (Pair)nextMatcher.invoke(input, nextSearchIndex);
                    if (initialMatchResult == null) {
                        nextItem = new MatchResultItem(nextStartIndex, StringUtils.lastIndex(input));
                        nextSearchIndex = -1;
                    } else {
                        final int matchIndex = ((Number)initialMatchResult.a()).intValue();
                        final int matchLength = ((Number)initialMatchResult.b()).intValue();
                        // Example: on "a,b" with a one-character match at 1, this item spans 0
                        // until 1, nextStartIndex becomes 2, and the next call yields the tail
                        // from 2.
                        nextItem = RegexUtils.rangeUntil(nextStartIndex, matchIndex);
                        nextStartIndex = matchIndex + matchLength;

                        // When matchLength is zero, avoid matching at the same index.
                        final int i = matchLength == 0 ? 1 : 0;
                        // For example, an empty match at 3 sets nextStartIndex to 3 but resumes
                        // the search at 4.
                        nextSearchIndex = nextStartIndex + i;
                    }
                }

                nextState = 1;
            }

            /**
             * Resetting to -1 after handing out nextItem makes the following call compute a fresh
             * item.
             */
            public MatchResultItem next() {
                if (nextState == -1) {
                    computeNext();
                }

                if (nextState == 0) {
                    IteratorExceptions.throwNoSuchElement();
                    return null;
                } else {
                    final MatchResultItem it = nextItem;
                    nextItem = null;
                    nextState = -1;

                    return it;
                }
            }

            public boolean hasNext() {
                if (nextState == -1) {
                    computeNext();
                }
                return nextState == 1;
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };

        return new MatchIterator();
    }
}
