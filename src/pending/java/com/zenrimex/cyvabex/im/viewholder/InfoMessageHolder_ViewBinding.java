/*
 * Binds the info row's content text view on top of the shared row bindings made by the base
 * binding; a layout without tv_content fails when the binding is built.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class InfoMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    public InfoMessageHolder target;

    @UiThread
    public InfoMessageHolder_ViewBinding(InfoMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }
}
