/*
 * Binds the location row's name and address text views, both required, after the base binding has
 * wired the shared row views and click handlers.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class LocationMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    /**
     * Typed target held apart from the base class's own target field.
     */
    public LocationMessageHolder target;

    @UiThread
    public LocationMessageHolder_ViewBinding(LocationMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    }
}
