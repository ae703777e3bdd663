/*
 * Handles one click in one of three ways, chosen by kind, with owner and data cast to different
 * types in each. Kind 0 passes the list item at position to a callback. Kind 1 opens a media
 * viewer over the fragment's file at position, paired with a staging overlay. Any other kind
 * rebuilds a popup menu from a layout's overflowed child views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ClickActionListener
implements View.OnClickListener {
    public final Object data;
    public final int kind;
    public final int position;
    public final Object owner;

    /**
     * What owner, data and position mean depends on kind; a wrong pairing fails with a
     * ClassCastException only when the view is clicked.
     */
    public ClickActionListener(Object owner, Object data, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                Function1 function1 = (Function1) owner;
                ArrayList items = (ArrayList) data;
                PhotoMentionFragmentCompanion companion = PhotoMentionFragment.Companion;
                // ArrayList.get throws IndexOutOfBoundsException if position is outside the list.
                function1.invoke(items.get(this.position));
                return;
            }
            case 1: {
                FeedbackNavFragment fragment = (FeedbackNavFragment) owner;
                FeedbackBinding binding = (FeedbackBinding) data;
                PropertyReference[] properties = FeedbackNavFragment.delegatedProperties;
                AppCompatImageView imageView = binding.imageView;
                // Both holders start empty so the overlay callback and the viewer's actions can
                // share them before both objects exist; the overlay is stored first, then the
                // viewer returned by show().
                ObjectHolder viewerHolder = new ObjectHolder(0);
                ObjectHolder overlayHolder = new ObjectHolder(0);
                overlayHolder.element = new JTMediaStagingOverlayView(Objects.requireNonNull(fragment.requireContext()),
                        new OverlayCallback(viewerHolder, fragment, overlayHolder, 0));
                ArrayList mediaFiles = fragment.mediaFiles;
                int position = this.position;
                // The path comes from the same list and index passed to the launcher, so the
                // viewer opens on the tapped file.
                viewerHolder.element = new MediaViewerLauncher(fragment, mediaFiles, imageView, position,
                        ((ROMediaFile) mediaFiles.get(position)).getPath(),
                        (JTMediaStagingOverlayView) overlayHolder.element, new DispatchAction(20, fragment, viewerHolder),
                        new DispatchCallback(19, overlayHolder, fragment)).show();
                return;
            }
            default: {
                OverflowLinearLayout layout = (OverflowLinearLayout) owner;
                PopupMenuHelper popup = (PopupMenuHelper) data;
                int ignored = OverflowLinearLayout.d;
                MenuModel menu = popup.menu;
                // Clearing first keeps items from a previous opening from piling up; pausing
                // batches the additions below.
                menu.clear();
                popup.pauseUpdates();
                // Mirror every overflowed child view as a menu item.
                for (View child : (LinkedHashSet<View>) layout.c) {
                    OverflowLayoutParams layoutParams = (OverflowLayoutParams) child.getLayoutParams();
                    MenuBase menuBase = menu.addItem(0, 0, 0, ViewLabels.getLabel(child, layoutParams.text));
                    Drawable drawable = layoutParams.icon;
                    if (drawable != null) {
                        // Position is reused here as the left and right inset, in pixels, so a
                        // position of 8 pads each icon by 8 pixels on both sides.
                        menuBase.setIcon(new InsetDrawable(drawable, this.position, 0, this.position, 0));
                    }
                    if (child instanceof MaterialButton) {
                        MaterialButton button = (MaterialButton) child;
                        // Checkable and checked state are copied only from MaterialButton
                        // children; other views keep the item defaults.
                        menuBase.setCheckable(button.k());
                        menuBase.setChecked(button.v);
                    }
                    menuBase.setEnabled(child.isEnabled());
                    // Each item gets its own action bound to its child view.
                    menuBase.clickAction = new OverflowItemAction(child, menuBase);
                }
                // Must pair with the earlier pause so the popup shows the rebuilt items.
                popup.resumeUpdates();
                return;
            }
        }
    }
}
