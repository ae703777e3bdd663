/*
 * Shows a list of people to pick from inside a parent JTPickUserDialogFragment and hands the
 * picked Person objects back to that parent. The "pick_type" argument selects the source rows:
 * recent conversations plus friends for the "type_friends*" and "type_share*" kinds, or a group's
 * members for "type_members*". onCreate reads the arguments and fills in default texts, then
 * onViewCreated runs initView and initData, which build Realm queries, wrap them into
 * PickUserAdapterData rows and re-feed the adapter whenever the results change. Row taps either
 * confirm at once (single mode) or toggle a check gated by the optional item-check function. The
 * loading button sends the checked rows through doPickOk. Realm listeners are removed in
 * onDestroyView, and Rx chains end at DESTROY_VIEW.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class JTPickUserFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_top_right)
    public ImageView mTopMenu;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_close)
    public ImageView mClose;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.loading_button)
    public ProgressLoadingButton mLoadingBtn;

    /**
     * Created in initData; the Realm change listeners and the click handlers all read it.
     */
    public PickUserAdapter mPickUserAdapter;
    /**
     * Only the result sets that match the pick type are queried; the others stay null, which
     * onDestroyView checks for.
     */
    public RealmResults<Conversation> mConversationResults;
    public RealmResults<ServerFriend> mServerFriendResults;
    public RealmResults<ServerMember> mServerMemberResults;

    public String mGroupId;
    public String mConfNumber;
    /**
     * Passed straight to the adapter; it is null when the argument is absent, because that is what
     * Bundle.getStringArrayList returns for a missing key.
     */
    public List<String> mDisabledUids;
    /**
     * Set only for an "@ members" pick by the group owner; when it is non-null,
     * PickUserAdapterData puts an "All" row first.
     */
    public ServerGroup mServerGroup;
    /**
     * When null, doPickOk reports the picked people and closes immediately; otherwise its
     * Observable decides whether to close.
     */
    public PickUserButtonClickFunction mButtonClickFunction;
    /**
     * Consulted only in multiple mode, and only before a row that is not yet checked becomes
     * checked.
     */
    public PickUserItemCheckFunction mItemCheckFunction;
    public boolean mMultipleMode;

    public String mTitleText;
    public String mActionText;

    /**
     * Matched mostly by prefix ("type_share", "type_friends", "type_members"), with a few exact
     * values; it defaults to "type_friends".
     */
    public String mPickType;
    public boolean mIsGroupOwner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pick_list;
    }

    /**
     * Picks a title from mPickType. For example, "type_share_conf" gives
     * invite_friends_to_meeting, an unlisted "type_share_x" gives Share_to, and "type_friends"
     * gives an empty title.
     */
    public final String getDefaultTitleText() {
        String titleText;
        if (mPickType.startsWith("type_share")) {
            switch (mPickType) {
                case "type_share_group":
                    titleText = getString(R.string.share_group);
                    break;
                case "type_share_conf":
                    titleText = getString(R.string.invite_friends_to_meeting);
                    break;
                case "type_share_forward":
                    titleText = getString(R.string.Forward);
                    break;
                default:
                    titleText = getString(R.string.Share_to);
                    break;
            }
        } else if (mPickType.equals("type_members_at")) {
            titleText = getString(R.string.title_group_select_members);
        } else if (mPickType.equals("type_members_call")) {
            titleText = getString(R.string.invite_members_to_meeting);
        } else {
            titleText = "";
        }
        return titleText;
    }

    /**
     * Picks the button label the same way. Both "type_members_at" and "type_friends" fall through
     * to Done, while "type_members_call" and "type_share_conf" both get Invite.
     */
    public final String getDefaultActionText() {
        String actionText;
        if (mPickType.startsWith("type_share")) {
            switch (mPickType) {
                case "type_share_conf":
                    actionText = getString(R.string.Invite);
                    break;
                case "type_share_forward":
                    actionText = getString(R.string.Forward);
                    break;
                default:
                    actionText = getString(R.string.Share);
                    break;
            }
        } else if (mPickType.equals("type_members_call")) {
            actionText = getString(R.string.Invite);
        } else {
            actionText = getString(R.string.Done);
        }
        return actionText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it every field read below, across configuration changes,
        // so onCreate does not run again after a rotation.
        setRetainInstance(true);

        // Throws if no arguments were set, so the fragment has to be built through getInstance.
        Bundle arguments = requireArguments();
        mPickType = arguments.getString("pick_type", "type_friends");
        mGroupId = arguments.getString("group_id");
        mConfNumber = arguments.getString("conf_number");
        mDisabledUids = arguments.getStringArrayList("disabled_uids");
        mButtonClickFunction = arguments.getParcelable("button_click_function");
        mItemCheckFunction = arguments.getParcelable("item_check_function");
        mMultipleMode = arguments.getBoolean("multiple_mode", true);
        mTitleText = arguments.getString("title_text");
        mActionText = arguments.getString("action_text");
        // Defaults are applied only for null or empty texts, and they depend on mPickType, which
        // must be read first.
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleText = getDefaultTitleText();
        }
        if (TextUtils.isEmpty(mActionText)) {
            mActionText = getDefaultActionText();
        }
        mIsGroupOwner = arguments.getBoolean("is_group_owner", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public final void initView() {
        mTopMenu.setVisibility(View.GONE);
        mClose.setImageResource(R.drawable.ic_close);
        mLoadingBtn.setText(mActionText);
        mTitle.setText(mTitleText);

        TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        TintUtils.drawFillRoundView(mLoadingBtn, ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
    }

    public final void initData() {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, a row toggled by notifyItemChanged redraws in place instead
        // of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));

        // mPickType has to start with one of these prefixes, because every step after this block
        // uses mPickUserAdapter.
        if (mPickType.startsWith("type_friends") || mPickType.startsWith("type_share")) {
            mConversationResults = ConversationManagerKt.getChooseUserConversations(realm, mPickType.startsWith("type_share"));
            // Each listener rebuilds the whole list from both result sets at call time, so a
            // change in either set refreshes every row.
            mConversationResults.addChangeListener(conversations -> mPickUserAdapter.setNewData(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData()));

            // Only friends whose uid matches the Realm like-pattern "9999_*" are listed; the * is
            // the wildcard.
            mServerFriendResults = ServerFriendManager.getFriendList(realm).where().like("uid", "9999_*").findAll();
            mServerFriendResults.addChangeListener(serverFriends -> mPickUserAdapter.setNewData(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData()));

            mPickUserAdapter = new PickUserAdapter(new PickUserAdapterData(mConversationResults, mServerFriendResults).getData(), mDisabledUids, mMultipleMode, true);
        } else if (mPickType.startsWith("type_members")) {
            // Leaves out the current user and orders the members by relationType, ascending.
            mServerMemberResults = ServerGroupHelpers.getServerMemberList(realm, mGroupId).where().notEqualTo("uid", JTProfileManager.getInstance().getUeUid()).sort("relationType", Sort.ASCENDING).findAll();
            if (mPickType.startsWith("type_members_at") && mIsGroupOwner) {
                mServerGroup = ServerGroupHelpers.getGroupById(realm, mGroupId);
            }
            mServerMemberResults.addChangeListener(serverMembers -> mPickUserAdapter.setNewData(new PickUserAdapterData(requireContext(), mServerGroup, mServerMemberResults).getData()));

            // The last flag is true for every friends/share list, but for member lists it is true
            // only for the "@" pick.
            mPickUserAdapter = new PickUserAdapter(new PickUserAdapterData(requireContext(), mServerGroup, mServerMemberResults).getData(), mDisabledUids, mMultipleMode, mPickType.startsWith("type_members_at"));
        }

        // The header must be added after the adapter exists and before binding;
        // setHeaderAndEmpty(true) keeps the header visible even when the empty view is showing.
        setupHeaderView();
        View emptyView = View.inflate(requireContext(), R.layout.layout_empty_user_pick, null);
        mPickUserAdapter.setEmptyView(emptyView);
        mPickUserAdapter.setHeaderAndEmpty(true);
        mPickUserAdapter.setOnItemChildClickListener(this);
        mPickUserAdapter.setOnItemClickListener(this);
        mPickUserAdapter.bindToRecyclerView(mRecyclerView);
    }

    public final void setupHeaderView() {
        View header = null;
        // Only the two share kinds below get a header row; every other pick type adds none.
        switch (mPickType) {
            case "type_share_group":
                header = View.inflate(requireContext(), R.layout.header_pick_user, null);
                VectorCompatTextView header2QRCode = header.findViewById(R.id.vtvTitle);
                header2QRCode.setText(R.string.group_qr_code);
                header2QRCode.setVectorDrawableStart(R.drawable.ic_pick_qrcode);
                header.findViewById(R.id.llOperation).setOnClickListener(v -> {
                    // The group QR screen is lost and no app-link parser shows a group link's form: the
                    // root MyQRActivity opens as written, the group id passed as an extra it ignores.
                    Intent qr = new Intent(requireActivity(), MyQRActivity.class);
                    qr.putExtra("group_id", mGroupId);
                    startActivity(qr);
                });
                break;
            case "type_share_conf":
                header = View.inflate(requireContext(), R.layout.header_pick_user, null);
                header.findViewById(R.id.llOperation).setOnClickListener(v -> shareConf());
                break;
        }
        if (header != null) {
            mPickUserAdapter.addHeaderView(header);
        }
    }

    public final void shareConf() {
        // Opens the share dialog with the Conf_invite title. The content combines the Pin label
        // with the formatted conference number and a link string filled with the raw number. The
        // subscription is not tied to the view's lifecycle.
        new RxSnsShareDialog.Builder(this, getString(R.string.Conf_invite), new SnsShareConfig.Builder(5, new SnsShareContentConfig.Builder(getString(R.string.Conf_invite_title), getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(mConfNumber)), getString(R.string.discover_conf_invite_url, mConfNumber)).build()).build()).build().request().compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity())).subscribe();
    }

    @Override
    public void onDestroyView() {
        // The fragment is retained, so these result objects outlive the view. Without this
        // removal, the old listeners would keep pushing data into an adapter bound to a destroyed
        // RecyclerView, and the next initData would stack more listeners on top of them.
        if (mConversationResults != null) {
            mConversationResults.removeAllChangeListeners();
        }
        if (mServerFriendResults != null) {
            mServerFriendResults.removeAllChangeListeners();
        }
        if (mServerMemberResults != null) {
            mServerMemberResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a name-card pick reacts to a returned result, closing the parent dialog on
        // RESULT_OK.
        if (mPickType.equals("type_friends_name_card")) {
            if (resultCode == Activity.RESULT_OK) {
                getParentDialogFragment().hide();
            }
        }
    }

    /**
     * A blank row as tall as dialog_header_height; changeButton adds it as the footer whenever the
     * button is shown.
     */
    public final View createFootView() {
        View space = new Space(requireContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dialog_header_height)));
        return space;
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        getParentDialogFragment().hide();
    }

    @OnClick(R.id.loading_button)
    public void onButtonClick() {
        doPickOk(mPickUserAdapter.getCheckedItems());
    }

    public final void doPickOk(List<PickUserAdapterItem> adapterItems) {
        // Converts each checked row into a new Person; the list keeps the order returned by
        // getCheckedItems.
        List<Person> persons = Lists.newArrayList();
        for (PickUserAdapterItem adapterItem : adapterItems) {
            persons.add(adapterItem.getNewPerson());
        }

        if (mButtonClickFunction == null) {
            getParentDialogFragment().didPickOk(persons);
            getParentDialogFragment().hide();
            return;
        }

        // Only true emissions go on, and zipWith pairs the first of them with the single persons
        // list, so the parent is notified and hidden at most once. If the function emits false,
        // the dialog stays open. An answer that arrives after DESTROY_VIEW is dropped.
        Observable.just(persons).flatMap(ps -> mButtonClickFunction.apply(ps, this)).filter(hide -> hide).zipWith(Observable.just(persons), (hide, ps) -> ps).doOnNext(ps -> getParentDialogFragment().didPickOk(ps)).doOnNext(ps -> getParentDialogFragment().hide()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while startLoading is in effect.
        if (mLoadingBtn.isLoading()) {
            return;
        }

        PickUserAdapterItem adapterItem = (PickUserAdapterItem) adapter.getItem(position);
        // Header rows (type 1) carry no person.
        if (!adapterItem.isDataType()) {
            return;
        }

        Person p = adapterItem.getNewPerson();
        // Group ids open the group screen; any other uid opens the user info screen, which is also
        // given this list's group id.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(p.getUid())) {
            GroupInfoActivity.Companion.launch(this, p);
        } else {
            InfoActivity.Companion.launchUserCompatGroup(this, p, mGroupId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mLoadingBtn.isLoading()) {
            return;
        }

        PickUserAdapterItem adapterItem = (PickUserAdapterItem) adapter.getItem(position);
        if (!adapterItem.isDataType()) {
            return;
        }

        // In single mode, a tap is the whole pick.
        if (!mMultipleMode) {
            doPickOk(Lists.newArrayList(adapterItem));
            return;
        }

        //noinspection ResultOfMethodCallIgnored
        Observable.just(adapterItem).flatMap((item) -> {
            // The check function is asked only when a row would become checked, with false and the
            // current checked count; for example, tapping an unchecked row while 3 rows are
            // checked calls apply(false, 3). Unchecking always passes.
            if (mItemCheckFunction != null && !mPickUserAdapter.getCheckedItems().contains(item)) {
                return mItemCheckFunction.apply(false, mPickUserAdapter.getCheckedItems().size());
            }
            return Observable.just(true);
        }).filter(check -> check).zipWith(Observable.just(adapterItem), (check, a) -> a).doOnNext(item -> {
            mPickUserAdapter.toggleCheck(item);
            changeButton();
        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    public final void changeButton() {
        // The button and its footer spacer show exactly while at least one row is checked.
        if (!mPickUserAdapter.getCheckedItems().isEmpty()) {
            mLoadingBtn.setVisibility(View.VISIBLE);
            mPickUserAdapter.setFooterView(createFootView());
        } else {
            mLoadingBtn.setVisibility(View.GONE);
            mPickUserAdapter.removeAllFooterView();
        }
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "pickUser";
    }

    /**
     * The args Bundle supplies every key read in onCreate; the keys that are missing fall back to
     * the defaults there.
     */
    public static JTPickUserFragment getInstance(Bundle args) {
        JTPickUserFragment fragment = new JTPickUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Locks the dialog: it disables close, spins the button and makes the dialog non-cancelable.
     * The row handlers also ignore taps while this is active. A button-click function can call
     * this through the fragment it is given.
     */
    public void startLoading() {
        mClose.setEnabled(false);
        mLoadingBtn.startLoading();
        getParentDialogFragment().setCancelable(false);
    }

    public void stopLoading() {
        mClose.setEnabled(true);
        mLoadingBtn.stopLoading();
        getParentDialogFragment().setCancelable(true);
    }

    /**
     * The cast requires this fragment to be hosted as a child of JTPickUserDialogFragment.
     */
    public final JTPickUserDialogFragment getParentDialogFragment() {
        return (JTPickUserDialogFragment) getParentFragment();
    }
}
