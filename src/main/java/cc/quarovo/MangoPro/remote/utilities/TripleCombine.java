package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.LiveData;

import unnamed.CancelHandler;
import unnamed.MediatorLiveData;
import unnamed.StringTriple;
import unnamed.Unit;

/**
 * Every emission is a StringTriple built from the latest value of each source, with the changed
 * one taken from the handler. The type parameters do not constrain the raw LiveData sources.
 */
public final class TripleCombine<A, B, C> extends MediatorLiveData<StringTriple> {
    public TripleCombine(LiveData firstInstance, LiveData secondInstance, LiveData thirdInstance) {
        super();

        // A change from any source emits. A source that has not yet emitted gives null in its
        // slot.
        final CancelHandler handlerA = value -> setValueFromFirst(TripleCombine.this, secondInstance, thirdInstance, value);
        this.addSource(firstInstance, new PairCombine$sam$androidx_lifecycle_Observer$0(handlerA));
        final CancelHandler handlerB = value -> setValueFromSecond(TripleCombine.this, firstInstance, thirdInstance, value);
        this.addSource(secondInstance, new PairCombine$sam$androidx_lifecycle_Observer$0(handlerB));
        final CancelHandler handlerC = value -> setValueFromThird(TripleCombine.this, firstInstance, secondInstance, value);
        this.addSource(thirdInstance, new PairCombine$sam$androidx_lifecycle_Observer$0(handlerC));

    }

    public static final Unit setValueFromFirst(TripleCombine this_, LiveData secondInstance,
                                    LiveData thirdInstance, Object value) {
        // Slots keep the constructor's source order whichever source fired.
        StringTriple triple = new StringTriple(value, secondInstance.getValue(),
                thirdInstance.getValue());
        this_.setValue(triple);
        return Unit.INSTANCE;
    }

    public static final Unit setValueFromThird(TripleCombine this_, LiveData firstInstance,
                                               LiveData secondInstance, Object value) {
        StringTriple triple = new StringTriple(firstInstance.getValue(), secondInstance.getValue(),
                value);
        this_.setValue(triple);
        return Unit.INSTANCE;
    }

    public static final Unit setValueFromSecond(TripleCombine this_, LiveData firstInstance,
                                                LiveData thirdInstance, Object value) {
        StringTriple triple = new StringTriple(firstInstance.getValue(), value,
                thirdInstance.getValue());
        this_.setValue(triple);
        return Unit.INSTANCE;
    }
}
