/*
 * Binds one chat message row, a CallLog, in a RecyclerView and routes taps on it. The constructor
 * looks up optional child views, wires their clicks to the static itemClick and their long clicks
 * to onItemLongClick, and picks an incoming or outgoing bubble by view type. bind then stores the
 * CallLog as the item view's tag and sets the status icon, reply preview and reactions from it.
 * itemClick and onItemLongClick read that tag back, so a tap does nothing until bind has run.
 * Depending on the log's type, a tap starts a call, opens a link, page, media viewer or join
 * preview, or posts an event on RxBus.
 */
package com.zenrimex.cyvabex.im.viewholder;

import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import io.realm.RealmQuery;

import java.util.Objects;

import org.json.JSONException;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.realm.Sort;
import java.util.List;
import java.util.ArrayList;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.BindingPosition;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import com.zenrimex.cyvabex.im.MessageEvents;
import io.realm.RealmList;
import unnamed.CallLogSender;
import unnamed.CallLogTextFormatter;
import unnamed.CallLogTextFormatter2;
import unnamed.CallLogUtils;
import io.realm.Case;
import com.zenrimex.cyvabex.webview.WebViewActivity;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import io.reactivex.Observable;
import com.cyvabex.ui.MtcThemeColor;
import unnamed.ChatMediaViewer;
import unnamed.ImageViewerController;
import unnamed.ChatSupportFragment;
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity;
import unnamed.ChildClickListener;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.events.Tracker;
import unnamed.BuildFlags;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.im.IMItemLongClickEvent;
import unnamed.MtcExtUtils;
import io.realm.Realm;
import unnamed.RelationGroupDetailsFragment;
import io.reactivex.internal.functions.Functions;
import unnamed.SensitiveCallLogKt;
import unnamed.ServerFriendUtils;
import unnamed.ServerTimeSync;
import unnamed.StickerClickEvent;
import unnamed.FileUrlChecker;
import unnamed.CallLogAdapter;
import unnamed.SysMsgSession;
import unnamed.SysMsgTracker;
import unnamed.ThemeUtils;
import unnamed.ViewPosition;
import com.cyvabex.R;

/**
 * Implements ChildClickListener so the reaction layout reports taps on its children to this
 * holder; the constructor registers it only when the layout exists.
 */
public class CallLogViewHolder extends RecyclerView.ViewHolder implements ChildClickListener {

    /**
     * Pixel sizes converted from 12 dp and 2 dp once, when the class is first loaded, and shared
     * by every holder.
     */
    public static final int paddingLarge = DensityUtils.dpToPx(12);
    public static final int paddingSmall = DensityUtils.dpToPx(2);

    /**
     * Static and shared by all holders; 0 means not read yet, and the first constructor fills it
     * from the thumbnail dimension resource. loadReplyThumb uses it as both width and height.
     */
    public static int thumbSize;
    /**
     * Filled lazily in the same way as thumbSize, but from the sticker dimension resource.
     */
    public static int thumbMaxSize;

    /**
     * The message bubble. Its id decides whether itemClick runs the type dispatch, and the media
     * viewer opens from it. The constructor sets its background without a null check for the
     * listed view types, so those layouts must contain it.
     */
    public final View contentView;
    public final AvatarView avatarView;
    public final JTNameTextView nameView;
    public final TextView timeView;
    public final AppCompatImageView statusIcon;
    public final ProgressBar progressBar;
    public final ImageView errorIcon;
    public final CheckBox checkBox;
    /**
     * These reply views and reactLayout are null for view type 38. bind touches detailGroup,
     * detailText, thumbImage and playIcon whenever thumbContainer is non-null, so a layout that
     * has the thumb container must also have the others.
     */
    public final Group detailGroup;
    public final ViewGroup thumbContainer;
    public final TextView detailText;
    public final ImageView thumbImage;
    public final ImageView playIcon;

    public final ChatReactFlexboxLayout reactLayout;

    /**
     * The chat fragment. It starts the detail pages, owns the dialogs, bounds the link chain's
     * lifetime and resolves sender names through its chat adapter.
     */
    public final ChatSupportFragment host;
    public final RecyclerView recyclerView;

    /**
     * Set on every bind. While true, a tap only toggles the check box and a long press is not
     * consumed.
     */
    public boolean selectionMode;
    /**
     * The conversation's person; showRelationDetails reads its hidden flag and uid, so it must be
     * set before that method runs.
     */
    public Person person;

