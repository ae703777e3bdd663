/*
 * Binds the title and content TextViews of a scheduled-conference message holder on top of the
 * base message bindings, which the super constructor sets first. Both ids must exist in the item
 * layout, or the lookup throws an exception naming the missing field.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfScheduledMessageHolder_ViewBinding extends MessageHolder_ViewBinding {

    public ConfScheduledMessageHolder target;

    @UiThread
    public ConfScheduledMessageHolder_ViewBinding(ConfScheduledMessageHolder target, View view) {
        super(target, view);
        this.target = target;
        target.mConfScheduledTitle = Utils.findRequiredViewAsType(view, R.id.tv_conf_scheduled_title, "field 'mConfScheduledTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mContent'", TextView.class);
    }

}
