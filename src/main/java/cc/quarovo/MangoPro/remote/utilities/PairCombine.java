/*
 * Each source change runs a helper that reads the other source's current value and sets a new
 * Pair, with the first source's value always in the first slot.
 */
package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.LiveData;

import unnamed.CancelHandler;
import kotlin.Pair;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;

/*
 An implementation of a MediatorLiveData which observes LiveData
  instances and produces pairs of the latest values.
 */
public final class PairCombine<A, B> extends MediatorLiveData
{
    public PairCombine(LiveData live1, LiveData live2)
    {
        super();
        live1.getClass();
        live2.getClass();
        final PairCombine<A, B> that = this;
        CancelHandler a = (CancelHandler)(Object A) -> onFirstSourceChanged(that, live2, A);
        addSource(live1, new PairCombineObserver(a));
        CancelHandler c = (CancelHandler)(Object A) -> onSecondSourceChanged(that, live1, A);
        addSource(live2, new PairCombineObserver(c));
    }

    private static Unit onFirstSourceChanged(final PairCombine that, final LiveData live2, Object A)
    {
        // The other source may not hold a value yet, and then that half is null: if live1 emits 5
        // before live2 holds anything, the pair is (5, null).
        final Object B = live2.getValue();
        // setValue rather than postValue, so the update is made on the thread where
        // MediatorLiveData delivers the source change.
        that.setValue(new Pair(A, B));
        return Unit.INSTANCE;
    }

    private static Unit onSecondSourceChanged(final PairCombine that, final LiveData live1, Object B)
    {
        final Object A = live1.getValue();
        that.setValue(new Pair(A, B));
        return Unit.INSTANCE;
    }
}
