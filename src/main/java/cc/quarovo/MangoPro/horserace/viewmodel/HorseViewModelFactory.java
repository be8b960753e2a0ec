/*
 * Builds view models for the horse-race screens from one shared Application and HorseRepository,
 * using the saved-state factory base class so that the framework calls create. Only
 * RaceDetailsViewModel, or a request for one of its supertypes, is produced. The key and the
 * SavedStateHandle are not used, and any other requested class throws IllegalStateException.
 */
package cc.quarovo.MangoPro.horserace.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import cc.quarovo.MangoPro.horserace.data.HorseRepository;

public final class HorseViewModelFactory extends AbstractSavedStateViewModelFactory {
    private final Application application;
    private final SavedStateRegistryOwner owner;
    private final HorseRepository repos;

    public HorseViewModelFactory(Application application, SavedStateRegistryOwner owner, HorseRepository repos) {
        // Passing null as default arguments means no initial Bundle seeds the SavedStateHandle.
        super(owner, null);
        this.owner = owner;
        this.repos = repos;
        this.application = application;
    }

    @Override
    protected <T extends ViewModel> T create(String s, Class<T> modelClass, SavedStateHandle handle) {
        // isAssignableFrom accepts RaceDetailsViewModel itself or any supertype requested, and in
        // every such case a new RaceDetailsViewModel is returned.
        if (modelClass.isAssignableFrom(RaceDetailsViewModel.class)) {
            return (T) new RaceDetailsViewModel(this.application, this.repos);
        } else {
            // 只處理 RaceDetailsViewModel
            throw new IllegalStateException("Unknown ViewModel class");
        }
    }
}
