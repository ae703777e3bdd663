package com.zenrimex.cyvabex.conf.calling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

public class ConfCallingAdapter extends BaseQuickAdapter {

    public ConfCallingAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        // Every item in this adapter's data must be a ConfParticipant with a non-null person, or
        // this cast or the name lookup fails.
        ConfParticipant participant = (ConfParticipant) item;
        ((AvatarView) helper.getView(R.id.avatar)).load(participant.person);
        helper.setText(R.id.tv_name, participant.person.displayName);
    }
}
