/*
 * Adds the link card's cover image, title and summary views to the shared row bindings. Each is
 * required, so a layout missing any of these ids fails when the binding is built.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class LinkHolder_ViewBinding extends MessageHolder_ViewBinding {
    /**
     * Typed reference kept apart from the base class's own target field.
     */
    public LinkHolder target;

    @UiThread
    public LinkHolder_ViewBinding(LinkHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    }
}
