/*
 * Lets the user pick one or several friends, recent conversations or group members read live from
 * Realm. onCreate reads the arguments and fills in a default title and button text from the pick
 * type. onViewCreated runs the matching Realm queries, builds the adapter with its header and
 * empty views, and wires the clicks. Each change in the selection count goes through
 * onSelectionCountChanged, which updates the title, the footer spacer and the confirm controls.
 * submitSelection turns the picked rows into persons and either hands them to the parent
 * PickUserHostFragment or runs the button function first, so the parent must be a
 * PickUserHostFragment.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.cyvabex.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapter;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem;
import com.zenrimex.cyvabex.ui.pick.PickUserAdapterData;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Sort;
import kotlin.collections.CollectionsKt;
import io.realm.Realm;
import io.realm.RealmResults;

public class PickUserFragment extends TrackedFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument keys, all read once in onCreate.
     */
    private static final String ARG_PICK_TYPE = "pick_type";
    private static final String ARG_ACTION_TYPE = "action_type";
    private static final String ARG_GROUP_ID = "group_id";
    private static final String ARG_CONF_NUMBER = "conf_number";
    private static final String ARG_DISABLED_UIDS = "disabled_uids";
    private static final String ARG_BUTTON_CLICK_FUNCTION = "button_click_function"; // 在每个按钮点击后的操作，没有则直接返回选中列表给父Fragment，交由父Fragment处理
    private static final String ARG_MULTIPLE_MODE = "multiple_mode"; // true: multiple, false: single
    private static final String ARG_TITLE = "title_text";
    private static final String ARG_ACTION = "action_text"; // 按钮文案
    private static final String ARG_IS_GROUP_OWNER = "is_group_owner";

    // {@link PickUserFragment#ARG_ACTION_TYPE}
    private static final int ACTION_TYPE_FLAG_HIDE = 0x02;
    /**
     * actionType is a bit set: bit 1 keeps the plain confirm button, bit 2 shows the forward icon
     * and bit 4 shows the group icon. For example, 6 (2|4) has no bit 1, so the bottom container
     * gets 16dp padding and both icons appear.
     */
    private static final int ACTION_TYPE_FLAG_SHARE = 0x01;

    /**
     * All share types begin with "type_share", which the code tests with startsWith. The prefix
     * tests also match the longer names: "type_friends" matches the name-card type, and
     * "type_members" matches the @-members type.
     */
    private static final String PICK_TYPE_FRIENDS = "type_friends"; // 选择好友
    private static final String PICK_TYPE_FRIENDS_NAME_CARD = "type_friends_name_card"; // 好友名片分享
    private static final String PICK_TYPE_MEMBERS = "type_members"; // 选择群成员
    private static final String PICK_TYPE_MEMBERS_AT = "type_members_at"; // 选择群成员艾特

    private static final String PICK_TYPE_SHARE_GROUP = "type_share_group"; // 邀请到群
    private static final String PICK_TYPE_SHARE_CONF = "type_share_conf"; // 邀请到会议
    private static final String PICK_TYPE_SHARE_FORWARD = "type_share_forward"; // 消息转发分享

    public String pickType;
    public int actionType;
    public String groupId;
    public String confNumber;
    /**
     * Uids read from the arguments as a raw list and passed unchanged to the adapter.
     */
    public ArrayList disabledUids;
    public PickUserButtonClickFunction buttonClickFunction;
    public boolean multipleMode;
    public String titleText;
    public String actionText;
    public ServerGroup serverGroup;

    /**
     * Live Realm results. Their change listeners rebuild the adapter rows, and onDestroyView
     * removes those listeners.
     */
    public RealmResults friendsResults;
    public RealmResults reciprocalResults;
    public RealmResults membersResults;
    public PickUserAdapter adapter;
    /**
     * Created on the first selection and reused each time the footer is added again.
     */
    public Space footerSpace;

    /**
     * Read only by the @-members path, where it decides whether the group record is loaded.
     */
    public boolean isGroupOwner;

    public ImageView backButton;
    public TextView titleView;
    public AppCompatImageView forwardIcon;
    public AppCompatImageView groupIcon;
    public RecyclerView recyclerView;
    public ProgressLoadingButton confirmButton;
    public ViewGroup bottomContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pick_user;
    }

    @Override
    public final String getTrackFrom() {
        return "pickUser";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pickType is never null here because onCreate defaults it to the friends type. Only the
        // name-card flow closes the host, and only on a RESULT_OK result.
        if (pickType.equals(PICK_TYPE_FRIENDS_NAME_CARD)) {
            if (resultCode == Activity.RESULT_OK) {
                ((PickUserHostFragment) getParentFragment()).close();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the parsed arguments and fields across configuration
        // changes.
        setRetainInstance(true);
        Bundle args = requireArguments();
        // Defaults when an argument is absent: the friends type, the share flag (1) and multiple
        // selection.
        pickType = args.getString(ARG_PICK_TYPE, PICK_TYPE_FRIENDS);
        actionType = args.getInt(ARG_ACTION_TYPE, ACTION_TYPE_FLAG_SHARE);
        groupId = args.getString(ARG_GROUP_ID);
        confNumber = args.getString(ARG_CONF_NUMBER);
        disabledUids = args.getStringArrayList(ARG_DISABLED_UIDS);
        buttonClickFunction = args.getParcelable(ARG_BUTTON_CLICK_FUNCTION);
        multipleMode = args.getBoolean(ARG_MULTIPLE_MODE, true);
        titleText = args.getString(ARG_TITLE);
        actionText = args.getString(ARG_ACTION);

        // Default title: for example, type_share_forward gets choose_chat, type_members_at gets
        // group_at_members, and both plain friends and name-card picks get an empty title.
        if (TextUtils.isEmpty(titleText)) {
            if (pickType.startsWith("type_share")) {
                switch (pickType) {
                    case PICK_TYPE_SHARE_CONF:
                        titleText = getString(R.string.meeting_invite_title);
                        break;
                    case PICK_TYPE_SHARE_GROUP:
                        titleText = getString(R.string.group_contacts);
                        break;
                    case PICK_TYPE_SHARE_FORWARD:
                        titleText = getString(R.string.choose_chat);
                        break;
                    default:
                        titleText = getString(R.string.choose_contact);
                }
            } else if (pickType.equals(PICK_TYPE_MEMBERS_AT)) {
                titleText = getString(R.string.group_at_members);
            } else {
                titleText = "";
            }
        }

        // Default button text: share-group and any other share type fall to invite_top, and every
        // non-share type gets confirm.
        if (TextUtils.isEmpty(actionText)) {
            if (pickType.startsWith("type_share")) {
                switch (pickType) {
                    case PICK_TYPE_SHARE_CONF:
                        actionText = getString(R.string.meeting_invite);
                        break;
                    case PICK_TYPE_SHARE_FORWARD:
                        actionText = getString(R.string.choose_chat);
                        break;
                    default:
                        actionText = getString(R.string.invite_top);
                }
            } else {
                actionText = getString(R.string.confirm);
            }
        }

        // 只有@群成员需要判断id登录用户是否为群主
        isGroupOwner = args.getBoolean(ARG_IS_GROUP_OWNER, false);
    }

    @Override
    public final void onDestroyView() {
        // Listeners go before the view does, so a later Realm change cannot reach an adapter bound
        // to a destroyed RecyclerView.
        if (friendsResults != null) {
            friendsResults.removeAllChangeListeners();
        }
        if (reciprocalResults != null) {
            reciprocalResults.removeAllChangeListeners();
        }
        if (membersResults != null) {
            membersResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView confBackground = requireView().findViewById(R.id.pickup_conf_background);
        // The conference background is hidden for every pick type.
        confBackground.setVisibility(View.GONE);

        titleView = requireView().findViewById(R.id.tv_pickup_title);
        backButton = requireView().findViewById(R.id.back_button);
        // PickUserClickListener #0-#3 (bodies lost, written from their sites as the twin
        // ui.pick.JTPickUserFragment does): back closes the host, confirm submits the checked rows.
        backButton.setOnClickListener(v -> ((PickUserHostFragment) getParentFragment()).close());
        recyclerView = requireView().findViewById(R.id.rv_content);
        confirmButton = requireView().findViewById(R.id.btn_confirm);
        confirmButton.setText(actionText);
        // The confirm's index is a guess: 1 (the icons send 2 and 4; only bit 4 is read).
        confirmButton.setOnClickListener(v -> submitSelection(1, adapter.selectedItems));
        bottomContainer = requireView().findViewById(R.id.bottom_container);
        forwardIcon = requireView().findViewById(R.id.iv_forward_icon);
        groupIcon = requireView().findViewById(R.id.iv_group_icon);

        // Shows the bare title before anything is selected, and ensures titleView is set before
        // any count update.
        updateTitle(0);
        // The back icon is tinted with the theme's primary text colour except in foldable mode.
        if (!ThemeUtils.isFoldableMode(requireContext())) {
            backButton.setImageTintList(ColorStateList.valueOf(requireContext().getColor(com.zenrimex.cyvabex.utils.ExtendFragmentKt.getAttrResId
                    (this, android.R.attr.textColorPrimary))));
        }

        // Button
        ProgressLoadingButton btn = confirmButton;
        int colorAccent = ThemeUtils.resolveThemeInt(requireContext(), R.attr.colorAccent);
        int colorAccentDark = requireContext().getColor(R.color.color_accent_dark);
        ProHelper.getInstance().setBackgroundWithPositiveFillButtonStyle(btn, colorAccent, colorAccentDark);

        // Without the share bit, the bottom container carries the icons instead of a lone button,
        // so it gets extra bottom padding.
        if ((actionType & ACTION_TYPE_FLAG_SHARE) != ACTION_TYPE_FLAG_SHARE) {
            View container = bottomContainer;
            container.setPadding(container.getPaddingLeft(), bottomContainer.getPaddingTop(),
                    bottomContainer.getPaddingRight(), DensityUtils.dpToPx(16));
            if ((actionType & ACTION_TYPE_FLAG_HIDE) == ACTION_TYPE_FLAG_HIDE) {
                forwardIcon.setVisibility(View.VISIBLE);
                androidx.core.widget.ImageViewCompat.setImageTintList(forwardIcon, ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), R.attr.textColor3)));
                AppCompatImageView icon = forwardIcon;
                // The icon's clicks, the first in each 500 ms (R8's DeferredSingle #15 / DialogResultMapper #23: JTRxView's throttleClicks).
                io.reactivex.Observable<View> observable = com.zenrimex.cyvabex.rx.JTRxView.Companion.throttleClicks(icon);
                // Each passed click goes to PickUserEventConsumer with index 2; the subscription
                // ends when the view is destroyed.
                observable.doOnNext(new PickUserEventConsumer(this, 2)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }
            if ((actionType & 4) == 4) {
                groupIcon.setVisibility(View.VISIBLE);
                androidx.core.widget.ImageViewCompat.setImageTintList(groupIcon, ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), R.attr.textColor3)));
                AppCompatImageView icon = groupIcon;
                // The icon's clicks, the first in each 500 ms (R8's DeferredSingle #15 / DialogResultMapper #23: JTRxView's throttleClicks).
                io.reactivex.Observable<View> observable = com.zenrimex.cyvabex.rx.JTRxView.Companion.throttleClicks(icon);
                // Same wiring for the group icon, with consumer index 3.
                observable.doOnNext(new PickUserEventConsumer(this, 3)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }
        }

        // Every friend query below matches reciprocalState against this same value.
        Integer reciprocalStateValue = 1;
        androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        // With change animations off, rows updated in place are redrawn without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        // Each of the seven declared pick types falls into one of these two branches: friends,
        // name-card and share types take the first, and both member types take the second.
        if (pickType.startsWith(PICK_TYPE_FRIENDS) || pickType.startsWith("type_share")) {
            Realm realm = RealmHelper.getInstance();
            Integer relationTypeValue = 13;
            if (pickType.startsWith("type_share")) {
                // Share query: conversations with a positive timestamp whose uid matches "9999_*",
                // or "9999-*" together with a non-null serverGroup. They must also have no
                // serverFriend, or a serverFriend whose reciprocalState or relationType matches.
                // Sticky conversations come first, then the newest.
                RealmQuery query = realm.where(com.zenrimex.cyvabex.calllog.Conversation.class);
                query.greaterThan("timestamp", 0L);
                query.beginGroup();
                query.like("uid", "9999_*", Case.SENSITIVE);
                query.or();
                query.beginGroup();
                query.like("uid", "9999-*", Case.SENSITIVE);
                query.isNotNull("serverGroup");
                query.endGroup();
                query.endGroup();
                query.beginGroup();
                query.isNull("serverFriend");
                query.or();
                query.equalTo("serverFriend.reciprocalState", reciprocalStateValue);
                query.or();
                query.equalTo("serverFriend.relationType", relationTypeValue);
                query.endGroup();
                query.sort(new String[]{"sticky", "timestamp"}, new Sort[]{Sort.DESCENDING,
                        Sort.DESCENDING});
                friendsResults = query.findAll();
            } else {
                // Friends query: "9999_*" conversations whose friend has the reciprocal state but
                // not relation type 13 and a positive timestamp, sorted newest first and then by
                // sortKey ascending.
                RealmQuery query = realm.where(com.zenrimex.cyvabex.calllog.Conversation.class);
                query.like("uid", "9999_*", Case.SENSITIVE);
                query.notEqualTo("serverFriend.relationType", relationTypeValue);
                query.equalTo("serverFriend.reciprocalState", reciprocalStateValue);
                query.greaterThan("timestamp", 0L);
                query.sort(new String[]{"timestamp", "serverFriend.sortKey"}, new Sort[]{Sort.DESCENDING,
                        Sort.ASCENDING});
                friendsResults = query.findAll();
            }
            // PickUserResultsListener #0-#2 (bodies lost, written from their sites, as the program's
            // JTPickUserFragment's change listeners do): a changed list rebuilds the adapter's rows.
            friendsResults.addChangeListener(results -> adapter.setNewData(new PickUserAdapterData(friendsResults, reciprocalResults).data));

            // A second query, over friends rather than conversations, so the adapter data is built
            // from both result sets.
            RealmQuery query = ServerFriendUtils.queryFriends(RealmHelper.getInstance());
            query.like("uid", "9999_*", Case.SENSITIVE);
            query.equalTo("reciprocalState", reciprocalStateValue);
            reciprocalResults = query.findAll();
            // A change in either result set rebuilds the rows from both, keeping the two sources
            // merged.
            reciprocalResults.addChangeListener(results -> adapter.setNewData(new PickUserAdapterData(friendsResults, reciprocalResults).data));

            PickUserAdapterData dataSource = new PickUserAdapterData(friendsResults, reciprocalResults);
            adapter = new PickUserAdapter(dataSource.data, disabledUids, multipleMode, true, this);
        } else if (pickType.startsWith(PICK_TYPE_MEMBERS)) {
            // The group's members, excluding the signed-in user's own uid.
            RealmQuery query14 = com.zenrimex.cyvabex.db.ServerGroupHelpers.getServerMemberList(RealmHelper.getInstance(), groupId).where();
            query14.notEqualTo("uid", ProfileManager.getInstance().uid, Case.SENSITIVE);
            membersResults = query14.findAll();

            // The group record is fetched only for an owner picking @-members; otherwise
            // serverGroup stays null when it is passed to PickUserAdapterData.
            if (pickType.startsWith(PICK_TYPE_MEMBERS_AT) && isGroupOwner) {
                Realm realm2 = RealmHelper.getInstance();
                RealmQuery query15 = realm2.where(ServerGroup.class);
                query15.equalTo("", groupId, Case.SENSITIVE);
                serverGroup = (ServerGroup) CollectionsKt.firstOrNull((java.util.List) query15.findAll());
            }
            membersResults.addChangeListener(results -> adapter.setNewData(new PickUserAdapterData(requireContext(), serverGroup, membersResults).data));

            PickUserAdapterData dataSource = new PickUserAdapterData(requireContext(), serverGroup, membersResults);
            // The fourth adapter argument is true only for the @-members type, whereas the friends
            // branch always passes true.
            adapter = new PickUserAdapter(dataSource.data, disabledUids, multipleMode, pickType.startsWith(PICK_TYPE_MEMBERS_AT), this);
        }

        View header = null;
        // Only the share-group and share-conference types get a header. The group header opens
        // MyQRActivity with group_id, and the conference header runs shareConf.
        switch (pickType) {
            case PICK_TYPE_SHARE_GROUP:
                header = View.inflate(requireContext(), R.layout.item_header_leave_group, null);
                VectorCompatTextView tv_header = header.findViewById(R.id.header_text);
                tv_header.setText(R.string.leave_group_top_mesage);
                tv_header.setVectorDrawableStart(R.drawable.ic_warning_16dp);
                header.findViewById(R.id.ll_header_top_root).setOnClickListener(v -> startActivity(new Intent(requireActivity(), com.zenrimex.cyvabex.MyQRActivity.class).putExtra("group_id", groupId)));
                break;
            case PICK_TYPE_SHARE_CONF:
                header = View.inflate(requireContext(), R.layout.item_header_leave_group, null);
                header.findViewById(R.id.ll_header_top_root).setOnClickListener(v -> shareConf());
                break;
        }
        if (header != null) {
            adapter.addHeaderView(header);
        }

        View empty = View.inflate(requireContext(), R.layout.view_empty_contact_list, null);
        // Member types keep the empty layout's own text; every other type shows search_not_found.
        if (!pickType.startsWith(PICK_TYPE_MEMBERS)) {
            TextView textView = empty.findViewById(R.id.empty_text);
            textView.setText(R.string.search_not_found);
        }
        adapter.setEmptyView(empty);
        // Lets the header stay visible while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Binding comes last, after the header, empty view and listeners are in place.
        adapter.bindToRecyclerView(recyclerView);
    }

    public final void animateContainer(boolean isVisible) {
        // A running slide is stopped first, so the visibility test below sees the settled state.
        bottomContainer.clearAnimation();
        // Compares (visibility == VISIBLE) with isVisible; a request for the current state returns
        // without animating.
        if (bottomContainer.getVisibility() == View.VISIBLE == isVisible) {
            return;
        }
        // Body lost; written from its site (the slide below): the container shows or goes.
        bottomContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The slide covers 100dp in 200ms. Showing rises from 100dp below with deceleration, and
        // hiding drops 100dp with acceleration.
        int pxHeight = DensityUtils.dpToPx(100);
        Animation animation;
        if (isVisible) {
            animation = new TranslateAnimation(0, 0, pxHeight, 0);
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = new TranslateAnimation(0, 0, 0, pxHeight);
            animation.setInterpolator(new AccelerateInterpolator());
        }
        animation.setDuration(200);
        bottomContainer.startAnimation(animation);
    }

    public final void submitSelection(int actionType, java.util.List 群成员) {
        // Each picked row becomes a person, and the list is wrapped with the given action type.
        ArrayList persons = new ArrayList<>();
        for (Object it : 群成员) {
            PickUserAdapterItem item = (PickUserAdapterItem) it;
            persons.add(item.getNewPerson());
        }
        IndexedItems indexedItems = new IndexedItems(actionType, persons);
        // Without a button function, the items go to the host's callState if it exists, and the
        // host is closed either way.
        if (buttonClickFunction == null) {
            io.reactivex.subjects.PublishSubject<Object> callState = ((PickUserHostFragment) getParentFragment()).callState;
            if (callState != null) {
                callState.onNext(indexedItems);
            }
            ((PickUserHostFragment) getParentFragment()).close();
            return;
        }
        // R8's ReactiveSource/ObservableCallable #3/DeferredTaskAction chain as RxJava: the button
        // function's answer, only a true one passes, paired with the picked items.
        io.reactivex.Observable<Boolean> source = io.reactivex.Observable.just(indexedItems).flatMap(event -> buttonClickFunction.apply(event.items, this));
        // Only a true answer from the button function gets through, and zip then pairs it with the
        // single items value. A false answer emits nothing, so consumers 0 and 1 never run and the
        // host stays open.
        io.reactivex.Observable<IndexedItems> zipped = io.reactivex.Observable.zip(source.filter(confirmed -> confirmed.booleanValue()), io.reactivex.Observable.just(indexedItems), (confirmed, items) -> items);
        PickUserEventConsumer consumer = new PickUserEventConsumer(this, 0);
        io.reactivex.Observable<IndexedItems> action = zipped.doOnNext(consumer);
        // Consumer 0 runs before consumer 1 for each value, and the whole chain is dropped at
        // DESTROY_VIEW.
        action.doOnNext(new PickUserEventConsumer(this, 1)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    public final void onSelectionCountChanged(int oldCount, int newCount) {
        // Called with the counts before and after a selection change.
        updateTitle(newCount);
        if (newCount == 0) {
            // With the share bit, only the confirm button appears or goes; otherwise the whole
            // bottom container slides.
            if ((actionType & ACTION_TYPE_FLAG_SHARE) == ACTION_TYPE_FLAG_SHARE) {
                confirmButton.setVisibility(View.GONE);
            } else {
                animateContainer(false);
            }
            // The spacer is removed once nothing is selected, so the list no longer leaves room
            // for the bottom controls.
            adapter.removeAllFooterView();
        } else {
            // The footer is added only on the 0 to non-zero transition. Its height is 64dp with
            // the share bit and 92dp without it, to clear the controls.
            if (oldCount == 0) {
                BaseQuickAdapter adapter = this.adapter;
                if (footerSpace == null) {
                    footerSpace = new Space(requireContext());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1,
                            DensityUtils.dpToPx((actionType & ACTION_TYPE_FLAG_SHARE) == ACTION_TYPE_FLAG_SHARE ? 64 : 92));
                    footerSpace.setLayoutParams(lp);
                }
                // Body lost; written from its site (the spacer is reused): it leaves its old parent.
                if (footerSpace.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerSpace.getParent()).removeView(footerSpace);
                }
                adapter.setFooterView(footerSpace);
            }
            if ((actionType & ACTION_TYPE_FLAG_SHARE) == ACTION_TYPE_FLAG_SHARE) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                animateContainer(true);
            }
            // Forward limit: going from 10 to 11 disables confirm and shows the warning toast
            // once. Going from 12 to 11 keeps confirm disabled with no toast, because newCount is
            // below oldCount. Going from 11 to 10 enables confirm again.
            if (TextUtils.equals(pickType, PICK_TYPE_SHARE_FORWARD)) {
                int limit = 10;
                confirmButton.setEnabled(newCount <= limit);
                if (newCount > oldCount && newCount == limit + 1) {
                    com.hjq.toast.ToastUtils.show(getString(R.string.select_last_item_warning, limit));
                }
            }
        }
    }

    // The conference-share header's click, as the twin JTPickUserFragment.shareConf.
    public final void shareConf() {
        // Builds a share dialog whose content is the invite title, the Pin label joined to the
        // formatted confNumber, and the invite URL string filled with confNumber. The request then
        // passes through snsShareTransformer for the activity.
        new com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog.Builder(this, getString(R.string.Conf_invite), new com.zenrimex.cyvabex.snsshare.SnsShareConfig.Builder(5, new com.zenrimex.cyvabex.snsshare.SnsShareContentConfig.Builder(getString(R.string.Conf_invite_title), getString(R.string.colon_format_translate, getString(R.string.Pin), com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils.format(confNumber)), getString(R.string.discover_conf_invite_url, confNumber)).build()).build()).build().request().compose(com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog.Companion.snsShareTransformer(requireActivity())).subscribe();
    }

    public final void showConfirmLoading() {
        // While the confirm button is loading, the item click handlers return early, so the picked
        // list cannot change mid-submit.
        backButton.setEnabled(false);
        confirmButton.startLoading();
        ((PickUserHostFragment) getParentFragment()).setInteractionEnabled(false);
    }

    public final void updateTitle(int selectedUserCount) {
        String title = titleText;
        // For example, a titleText of "Members" with 3 selected becomes "Members(3)"; a count of 0
        // leaves the title bare.
        if (selectedUserCount != 0) {
            title = title + "(" + selectedUserCount + ")";
        }
        titleView.setText(title);
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (confirmButton.isLoading()) {
            return;
        }
        PickUserAdapterItem item = (PickUserAdapterItem) adapter.getItem(position);
        // Rows whose itemType is 0 or 1 ignore child clicks; only higher types open a detail page.
        if (item.itemType > 1) {
            Person person = item.getNewPerson();
            // 群消息@群成员，在好友资料页显示来自群组，而且群备注也是群组中的备注
            if (MtcExtUtils.isNineNineUnderscoreId(person.uid) && MtcExtUtils.isNineNineDashId(groupId)) {
                Realm realm = RealmHelper.getInstance();
                ServerGroup group = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "", groupId, Case.SENSITIVE);
                if (group != null) {
                    person.setFrom("Group");
                    person.setGroupName(group.getName());
                    person.setGroupMemberName(ProfileManager.getInstance().getName());
                    ServerMember sm = group.getMember(ProfileManager.getInstance().uid);
                    if (sm != null) {
                        person.setGroupMemberName(sm.getName());
                    }
                }
            }
            Activity activity = requireActivity();
            Intent intent = new Intent(activity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
            intent.putExtra("key_relation", person);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (confirmButton.isLoading()) {
            return;
        }
        PickUserAdapterItem item = (PickUserAdapterItem) adapter.getItem(position);
        // Single mode submits the tapped row at once with the fragment's actionType. Multiple mode
        // hands it to consumer 4, bound to DESTROY_VIEW.
        if (item.itemType > 1) {
            if (!multipleMode) {
                submitSelection(actionType, CollectionsKt.listOf(item));
                return;
            }
            io.reactivex.Observable<Object> selection = io.reactivex.Observable.just(item);
            PickUserEventConsumer consumer = new PickUserEventConsumer(this, 4);
            selection.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(consumer, io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        }
    }
}
