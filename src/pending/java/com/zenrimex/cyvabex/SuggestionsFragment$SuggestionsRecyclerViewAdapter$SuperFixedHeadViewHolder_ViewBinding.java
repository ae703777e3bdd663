/*
 * Connects the add-friends header row to its SuperFixedHeadViewHolder. Six entry items are each
 * looked up by id, stored both in the holder's field and in a field here, and given a debouncing
 * click listener. All six listeners forward to the one onFixedHeadItemClicked handler, which
 * branches on the clicked view's id. Three more views are only looked up and cast. Every lookup is
 * required: a missing id or a wrong view type stops construction with an error naming the field.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class SuggestionsFragment$SuggestionsRecyclerViewAdapter$SuperFixedHeadViewHolder_ViewBinding implements Unbinder {

    private SuggestionsFragment.SuggestionsRecyclerViewAdapter.SuperFixedHeadViewHolder target;

    private View cyvabexIdView;
    private View contactsView;
    private View phoneNumberView;
    private View facebookView;
    private View qrCodeView;
    private View inviteView;

    public SuggestionsFragment$SuggestionsRecyclerViewAdapter$SuperFixedHeadViewHolder_ViewBinding(final SuggestionsFragment.SuggestionsRecyclerViewAdapter.SuperFixedHeadViewHolder target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each item in turn. Each listener captures target, not view,
        // so all six reach the same handler, and the id of the clicked view tells them apart.
        view = Utils.findRequiredView(source, R.id.item_add_friends_by_cyvabex_id, "field 'itemByCyvaBexId' and method 'onFixedHeadItemClicked'");
        target.itemByCyvaBexId = view;
        cyvabexIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_add_friends_by_contacts, "field 'itemByContacts' and method 'onFixedHeadItemClicked'");
        target.itemByContacts = view;
        contactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        // The search item id is bound to itemByPhoneNumber. The handler's phone-search branch keys
        // on this same id, and that branch may first send the user to verify a phone number.
        view = Utils.findRequiredView(source, R.id.item_add_friends_by_search, "field 'itemByPhoneNumber' and method 'onFixedHeadItemClicked'");
        target.itemByPhoneNumber = view;
        phoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_add_friends_by_facebook, "field 'itemByFacebook' and method 'onFixedHeadItemClicked'");
        target.itemByFacebook = view;
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        // A click on the QR item reaches the handler's camera-permission branch rather than
        // opening a scanner directly.
        view = Utils.findRequiredView(source, R.id.item_scan_qr_code, "field 'itemByQRCode' and method 'onFixedHeadItemClicked'");
        target.itemByQRCode = view;
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_add_friends_by_invite, "field 'itemByInvite' and method 'onFixedHeadItemClicked'");
        target.itemByInvite = view;
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFixedHeadItemClicked(v);
            }
        });
        // These three views get no click handler. The holder's constructor fills the invite
        // summary and the contacts icon, and the adapter's bindHolder sets the colour and
        // visibility of the header text.
        target.tvInviteSummary = Utils.findRequiredViewAsType(source, R.id.tvInviteSummary, "field 'tvInviteSummary'", TextView.class);
        target.ivContacts = Utils.findRequiredViewAsType(source, R.id.icon_contacts, "field 'ivContacts'", ImageView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvHeader'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
