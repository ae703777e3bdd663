package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlinx.coroutines.CoroutineScope;

public abstract class ViewExtensions {
    /**
     * Walks the view and its ancestors and returns the first NavController found: the navigation
     * library's Navigation.findNavController, which R8 inlined here; it throws when no
     * view in the chain has one.
     */
    public static final NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    /**
     * The view model's coroutine scope (cancelled when the view model is cleared): the lifecycle
     * library's ViewModelKt.getViewModelScope, which R8 inlined here with its JOB_KEY closeable
     * and lock.
     */
    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
