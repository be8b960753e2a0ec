/*
 * Combines three LiveData sources into one MediatorLiveData of kotlin Triple, recomputed whenever
 * any source emits. The constructor wires one handler per source, and each static helper puts its
 * value in the matching position of the triple.
 */
package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.LiveData;

import unnamed.CancelHandler;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Triple;
import kotlin.Unit;

/**
 * Every emission is a Triple built from the latest value of each source, with the changed
 * one taken from the handler. The type parameters do not constrain the raw LiveData sources.
 */
public final class TripleCombine<A, B, C> extends MediatorLiveData<Triple> {
    /**
     * Sources are observed only while this mediator has active observers, and a source whose value
     * was never set contributes null.
     */
    public TripleCombine(LiveData firstInstance, LiveData secondInstance, LiveData thirdInstance) {
        super();

        // The lambdas read the other two sources when the emission happens, so the triple reflects
        // their values at that moment.
        final CancelHandler handlerA = value -> setValueFromFirst(TripleCombine.this, secondInstance, thirdInstance, value);
        this.addSource(firstInstance, new PairCombineObserver(handlerA));
        final CancelHandler handlerB = value -> setValueFromSecond(TripleCombine.this, firstInstance, thirdInstance, value);
        this.addSource(secondInstance, new PairCombineObserver(handlerB));
        final CancelHandler handlerC = value -> setValueFromThird(TripleCombine.this, firstInstance, secondInstance, value);
        this.addSource(thirdInstance, new PairCombineObserver(handlerC));

    }

    public static final Unit setValueFromFirst(TripleCombine this_, LiveData secondInstance,
                                    LiveData thirdInstance, Object value) {
        // For example, if the first source emits 1 while the second holds 2 and the third is
        // unset, the result is Triple(1, 2, null).
        Triple triple = new Triple(value, secondInstance.getValue(),
                thirdInstance.getValue());
        this_.setValue(triple);
        return Unit.INSTANCE;
    }

    public static final Unit setValueFromThird(TripleCombine this_, LiveData firstInstance,
                                               LiveData secondInstance, Object value) {
        Triple triple = new Triple(firstInstance.getValue(), secondInstance.getValue(),
                value);
        this_.setValue(triple);
        return Unit.INSTANCE;
    }

    public static final Unit setValueFromSecond(TripleCombine this_, LiveData firstInstance,
                                                LiveData thirdInstance, Object value) {
        // The emitted value fills the middle position, so the order matches the constructor's
        // source order.
        Triple triple = new Triple(firstInstance.getValue(), value,
                thirdInstance.getValue());
        this_.setValue(triple);
        return Unit.INSTANCE;
    }
}
