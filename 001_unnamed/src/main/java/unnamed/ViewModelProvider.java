/*
 * Keeps one view model per key in a ResourceRegistry and asks a Factory for a new one when the key
 * holds nothing of the requested class. obtainViewModel derives the key from the class's canonical
 * name, and obtainViewModelByKey does the lookup and creation.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class ViewModelProvider {
    private final Factory factory;
    private final ResourceRegistry mViewModelStore;

    public ViewModelProvider(@NonNull ResourceRegistry store, @NonNull Factory factory) {
        this.factory = factory;
        this.mViewModelStore = store;
    }

    @MainThread
    @NonNull
    public <T extends BaseLifecycle> T obtainViewModel(@NonNull Class<T> modelClass) {
        // Local and anonymous classes have no canonical name, so they cannot form a key and are
        // rejected.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName != null) {
            return obtainViewModelByKey("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @MainThread
    @NonNull
    public <T extends BaseLifecycle> T obtainViewModelByKey(@NonNull String key, @NonNull Class<T> modelClass) {
        // A missing entry or one of another class fails isInstance, and a new model is made.
        BaseLifecycle viewModel = this.mViewModelStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        // The new model replaces whatever was stored under the key, even an object of a different
        // class.
        BaseLifecycle viewModel2 = this.factory.createViewModel(modelClass);
        this.mViewModelStore.put(key, viewModel2);
        return (T) viewModel2;
    }

    public interface Factory {
        @NonNull
        <T extends BaseLifecycle> T createViewModel(@NonNull Class<T> cls);
    }
}
