/*
 * Data binding for a profile preview header: it maps the toolbar and text views from the inflated
 * layout, then fills the toolbar title, nickname text and description from ProfileManager values
 * and string resources, picking one of two variants by BuildFlags.enabled. The constructor calls
 * invalidateAll, which sets the single dirty bit and requests a rebind; executeBindings then
 * snapshots and clears the flags under the lock and writes the views.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ProfileHeaderBinding2 extends ViewDataBinding {
    public long dirtyFlags;
    public final Toolbar toolbar;
    public final VectorCompatTextView nicknameView;
    public final AppCompatTextView aliasView;
    public final AppCompatTextView descriptionView;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 4 is found by this layout ID; the other slots come from binding tags.
        sViewsWithIds.put(R.id.nickname_layout, 4);
    }

    public ProfileHeaderBinding2(View root) {
        // Five slots: root layout, toolbar, nickname view, description view and the ID-mapped slot
        // 4.
        this(root, ViewDataBinding.mapBindings((DataBindingComponent) null, root, 5, null, sViewsWithIds));
    }

    private ProfileHeaderBinding2(View root, Object[] bindings) {
        super((DataBindingComponent) null, root, 0);
        Toolbar toolbar = (Toolbar) bindings[1];
        VectorCompatTextView nicknameView = (VectorCompatTextView) bindings[2];
        AppCompatTextView aliasView = (AppCompatTextView) bindings[4];
        AppCompatTextView descriptionView = (AppCompatTextView) bindings[3];
        this.toolbar = toolbar;
        this.nicknameView = nicknameView;
        this.aliasView = aliasView;
        this.descriptionView = descriptionView;
        // Starts with every bit set until invalidateAll narrows it to 0x1.
        this.dirtyFlags = -1;
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.nicknameView.setTag(null);
        this.descriptionView.setTag(null);
        // Lets data-binding lookups from the root view find this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean layEnable1 = (dirtyFlags & 0x1L) != 0;
        if (layEnable1) {
            if (BuildFlags.enabled) {
                // 0x1 expands to a variant mask: 0x54 sets bit 0x40 (parent phone), while 0x2a
                // sets bit 0x20 (account phone), so only one lookup runs.
                dirtyFlags |= 0x54L;
            } else {
                dirtyFlags |= 0x2aL;
            }
        }
        boolean invitesEnable = (dirtyFlags & 0x20L) != 0;
        boolean nameEnable = (dirtyFlags & 0x40L) != 0;
        String nickname = null;
        String alias = null;
        // The two values as the layout's twin FragmentNavEditPhoneBindingImpl reads them: the
        // account's phone, and in the other edition the parent's phone.
        if (invitesEnable) {
            alias = ProfileManager.getInstance().getPhone();
        }
        if (nameEnable) {
            nickname = ProfileManager.getInstance().getParentPhone();
        }
        // With bit 0x1 clear, no view is written.
        boolean layEnable2 = (dirtyFlags & 0x1L) != 0;
        String nicknameRS = null;
        // Worked case: with BuildFlags.enabled, flags 0x55 give nicknameRS the parent phone and
        // alias stays null.
        if (layEnable2) {
            if (BuildFlags.enabled) {
                nicknameRS = nickname;
            } else {
                nicknameRS = alias;
            }
        }
        if (layEnable2) {
            if (BuildFlags.enabled) {
                this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.inner_contact_invite_invite_preview_title));
            } else {
                this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.settings_preview_titile));
            }
            TextViewBindingAdapter.setText(this.nicknameView, nicknameRS);
            if (BuildFlags.enabled) {
                TextViewBindingAdapter.setText(this.descriptionView, this.descriptionView.getResources().getString(R.string.profile_tip));
            } else {
                TextViewBindingAdapter.setText(this.descriptionView, this.descriptionView.getResources().getString(R.string.preview_tip_short));
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True after invalidateAll until executeBindings clears the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No binding variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so changes never trigger a rebind.
        return false;
    }
}
