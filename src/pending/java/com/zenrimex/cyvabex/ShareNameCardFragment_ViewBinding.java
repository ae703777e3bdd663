/*
 * Looks up each view the card screen needs in the inflated layout and stores it in the matching
 * field of the given ShareNameCardFragment. Every lookup goes through ButterKnife's required-view
 * helper, which fails with an error naming the field when the id is missing or the view has a
 * different type, so all six fields are set once the constructor returns.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class ShareNameCardFragment_ViewBinding implements Unbinder {

    private ShareNameCardFragment target;

    public ShareNameCardFragment_ViewBinding(ShareNameCardFragment target, View source) {
        this.target = target;

        target.tvSendCardTo = Utils.findRequiredViewAsType(source, R.id.tv_send_card_to, "field 'tvSendCardTo'", TextView.class);
        target.avPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'avPhoto'", AvatarView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCyvaBexId = Utils.findRequiredViewAsType(source, R.id.tv_cyvabex_id, "field 'tvCyvaBexId'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
