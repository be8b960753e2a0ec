package unnamed;

/**
 * Returns a ViewModelBase instance of the requested class type.
 */
public interface ViewModelProviderFactory {
    <T extends ViewModelBase> T provideViewModel(Class<T> viewModelClass);
}
