/*
 * Extends the base message binding with the two views used only by call messages, looking them up
 * in the item view after the base class has bound its own fields.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class CallMessageHolder_ViewBinding extends MessageHolder_ViewBinding {

    public CallMessageHolder target;

    @UiThread
    public CallMessageHolder_ViewBinding(CallMessageHolder target, View view) {
        super(target, view);
        this.target = target;
        // Throws if aiv_type or tv_content is missing from the item layout or has an incompatible
        // type.
        target.aivType = Utils.findRequiredViewAsType(view, R.id.aiv_type, "field 'aivType'", AppCompatImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }
}
