package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_nav_about in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls): the app's name and version.
 */
public class AboutInfoBinding extends ViewDataBinding {
    /**
     * Empty: the views arrive through the constructor, not by id lookup.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
    }

    public long dirtyFlags;

    public android.widget.TextView subtitleView;
    public android.widget.TextView titleView;
    public android.widget.TextView view2;
    public android.widget.TextView view3;
    public android.widget.TextView view4;
    public android.widget.TextView view5;
    public android.widget.TextView view6;

    public AboutInfoBinding(DataBindingComponent bindingComponent, View root, android.widget.TextView view2, android.widget.TextView view3, android.widget.TextView view4, android.widget.TextView view5, android.widget.TextView view6) {
        // The layout has no observable fields, hence 0 local field ids.
        super(bindingComponent, root, 0);
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        // The mapper clears the tags of the two bound texts: slots 1 and 2, the title and subtitle.
        this.titleView = view2;
        this.subtitleView = view3;
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // All bits set, so the next executeBindings rewrites both texts.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Body lost; written from its sites (the mapper clears the tags of the two bound texts, the title and
        // subtitle; the launch screen shows the version as "v " and the version name): the app's name and version.
        if (dirtyFlags != 0) {
            titleView.setText(R.string.app_name);
            // e.g. versionName "2.3.1" shows "v 2.3.1"; with no version name it shows "v ".
            subtitleView.setText("v ".concat(AppInfo.getVersionName(getRoot().getContext())));
        }
        // Cleared after every pass, so hasPendingBindings turns false.
        dirtyFlags = 0;
    }
}
