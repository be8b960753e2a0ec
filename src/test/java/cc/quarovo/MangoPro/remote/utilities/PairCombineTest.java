/*
 * Runs under Robolectric so setValue can be called from the test thread; both sources are set
 * once, 1 and then "a", and getValue must then equal Pair(1, "a").
 */
package cc.quarovo.MangoPro.remote.utilities;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pairs the latest values of two sources, the first source's value first. */
@RunWith(RobolectricTestRunner.class)
public class PairCombineTest {
    @Test
    public void pairsTheLatestValuesOfBothSources() {
        MutableLiveData<Integer> first = new MutableLiveData<>();
        MutableLiveData<String> second = new MutableLiveData<>();
        PairCombine<Integer, String> pair = new PairCombine<>(first, second);
        // Keeps pair observed for the whole test, so it is active while the sources change.
        pair.observeForever(value -> { });
        first.setValue(1);
        second.setValue("a");
        assertEquals(new Pair<>(1, "a"), pair.getValue());
    }
}
