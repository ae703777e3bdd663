/*
 * Connects SelectAudioDialogFragment to its layout. The constructor puts recycler_view into the
 * recyclerView field and makes taps on ly_dismiss call lyDismiss. unbind undoes both.
 */
package com.zenrimex.cyvabex.outcall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyvabex.R;

public class SelectAudioDialogFragment_ViewBinding implements Unbinder {
    private SelectAudioDialogFragment target;

    private View lyDismissView;

    public SelectAudioDialogFragment_ViewBinding(final SelectAudioDialogFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = butterknife.a.b_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = butterknife.a.b_2.a(source, R.id.ly_dismiss, "method 'lyDismiss'");
        lyDismissView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.lyDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        SelectAudioDialogFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The anonymous listener captures target, so removing it stops the view from reaching the
        // fragment.
        lyDismissView.setOnClickListener(null);
        lyDismissView = null;
    }
}