    /**
     * Reset to false each time the media viewer is opened from a bubble tap.
     */
    public boolean showingOverlay = false;

    /**
     * findViewById may return null for any child, because layouts differ by view type, so each
     * listener is attached only when its view exists.
     */
    public CallLogViewHolder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView);
        avatarView = (AvatarView) itemView.findViewById(R.id.message_avatar);
        if (avatarView != null) {
            // The avatar's id is not message_content, so outside selection mode this tap skips the
            // type dispatch and ends by posting a ViewPosition event.
            avatarView.setOnClickListener(v -> itemClick(this, v));
            // A long press on the avatar is the row's long press (body lost, written from its site).
            avatarView.setOnLongClickListener(v -> onItemLongClick());
        }
        nameView = (JTNameTextView) itemView.findViewById(R.id.sender_name_view);
        timeView = (TextView) itemView.findViewById(R.id.message_time);
        contentView = itemView.findViewById(R.id.message_content);
        if (contentView != null) {
            contentView.setOnClickListener(v -> itemClick(this, v));
            // The bubble and the avatar share one long-press handler, and both report the bubble
            // as the anchor.
            contentView.setOnLongClickListener(v -> onItemLongClick());
        }
        statusIcon = (AppCompatImageView) itemView.findViewById(R.id.state_view);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_title);
        errorIcon = (ImageView) itemView.findViewById(R.id.error_icon);
        if (errorIcon != null) {
            // Like the avatar, a tap on the error icon ends in a ViewPosition event that carries
            // the icon view and the row's position.
            errorIcon.setOnClickListener(v -> itemClick(this, v));
        }

        checkBox = (CheckBox) itemView.findViewById(R.id.message_check_box);
        if (checkBox != null) {
            // HolderClickListener#1 (body lost): the check box's own click reports its new
            // state, as MessageHolder_ViewBinding's onMultipleCheck does.
            checkBox.setOnClickListener(v -> RxBus.getInstance().post(
                    new MessageEvents.MultipleCheckEvent(checkBox.isChecked(), (CallLog) itemView.getTag())));
        }

        // The six fields are final, so both branches must assign each one. View type 38 gets none
        // of the reply or reaction views.
        if (viewType != 38) {
            detailGroup = (Group) itemView.findViewById(R.id.reply_group);
            thumbContainer = (ViewGroup) itemView.findViewById(R.id.thumb_container);
            detailText = (TextView) itemView.findViewById(R.id.reply_text);
            thumbImage = (ImageView) itemView.findViewById(R.id.reply_thumb);
            playIcon = (ImageView) itemView.findViewById(R.id.reply_play_icon);
            reactLayout = (ChatReactFlexboxLayout) itemView.findViewById(R.id.react_layout);
        } else {
            detailGroup = null;
            thumbContainer = null;
            detailText = null;
            thumbImage = null;
            playIcon = null;
            reactLayout = null;
        }
        // The thumbnail and reply layout taps go through itemClick too and, outside selection
        // mode, end as ViewPosition events.
        if (thumbContainer != null) {
            thumbContainer.setOnClickListener(v -> itemClick(this, v));
        }
        View replyLayout = itemView.findViewById(R.id.reply_layout);
        if (replyLayout != null) {
            replyLayout.setOnClickListener(v -> itemClick(this, v));
        }

        this.host = host;
        this.recyclerView = recyclerView;
        // The zero check means the resource is read only by the first holder. A dimension that
        // resolved to 0 would be read again by every new holder.
        if (thumbSize == 0) {
            thumbSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_thumb_size);
        }
        if (thumbMaxSize == 0) {
            thumbMaxSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_sticker_size);
        }

        // Types in the first list get the incoming bubble and types in the second list get the
        // outgoing one. Any other view type keeps the layout's own background. Type 38 has no
        // reply views but still gets the incoming bubble.
        switch (viewType) {
            case 3:
            case 5:
            case 15:
            case 17:
            case 25:
            case 26:
            case 31:
            case 38:
            case 46:
            case 50:
                contentView.setBackground(MtcThemeColor.getImIncomingBubbleDrawable(itemView.getContext()));
                break;
            case 4:
            case 6:
            case 16:
            case 18:
            case 32:
            case 47:
                contentView.setBackground(MtcThemeColor.getImOutgoingBubbleDrawable(itemView.getContext()));
                break;
        }

        if (reactLayout != null) {
            reactLayout.setChildClickListener(this);
        }
    }

    /**
     * Static and given the holder by each lambda. The checks run in order: selection mode first,
     * then a valid tagged log, then the view id, then the log's type.
     */
    public static void itemClick(CallLogViewHolder holder, View view) {
        boolean isEdit = holder.selectionMode;
        CheckBox checkBox = holder.checkBox;
        // In selection mode every wired view acts as the check box. The tap toggles it only when
        // it is visible, then posts the new checked state with the tagged log. If the check box is
        // hidden, the tap does nothing.
        if (isEdit) {
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                checkBox.toggle();
                RxBus.getInstance().post(new MessageEvents.MultipleCheckEvent(checkBox.isChecked(), (CallLog) holder.itemView.getTag()));
            }
            return;
        }

        CallLog callLog = (CallLog) holder.itemView.getTag();
        // The tag is null until the first bind, and a Realm object that was deleted, or whose
        // Realm was closed, reports isValid false. In either case the tap is ignored.
        if (callLog == null || !callLog.isValid()) {
            return;
        }

        // Only taps on the bubble run the type dispatch below. Every other wired view goes to the
        // final else branch.
        if (view.getId() == R.id.message_content) {
            // The state 112 is used twice below: it is excluded from the viewer's list and selects
            // the logs watched while the viewer is open.
            Integer targetState = 112;
            ChatSupportFragment host = holder.host;
            // This check comes before any type test, so a log from a stranger in a kids group
            // shows the confirm dialog whatever its type.
            if (callLog.isKidsGroupStranger()) {
                RxBasicConfirmDialog.Builder b = new RxBasicConfirmDialog.Builder(host);
                b.title = holder.itemView.getContext().getString(R.string.item_click_call_log_view_holder_2);
                b.message = holder.itemView.getContext().getString(R.string.item_click_call_log_view_holder, callLog.getSenderName());
                b.confirmText = holder.itemView.getContext().getString(R.string.positive_text_call_log_view_holder);
                b.cancelText = holder.itemView.getContext().getString(R.string.negative_text_group_delete_message_function);
                b.btnColor = ThemeUtils.resolveThemeInt(holder.itemView.getContext(), R.attr.attr_item_click);
                // The confirm opens the sender's page labelled "Stranger" (showRelationDetails), where
                // the stranger can be added (body lost, written from its site).
                b.build().request()
                        .filter(confirmed -> confirmed)
                        .subscribe(confirmed -> holder.showRelationDetails(
                                Person.create(null, callLog.getSenderUid(), callLog.getSenderName())));
                return;
            }
            // A tap on a bubble of this type does nothing.
            if ("MinCall".equals(callLog.realmGet$type())) {
                return;
            }
            // The call goes to the stored friend when findOrCreateServerFriend returns one, else
            // to the person built from the log. A VideoCall log starts a video call and an
            // AudioCall log an audio call, both labelled with the entry "im_entry".
            if ("AudioCall".equals(callLog.realmGet$type()) || "VideoCall".equals(callLog.realmGet$type())) {
                Person p = Person.fromCallLog(callLog);
                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(), p, false);
                CallManager.getInstance().callOut(host.requireContext(), friend != null ? Person.fromServerFriend(friend) : p,
                        "VideoCall".equals(callLog.realmGet$type()), "im_entry");

            } else if ("GuideFixed".equals(callLog.realmGet$type())) {
                // The guide of the log's content must exist, or requireNonNull throws before the
                // guide page opens.
                GuideFixedAbstract guide = GuideFixedHelpers.findByType(callLog.getContent());
                Objects.requireNonNull(guide);
                guide.doButtonClicked(host);
            } else if ("Link".equals(callLog.realmGet$type())) {
                // The link opens only when it exists and is non-empty. The click is tracked below
                // even when nothing opens.
                if (callLog.getLink() != null && !TextUtils.isEmpty(callLog.getLink().getLink())) {
                    String url = callLog.getLink().getLink();
                    String title = callLog.getLink().getTitle();
                    SysMsgSession session = SysMsgTracker.onSysMsgClick(callLog);
                    // The link opens only after the parental control request passes and the link
                    // check succeeds; the chain is tied to the host view, so it is dropped once
                    // that view is destroyed.
                    // Once the parental control request passes, the app's own link handler gets the
                    // link first (a failure counting as unhandled), as ChatItemClickHandler.openLink does.
                    Observable<Boolean> allowed = ProHelper.getInstance()
                            .requestParentalControl(host, JTKidsParentControlFrom.ClickLink, url)
                            .toObservable()
                            .flatMap(passed -> AppLinkUtils.handleLink2(host.requireActivity(), url).onErrorReturnItem(Boolean.FALSE));
                    // Emissions of true mean the app's handler took the link, so they are dropped
                    // here. Only false reaches the web page step.
                    Observable<Boolean> filtered = allowed.filter(handled -> !handled);
                    // Once the check passes, the link opens in the app's web page with the link's
                    // title (as the chat list's openLink does).
                    io.reactivex.functions.Consumer<Object> openPage = passed ->
                            WebViewActivity.start(holder.itemView.getContext(), url, title);
                    // Errors in the chain go to the empty consumer, so a failing step simply
                    // leaves the page unopened without a message.
                    filtered
                            .compose(host.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(openPage, Functions.emptyConsumer());
                }
                // The tracked tag is the build prefix, plus "." and the link's tag when one
                // exists. For example, a prefix "p" and tag "promo" give "p.promo"; with no link
                // or an empty tag, only "p" is tracked.
                String item = null;
                if (callLog.getLink() != null) {
                    item = callLog.getLink().getTag();
                }
                StringBuilder builder = new StringBuilder();
                builder.append(BuildFlags.tagPrefix);
                if (!TextUtils.isEmpty(item)) {
                    builder.append(".");
                    builder.append(item);
                }
                Tracker.track("sysmsgLinkClick", "tag", builder.toString());
            } else if ("NameCard".equals(callLog.realmGet$type())) {
                // parsePerson's result is used without a null check, so the card content must
                // parse. The page type depends on the card's uid: a nine-nine-dash id opens the
                // group details page, and any other id opens the relation details page.
                Person p = CallLogSender.parsePerson(callLog.getContent());
                p.setFrom("Name Card");
                p.setFromPage("im");
                p.setPreviousPage("im");
                JTRelationDetailsSupportFragment fragment = MtcExtUtils.isNineNineDashId(p.uid) ? new RelationGroupDetailsFragment() : new JTRelationDetailsSupportFragment();
                // The same bundle object is set as the fragment's arguments and also handed to
                // putNewBundle. Every relation page in this class is opened this way with mode 2.
                Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", p));
                fragment.setArguments(args);
                fragment.putNewBundle(args);
                host.start(fragment, 2);
            } else {
                // The sensitive-content check runs only when the build flag is on, and only for
                // photos, videos and stickers. If it handles the tap, nothing else runs. Otherwise
                // a sticker continues to the sticker branch further down.
                if (BuildFlags.enabled && ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type()))) {
                    if (SensitiveCallLogKt.handleSensitiveCall(callLog, host, null, null, null)) {
                        return;
                    }
                }
                if ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type())) {
                    // All viewable photos and videos of this conversation, oldest first
                    RealmQuery query = RealmHelper.getInstance().where(CallLog.class);
                    // Both queries compare uid case-sensitively, so only logs of this exact
                    // conversation id are matched.
                    String uid = callLog.getUid();
                    Case caseMode = Case.SENSITIVE;
                    query.equalTo("uid", uid, caseMode);
                    query.in("type", new String[]{"Photo", "Movie"});
                    query.in("parentalControl", new Integer[]{0, 2, 5});
                    // In Realm, not() negates only the condition that follows. A log is kept when
                    // its parentalControl is 0, 2 or 5 and its state is none of 110 to 114.
                    query.not();
                    query.in("state", new Integer[]{110, 111, targetState, 113, 114});
                    String[] sortFields = {"timestamp", "logId"};
                    Sort[] sortOrders = new Sort[2];
                    // Both keys sort ascending, so logs with equal timestamps are ordered by
                    // logId.
                    sortOrders[1] = sortOrders[0] = Sort.ASCENDING;
                    query.sort(sortFields, sortOrders);
                    // The ArrayList copies the results at this moment. indexOf gives -1 when the
                    // tapped log is itself excluded by the filters above, for example when its
                    // state is 112.
                    List<CallLog> results = new ArrayList<CallLog>(query.findAll());
                    RealmQuery query1 = RealmHelper.getInstance().where(CallLog.class);
                    query1.equalTo("uid", callLog.getUid(), caseMode);
                    query1.in("type", new String[]{"Photo", "Movie"});
                    query1.in("state", new Integer[]{targetState});
                    // This live result holds this conversation's photos and videos in state 112,
                    // exactly the ones left out of the viewer list. It is watched until the viewer
                    // closes.
                    RealmResults<CallLog> sendCallLog = query1.findAll();
                    Context imageContext = holder.itemView.getContext();
                    JTChatOverlayView overlayView = new JTChatOverlayView(imageContext);
                    View destView = holder.contentView;
                    int index = results.indexOf(callLog);
                    boolean isMovie = CallLogUtils.isMovie(callLog);
                    ChatMediaViewer builder = new ChatMediaViewer(host, results, destView, index, isMovie, overlayView);
                    ImageViewerController imageViewer = builder.createImageViewer();
                    // ViewerClickListener#3 / BuilderClickListener#3 (the overlay's close and more) as
                    // lambdas: the viewer closes; the viewer's "more" sheet opens.
                    overlayView.setOnCloseClickListener(v -> imageViewer.handle());
                    // The listeners capture imageViewer and builder, so createImageViewer must run
                    // before this wiring.
                    overlayView.setOnMoreClickListener(v -> builder.invoke());
                    // On each page the overlay shows the video or the image actions of the item shown
                    // (as the chat list's viewer does).
                    kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onPageSelected = position -> {
                        boolean isVideo = CallLogUtils.isMovie(results.get(position));
                        overlayView.showVideoActions(isVideo);
                        overlayView.showImageActions(!isVideo);
                        return kotlin.Unit.INSTANCE;
                    };
                    // The viewer passes page positions into results, so each position must lie
                    // within that snapshot list.
                    builder.setExtraState(position -> onPageSelected.invoke(position));
                    // ChatMediaSelectListener#2 exists in no form; body written from its site: the
                    // overlay's label names the sender of the log on screen.
                    builder.setOnSelect(shown -> {
                        overlayView.labelText.setText(shown.getSenderName());
                        return kotlin.Unit.INSTANCE;
                    });
                    // SwitchFunction1#13, un-merged here: the viewer's item gets its row
                    // refreshed in the chat list (adapter.items = the adapter's results;
                    // getListAdapter() = the chat's adapter).
                    kotlin.jvm.functions.Function1<Object, Object> switchFunction = value -> {
                        // Each item refreshes the chat row at its index in the adapter's results.
                        CallLog item = (CallLog) value;
                        CallLogAdapter adapter = (CallLogAdapter) holder.recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        // An item no longer in the adapter gives -1, and that is what is notified.
                        int indexOf = adapter.results.indexOf(item);
                        holder.host.getChatAdapter().notifyItemChanged(indexOf);
                        return null;
                    };
                    holder.showingOverlay = false;
                    // ResultsListener / RxFunctionHolder3#8 exist in no form; bodies written from their
                    // sites: while the viewer is open, a change of these logs refreshes their rows in
                    // the chat list; closing the viewer removes the listener.
                    sendCallLog.addChangeListener(changed -> {
                        // With a one-argument listener, Realm passes the whole result set after
                        // each change. So every log still in state 112 is refreshed, while a log
                        // that has left that state is no longer in the set and is not refreshed
                        // here.
                        for (CallLog item : changed) {
                            switchFunction.invoke(item);
                        }
                    });
                    // This listener is the only one added to sendCallLog here, so removing all of
                    // them on close stops the row refreshes for this viewer.
                    builder.setOnCloseCallback(() -> {
                        sendCallLog.removeAllChangeListeners();
                        return kotlin.Unit.INSTANCE;
                    });
                } else if ("OrgInvite".equals(callLog.realmGet$type())) {
                    // The invite is read from the log's content, and a null parse throws. When the
                    // group is already stored locally, its details page opens and nothing else
                    // runs.
                    ServerGroupInviteInfo model = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                    Objects.requireNonNull(model);
                    Realm realm = RealmHelper.getInstance();
                    String groupId = model.getGroupId();
                    ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", groupId, Case.SENSITIVE).findFirst();
                    if (serverGroup != null) {
                        Person p = Person.create(null, model.getGroupId(), model.getGroupName());
                        JTRelationDetailsSupportFragment fragment = MtcExtUtils.isNineNineDashId(p.uid) ? new RelationGroupDetailsFragment() : new JTRelationDetailsSupportFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", p));
                        fragment.setArguments(args);
                        fragment.putNewBundle(args);
                        host.start(fragment, 2);
                        return;
                    }
                    // An accepted invitation is checked before expiry, so an accepted and expired
                    // invite shows the accepted message. The empty string means no error, and the
                    // flow continues to the join step.
                    String error;
                    if (model.isInvitationAccept()) {
                        error = holder.itemView.getContext().getString(R.string.error_call_log_view_holder_2);
                    } else if (ServerTimeSync.getServerTimeMillis() > model.getExpiredDate()) {
                        error = holder.itemView.getContext().getString(R.string.error_call_log_view_holder);
                    } else {
                        error = "";
                    }
                    // The dialog has only a confirm button, and its result is ignored.
                    if (!TextUtils.isEmpty(error)) {
                        RxBasicConfirmDialog.Builder b = new RxBasicConfirmDialog.Builder(host);
                        b.message = error;
                        b.confirmText = holder.itemView.getContext().getString(R.string.positive_text_feedback_nav_fragment);
                        b.build().request().subscribe();
                        return;
                    }
                    // Family invites open their own preview with the whole CallLog as an extra.
                    // Any other category opens the group join preview.
                    if ("family".equals(model.getCategory())) {
                        Context context = holder.itemView.getContext();
                        Intent intent = new Intent(context, FamilyJoinPreviewActivity.class);
                        intent.putExtra("extra_call_log", callLog);
                        context.startActivity(intent);
                        return;
                    }
                    // The join preview of the shared group, as the chat list's GroupShare tap opens it
                    // (ChatListListener; ChatUtils.LogTag exists in no form).
                    GroupJoinPreviewActivity.launch(host.requireContext(), callLog);
                } else if (view.getTag() != null
                        && ((Integer) view.getTag()).intValue() == 1
                        && ("Gif".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type()))) {
                    // The view's tag must be an Integer when it is set, or the cast fails. A tag
                    // of 1 on a Gif or Sticker bubble posts the sticker event instead of opening
                    // anything.
                    StickerClickEvent event = new StickerClickEvent(callLog);
                    RxBus.getInstance().post(event);
                } else if ("ConfSchedule".equals(callLog.realmGet$type())) {
                    // Unlike the invite branches, this branch reads the log's userData. The parsed
                    // info is converted to a ConfScheduledLog, passed as a parcelable with the
                    // more option turned off, and opened with mode 1.
                    ImConfScheduleInfo model = JSONHelper.fromJson(callLog.getUserData(), ImConfScheduleInfo.class);
                    Objects.requireNonNull(model);
                    ConfScheduledLog scheduledLog = ConfScheduledUtils.info2Log(model);
                    ConfScheduledInfoSupportFragment fragment = new ConfScheduledInfoSupportFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("arg_scheduled_info", scheduledLog);
                    args.putBoolean("extra_show_more", false);
                    fragment.setArguments(args);
                    host.start(fragment, 1);
                } else if ("GroupShare".equals(callLog.realmGet$type())) {
                    // The shared group is read from userData, not content. A group already stored
                    // locally opens its details page. Unlike OrgInvite, there is no accepted check
                    // here, only the expiry check and its own message.
                    ServerGroupInviteInfo model = JSONHelper.fromJson(callLog.getUserData(), ServerGroupInviteInfo.class);
                    Objects.requireNonNull(model);
                    Realm realm = RealmHelper.getInstance();
                    String groupId = model.getGroupId();
                    ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", groupId, Case.SENSITIVE).findFirst();
                    if (serverGroup != null) {
                        Person p = Person.create(null, model.getGroupId(), model.getGroupName());
                        JTRelationDetailsSupportFragment fragment = MtcExtUtils.isNineNineDashId(p.uid) ? new RelationGroupDetailsFragment() : new JTRelationDetailsSupportFragment();
                        Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", p));
                        fragment.setArguments(args);
                        fragment.putNewBundle(args);
                        host.start(fragment, 2);
                        return;
                    }
                    if (ServerTimeSync.getServerTimeMillis() > model.getExpiredDate()) {
                        RxBasicConfirmDialog.Builder b = new RxBasicConfirmDialog.Builder(host);
                        b.message = holder.itemView.getContext().getString(R.string.item_click_call_log_view_holder_3);
                        b.confirmText = holder.itemView.getContext().getString(R.string.positive_text_feedback_nav_fragment);
                        b.build().request().subscribe();
                        return;
                    }
                    // The join preview of the shared group, as the chat list's GroupShare tap opens it
                    // (ChatListListener; ChatUtils.LogTag exists in no form).
                    GroupJoinPreviewActivity.launch(host.requireContext(), callLog);
                } else {
                    // Any other bubble type is handed to RxBus listeners with the binding adapter
                    // position. This may be RecyclerView.NO_POSITION when the holder is not bound
                    // to a position.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    RxBus.getInstance().post(new BindingPosition(view, adapterPosition));
                }
            }
        } else {
            // Non-bubble views post a ViewPosition with getAdapterPosition, while bubble taps use
            // BindingPosition with getBindingAdapterPosition. Listeners tell the two cases apart
            // by the event class.
            int adapterPosition = holder.getAdapterPosition();
            RxBus.getInstance().post(new ViewPosition(view, adapterPosition));
        }
    }

    /**
     * Reached from the kids-group stranger dialog with a person built from the sender. The labels
     * are set on the result of Person.copy, and the page opens with mode 2.
     */
    public final void showRelationDetails(Person p) {
        p = Person.copy(p);
        p.setFrom("Stranger");
        p.setFromPage("im");
        p.setPreviousPage("chats");
        // Only for a hidden conversation whose uid is a nine-nine-dash id: the group stored under
        // that uid relabels the person as "Group" with the group's name. The member name is the
        // profile name, replaced by the user's own member name in that group when one exists.
        if (person.hidden && MtcExtUtils.isNineNineDashId(person.uid)) {
            Realm realm = RealmHelper.getInstance();
            String groupId = person.uid;
            ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", groupId, Case.SENSITIVE).findFirst();
            if (serverGroup != null) {
                p.setFrom("Group");
                p.setGroupName(serverGroup.getName());
                p.setGroupMemberName(ProfileManager.getInstance().getName());
                ServerMember serverMember = serverGroup.getMember(ProfileManager.getInstance().uid);
                if (serverMember != null) {
                    p.setGroupMemberName(serverMember.getName());
                }
            }

        }
        ChatSupportFragment host = this.host;
        // The page type follows the target person's uid, not the conversation's.
        JTRelationDetailsSupportFragment fragment = MtcExtUtils.isNineNineDashId(p.uid) ? new RelationGroupDetailsFragment() : new JTRelationDetailsSupportFragment();
        Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", p));
        fragment.setArguments(args);
        fragment.putNewBundle(args);
        host.start(fragment, 2);
    }

    /**
     * The reply's thumbnail: its preview file, else its local file, else its server url, at the
     * thumbnail size (ImageLoader's load exists in no form; body lost, written from its sites).
     */
    private void loadReplyThumb(ROFileUrl fileUrl) {
        String source = !TextUtils.isEmpty(fileUrl.getPreviewFilePath()) ? fileUrl.getPreviewFilePath()
                : !TextUtils.isEmpty(fileUrl.getLocalUriString()) ? fileUrl.getLocalUriString()
                : FileUrlChecker.resolveUrl(fileUrl);
        // The image is loaded as a thumbSize square and center-cropped to fill it. If fileUrl is
        // null, the getters above throw, and bind catches that and hides the thumbnail.
        GlideApp.with(thumbImage).load(source).override(thumbSize, thumbSize).centerCrop().into(thumbImage);
    }

    /**
     * Returns false, leaving the press unconsumed, in selection mode or before the first bind.
     * Otherwise it posts the long-press event anchored on the bubble, even when the avatar was
     * pressed, and consumes it. Unlike itemClick, it does not check isValid.
     */
    public final boolean onItemLongClick() {
        if (selectionMode) {
            return false;
        }
        CallLog callLog = (CallLog) itemView.getTag();
        if (callLog == null) {
            return false;
        }
        RxBus.getInstance().post(new IMItemLongClickEvent(callLog, contentView));
        return true;
    }

    public void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        this.selectionMode = selectionMode;
        // The tag and selection mode are set first, because every click and long-press handler
        // reads them from the holder.
        itemView.setTag(callLog);
        View errorIcon = this.errorIcon;
        if (errorIcon != null) {
            // Only state 109 shows the error icon. Every other state hides it, so a recycled row
            // never keeps an old icon.
            if (callLog.getState() == 109) {
                errorIcon.setVisibility(View.VISIBLE);
            } else {
                errorIcon.setVisibility(View.GONE);
            }
        }

        View statusView = statusIcon;
        if (statusView != null) {
            // The progress bar shows only for state 100 when parentalControl is neither 3 nor 4.
            // For example, state 100 with parentalControl 0 hides the status icon and shows
            // progress. State 100 with 3 shows a disabled, unselected icon and hides progress.
            // State 104 or 107 shows an enabled, unselected icon. State 106 shows a selected icon.
            int visibility = View.GONE;
            if (callLog.getState() == 100) {
                if (callLog.getParentalControl() == 3 || callLog.getParentalControl() == 4) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setSelected(false);
                    statusView.setEnabled(false);
                } else {
                    statusView.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
            } else if (callLog.getState() == 104 || callLog.getState() == 107) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setSelected(false);
                statusView.setEnabled(true);
            } else if (callLog.getState() == 106) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setSelected(true);
            } else {
                statusView.setVisibility(View.GONE);
            }
            // The progress bar is updated only inside the status icon check, so a layout without
            // the status icon never changes it here.
            if (progressBar != null) {
                progressBar.setVisibility(visibility);
            }
        }

        if (thumbContainer != null) {
            CallLog replyLog = null;

            // The reply preview comes from the log's call extra, which may be absent.
            if (callLog.getCallExtra() != null) {
                replyLog = callLog.getCallExtra().getCallLog();
            }
            // A preview is shown only when there is both a reply id and a parsed reply log;
            // otherwise the whole detail group is hidden.
            if (!TextUtils.isEmpty(callLog.replyImdnId) && replyLog != null) {
                // The branches are checked in this order: receipt or recall, state 113, Photo,
                // Movie, then any other type. Each branch sets the thumbnail and play icon
                // visibility explicitly, because a recycled holder keeps the previous row's
                // visibility.
                if (CallLogUtils.isReceiptType(replyLog) || "Recall".equals(replyLog.realmGet$type())) {
                    detailText.setText(R.string.thumb_size_px_jt_chats_list_adapter);
                    thumbImage.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                } else if (replyLog.getState() == 113) {
                    detailText.setText(R.string.call_log_view_holder);
                    thumbImage.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                } else if ("Photo".equals(replyLog.realmGet$type())) {
                    if (!CallLogUtils.isSpecialStatus(replyLog)) {
                        // The sender name comes from the chat adapter's resolvePerson, which is
                        // given both the uid and the stored name. A plain photo shows "Name:"
                        // followed by its thumbnail; a failed load hides only the thumbnail.
                        detailText.setText(host.getChatAdapter().resolvePerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName + ":");
                        try {
                            ROFileUrl fileUrl = replyLog.realmGet$fileUrl();
                            loadReplyThumb(fileUrl);
                            thumbImage.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            thumbImage.setVisibility(View.GONE);
                        }
                        playIcon.setVisibility(View.GONE);
                    } else {
                        // A photo with a special status shows text instead of an image. For
                        // example, the sender "Ann" and the formatted photo label L give "Ann: L".
                        detailText.setText(String.format("%1$s: %2$s", host.getChatAdapter().resolvePerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, itemView.getContext().getString(R.string.call_log_description_jt_chats_list_adapter_2, itemView.getContext().getString(R.string.call_log_description_jt_chats_list_adapter))));
                        thumbImage.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    }
                } else if ("Movie".equals(replyLog.realmGet$type())) {
                    // This mirrors the photo branch with the test inverted: a special status gives
                    // a text line built with the video label, and otherwise the thumbnail is
                    // shown.
                    if (CallLogUtils.isSpecialStatus(replyLog)) {
                        detailText.setText(String.format("%1$s: %2$s", host.getChatAdapter().resolvePerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, itemView.getContext().getString(R.string.call_log_description_jt_chats_list_adapter_2, itemView.getContext().getString(R.string.Video))));
                        thumbImage.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    } else {
                        detailText.setText(host.getChatAdapter().resolvePerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName + ":");
                        try {
                            ROFileUrl fileUrl = replyLog.realmGet$fileUrl();
                            loadReplyThumb(fileUrl);
                            thumbImage.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            thumbImage.setVisibility(View.GONE);
                        }
                        // The play icon is shown for any video without a special status, even when
                        // its thumbnail failed to load.
                        playIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other types show the sender followed by the formatter's description, called
                    // with both flags false. String.valueOf turns the returned value into plain
                    // text.
                    detailText.setText(String.format("%1$s: %2$s", host.getChatAdapter().resolvePerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, String.valueOf(CallLogTextFormatter2.getCallLogDescription(itemView.getContext(), replyLog, false, false))));
                    thumbImage.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                }
                // The group is made visible only after its texts and icons are set, and it is
                // hidden whenever there is no reply id or no parsed reply log.
                detailGroup.setVisibility(View.VISIBLE);
            } else {
                detailGroup.setVisibility(View.GONE);
            }
        }
        if (reactLayout != null) {
            RealmList<CallLog> reactList = callLog.getReactCallLogList();
            reactLayout.setCallLogs(reactList);
            // The reaction list is used without a null check, so it must be non-null. An empty
            // list hides the layout, and any reactions show it again on a recycled row.
            reactLayout.setVisibility(reactList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

}
