/*
 * A contact picker screen. It queries friends from Realm and, when there are at least five, recent
 * conversations, then flattens them into header and person rows for the list adapter. The user
 * picks people by tapping rows or through tokens in a span text field, and text typed in that
 * field narrows the friend query. Realm change listeners rebuild the list using the current
 * keyword. Picking anyone slides up a bar of voice, video and message buttons: one pick starts a
 * direct call or chat, several create a group first, and more than 16 also need a large-meeting
 * grant or a purchase.
 */
package com.zenrimex.cyvabex.chooseuser;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.chooseuser.adapter.ChooseUserAdapter;
import com.zenrimex.cyvabex.chooseuser.bean.ChooseUserBean;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.GroupTracker;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import unnamed.ChatSupportFragment;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.spantextview.NoFocusTokenCompleteTextView;
import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.premium.RxPremiumSupportPurchase;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Two text paths lead into filtering: onQueryTextChange from SearchView and the field's
 * textWatcher. Both end in updateChooseUser with needScroll true and hasDelete false.
 */
public class ChooseUserSupportFragment extends BaseSupportFragment implements SearchView.OnQueryTextListener,
        NoFocusTokenCompleteTextView.TokenListener<Person> {

    @BindView(R.id.call_buttons)
    public RelativeLayout mCallButtons;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rcl_choose_user)
    public RecyclerView mRecyclerView;
    @BindView(R.id.start_voice_call)
    public ImageView mImgVoice;
    @BindView(R.id.start_video_call)
    public ImageView mImgVideo;
    @BindView(R.id.start_message)
    public ImageView mImgMessage;
    @BindView(R.id.stv_choose_user)
    public SpanTextView mSpanChooseUser;

    /**
     * Screen height in pixels, taken once in onViewCreatedSupport. It is the off-screen offset
     * that the call-button bar slides in from and out to.
     */
    public int mScreenHeight;
    /**
     * Reused row buffer that each refreshAdapter clears and refills. Type 0 beans are section
     * headers carrying a title string; type 1 beans carry a Conversation or ServerFriend.
     */
    public final List<ChooseUserBean> mChooseUserBeans = Lists.newArrayList();
    /**
     * Live, unfiltered friend results. Every keyword filter and every token existence check
     * queries from this set, so its conditions limit what search can find.
     */
    public RealmResults<ServerFriend> mServerFriends;
    /**
     * Last keyword applied. It starts empty so the first fill is unfiltered, and the Realm
     * listeners reuse it so that data changes keep the active filter.
     */
    public String mSearchText = "";
    /**
     * Stays null unless initData saw at least five friends. refreshAdapter and
     * scrollRecyclerViewTop both accept null.
     */
    public RealmResults<Conversation> mConversations;
    public ChooseUserAdapter mAdapter;
    /**
     * Kept so setRefreshRclByUid and getVisiblePosition can ask which positions are laid out.
     */
    public FixLinearLayoutManager mLinearLayoutManager;

    /**
     * Both listeners rebuild with needScroll false, so the same-keyword early return never skips
     * them and no scroll happens. They pass hasDelete true so tokens of friends that disappeared
     * get pruned.
     */
    public final RealmChangeListener<RealmResults<ServerFriend>> serverFriendsChangeListener = r -> updateChooseUser(mSearchText, false, true);
    public final RealmChangeListener<RealmResults<Conversation>> conversationChangeListener = r -> updateChooseUser(mSearchText, false, true);

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_choose_user;
    }

    @Nullable
    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        mScreenHeight = MtcUtils.getScreenHeight(requireContext());
        // initView must run before initData, because initData calls refreshAdapter, which needs
        // mAdapter and mSpanChooseUser ready.
        initView();
        initData();
    }

    public final void initView() {
        TintUtils.drawFillRoundView(mImgVoice);
        TintUtils.drawFillRoundView(mImgVideo);
        TintUtils.drawFillRoundView(mImgMessage);
        mImgVoice.setImageResource(R.drawable.ic_cyvabex_voice_call);
        mImgVideo.setImageResource(R.drawable.ic_cyvabex_video_call);
        mImgMessage.setImageResource(R.drawable.ic_cyvabex_message);
        // The watcher turns typed text into a filter keyword, and the token listener keeps row
        // checkboxes in step with tokens.
        mSpanChooseUser.addTextChangedListener(textWatcher);
        mSpanChooseUser.setTokenListener(this);
        mSpanChooseUser.setTokenClickStyle(NoFocusTokenCompleteTextView.TokenClickStyle.Select);
        TintUtils.drawEditText(mSpanChooseUser);

        mAdapter = new ChooseUserAdapter();
        mAdapter.setEmptyView(createEmptyView());
        mRecyclerView.setLayoutManager(mLinearLayoutManager = new FixLinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Dismisses the keyboard as soon as the user starts dragging the list, so more rows show
        // while browsing.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // A row tap toggles selection by inverting the tapped row's current checkbox state. Header
        // rows and rows without data are ignored. Banned persons only get an informational dialog
        // and are never selected.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseUserBean chooseUserBean = (ChooseUserBean) adapter.getItem(position);
            if (chooseUserBean == null || chooseUserBean.getData() == null) {
                return;
            }
            Person person = getPerson(chooseUserBean);
            if (person.isBanned()) {
                new RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.contact_suspended_account, MtcDelegate.getAppName(requireContext())))
                        .setPositiveButtonText(getString(R.string.OK))
                        .build().request().subscribe();
                return;
            }
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            mAdapter.setChoosePerson(!checkBox.isChecked(), chooseUserBean, mSpanChooseUser, mConversations, mServerFriends);
            hideSoftInput();
        });
        // Only avatar taps are handled. A uid that is a valid group id opens group info; any other
        // uid opens the user info card.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.avatar) {
                ChooseUserBean chooseUserBean = (ChooseUserBean) adapter.getItem(position);
                if (chooseUserBean == null || chooseUserBean.getData() == null) {
                    return;
                }
                Person person = getPerson(chooseUserBean);
                if (MtcExtUtils.Mtc_GroupIsValidGroupId(person.getUid())) {
                    GroupInfoActivity.Companion.launch(this, person);
                } else {
                    openPersonTransition(person);
                }
            }
        });
    }

    public final void openPersonTransition(Person person) {
        InfoActivity.Companion.launchUser(this, Person.create(person));
    }

    public final void initData() {
        // Live friend query filtered by relation type and uid pattern, excluding the signed-in
        // user's own uid and sorted by sortKey.
        mServerFriends = realm.where(ServerFriend.class)
                .equalTo("relationType", Integer.valueOf(13))
                .notEqualTo("uid", JTProfileManager.getInstance().getUeUid())
                .like("uid", "9999_*")
                .sort("sortKey", Sort.ASCENDING)
                .findAll();
        mServerFriends.addChangeListener(serverFriendsChangeListener);

        // Recent conversations are loaded only if five or more friends exist at this moment. This
        // check is not rerun, so with four or fewer friends the recents section stays absent for
        // the life of the view.
        if (mServerFriends.size() >= 5) {
            mConversations = ConversationManagerKt.getChooseUserConversations(realm, false);
            mConversations.addChangeListener(conversationChangeListener);
        }

        // First fill uses no scroll and no token pruning, since no tokens exist yet.
        refreshAdapter(mServerFriends, mConversations, false, false);
    }

    public final void updateChooseUser(String keyword, boolean needScroll, boolean hasDelete) {
        // Only text-driven calls are skipped when the keyword has not changed; for example, the
        // watcher firing twice with "an" rebuilds once. Listener calls pass needScroll false and
        // always rebuild.
        if (needScroll && TextUtils.equals(keyword, mSearchText)) {
            return;
        }
        mSearchText = keyword;
        // A non-empty keyword does a case-insensitive substring match on sortKey, name or phone
        // within mServerFriends; "ann" matches the name "Joanna". Recents are swapped for an empty
        // list, so their header is dropped while searching.
        if (!TextUtils.isEmpty(keyword)) {
            RealmResults<ServerFriend> filteredRealmModels = mServerFriends.where()
                    .contains("sortKey", keyword, Case.INSENSITIVE)
                    .or().contains("name", keyword, Case.INSENSITIVE)
                    .or().contains("phone", keyword, Case.INSENSITIVE)
                    .sort("sortKey", Sort.ASCENDING)
                    .findAll();
            List<Conversation> conversations = Lists.newArrayList();
            refreshAdapter(filteredRealmModels, conversations, needScroll, hasDelete);
        } else {
            refreshAdapter(mServerFriends, mConversations, needScroll, hasDelete);
        }
    }

    public final void refreshAdapter(RealmResults<ServerFriend> serverFriends, List<Conversation> conversations, boolean needScroll, boolean hasDelete) {
        // Rows are rebuilt as recents first, then friends, each section headed only when it is
        // non-empty. Two conversations and three friends give 7 beans: a header at 0,
        // conversations at 1–2, a header at 3, and friends at 4–6.
        mChooseUserBeans.clear();
        if (conversations != null && conversations.size() > 0) {
            mChooseUserBeans.add(new ChooseUserBean(0, getString(R.string.Recents_contact)));
            for (Conversation conversation : conversations) {
                mChooseUserBeans.add(new ChooseUserBean(1, conversation));
            }
        }
        if (serverFriends.size() > 0) {
            mChooseUserBeans.add(new ChooseUserBean(0, getString(R.string.Friends)));
            for (ServerFriend serverFriend : serverFriends) {
                mChooseUserBeans.add(new ChooseUserBean(1, serverFriend));
            }
        }

        // Drop chosen tokens whose friend no longer exists
        if (hasDelete && mAdapter.itemHasDelete(mChooseUserBeans)) {
            if (mSpanChooseUser.getObjects().size() > 0) {
                for (int i = 0; i < mSpanChooseUser.getObjects().size(); i++) {
                    Person person = mSpanChooseUser.getObjects().get(i);
                    // Existence is checked against the full friend results, not the
                    // keyword-filtered list. A chosen token that is merely hidden by the current
                    // search is therefore kept.
                    ServerFriend serverFriend = mServerFriends.where()
                            .beginGroup()
                            .equalTo("uid", person.getUid())
                            .endGroup()
                            .findFirst();
                    if (serverFriend == null) {
                        mSpanChooseUser.removeObject(person);
                    }
                }
            }
        }

        mAdapter.resetData(realm, mChooseUserBeans);
        if (needScroll) {
            // Jumps to the top only when no keyword is active and the list has rows.
            if (TextUtils.isEmpty(mSearchText) && mAdapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @OnClick({R.id.start_voice_call, R.id.start_video_call, R.id.start_message})
    public void onItemClicked(View view) {
        // With more than one pick, each button goes through group creation; with exactly one, it
        // calls or chats directly; with none, the click does nothing.
        ArrayList<Person> choosePeople = mAdapter.getChoosePerson();
        int i = view.getId();
        if (i == R.id.start_voice_call) {
            if (choosePeople.size() > 1) {
                onGroupCreateVoiceCall();
            } else if (choosePeople.size() == 1) {
                onGroupVoiceCall();
            }
        } else if (i == R.id.start_video_call) {
            if (choosePeople.size() > 1) {
                onGroupCreateVideoCall();
            } else if (choosePeople.size() == 1) {
                onGroupVideoCall();
            }
        } else if (i == R.id.start_message) {
            if (choosePeople.size() > 1) {
                startGroupMessage();
            } else if (choosePeople.size() == 1) {
                startMessage(Person.create(choosePeople.get(0)));
            }
        }
    }

    public final void startMessage(Person person) {
        start(ChatSupportFragment.Companion.newInstance(person), 2);
    }

    @Override
    public void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        // The menu is inflated straight into the toolbar. Search is hidden because the token field
        // does the filtering, and the add-friends item routes through gotoAddFriend.
        toolbar.inflateMenu(R.menu.menu_search);
        MenuItem addFriendsMenu = menu.findItem(R.id.action_add_friends);
        addFriendsMenu.setOnMenuItemClickListener(item -> {
            gotoAddFriend();
            return true;
        });
        menu.findItem(R.id.search).setVisible(false);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering uses the trimmed text, but the scroll check below sees the raw text, so a
        // query of only spaces filters as empty yet does not scroll.
        updateChooseUser(newText.trim(), true, false);
        scrollRecyclerViewTop(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public final View createEmptyView() {
        return View.inflate(requireContext(), R.layout.item_no_results, null);
    }

    public final View createFooterView() {
        return View.inflate(requireContext(), R.layout.item_choose_empty, null);
    }

    public final void scrollRecyclerViewTop(String newText) {
        // Scrolls to the top only when the text is empty and the recents section has rows to show
        // at the top.
        if (TextUtils.isEmpty(newText)) {
            if (mConversations != null) {
                if (mConversations.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onTokenAdded(Person token) {
        // A new token checks the matching visible rows and may reveal the call-button bar.
        setRefreshRclByUid(token.getUid(), true);
    }

    @Override
    public void onTokenRemoved(Person token) {
        // Deselects only while the adapter still tracks the uid, so removing an untracked token
        // leaves the rows and the bar untouched.
        if (mAdapter.mChoosePerson.containsKey(token.getUid())) {
            setRefreshRclByUid(token.getUid(), false);
        }
    }

    /**
     * Updates only rows near the screen: rows with a laid-out view get their checkbox set
     * directly, and others in the window are re-bound through notifyItemChanged. It stops after
     * the second match, which covers one uid showing once under recents and once under friends.
     */
    public final void setRefreshRclByUid(String uid, boolean choose) {
        int changeCount = 0;
        int first = getVisiblePosition(true);
        int last = getVisiblePosition(false);
        if (!choose) {
            // On deselect, the uid leaves the adapter's chosen map before rows are updated, so
            // changeViewVisible sees the reduced count.
            mAdapter.mChoosePerson.remove(uid);
        }
        // The upper bound from getVisiblePosition is exclusive, and it never exceeds the data
        // size, so the get below stays in range.
        for (int i = first; i < last; i++) {
            ChooseUserBean chooseUserBean = mAdapter.getData().get(i);
            if (TextUtils.equals(chooseUserBean.getUid(), uid)) {
                View itemView = mLinearLayoutManager.findViewByPosition(i);
                if (itemView != null) {
                    CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.setChecked(choose);
                    }
                } else {
                    mAdapter.notifyItemChanged(i);
                }
                changeCount++;
                if (changeCount == 2) {
                    break;
                }
            }
        }
        // Re-evaluates the bar after every change, which also clears the token field once nothing
        // remains chosen.
        changeViewVisible();
    }

    /**
     * A conversation prefers its linked friend as the source of the Person and falls back to the
     * conversation itself. Any other data yields an empty Person.
     */
    public static Person getPerson(ChooseUserBean chooseUserBean) {
        Object data = chooseUserBean.getData();
        Person person;
        if (data instanceof Conversation) {
            Conversation conversation = (Conversation) data;
            person = conversation.getServerFriend() != null ? Person.create(conversation.getServerFriend()) : Person.create(conversation);
        } else if (data instanceof ServerFriend) {
            person = Person.create((ServerFriend) data);
        } else {
            person = new Person();
        }
        return person;
    }

    public final void changeViewVisible() {
        // Zero chosen people clears the token field's text and hides the button bar; otherwise the
        // bar is shown.
        if (mAdapter.getChoosePersonCount() > 0) {
            setViewVisible(mCallButtons);
        } else {
            mSpanChooseUser.setText("");
            setViewGone(mCallButtons);
        }
    }

    public final void setViewVisible(View view) {
        // Any running slide is cancelled first. The visibility check means the footer is added and
        // the slide played only when the bar goes from hidden to shown, so repeated calls do not
        // stack footers.
        view.clearAnimation();
        if (view.getVisibility() != View.VISIBLE) {
            mAdapter.addFooterView(createFooterView());
            view.setVisibility(View.VISIBLE);
            // Slides up from mScreenHeight pixels below its place to its place over 200 ms,
            // slowing as it arrives.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, mScreenHeight,
                    Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(translateAnimation);
        }
        // Voice and video buttons are forced visible on every call, whether or not the bar was
        // already shown.
        mImgVoice.setVisibility(View.VISIBLE);
        mImgVideo.setVisibility(View.VISIBLE);
    }

    public final void setViewGone(View view) {
        view.clearAnimation();
        // Mirror of setViewVisible: footers are removed, and the view is set to GONE before
        // sliding down out of sight while speeding up.
        if (view.getVisibility() != View.GONE) {
            mAdapter.removeAllFooterView();
            view.setVisibility(View.GONE);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, mScreenHeight);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(translateAnimation);
        }
    }

    public final void startGroupMessage() {
        // Creates an unnamed group from the chosen people, logs it, then opens its chat. On error
        // it logs a failure with the chosen count plus one and completes empty, so the chain ends
        // quietly. The progress dialog covers the request, and the chain is cut at DESTROY_VIEW.
        MtcGroupManager.createNewGroup(requireContext(), "", mAdapter.getChoosePerson())
                .doOnNext(group -> GroupTracker.groupNewTracker("selectIm", TextUtils.isEmpty(group.getName()), group.getUnManagedServerMembers().size(), true))
                .doOnNext(group -> startMessage(Person.create(group)))
                .doOnError(throwable -> GroupTracker.groupNewTracker("selectIm", true, mAdapter.getChoosePerson().size() + 1, false))
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> ProgressDialogFragment.Companion.show(this))
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final void onGroupCreateVideoCall() {
        // Proceeds only once video permission is granted, passing "selectVideo" as the tracking
        // label for group creation.
        JTPermissions.Companion.requestForVideoCall(this)
                .filter(p -> p.granted)
                .doOnNext(__ -> createGroup("selectVideo", true))
                .subscribe();
    }

    public final void onGroupCreateVoiceCall() {
        // Voice counterpart of onGroupCreateVideoCall, using "selectVoice" as the label and no
        // video.
        JTPermissions.Companion.requestForVoiceCall(this)
                .filter(p -> p.granted)
                .doOnNext(__ -> createGroup("selectVoice", false))
                .subscribe();
    }

    public final void onGroupVideoCall() {
        JTPermissions.Companion.requestForVideoCall(this)
                .filter(p -> p.granted)
                .doOnNext(__ -> {
                    ArrayList<Person> choosePeople = mAdapter.getChoosePerson();
                    // A direct call goes to the only chosen person, then the picker is popped off
                    // the stack.
                    MtcCallDelegate.call(requireContext(), choosePeople.get(0), true, "choose_user_button");
                    pop();
                }).subscribe();
    }

    public final void onGroupVoiceCall() {
        JTPermissions.Companion.requestForVoiceCall(this)
                .filter(p -> p.granted)
                .doOnNext(__ -> {
                    ArrayList<Person> choosePeople = mAdapter.getChoosePerson();
                    // Same as onGroupVideoCall with video off.
                    MtcCallDelegate.call(requireContext(), choosePeople.get(0), false, "choose_user_button");
                    pop();
                }).subscribe();
    }

    public final void createGroup(String from, boolean isVideo) {
        // Seventeen or more chosen people need a large-meeting grant. Without one, a dialog offers
        // unlock; on acceptance, a kids-channel or premium purchase runs, and a result of 1 counts
        // as success and creates the group.
        if (mAdapter.getChoosePerson().size() > 16) {
            boolean isGranted = VipUtilsKt.isLargeMeetingGranted();
            if (isGranted) {
                doCreateGroup(from, isVideo);
            } else {
                new RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(isVideo ? R.string.large_group_video_unlock_summary : R.string.large_group_voice_unlock_summary))
                        .setPositiveButtonText(getString(R.string.unlock))
                        .setNegativeButtonText(getString(R.string.not_now))
                        .build()
                        .request()
                        .filter(granted -> granted)
                        .flatMap(o -> {
                            String purchaseFrom = PurchaseTracker.formatFrom("largeMeeting", "group");
                            if (ChannelHelper.isKids()) {
                                return ProHelper.getInstance().launchRxKidsPurchase(this, purchaseFrom, 7);
                            }
                            return new RxPremiumSupportPurchase(this, purchaseFrom, 2).request();
                        })
                        .map(purchase -> purchase.getResult() == 1)
                        .filter(success -> success)
                        .zipWith(Observable.just(new RxSource<>(from, isVideo)), (success, source) -> source)
                        .doOnNext(s -> doCreateGroup(s.getParamX(), s.getParamY()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
        } else {
            doCreateGroup(from, isVideo);
        }
    }

    public final void doCreateGroup(String from, boolean isVideo) {
        // Pairs the created group with the caller's values in one RxSource: ParamX is the group,
        // ParamY the tracking label, ParamZ the video flag.
        MtcGroupManager.createNewGroup(requireContext(), "", mAdapter.getChoosePerson())
                .zipWith(Observable.just(new RxSource<>(from, isVideo)), (group, source) -> new RxSource<>(group, source.getParamX(), source.getParamY()))
                .doOnNext(s -> GroupTracker.groupNewTracker(s.getParamY(), TextUtils.isEmpty(s.getParamX().getName()), s.getParamX().getUnManagedServerMembers().size(), true))
                .doOnNext(s -> MtcCallDelegate.callGroup(requireContext(),
                        Person.create("", s.getParamX().getId(), s.getParamX().getName()),
                        s.getParamZ(),
                        new ArrayList<>(s.getParamX().getUnManagedServerMembers())))
                .doOnNext(__ -> pop())
                .doOnError(new RxConsumer<String, Void, Throwable>(from) {
                    @Override
                    public void accept(Throwable throwable) {
                        GroupTracker.groupNewTracker(getParamX(), true, mAdapter.getChoosePerson().size() + 1, false);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> ProgressDialogFragment.Companion.show(this))
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final int getVisiblePosition(boolean isTop) {
        // Gives a position window padded around the visible rows. The top is the first visible
        // minus 3, floored at 0. The bottom is the last visible plus 3, or plus 9 with the
        // keyboard shown, capped at the data size. Example: last visible 20, 22 rows, keyboard
        // hidden: 20 + min(2, 3) = 22.
        int space = 3;
        if (isTop) {
            int top = mLinearLayoutManager.findFirstVisibleItemPosition();
            return top >= space ? top - space : 0;
        }
        int lastSpace = 3;
        if (KeyboardUtils.isKeyboardShown(requireContext())) {
            lastSpace += 6;
        }
        int lastBottom = mLinearLayoutManager.findLastVisibleItemPosition();
        return lastBottom + Math.min(mAdapter.getData().size() - lastBottom, lastSpace);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "chooseUserList";
    }

    @NonNull
    @Override
    public String getClassName() {
        return "ChooseUserSupportFragment";
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super tears down the view, so a Realm change cannot rebuild
        // rows against unbound views.
        removeAllRealmListener();
        mSpanChooseUser.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    public final void removeAllRealmListener() {
        if (mServerFriends != null) {
            mServerFriends.removeChangeListener(serverFriendsChangeListener);
        }
        if (mConversations != null) {
            mConversations.removeChangeListener(conversationChangeListener);
        }
    }

    public final void gotoAddFriend() {
        // Add Friends opens only after the parental-control check succeeds, with "friendsNewChat"
        // as its source.
        ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.AddFriends).doOnSuccess(granted -> start(AddFriendsSupportFragment.Companion.newInstance("friendsNewChat"))).subscribe();
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String sText = s.toString();
            // Writes the text back only when it differs from the field's current text and is
            // neither empty nor a lone comma, then keeps the cursor at the end.
            if (!TextUtils.equals(sText, mSpanChooseUser.getText().toString())
                    && !TextUtils.isEmpty(sText)
                    && !TextUtils.equals(sText, ",")) {
                mSpanChooseUser.setText(sText);
                mSpanChooseUser.setSelection(sText.length());
            }
            // Token separators are stripped before filtering: "Ann,, jo" becomes "Annjo" and "ab,"
            // becomes "ab".
            if (sText.contains(",, ")) {
                sText = sText.replaceAll(",, ", "");
            }
            if (sText.contains(",")) {
                sText = sText.replaceAll(",", "");
            }
            updateChooseUser(sText.trim(), true, false);
        }
    };
}
