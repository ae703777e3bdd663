/*
 * Looks up the three views the boomerang share screen uses and stores them in that activity's
 * fields, then clears those fields again in unbind. The fields stay null until the constructor has
 * run, and they are null again after unbind.
 */
package com.zenrimex.cyvabex.ui.boomerang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class BoomerangShareActivity_ViewBinding implements Unbinder {
    private BoomerangShareActivity target;

    /**
     * Each required view throws if its id is missing from the layout. The messages name the field
     * being bound.
     */
    public BoomerangShareActivity_ViewBinding(BoomerangShareActivity target, View source) {
        this.target = target;
        target.tvCreatedTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvCreatedTitle'", TextView.class);
        target.ivShareBg = Utils.findRequiredViewAsType(source, R.id.iv_bg_share, "field 'ivShareBg'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        BoomerangShareActivity target = this.target;
        // A second call to unbind fails here, because the first call set target to null on the
        // next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCreatedTitle = null;
        target.ivShareBg = null;
        target.ivClose = null;
    }

}
