/*
 * Data-binding class for the dialog_progress layout that holds its ProgressBar; inflate builds the
 * binding with no parent view.
 */
package unnamed;

import com.cyvabex.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public ProgressBinding(BindingComponent bindingComponent, View view, ProgressBar progressBar) {
        // Zero declares that the binding has no observable local fields.
        super(bindingComponent, view, 0);
        this.progressBar = progressBar;
    }

    public static ProgressBinding inflate(LayoutInflater layoutInflater) {
        // With a null root and attachToParent false, the caller must attach the returned view.
        return (ProgressBinding) BindingInflater.inflate(layoutInflater, R.layout.dialog_progress, null, false);
    }
}
