package cc.quarovo.MangoPro.horserace.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;

import cc.quarovo.MangoPro.horserace.data.HorseRepository;

import unnamed.BaseViewModel;
import unnamed.ClassReference;
import unnamed.Errors;
import unnamed.FactoryDefaults;
import unnamed.ModelExtras;
import unnamed.StateRegistryOwner;

public final class HorseViewModelFactory extends AbstractSavedStateViewModelFactory {
    private final Application application;
    private final StateRegistryOwner owner;
    private final HorseRepository repos;

    public HorseViewModelFactory(Application application, StateRegistryOwner owner, HorseRepository repos) {
        super(owner, null);
        this.owner = owner;
        this.repos = repos;
        this.application = application;
    }

    @Override
    public <T extends BaseViewModel> T create(String s, Class<T> modelClass, SavedStateHandle handle) {
        // isAssignableFrom also matches supertypes, so a request for any parent class of
        // RaceDetailsViewModel gets one too. The key and SavedStateHandle are not used.
        if (modelClass.isAssignableFrom(RaceDetailsViewModel.class)) {
            return (T) new RaceDetailsViewModel(this.application, this.repos);
        } else {
            // 只處理 RaceDetailsViewModel
            Errors.fail("Unknown ViewModel class");
            // Reached only if Errors.fail returns instead of throwing; the caller then gets null.
            return null;
        }
    }

    @Override
    public BaseViewModel create(ClassReference modelClass, ModelExtras extras) {
        return FactoryDefaults.create(this, modelClass, extras);
    }
}
