/*
 * Binds a sign-in form layout and keeps cancelButton enabled only while both text inputs hold
 * non-blank text. The constructor places the views in a nine-slot array, creates two text
 * listeners and calls invalidateAll. Each listener, and invalidateAll, sets a dirty bit and calls
 * requestRebind. executeBindings then takes and clears the bits under the object's lock and
 * recomputes the enabled state. Bit 4 also installs the text watchers and the button adapters, so
 * that setup runs only on a full invalidation.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.cyvabex.databinding.FragmentNavCyvabexIdLoginBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.text.StringsKt;

// The screen (CyvaBexIdLoginNavFragment) reads it as its FragmentNavCyvabexIdLoginBinding.
public final class SignInFormBinding extends FragmentNavCyvabexIdLoginBinding {
    /**
     * Maps layout view ids to their slots, 3 to 8, in the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final AppCompatEditText nameInput;
    public final InverseBindingListener nameInputandroidTextAttrChanged;
    public final AppCompatEditText passwordInput;
    public final InverseBindingListener passwordInputandroidTextAttrChanged;
    public final ProgressLoadingButton submitButton;
    /**
     * Pending-work bits, guarded by synchronized(this) after construction: 1 name changed, 2
     * password changed, 4 full rebind.
     */
    public long dirtyFlags;
    public final ProgressLoadingButton cancelButton;
    public final TextInputLayout inputLayout;
    public final Toolbar toolbar;
    public final TextView errorText;

    static {
        sViewsWithIds.put(R.id.lgTitle, 3);
        sViewsWithIds.put(R.id.loginLayout, 4);
        sViewsWithIds.put(R.id.nameInput, 5);
        sViewsWithIds.put(R.id.passwordInputLayout, 6);
        sViewsWithIds.put(R.id.logIn, 7);
        sViewsWithIds.put(R.id.error_text, 8);
    }


    public SignInFormBinding(View root) {
        this(root, ViewDataBinding.mapBindings((DataBindingComponent) null, root, 9, null, sViewsWithIds));
    }

    /**
     * Slot 5 is the name field and slot 1 the password field; the same view objects go to the
     * superclass and to the typed fields here.
     */
    private SignInFormBinding(View root, Object[] bindings) {
        super((DataBindingComponent) null, root, 0, (EditText) bindings[5], (EditText) bindings[1],
                (ProgressLoadingButton) bindings[7], (ProgressLoadingButton) bindings[2],
                (TextInputLayout) bindings[6], (Toolbar) bindings[3], (TextView) bindings[4],
                (TextView) bindings[8]);
        this.nameInput = (AppCompatEditText) bindings[5];
        this.passwordInput = (AppCompatEditText) bindings[1];
        this.submitButton = (ProgressLoadingButton) bindings[7];
        this.cancelButton = (ProgressLoadingButton) bindings[2];
        this.inputLayout = (TextInputLayout) bindings[6];
        this.toolbar = (Toolbar) bindings[3];
        this.errorText = (TextView) bindings[8];
        // The two text listeners mark their dirty bit (1 name, 2 password) and rebind, as
        // TypedHolder.release and TaggedHolder.invalidateState do for this binding.
        this.nameInputandroidTextAttrChanged = () -> {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            requestRebind();
        };
        this.passwordInputandroidTextAttrChanged = () -> {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            requestRebind();
        };
        // Starts with every bit set; invalidateAll below then replaces the value with 4.
        this.dirtyFlags = -1L;
        // Clears the tags of the slot 0, 1 and 2 views, then stores this binding on the root under
        // R.id.dataBinding.
        this.passwordInput.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.cancelButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Overwrites rather than ORs, so pending 1 and 2 bits are dropped; bit 4 alone already
        // makes executeBindings recheck both fields and rerun setup.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits under the lock, so a listener that fires during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        long nameDirty = dirtyFlags & 0x7L;
        boolean buttonEnabled = false;
        boolean nameNotBlank;
        if (nameDirty != 0L) {
            boolean nameBlank = StringsKt.isBlank(nameInput.getText());
            nameNotBlank = !nameBlank;
            if (nameDirty != 0L) {
                if (!nameBlank) {
                    // Bit 16 records a non-blank name and gates the password check below; bit 8
                    // records a blank one.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            nameNotBlank = false;
        }
        // the password is only checked once the name is not blank
        boolean passwordNotBlank = (dirtyFlags & 0x10L) != 0L ? !StringsKt.isBlank(passwordInput.getText()) : false;
        long enabledDirty = dirtyFlags & 0x7L;
        // Example: name "al" and password "  " give nameNotBlank true and passwordNotBlank false,
        // so the button is disabled; a blank name leaves buttonEnabled false without reading the
        // password.
        if (enabledDirty != 0L && nameNotBlank) {
            buttonEnabled = passwordNotBlank;
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // Only on a bit-4 pass: attaches the watchers that fire the listeners above, links the
            // password field's editor action to cancelButton, and styles cancelButton with the
            // root's context.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameInputandroidTextAttrChanged);
            BindingAdapters.performActionClick(this.passwordInput, 6, this.cancelButton);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordInputandroidTextAttrChanged);
            ProgressLoadingButton view = this.cancelButton;
            BindingAdapters.drawFillRoundView(view, getRoot().getContext());
        }
        if (enabledDirty != 0L) {
            // Written only when bit 1, 2 or 4 was pending.
            this.cancelButton.setEnabled(buttonEnabled);
        }
    }
}
