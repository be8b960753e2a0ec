package unnamed;

import android.app.Application;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;

public final class ViewModelFactory extends AbstractSavedStateViewModelFactory {
   public final Application application;
   public final StateRegistryOwner repository;
   public final MatchDataRepository settings;

   public ViewModelFactory(Application application, StateRegistryOwner repository, MatchDataRepository settings) {
      // No default arguments are passed, so a new SavedStateHandle starts empty unless state was
      // saved.
      super(repository, null);
      this.application = application;
      this.repository = repository;
      this.settings = settings;
   }

   @Override
   public BaseViewModel create(String key, Class modelClass, SavedStateHandle handle) {
      // isAssignableFrom also matches supertypes of MatchListViewModel, and those requests get a
      // MatchListViewModel too.
      if (modelClass.isAssignableFrom(MatchListViewModel.class)) {
         return new MatchListViewModel(this.application, this.settings, handle);
      } else {
         // Any other class is reported, and null is returned.
         ArgumentChecks.fail("Unknown ViewModel class");
         return null;
      }
   }
}
