package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout dialog_speech_to_text_language in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class DialogSpeechToTextLanguageBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        // Empty: the views come in through the constructor, not from this table.
        viewsWithIds = new SparseIntArray();
    }

    public long dirtyFlags;

    public androidx.appcompat.widget.AppCompatImageView view1;
    public androidx.appcompat.widget.AppCompatTextView view2;
    public androidx.appcompat.widget.AppCompatTextView view3;
    public android.widget.LinearLayout layout;
    public androidx.appcompat.widget.AppCompatTextView view5;

    /**
     * The views are stored as given; none is checked for null.
     */
    public DialogSpeechToTextLanguageBinding(DataBindingComponent bindingComponent, View root, androidx.appcompat.widget.AppCompatImageView view1, androidx.appcompat.widget.AppCompatTextView view2, androidx.appcompat.widget.AppCompatTextView view3, android.widget.LinearLayout layout, androidx.appcompat.widget.AppCompatTextView view5) {
        super(bindingComponent, root, 0);
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.layout = layout;
        this.view5 = view5;
        // No rebind is requested here, unlike the mapped bindings; there is nothing to bind
        // anyway.
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // All bits set marks everything dirty; executeBindings never clears them.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
