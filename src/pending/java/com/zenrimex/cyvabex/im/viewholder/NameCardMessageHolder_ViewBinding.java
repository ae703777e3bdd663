/*
 * Binds the name card row's avatar and nickname views, both required, after the base binding has
 * set up the shared row views.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class NameCardMessageHolder_ViewBinding extends MessageHolder_ViewBinding {

    /**
     * Its own typed target, separate from the one the base binding clears.
     */
    public NameCardMessageHolder target;

    @UiThread
    public NameCardMessageHolder_ViewBinding(NameCardMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AvatarView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    }
}
