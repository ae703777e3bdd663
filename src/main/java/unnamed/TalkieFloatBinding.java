package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout talkie_float_window (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class TalkieFloatBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_ring, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.call_indicator, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.collapse_icon, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.detail_button, 8);
        sViewsWithIds.put(R.id.duration_view, 9);
        sViewsWithIds.put(R.id.input_view, 10);
        sViewsWithIds.put(R.id.item_container, 11);
        sViewsWithIds.put(R.id.mode_button, 12);
        sViewsWithIds.put(R.id.more_button, 13);
        sViewsWithIds.put(R.id.name_text, 14);
        sViewsWithIds.put(R.id.panel_mask, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.status_icon, 17);
        sViewsWithIds.put(R.id.status_text, 18);
        sViewsWithIds.put(R.id.talk_button, 19);
        sViewsWithIds.put(R.id.wave_view, 20);
    }

    @NonNull
    public final android.view.View avatarRing;

    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatarView;

    @NonNull
    public final android.view.View callIndicator;

    @NonNull
    public final android.view.View cancelButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView collapseIcon;

    @NonNull
    public final android.view.View confirmButton;

    @NonNull
    public final android.view.View contentLayout;

    @NonNull
    public final android.view.View detailButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationView;

    @NonNull
    public final android.view.View inputView;

    @NonNull
    public final android.widget.FrameLayout itemContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView modeButton;

    @NonNull
    public final android.view.View moreButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

    @NonNull
    public final android.view.View panelMask;

    @NonNull
    public final android.view.View progressBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusIcon;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView talkButton;

    @NonNull
    public final android.widget.ProgressBar waveView;

    public TalkieFloatBinding(@NonNull View root) {
        this(null, root);
    }

    public TalkieFloatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private TalkieFloatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatarRing = (android.view.View) bindings[1];
        this.avatarView = (com.zenrimex.cyvabex.view.AvatarView) bindings[2];
        this.callIndicator = (android.view.View) bindings[3];
        this.cancelButton = (android.view.View) bindings[4];
        this.collapseIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.confirmButton = (android.view.View) bindings[6];
        this.contentLayout = (android.view.View) bindings[7];
        this.detailButton = (android.view.View) bindings[8];
        this.durationView = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.inputView = (android.view.View) bindings[10];
        this.itemContainer = (android.widget.FrameLayout) bindings[11];
        this.modeButton = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.moreButton = (android.view.View) bindings[13];
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.panelMask = (android.view.View) bindings[15];
        this.progressBar = (android.view.View) bindings[16];
        this.statusIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[17];
        this.statusText = (android.widget.TextView) bindings[18];
        this.talkButton = (androidx.appcompat.widget.AppCompatImageView) bindings[19];
        this.waveView = (android.widget.ProgressBar) bindings[20];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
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
