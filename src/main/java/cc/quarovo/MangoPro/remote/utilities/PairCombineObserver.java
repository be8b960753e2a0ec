package cc.quarovo.MangoPro.remote.utilities;

import unnamed.CancelHandler;
import unnamed.FunctionHolder;
import unnamed.LambdaFunction;
import unnamed.LeagueComparator;
import unnamed.ValueObserver;

/**
 * Wraps a CancelHandler as an observer. Two wrappers count as equal when their functions are
 * equal, so the same function wrapped twice matches on lookup or removal.
 */
final class PairCombineObserver implements ValueObserver, FunctionHolder {
    private final CancelHandler function;

    public PairCombineObserver(CancelHandler function) {
        function.getClass();
        this.function = function;
    }

    @Override
    public final void onChanged(Object T) {
        function.invoke(T);
    }

    @Override
    public final boolean equals(Object object) {
        // The other object must be both a ValueObserver and a FunctionHolder. Only its function is
        // compared, not its class.
        if ((object instanceof ValueObserver) && (object instanceof FunctionHolder))
            return LeagueComparator.areEqual(getFunctionDelegate(), ((FunctionHolder)object).getFunctionDelegate());
        else
            return false;
    }

    /**
     * Hashes the function alone so that the hash stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final LambdaFunction getFunctionDelegate() {
        return function;
    }
}
