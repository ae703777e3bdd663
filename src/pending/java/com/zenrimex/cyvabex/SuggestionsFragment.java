/*
 * Lists friend suggestions from Realm below a fixed header of ways to add friends. It routes taps
 * to the profile, the add/block menu, dismiss, search, contacts, Facebook, QR scan and invite.
 * onViewCreated runs a live query, and each change to its results is pushed through
 * SuggestionsRecyclerViewAdapter.submitResults, which prepends a header placeholder and applies a
 * DiffUtil diff against the previous list. Row taps come back through the HolderClickListener
 * methods here, while header taps go to the holder's handler, which calls the fragment's open
 * methods. Phone search and contacts first run VerifyPhoneActivity when the account has no phone,
 * and resume in onActivityResult.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.base.BaseHolder;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.friends.CallLogResender;
import com.zenrimex.cyvabex.friends.Suggestion;
import com.zenrimex.cyvabex.friends.SuggestionActions;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.AccountHelper;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.TransitionNames;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class SuggestionsFragment extends BaseFragment implements BaseHolder.HolderClickListener {

    @BindView
    RecyclerView recyclerView;

    private SuggestionsRecyclerViewAdapter adapter;

    /**
     * Live query results created in onViewCreated; the change listener added to them is removed
     * again in onDestroyView.
     */
    private RealmResults<Suggestion> results;

    public static SuggestionsFragment newInstance() {
        return new SuggestionsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggestions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps suggestions whose uid matches the "9999_*" wildcard pattern, that are not deleted
        // and that come from one of the two listed sources. They are ordered newest createDate
        // first, then type ascending, then more mutual friends first, then name. For example, two
        // suggestions with the same date and type and mutual counts 5 and 2 list the 5 first.
        results = realm.where(Suggestion.class)
                .like("uid", "9999_*")
                .equalTo("deleted", false)
                .in("source", new String[]{"from_new_contact", "from_new_recommend"})
                .sort(new String[]{"createDate", "type", "mutualNumber", "name"},
                new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.DESCENDING, Sort.ASCENDING}).findAll();
        // The fragment is passed twice: once as the owner that header actions call, and once as
        // the listener for row clicks.
        adapter = new SuggestionsRecyclerViewAdapter(this, this);
        // onResultsChanged ignores the change set it receives and resubmits the full results. The
        // diff in submitResults then works out which rows were inserted, removed, moved or
        // changed.
        results.addChangeListener(this::onResultsChanged);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The first submit runs against the adapter's initial list, so the header and the current
        // suggestions appear without waiting for a change.
        adapter.submitResults(results);
        CallLogResender.refresh();
        trackEvent("friend_add_friend_show", null);
        Analytics.logEvent(getContext(), "friend_add_friend_show", (String) null);
    }

    private void onResultsChanged(RealmResults element) {
        adapter.submitResults(results);
    }

    @Override
    public void onDestroyView() {
        // Removing the listeners before the view goes stops later Realm changes from calling
        // submitResults on an adapter whose RecyclerView is gone. The next onViewCreated sets up a
        // new query and listener.
        results.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result continues. Request codes 1 and 2 are the ones
        // onFixedHeadItemClicked passes to VerifyPhoneActivity for phone search and contacts, so
        // after verifying a phone the user reaches the screen they first chose. Other codes do
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                openSearchPhone();
                break;
            case 2:
                openFindContacts();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission answers go to CameraPermissions, which the QR header item asked
        // through requestPermission.
        CameraPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position must be within the current list; a null entry is skipped.
        Suggestion suggestion = adapter.getItem(position);
        if (suggestion == null) return;

        Person person = Person.from(suggestion);
        // The transition name matches the one bindHolder sets on the row's avatar. This lets the
        // shared-element transition link that avatar to the profile being opened.
        person = person.withTransitionName(TransitionNames.of(suggestion));
        InfoActivity.startWithTransition(getActivity(), person,
                itemView.findViewById(R.id.avatar), "contacts_list", "SuggestionsFragment");
    }

    /**
     * Called from a row's button through SuperContentViewHolder.onButtonClicked, with the holder's
     * current adapter position.
     */
    @Override
    public void onAddClicked(View itemView, int position) {
        Suggestion suggestion = adapter.getItem(position);
        if (suggestion == null) return;

        showSuggestionMenu(suggestion);
    }

    private void showSuggestionMenu(Suggestion suggestion) {
        // Passes the suggestion's details to the shared contact menu. Adding the contact removes
        // the suggestion and blocking marks it blocked, both keyed by the uid of the ContactInfo2
        // the menu reports.
        ContactActions.showMenu(getContext(), realm, recyclerView, suggestion.getContactInfo(), suggestion.getUid(),
                suggestion.getUri(), suggestion.getName(), suggestion.getPhotoUrl(), suggestion.getThumbUrl(),
                suggestion.getType(), null, "suggestedFriendsContacts", new ContactActions.ContactMenuListener() {
                    @Override
                    public void onAddContact(ContactInfo2 info2) {
                        SuggestionActions.remove(info2.getUid());
                    }

                    @Override
                    public void onBlockContact(ContactInfo2 info2) {
                        SuggestionActions.block(info2.getUid());
                    }
                });
    }

    /**
     * Logs the scan event to both trackers, then starts the QR scanner activity.
     */
    void openQrScanner() {
        trackEvent("friend_scan_qr_code_clicked", null);
        Analytics.logEvent(getContext(), "friend_scan_qr_code_clicked", (String) null);
        ScanQRActivity.start(getContext());
    }

    void askContactsPermission() {
        PermissionDialogs.showPermissionDialog(requireActivity());
    }

    /**
     * Each open method logs its click event to both trackers under the same name and then starts
     * its screen. They are public so the header holder and onActivityResult can call them.
     */
    public void openSearchPhone() {
        trackEvent("friend_search_phone_clicked", null);
        Analytics.logEvent(getContext(), "friend_search_phone_clicked", (String) null);
        startActivity(new Intent(getContext(), SearchPhoneActivity.class));
    }

    public void openFindContacts() {
        trackEvent("friend_find_contacts_clicked", null);
        Analytics.logEvent(getContext(), "friend_find_contacts_clicked", (String) null);
        startActivity(new Intent(getContext(), FindContactsActivity.class));
    }

    public void openFindFacebook() {
        trackEvent("friend_find_facebook_contacts_clicked", null);
        Analytics.logEvent(getContext(), "friend_find_facebook_contacts_clicked", (String) null);
        startActivity(new Intent(getContext(), FindFacebookFriendsActivity.class));
    }

    /**
     * Shares the invite title and text with share type 2 and the "addFriendsItem" tag. Unlike the
     * other header actions, no click event is logged here.
     */
    public void shareInvite() {
        com.zenrimex.cyvabex.snsshare.SnsShare.share(getActivity(), getString(R.string.Invite),
                new com.zenrimex.cyvabex.snsshare.ShareContent2.Builder(2, "addFriendsItem",
                new com.zenrimex.cyvabex.snsshare.ShareContent.Builder(
                com.zenrimex.cyvabex.snsshare.ShareContent.getTitle(),
                com.zenrimex.cyvabex.snsshare.ShareContent.getText()).build()).build());
    }

    public void openSearchCyvabexId() {
        trackEvent("friend_find_cyvabex_id_clicked", null);
        Analytics.logEvent(getContext(), "friend_find_cyvabex_id_clicked", (String) null);
        startActivity(new Intent(getContext(), SearchCyvabexIdActivity.class));
    }

    /**
     * After each submitResults, index 0 holds the header placeholder and later indexes hold
     * suggestion rows. items is replaced only by submitResults.
     */
    class SuggestionsRecyclerViewAdapter extends RecyclerView.Adapter {

        private final SuggestionsFragment fragment;
        private List<Suggestion> items = com.a.a.a.a_2.a();
        private BaseHolder.HolderClickListener listener;

        SuggestionsRecyclerViewAdapter(SuggestionsFragment fragment, BaseHolder.HolderClickListener listener) {
            this.listener = listener;
            this.fragment = fragment;
        }

        void submitResults(RealmResults<Suggestion> results) {
            // Builds a fresh list from copy() of each result, so the previous list in items is
            // compared against it rather than changed.
            List<Suggestion> newItems = com.a.a.a.a_2.a();
            for (Suggestion suggestion : results) {
                newItems.add(suggestion.copy());
            }

            // placeholder at position 0 for the fixed header
            newItems.add(0, new Suggestion());

            // The diff has to run before items is replaced, because it reads the old list.
            // detectMoves is true, so reordered suggestions are sent as moves; for example, going
            // from header+A+B to header+B+A gives one move rather than a remove and an insert.
            SuggestionsDiffCallback callback = new SuggestionsDiffCallback(items, newItems);
            DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(this);

            items = newItems;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            bindHolder((BaseHolder) v, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        /**
         * View type 0 inflates the header, which receives the fragment for its actions. Any other
         * type inflates a suggestion row wired to the click listener, with themed backgrounds for
         * the button, the row and the dismiss view.
         */
        public BaseHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_add_friends_header, parent, false);
                return new SuperFixedHeadViewHolder(root, fragment);
            } else {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_suggestion, parent, false);
                SuperContentViewHolder holder = new SuperContentViewHolder(root, listener);
                ViewCompat.setBackground(holder.button, ThemeUtils.getButtonBackground(parent.getContext()));
                ViewCompat.setBackground(holder.itemView, ThemeUtils.getItemBackground(parent.getContext()));
                ViewCompat.setBackground(holder.tvDismiss, ThemeUtils.getItemBackground(parent.getContext()));
                return holder;
            }
        }

        public void bindHolder(BaseHolder holder, int position) {
            int viewType = getItemViewType(position);

            // The header text shows only when at least one suggestion follows the placeholder. For
            // example, 3 suggestions make 4 items and show it, while no suggestions make 1 item
            // and hide it.
            if (viewType == 0) {
                SuperFixedHeadViewHolder holder1 = (SuperFixedHeadViewHolder) holder;
                holder1.tvHeader.setTextColor(ThemeUtils.getThemeColor(getContext()));
                holder1.tvHeader.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);
                return;
            }
            SuperContentViewHolder holder2 = (SuperContentViewHolder) holder;
            Suggestion suggestion = AccountHelper.requireNonNull(items.get(position));
            ContactInfo2 contactInfo2 = suggestion.getContactInfo();
            final boolean canFriend = suggestion.canFriend();
            final boolean isFriend = suggestion.isFriend();
            final boolean isBlocked = suggestion.isBlocked();
            holder2.tvPrimary.setText(suggestion.getName());
            // Recommended suggestions get a fixed second line. Others with fewer than 2 mutual
            // friends show the contact's name if they are already a friend under a different name,
            // and otherwise the id from the uri. Those with 2 or more show the count; for example,
            // 5 is formatted into the mutual-friends string as "5".
            if ("from_new_recommend".equals(suggestion.getSource())) {
                holder2.tvSecondary.setText(R.string.You_are_in_his_contacts);
            } else {
                if (suggestion.getMutualNumber() < 2) {
                    String id = isFriend && !TextUtils.equals(suggestion.getName(), contactInfo2.getName()) ?
                            contactInfo2.getName() : MtcResult.getId(suggestion.getUri());
                    holder2.tvSecondary.setText(id);
                } else {
                    holder2.tvSecondary.setText(fragment.getString(R.string.mutual_friends_format,
                        String.valueOf(suggestion.getMutualNumber())));
                }
            }
            holder2.tvSecondary.setVisibility(View.VISIBLE);
            holder2.avatarView.setAvatar(suggestion.getUid(), suggestion.getPhotoUrl(), suggestion.getThumbUrl(),
                    suggestion.getName());
            ViewCompat.setTransitionName(holder2.avatarView, TransitionNames.of(suggestion));
            // The button and the status are exact opposites: the button shows unless the row is
            // blocked or both canFriend and isFriend hold, and those are exactly the cases where
            // the status shows. For example, canFriend true, isFriend false and not blocked gives
            // an Add button, while canFriend and isFriend both true hide the button and show
            // Added.
            holder2.button.setText(canFriend ? fragment.getString(R.string.Add) :
                    fragment.getString(R.string.Invite));
            holder2.button.setTextColor(ThemeUtils.getThemeColor(getContext()));
            holder2.button.setVisibility(!isBlocked && (!canFriend || !isFriend) ? View.VISIBLE : View.GONE);
            holder2.tvStatus.setText(isFriend ? fragment.getString(R.string.Added) :
                isBlocked ? fragment.getString(R.string.blocked) : "");
            holder2.tvStatus.setVisibility(isBlocked || (canFriend && isFriend) ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, so a recycled row dismisses the suggestion it now
            // shows.
            holder2.tvDismiss.setOnClickListener(v -> onDismissClicked(suggestion, v));
        }

        /**
         * Removes the suggestion by uid. The list refreshes through the results change listener if
         * the removal changes the query's output.
         */
        private void onDismissClicked(Suggestion suggestion, View view) {
            SuggestionActions.remove(suggestion.getUid());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public Suggestion getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        class SuperContentViewHolder extends BaseHolder {

            @BindView
            TextView tvPrimary;
            @BindView
            AvatarView avatarView;
            @BindView
            TextView tvSecondary;
            @BindView
            TextView tvStatus;
            @BindView
            TextView button;
            @BindView
            TextView tvDismiss;

            SuperContentViewHolder(View view, HolderClickListener listener) {
                super(view, listener);
            }

            /**
             * getAdapterPosition returns NO_POSITION while the row is being removed or not yet
             * laid out. In that case the click is dropped rather than passing a stale index to
             * onAddClicked.
             */
            @OnClick
            void onButtonClicked(View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                if (clickListener != null) {
                    clickListener.onAddClicked(view, position);
                }
            }
        }

        class SuperFixedHeadViewHolder extends BaseHolder {

            @BindView
            View itemByCyvaBexId;
            @BindView
            View itemByContacts;
            @BindView
            View itemByPhoneNumber;
            @BindView
            View itemByFacebook;
            @BindView
            View itemByQRCode;
            @BindView
            View itemByInvite;
            @BindView
            TextView tvInviteSummary;
            @BindView
            ImageView ivContacts;
            @BindView
            TextView tvHeader;

            private SuggestionsFragment fragment;

            /**
             * No HolderClickListener is passed, so header actions call the stored fragment
             * directly.
             */
            SuperFixedHeadViewHolder(View itemView, SuggestionsFragment fragment) {
                super(itemView);
                this.fragment = fragment;
                Context context = getContext();
                ViewCompat.setBackground(itemByCyvaBexId, ThemeUtils.getItemBackground(context));
                ViewCompat.setBackground(itemByContacts, ThemeUtils.getItemBackground(context));
                ViewCompat.setBackground(itemByPhoneNumber, ThemeUtils.getItemBackground(context));
                ViewCompat.setBackground(itemByFacebook, ThemeUtils.getItemBackground(context));
                ViewCompat.setBackground(itemByQRCode, ThemeUtils.getItemBackground(context));
                ViewCompat.setBackground(itemByInvite, ThemeUtils.getItemBackground(context));
                Drawable icon = ThemeUtils.getTintedDrawable(context, R.drawable.ic_friends_contact,
                        R.color.contacts_icon_tint_color);
                ivContacts.setImageDrawable(icon);
                tvInviteSummary.setText(context.getString(R.string.Invite_your_friends_to_join_CyvaBex,
                        NetworkUtil.getAppName()));
                // The Facebook and invite entries are hidden when the app config or JApplication
                // says so.
                itemByFacebook.setVisibility(JApplication.instance.getConfig().isFacebookHidden() ? View.GONE : View.VISIBLE);
                itemByInvite.setVisibility(JApplication.isInviteHidden() ? View.GONE : View.VISIBLE);
            }

            @OnClick
            void onFixedHeadItemClicked(View view) {
                // Dispatches on the clicked item's id. QR scan first asks for camera permission.
                // Phone search and contacts need a phone number on the account; without one they
                // start VerifyPhoneActivity with request code 1 or 2, which onActivityResult maps
                // back to the same screen. Facebook, invite and id search open directly.
                int id = view.getId();
                if (id == R.id.item_scan_qr_code) {
                    CameraPermissions.requestPermission(SuggestionsFragment.this);
                } else if (id == R.id.item_add_friends_by_search) {
                    if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
                        VerifyPhoneActivity.start(fragment, "addFriendsSearch", 1);
                    } else {
                        fragment.openSearchPhone();
                    }
                } else if (id == R.id.item_add_friends_by_contacts) {
                    if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
                        VerifyPhoneActivity.start(fragment, "addFriendsContacts", 2);
                    } else {
                        fragment.openFindContacts();
                    }
                } else if (id == R.id.item_add_friends_by_facebook) {
                    fragment.openFindFacebook();
                } else if (id == R.id.item_add_friends_by_invite) {
                    fragment.shareInvite();
                } else if (id == R.id.item_add_friends_by_cyvabex_id) {
                    fragment.openSearchCyvabexId();
                }
            }
        }

        /**
         * Compares the previous and new row lists for DiffUtil; both lists carry the header
         * placeholder at index 0.
         */
        class SuggestionsDiffCallback extends DiffUtil.Callback {

            private List<Suggestion> oldItems, newItems;

            SuggestionsDiffCallback(List<Suggestion> old , List<Suggestion> aNew) {
                this.oldItems = old;
                this.newItems = aNew;
            }

            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            /**
             * Rows count as the same item when their uids match. TextUtils.equals is used, so two
             * null uids count as equal.
             */
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                String oldId = oldItems.get(oldItemPosition).getUid();
                String newId = newItems.get(newItemPosition).getUid();
                return TextUtils.equals(oldId, newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Suggestion oldItem = oldItems.get(oldItemPosition);
                Suggestion newItem = newItems.get(newItemPosition);
                // The mutual count, the source and the status flags must all match, so a change to
                // any one of them is treated as a content change.
                return TextUtils.equals(oldItem.getName(), newItem.getName()) &&
                        TextUtils.equals(oldItem.getPhone(), newItem.getPhone()) &&
                        oldItem.getMutualNumber() == newItem.getMutualNumber() &&
                        TextUtils.equals(oldItem.getSource(), newItem.getSource()) &&
                        oldItem.canFriend() == newItem.canFriend() &&
                        oldItem.isFriend() == newItem.isFriend() &&
                        oldItem.isBlocked() == newItem.isBlocked();
            }
        }

    }

}
