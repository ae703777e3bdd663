package com.zenrimex.cyvabex.call.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * Binds views only. Item clicks and the cancel footer's listener are set in code by the fragment,
 * not here.
 */
public class BasicSingleSelectDialogFragment_ViewBinding implements Unbinder {
    private BasicSingleSelectDialogFragment target;

    public BasicSingleSelectDialogFragment_ViewBinding(BasicSingleSelectDialogFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.b(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLine1 = Utils.b(source, R.id.tvLine1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.b(source, R.id.tvLine2, "field 'tvLine2'", TextView.class);
        target.recyclerView = Utils.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // view_line is bound as a plain View. It is hidden together with the title when no title
        // is given.
        target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    }

    @Override
    public void unbind() {
        BasicSingleSelectDialogFragment target = this.target;
        this.target = null;

        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.recyclerView = null;
        target.mLine = null;
    }
}
