/*
 * Saved-state ViewModel factory that builds one of two view models, each given the application,
 * the MatchDataRepository and the SavedStateHandle made for its key; create matches on the
 * requested class and throws for any other.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ViewModelFactory extends AbstractSavedStateViewModelFactory {
   public final Application application;
   /**
    * Also passed to the superclass as the owner whose saved-state registry backs each
    * SavedStateHandle.
    */
   public final SavedStateRegistryOwner repository;
   public final MatchDataRepository settings;

   public ViewModelFactory(Application application, SavedStateRegistryOwner repository, MatchDataRepository settings,
         Bundle defaultArgs) {
      // A new SavedStateHandle starts with defaultArgs (a screen's arguments, or nothing) unless
      // state was saved.
      super(repository, defaultArgs);
      this.application = application;
      this.repository = repository;
      this.settings = settings;
   }

   @Override
   public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
      // isAssignableFrom means a request for a supertype of MatchListViewModel, such as ViewModel
      // itself, also gets a MatchListViewModel, since this test runs first.
      if (modelClass.isAssignableFrom(MatchListViewModel.class)) {
         return new MatchListViewModel(this.application, this.settings, handle);
      } else if (modelClass.isAssignableFrom(TeamStatsViewModel.class)) {
         return new TeamStatsViewModel(this.application, this.settings, handle);
      } else {
         // Any other class is refused.
         throw new IllegalArgumentException("Unknown ViewModel class");
      }
   }
}
