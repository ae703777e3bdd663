/*
 * Connects a suggestion row's views to its SuperContentViewHolder. Each view is looked up by id
 * and cast into the holder's field, and the action button also gets a click handler. Every lookup
 * is required, so a missing id or a wrong view type stops construction with an error naming the
 * field.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class SuggestionsFragment$SuggestionsRecyclerViewAdapter$SuperContentViewHolder_ViewBinding implements Unbinder {

    private SuggestionsFragment.SuggestionsRecyclerViewAdapter.SuperContentViewHolder target;

    private View buttonView;

    public SuggestionsFragment$SuggestionsRecyclerViewAdapter$SuperContentViewHolder_ViewBinding(final SuggestionsFragment.SuggestionsRecyclerViewAdapter.SuperContentViewHolder target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AvatarView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'tvStatus'", TextView.class);
        View view;
        // The button is found once as a plain View. That same instance is then cast into
        // target.button, kept in buttonView and given the listener. The description names both the
        // field and the method, for use in the error message.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
        buttonView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
        // one is handled. It then forwards to onButtonClicked, which maps the view to its adapter
        // position.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClicked(v);
            }
        });
        target.tvPrimary = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'tvPrimary'", TextView.class);
        target.tvSecondary = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'tvSecondary'", TextView.class);
        target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'tvDismiss'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
