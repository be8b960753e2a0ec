/*
 * Merges four LiveData sources into one LiveData of Ttrc values. The constructor registers each
 * source with the mediator. Whenever one source emits, the matching static helper builds a new
 * Ttrc with that value in its slot and the current getValue() of the other three. Each emission
 * replaces the whole tuple, and any slot whose source has never been set holds null.
 */
package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.LiveData;

import unnamed.CancelHandler;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;

public final class Tetrameric<A, B, C, D> extends MediatorLiveData<Ttrc<A, B, C, D>> {
    /**
     * Sources deliver only while this mediator has an active observer, because MediatorLiveData
     * starts its sources only then. Passing a LiveData that was already added with a different
     * observer makes addSource throw IllegalArgumentException.
     */
    public Tetrameric(LiveData<A> firstInstance, LiveData<B> secondInstance, LiveData<C> thirdInstance,
               LiveData<D> fourthInstance) {

        super();

        // Each lambda captures the other three sources, so the helper reads their values at
        // emission time rather than at construction time.
        final CancelHandler handlerA = value -> setValueFromFirst(Tetrameric.this, secondInstance, thirdInstance,
                fourthInstance, value);
        this.addSource(firstInstance, new PairCombineObserver(handlerA));
        final CancelHandler handlerB = value -> setValueFromSecond(Tetrameric.this, firstInstance, thirdInstance,
                fourthInstance, value);
        this.addSource(secondInstance, new PairCombineObserver(handlerB));
        final CancelHandler handlerC = value -> setValueFromThird(Tetrameric.this, firstInstance, secondInstance,
                fourthInstance, value);
        this.addSource(thirdInstance, new PairCombineObserver(handlerC));
        final CancelHandler handlerD = value -> setValueFromFourth(Tetrameric.this, firstInstance, secondInstance,
                thirdInstance, value);
        this.addSource(fourthInstance, new PairCombineObserver(handlerD));
    }

    /**
     * setValue requires the main thread, and that holds when this is called from a mediator source
     * callback.
     */
    public static final Unit setValueFromFirst(Tetrameric this_, LiveData secondInstance,
                                               LiveData thirdInstance, LiveData fourthInstance,
                                               Object value) {
        // For example, if the second source holds "x" and the third and fourth were never set, an
        // emission v from the first yields Ttrc(v, "x", null, null).
        Ttrc tetrad = new Ttrc(value, secondInstance.getValue(),
                thirdInstance.getValue(), fourthInstance.getValue());
        this_.setValue(tetrad);
        return Unit.INSTANCE;
    }

    /**
     * The new value goes in the third slot; the first, second and fourth are read fresh from their
     * sources.
     */
    public static final Unit setValueFromThird(Tetrameric this_, LiveData firstInstance,
                                               LiveData secondInstance, LiveData fourthInstance,
                                               Object value) {
        Ttrc tetrad = new Ttrc(firstInstance.getValue(), secondInstance.getValue(),
                value, fourthInstance.getValue());
        this_.setValue(tetrad);
        return Unit.INSTANCE;
    }

    public static final Unit setValueFromFourth(Tetrameric this_, LiveData firstInstance,
                                                LiveData secondInstance, LiveData thirdInstance,
                                                Object value) {
        Ttrc tetrad = new Ttrc(firstInstance.getValue(), secondInstance.getValue(),
                 thirdInstance.getValue(), value);
        this_.setValue(tetrad);
        return Unit.INSTANCE;
    }

    /**
     * Same pattern as the other helpers, with the new value in the second slot.
     */
    public static final Unit setValueFromSecond(Tetrameric this_, LiveData firstInstance,
                                                LiveData thirdInstance, LiveData fourthInstance,
                                                Object value) {
        Ttrc tetrad = new Ttrc(firstInstance.getValue(), value,
                thirdInstance.getValue(), fourthInstance.getValue());
        this_.setValue(tetrad);
        return Unit.INSTANCE;
    }
}
