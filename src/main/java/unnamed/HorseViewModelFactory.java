/*
 * Hands the ViewModelProvider a HorseInvestViewModel built over a new HorseInvestRepository; each
 * create call builds both afresh, and asking for an unrelated class throws
 * IllegalArgumentException.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the investments screen's HorseInvestViewModel over a HorseInvestRepository.
 */
public final class HorseViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The context argument is ignored.
     */
    public static HorseViewModelFactory create(Context context) {
        return new HorseViewModelFactory();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A supertype of HorseInvestViewModel, such as ViewModel itself, also matches.
        if (modelClass.isAssignableFrom(HorseInvestViewModel.class)) {
            return (T) new HorseInvestViewModel(new HorseInvestRepository());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
