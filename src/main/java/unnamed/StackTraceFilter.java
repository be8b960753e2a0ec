/*
 * Shortens a stack trace longer than maxDepth by trying the filters in order until one output
 * fits, then cutting any remainder with p91 built for maxDepth.
 */
package unnamed;

public class StackTraceFilter implements vc2 {
    public final int maxDepth;
    public final vc2[] filters;
    public final p91 limiter;

    public StackTraceFilter(int maxDepth, vc2... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.limiter = new p91(maxDepth);
    }


    @Override
    public StackTraceElement[] a(StackTraceElement[] elements) {
        int i = 0;
        if (elements.length <= this.maxDepth) {
            return elements;
        }
        StackTraceElement[] trimmed = elements;
        vc2[] filterArray = this.filters;
        int length = filterArray.length;
        while (i < length) {
            vc2 filter = filterArray[i];
            if (trimmed.length <= this.maxDepth) {
                break;
            }
            // Each filter gets the original elements, not the previous output, so the result comes
            // from the first filter that fits or else from the last one: with maxDepth 3 and five
            // elements, filter outputs of 4 and then 2 stop with the 2.
            trimmed = filter.a(elements);
            i++;
        }
        return trimmed.length > this.maxDepth ? this.limiter.a(trimmed) : trimmed;
    }
}
