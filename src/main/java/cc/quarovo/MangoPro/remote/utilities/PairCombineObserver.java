/*
 * Wraps a CancelHandler so it can be passed to MediatorLiveData.addSource as an Observer; each
 * onChanged forwards the value to the handler and discards what the handler returns.
 */
package cc.quarovo.MangoPro.remote.utilities;

import unnamed.CancelHandler;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import unnamed.LeagueComparator;
import androidx.lifecycle.Observer;

final class PairCombineObserver implements Observer, FunctionAdapter {
    /**
     * Never null, because the constructor's getClass() call throws on a null handler.
     */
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
        // The other object must be both an Observer and a FunctionAdapter. Only its function is
        // compared, not its class.
        if ((object instanceof Observer) && (object instanceof FunctionAdapter))
            return LeagueComparator.areEqual(getFunctionDelegate(), ((FunctionAdapter)object).getFunctionDelegate());
        else
            return false;
    }

    /**
     * hashCode is taken from the wrapped function, the same object that equals compares.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }
}
