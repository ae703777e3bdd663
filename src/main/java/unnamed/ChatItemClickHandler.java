/*
 * Handles taps and long presses on the child views of chat message rows in a quick-adapter list.
 * Each event is routed by the tapped view's id and the row log's type string to a screen, dialog,
 * media viewer, link handler or parental-control request, all started through the host fragment
 * given at construction. Long presses on control-type rows open a one-entry popup through
 * showItemMenu, whose anchor is found by climbing a fixed number of parent views. Avatar taps, and
 * taps on people named in control rows, go through onPersonClick, which picks the details fragment
 * from the uid. The photo and movie branch builds a viewer over the adapter's media logs and uses
 * indexOfLog to map positions between the filtered list and the full list by object identity. The
 * chat-history branch writes static record fields on ChatHistorySupportFragment, and the photo and
 * sticker branches read them back.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import androidx.fragment.app.FragmentActivity;
import com.zenrimex.cyvabex.MainSupportActivity;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.im.viewholder.CallLogMessageViewHolder;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountMessageInfo;

import com.zenrimex.cyvabex.doodle.loader.DoodleAction;
import java.util.ArrayList;
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.webview.WebViewActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.R;

/**
 * One instance serves as the child-click, child-long-click and person-click listener, so one
 * object answers for the adapter and for the person taps that the adapter reports.
 */
public final class ChatItemClickHandler implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, JTChatsListAdapter.OnPersonClickListener {
    /**
     * Every screen start, context lookup and subscription lifetime in this class goes through this
     * fragment.
     */
    public final BaseSupportFragmentKt host;

    public ChatItemClickHandler(BaseSupportFragmentKt baseSupportFragment) {
        this.host = baseSupportFragment;
    }

    // Finds the position in newData of the log that sits at the given position in dataSet.
    public static final int indexOfLog(int position, int fallback, List dataSet, List newData) {
        // The position must be valid for dataSet, because List.get throws for an index outside the
        // list.
        CallLog itemAtPosition = (CallLog) dataSet.get(position);
        Iterator iterator = ((Iterable) newData).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            // The index counts the elements already passed, so it equals the position of the
            // element read next.
            int nextIndex = index + 1;
            // Elements are matched by reference, not by equals. With dataSet [A, B, C] and newData
            // [B, C], position 2 picks C and returns 1, and position 0 picks A, finds no match and
            // returns the fallback. If the same object appears twice, the first index wins.
            if ((CallLog) iterator.next() == itemAtPosition) {
                return index;
            }
            index = nextIndex;
        }
        // The fallback is returned when the item is absent from newData, including when newData is
        // empty.
        return fallback;
    }

    // Shows a one-entry popup menu anchored at the given view.
    public final boolean showItemMenu(BaseQuickAdapter baseQuickAdapter, View anchor, int i) {
        // A null item returns false, so the long press is not consumed and the list's default
        // handling can still run.
        CallLog item = (CallLog) baseQuickAdapter.getItem(i);
        if (item == null) {
            return false;
        }
        // The entry's tint is read from the current theme, so it follows the host's theme rather
        // than a fixed colour.
        int color = ThemeUtils.resolveThemeInt(this.host.requireContext(), R.attr.attr_actions_store_gesture_listener);
        ArrayList<PopupItem> items = new ArrayList<>();
        // The id 6 given here is the id that the subscriber below compares against, so the two
        // must change together.
        items.add(new PopupItem(6, R.string.confirm_text_group_delete_message_function, color));
        FlexPopupPresenter presenter = new FlexPopupPresenter(anchor, items, true);
        // The popup has a single entry, and the picked action acts on the log captured here. The
        // error and completion handlers are empty, so a failure in the chain is dropped without
        // notice. MenuItemAction#4 exists in no form; body written from its site: entry 6 is the
        // message menu's delete, as the chat screen's action 6 (ChatMessageHelper.launchBatch).
        presenter.subscribe(id -> {
            if (id == 6) {
                ChatMessageHelper.launchBatch(item.getLogId());
            }
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // True is returned as soon as the popup is built, so the long press counts as consumed
        // even if the user dismisses the popup without picking the entry.
        return true;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A missing log ends the handling with false, before any type check.
        CallLog callLog = (CallLog) AbstractKey.getAdapterItem(baseQuickAdapter, view, i);
        if (callLog == null) {
            return false;
        }
        // For SensitivityControl rows the anchor depends on which child was pressed. content_view
        // and chat_history_view anchor on their grandparent, control_preview_image on the view
        // four levels up, and message_content on itself. These depths follow the row layout's
        // nesting, so a layout change must update them, or the cast or the anchor goes wrong.
        if (Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl")) {
            if (view.getId() == R.id.content_view) {
                return showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            }
            if (view.getId() == R.id.control_preview_image) {
                return showItemMenu(baseQuickAdapter, (View) view.getParent().getParent().getParent().getParent(), i);
            }
            if (view.getId() == R.id.chat_history_view) {
                return showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            }
            if (view.getId() == R.id.message_content) {
                return showItemMenu(baseQuickAdapter, view, i);
            }
        }
        // These three types share the same anchors, except that the R.id.chat_history_view case exists only
        // for SensitivityControl.
        if (Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl") || Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl") || Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl")) {
            if (view.getId() == R.id.content_view) {
                return showItemMenu(baseQuickAdapter, (View) view.getParent().getParent(), i);
            }
            if (view.getId() == R.id.control_preview_image) {
                return showItemMenu(baseQuickAdapter, (View) view.getParent().getParent().getParent().getParent(), i);
            }
            if (view.getId() == R.id.message_content) {
                return showItemMenu(baseQuickAdapter, view, i);
            }
        }
        // Any other type, or any other child id, returns false, so those long presses are not
        // consumed.
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BaseSupportFragmentKt hostFragment = this.host;
        // A tap on the message body is dispatched on the log's type string. The first matching
        // branch handles it, and a type that matches no branch does nothing.
        if (view.getId() == R.id.message_content) {
            CallLog callLog2 = (CallLog) baseQuickAdapter.getItem(i);
            if (callLog2 == null) {
                return;
            }
            if (Intrinsics.areEqual(callLog2.realmGet$type(), "NameCard")) {
                // The card's content is parsed into a Person, and the from and page fields mark it
                // as opened from a name card in chat.
                Person parsePerson = CallLogSender.parsePerson(callLog2.getContent());
                parsePerson.setFrom("Name Card");
                parsePerson.setFromPage("im");
                parsePerson.setPreviousPage("im");
                JTRelationDetailsSupportFragment fragment;
                // The uid decides between the group details fragment and the person details
                // fragment, using the same test as onPersonClick.
                if (MtcExtUtils.isNineNineDashId(parsePerson.uid)) {
                    fragment = new RelationGroupDetailsFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                // The same bundle is set as the fragment's arguments and also handed to
                // putNewBundle.
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair("key_relation", parsePerson));
                fragment.setArguments(bundle);
                fragment.putNewBundle(bundle);
                hostFragment.start(fragment, 2);
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "Doodle")) {
                // The cast requires the adapter to be a JTChatsListAdapter; any other adapter
                // throws ClassCastException here.
                BaseQuickAdapter baseQuickAdapter2 = (JTChatsListAdapter) baseQuickAdapter;
                CallLog callLog3 = (CallLog) baseQuickAdapter2.getItem(i);
                if (callLog3 == null) {
                    return;
                }
                Intrinsics.areEqual(callLog3.realmGet$type(), "Doodle");
                RecyclerView recyclerView = baseQuickAdapter2.getRecyclerView();
                // Nothing is played if the row is not laid out, because a recycled or off-screen
                // row gives null here.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
                // Only a laid-out BaseViewHolder gives access to the doodle view, so any other
                // holder ends the tap.
                if (!(findViewHolderForAdapterPosition instanceof BaseViewHolder)) {
                    return;
                }
                DoodleLayout doodleLayout = (DoodleLayout) ((BaseViewHolder) findViewHolderForAdapterPosition).getView(R.id.chat_doodle_layout);
                // Playback happens only when the layout's tag holds a DoodleAction. A layout with
                // no tag, or a tag of another type, leaves the tap with no effect.
                Object tag = doodleLayout.getTag();
                if (tag instanceof DoodleAction) {
                    // The doodle loader keeps only a weak reference to the layout, so playback does
                    // not keep a recycled view alive.
                    ((DoodleAction) tag).play(doodleLayout, false);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "Location")) {
                // The map opens only after the parental-control check emits a value. An error from
                // the check goes to the empty consumer and shows nothing.
                io.reactivex.Single<Boolean> requestParentalControl = ProHelper.getInstance().requestParentalControl(this.host, JTKidsParentControlFrom.Location);
                io.reactivex.functions.Consumer consumer = value -> {
                    String content = callLog2.getContent();
                    // The log's content must be JSON text with the place fields. optString and
                    // optDouble give an empty string or NaN for a missing key instead of throwing.
                    JSONObject object = new JSONObject(content);
                    String name = object.optString("name");
                    String address = object.optString("address");
                    double latitude = object.optDouble("latitude");
                    double longitude = object.optDouble("longitude");
                    JTIMLocationData data = new JTIMLocationData(name, latitude, longitude, address);
                    // The in-app preview (LocationPreviewFragment, behind AppFlags.externalMapsOnly /
                    // MapSupport.isAvailable / RouterLookup, which exist in no form) stays out; the
                    // place opens in a map app (MapLauncher.openMap: body written from its site, as the
                    // chat screen's location row opens it).
                    Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(data.name) + ")");
                    try {
                        this.host.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        com.hjq.toast.ToastUtils.show(this.host.getString(R.string.action_handler));
                    }
                };
                requestParentalControl.subscribe(consumer, Functions.emptyConsumer());
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "GroupShare")) {
                // The invite details come from the log's user data, not its content.
                ServerGroupInviteInfo serverGroupInviteInfo = JsonHelper.fromJsonClass(callLog2.getUserData(), ServerGroupInviteInfo.class);
                Realm realm = RealmHelper.getInstance();
                String groupId = serverGroupInviteInfo.getGroupId();
                // If the group is already stored in the local Realm, its details open directly,
                // with no expiry check.
                if (((ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", groupId, Case.SENSITIVE)) != null) {
                    Person create = Person.create(null, serverGroupInviteInfo.getGroupId(), serverGroupInviteInfo.getGroupName());
                    JTRelationDetailsSupportFragment fragment;
                    if (MtcExtUtils.isNineNineDashId(create.uid)) {
                        fragment = new RelationGroupDetailsFragment();
                    } else {
                        fragment = new JTRelationDetailsSupportFragment();
                    }
                    Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair("key_relation", create));
                    fragment.setArguments(bundle);
                    fragment.putNewBundle(bundle);
                    hostFragment.start(fragment, 2);
                    return;
                } else if (ServerTimeSync.getServerTimeMillis() > serverGroupInviteInfo.getExpiredDate()) {
                    new RxBasicConfirmDialog.Builder(this.host)
                            .setMessage(this.host.getString(R.string.item_click_call_log_view_holder_3))
                            .setPositiveButtonText(this.host.getString(R.string.positive_text_feedback_nav_fragment))
                            .build()
                            .request()
                            .subscribe();
                    return;
                } else {
                    // GroupJoinTask exists in no form: the shared group's join preview opens, as the
                    // chat list's GroupShare tap opens it (ChatListListener).
                    GroupJoinPreviewActivity.launch(this.host.requireContext(), callLog2);
                    return;
                }
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "ConfSchedule")) {
                // The schedule stored as JSON in the user data is converted to a ConfScheduledLog
                // and passed as a parcelable. extra_show_more is set to false for this screen.
                ConfScheduledLog e = ConfScheduledUtils.info2Log(JsonHelper.fromJsonClass(callLog2.getUserData(), ImConfScheduleInfo.class));
                ConfScheduledInfoSupportFragment confScheduledInfoFragment = new ConfScheduledInfoSupportFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("arg_scheduled_info", e);
                bundle.putBoolean("extra_show_more", false);
                confScheduledInfoFragment.setArguments(bundle);
                hostFragment.start(confScheduledInfoFragment, 1);
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "ChatHistory")) {
                JSONArray jSONArray;
                try {
                    // Malformed content, or content without a chatList array, ends the tap
                    // silently. This branch reads the log's content and does not touch the static
                    // record fields, unlike the chat_history_view branch below.
                    jSONArray = new JSONObject(callLog2.getContent()).getJSONArray("chatList");
                } catch (Throwable th) {
                    return;
                }
                ChatHistorySupportFragment.Companion.startNewChatHistory(this.host, jSONArray);
                return;
            } else if (CallLogUtils.isPhoto(callLog2) || CallLogUtils.isMovie(callLog2)) {
                // When sensitivity control is on, handleSensitiveCall may take over the tap. A
                // true result means it did, and the viewer is not opened.
                if (BuildFlags.sensitivityControlEnabled) {
                    Integer num = ChatHistorySupportFragment.recordLogId;
                    String str = ChatHistorySupportFragment.recordImdnId;
                    String content = callLog2.getContent();
                    if (SensitiveCallLogKt.handleSensitiveCall(callLog2, this.host, num, str, SensitiveCallLogKt.encodeFileUrl(content))) {
                        return;
                    }
                }
                // The viewer pages only through photo and movie logs that are not in a special
                // status, kept in the adapter's order.
                List data = baseQuickAdapter.getData();
                ArrayList filtered = new ArrayList<>();
                for (Object element : (Iterable) data) {
                    CallLog callLog4 = (CallLog) element;
                    // A tapped row that fails this filter is absent from the list, so the starting
                    // page falls back to 0.
                    if ((CallLogUtils.isPhoto(callLog4) || CallLogUtils.isMovie(callLog4)) && !CallLogUtils.isSpecialStatus(callLog4)) {
                        filtered.add(element);
                    }
                }
                List list = filtered;
                // ValueHolder11 → kotlin's Ref.ObjectRef; ActionClickListener#4/#5 and CapturedStateCallback#3
                // (the overlay's close and more, the paging callback) un-merged here.
                Ref.ObjectRef<ImageViewerController> valueHolder11 = new Ref.ObjectRef<>();
                Ref.ObjectRef<ChatMediaViewer> valueHolder112 = new Ref.ObjectRef<>();
                JTChatOverlayView jTChatOverlayView = new JTChatOverlayView(Objects.requireNonNull(this.host.requireContext()));
                jTChatOverlayView.setOnCloseClickListener(v -> Objects.requireNonNull(valueHolder11.element).handle());
                jTChatOverlayView.setOnMoreClickListener(v -> Objects.requireNonNull(valueHolder112.element).invoke());
                // The viewer calls this source with a page index of the filtered list. It switches
                // the overlay's action set and tells the controller which row view matches that
                // page.
                FileItemSource itemSource = position -> {
                    // Movie logs show the video actions; other logs the photo actions.
                    boolean isMovie = CallLogUtils.isMovie((CallLog) list.get(position));
                    jTChatOverlayView.showVideoActions(isMovie);
                    jTChatOverlayView.showImageActions(!isMovie);
                    // The page is mapped back to the adapter position by identity; -1 means the
                    // log is no longer in the adapter data, and then no view is passed.
                    int adapterPosition = ChatItemClickHandler.indexOfLog(position, -1, list, data);
                    if (adapterPosition != -1) {
                        View itemView = baseQuickAdapter.getViewByPosition(adapterPosition, R.id.message_content);
                        // The item view may be null, for example when it is not laid out; the
                        // viewer then keeps its transition view.
                        if (itemView != null) {
                            Objects.requireNonNull(valueHolder11.element).onItemClick(itemView, position);
                        }
                    }
                };
                // The starting page is the tapped row's index within the filtered list, found by
                // identity. If the row is not found, the viewer starts at page 0. OverlayItemBinder#1
                // exists in no form; body written from its site: the overlay's label names the sender
                // of the log on screen.
                ChatMediaViewer it = new ChatMediaViewer(this.host, list, view, indexOfLog(i, 0, data, list), false, jTChatOverlayView, true, itemSource, shown -> {
                    jTChatOverlayView.labelText.setText(shown.getSenderName());
                    return Unit.INSTANCE;
                });
                // The overlay listeners are created before the viewer exists, so they hold the
                // viewer and its controller through holders that are filled in here.
                valueHolder112.element = it;
                valueHolder11.element = it.createImageViewer();
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "Sticker")) {
                // With sensitivity control on, a sticker tap always ends after
                // handleSensitiveCall, whatever it returns. With it off, the branch falls through
                // to the end of the method and does nothing.
                if (BuildFlags.sensitivityControlEnabled) {
                    Integer num2 = ChatHistorySupportFragment.recordLogId;
                    String str2 = ChatHistorySupportFragment.recordImdnId;
                    String userData = callLog2.getUserData();
                    SensitiveCallLogKt.handleSensitiveCall(callLog2, this.host, num2, str2, SensitiveCallLogKt.encodeFileUrl(userData));
                    return;
                }
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "Link")) {
                // Plain link logs open through openLink, the same path as the link button below.
                openLink(callLog2);
                return;
            } else if (Intrinsics.areEqual(callLog2.realmGet$type(), "GuideFixed")) {
                // The guide is looked up from the log's content. requireNonNull throws a
                // NullPointerException when no guide matches that content.
                GuideFixedAbstract guide = GuideFixedHelpers.findByType(callLog2.getContent());
                Objects.requireNonNull(guide);
                guide.doButtonClicked(this.host);
                return;
            } else {
                return;
            }
        } else if (view.getId() == R.id.message_avatar) {
            // The avatar resolves the sender through the adapter by uid and name and then follows
            // the same path as any other person tap.
            CallLog callLog4 = (CallLog) baseQuickAdapter.getItem(i);
            if (callLog4 != null) {
                JTChatsListAdapter jTChatsListAdapter = (JTChatsListAdapter) baseQuickAdapter;
                Person personFromCallLog = jTChatsListAdapter.getPerson(callLog4.getSenderUid(), callLog4.getSenderName());
                onPersonClick(personFromCallLog);
                return;
            }
            return;
        } else if (view.getId() == R.id.error_icon) {
            CallLog callLog5 = (CallLog) baseQuickAdapter.getItem(i);
            if (callLog5 != null) {
                // copyFromRealm gives an unmanaged copy detached from the Realm, so the resend
                // works on an object that is not tied to the live managed log.
                CallLogSender.resend(RealmHelper.getInstance().copyFromRealm(callLog5));
                return;
            }
            return;
        } else {
            // Every other child id is dispatched on the row's type and then on the id. Ids a type
            // does not know are ignored.
            CallLog callLog6 = (CallLog) baseQuickAdapter.getItem(i);
            if (callLog6 == null) {
                return;
            }
            if (Intrinsics.areEqual(callLog6.realmGet$type(), "SensitivityControl")) {
                if (view.getId() == R.id.reject_view) {
                    // The parent rejects the child's message.
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, false).subscribe();
                    return;
                } else if (view.getId() == R.id.accept_view) {
                    // The parent allows the child's message.
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, true).subscribe();
                    return;
                } else if (view.getId() == R.id.control_button) {
                    CallerInfo gi = callLog6.getRichMeta();
                    ParentalControlHelper.parentalControl(this.host.requireActivity(), gi != null && gi.isObfuscated()).subscribe();
                    return;
                } else if (view.getId() == R.id.control_preview_image) {
                    CallerInfo gi = callLog6.getRichMeta();
                    if (gi != null && gi.isObfuscated()) {
                        ParentalControlHelper.parentalControl(this.host.requireActivity(), true).subscribe();
                        return;
                    }
                    CallerInfo gi2 = callLog6.getRichMeta();
                    // Sticker meta, or no meta at all, shows nothing. Other meta becomes a
                    // one-item synthetic log built from the row's person.
                    if (gi2 != null && !Intrinsics.areEqual(gi2.realmGet$type(), "Stickers")) {
                        // SensitivityChecks.isMovie picks both the log type and which URL slot
                        // receives the meta's file URL: the movie URL for movies, the original URL
                        // for photos.
                        boolean d = SensitivityChecks.isMovie(gi2);
                        String type = d ? "Movie" : "Photo";
                        CallLog createFromPerson = CallLog.createFromPerson(Person.fromCallLog(callLog6), type, "");
                        ROFileUrl roFileUrl = new ROFileUrl();
                        roFileUrl.setEncryptedUrl(gi2.realmGet$encryptedUrl());
                        roFileUrl.setMovieTime(gi2.realmGet$movieTime());
                        roFileUrl.setDuration(gi2.realmGet$duration());
                        if (d) {
                            roFileUrl.setMovieUrl(gi2.realmGet$fileUrl());
                        } else {
                            roFileUrl.setOriginalUrl(gi2.realmGet$fileUrl());
                        }
                        createFromPerson.fileUrl = roFileUrl;
                        JTChatOverlayView jTChatOverlayView2 = new JTChatOverlayView(Objects.requireNonNull(this.host.requireContext()));
                        // The viewer gets a single-item list starting at page 0, with the movie
                        // flag passed through, so no paging or item source is needed.
                        ChatMediaViewer chatMediaViewer = new ChatMediaViewer(this.host, new ArrayList<>(java.util.Collections.singletonList(createFromPerson)), view, 0, d, jTChatOverlayView2);
                        ImageViewerController controller = chatMediaViewer.createImageViewer();
                        if (d) {
                            // A close action is attached only for movies. Photo viewers keep the
                            // overlay's default close behaviour.
                            jTChatOverlayView2.setOnCloseClickListener(new ClickActionRunner(controller, 0));
                        }
                        chatMediaViewer.setOnSelect(new OverlayVisibilityAction(d, jTChatOverlayView2, 0));
                        return;
                    }
                    return;
                } else if (view.getId() == R.id.chat_history_view) {
                    JSONArray jSONArray2;
                    try {
                        // This branch parses the log's user data, not its content, and a parse
                        // failure or a missing chatList ends the tap.
                        jSONArray2 = new JSONObject(callLog6.getUserData()).getJSONArray("chatList");
                    } catch (Throwable th2) {
                        return;
                    }
                    // The open chat histories are cleared before the selection index and name are
                    // recorded (clearNewChatHistory/startNewChatHistory: the history screen's
                    // companion, which R8 had moved). The Photo and Sticker branches read those
                    // statics back.
                    ChatHistorySupportFragment.Companion.clearNewChatHistory();
                    ChatHistorySupportFragment.recordLogId = callLog6.getLogId();
                    String imdnId = callLog6.getImdnId();
                    ChatHistorySupportFragment.recordImdnId = imdnId;
                    ChatHistorySupportFragment.Companion.startNewChatHistory(this.host, jSONArray2);
                    return;
                } else {
                    return;
                }
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "kidsFriendControl")) {
                // KidsFriendControlActions / KidsParentControlActions exist in no form; bodies written
                // from their sites as the SensitivityControl row answers: agree and refuse send the
                // parent's answer with the log's record (approveCallLog), details open the person.
                if (view.getId() == R.id.accept_view) {
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, true).subscribe();
                    return;
                } else if (view.getId() == R.id.control_reject_view) {
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, false).subscribe();
                    return;
                } else if (view.getId() == R.id.control_button) {
                    // The friend comes from the log's rich content. Without a friend the tap does
                    // nothing.
                    ServerFriend controlFriend = callLog6.getRichContent().getServerFriend();
                    if (controlFriend != null) {
                        onPersonClick(Person.fromServerFriend(controlFriend));
                    }
                    return;
                } else {
                    return;
                }
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "kidsParentControl")) {
                if (view.getId() == R.id.accept_view) {
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, true).subscribe();
                    return;
                } else if (view.getId() == R.id.control_reject_view) {
                    JTKidsParentControlManager.INSTANCE.approveCallLog(callLog6, false).subscribe();
                    return;
                } else if (view.getId() == R.id.control_button) {
                    // The request's details page (KidsParentControlActions.viewDetails) exists in no
                    // form: not offered.
                    return;
                } else if (view.getId() == R.id.control_preview_image) {
                    // The parental-control data must parse to a non-null bean before the profile
                    // opens. The bean is only checked, and the person is still built from the log
                    // itself.
                    JTIMParentalControlUserDataBean jTIMParentalControlUserDataBean = JsonHelper.fromJsonClass(callLog6.getUserData(), JTIMParentalControlUserDataBean.class);
                    if (jTIMParentalControlUserDataBean != null) {
                        onPersonClick(Person.fromCallLog(callLog6));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "TalkiePodsControl")) {
                // Only item_action_button is checked for this type, and neither path does
                // anything.
                if (view.getId() == R.id.item_action_button) {
                    // TalkiePodsControlActions.handleHintClick exists in no form and nothing shows the
                    // hint it opened: not offered.
                    return;
                } else {
                    return;
                }
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "Link")) {
                // Only the link button opens the link on these rows. Other children of the row are
                // ignored.
                if (view.getId() == R.id.link_button) {
                    openLink(callLog6);
                    return;
                } else {
                    return;
                }
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "Discount")) {
                if (view.getId() == R.id.link_button) {
                    // The discount info comes from the user data. Missing or unparsable data ends
                    // the tap, and the offer's start time goes to the purchase screen as a long
                    // argument.
                    JTVipDiscountMessageInfo jTVipDiscountMessageInfo = JsonHelper.fromJsonClass(callLog6.getUserData(), JTVipDiscountMessageInfo.class);
                    if (jTVipDiscountMessageInfo == null) {
                        return;
                    }
                    long startTime = jTVipDiscountMessageInfo.getStartTime();
                    VipDiscountPurchaseFragment vipDiscountPurchaseFragment = new VipDiscountPurchaseFragment();
                    vipDiscountPurchaseFragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("arg_start_time", Long.valueOf(startTime))));
                    hostFragment.start(vipDiscountPurchaseFragment, 1);
                    return;
                }
                return;
            } else if (Intrinsics.areEqual(callLog6.realmGet$type(), "Link.Photo") && view.getId() == R.id.link_button) {
                ROLink link = callLog6.getLink();
                // The link stored on the log is used first, and the JSON in the user data only
                // when it is absent. Neither being present ends the tap.
                if (link == null && (link = JsonHelper.fromJsonClass(callLog6.getUserData(), ROLink.class)) == null) {
                    return;
                }
                String uid = callLog6.getUid();
                String str3 = null;
                // The activity id is read only for uids with this prefix, and a JSON error from
                // linkInfo is swallowed, leaving the value null.
                if (uid != null && uid.startsWith("9999~")) {
                    String linkInfo = link.linkInfo;
                    try {
                        if (linkInfo != null) {
                            str3 = new JSONObject(linkInfo).optString("activityId");
                        }
                    } catch (Throwable th3) {
                    }
                    // VipActivityTracker.report(uid, "click", activityId) exists in no form and nothing
                    // shows the event it sent: the report is left out.
                }
                Context requireContext3 = this.host.requireContext();
                // VipSystemInfoHelper receives the link together with the whole log and decides
                // how to open it.
                VipSystemInfoHelper.handleLink(requireContext3, link, callLog6);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Opens a link log after the parental-control check. The app's own handler tries the link
     * first, and the in-app web page is the fallback.
     */
    public final void openLink(CallLog callLog) {
        ROLink link = callLog.getLink();
        // When the log has no link object, one is parsed from the log's content. The Link.Photo
        // branch uses the user data instead.
        if (link == null && (link = JsonHelper.fromJsonClass(callLog.getContent(), ROLink.class)) == null) {
            return;
        }
        String link2 = link.getLink();
        if (link2 == null) {
            return;
        }
        // An empty link string is treated like a missing one, so nothing is tracked or opened.
        String str = link2.length() > 0 ? link2 : null;
        if (str == null) {
            return;
        }
        String title = link.getTitle();
        // The click is tracked before the parental-control request, so it is counted even if the
        // request never allows the link.
        SysMsgTracker.onSysMsgClick(callLog);
        // Once the parental-control request allows it, the app's own link handler gets the link
        // first (ActivityActions.request(..).withFallback(false): AppLinkUtils.handleLink2, a failure
        // counting as unhandled); an unhandled link opens in the program's web page under its title
        // (ChainedStream/KindedConsumer/ContinuationLambda#4 exist in no form; written from the site).
        // The subscription ends when the host's view is destroyed, so a result that arrives late
        // cannot act on a dead screen.
        ProHelper.getInstance().requestParentalControl(this.host, JTKidsParentControlFrom.ClickLink, str)
                .toObservable()
                .flatMap(allowed -> AppLinkUtils.handleLink2(this.host.requireActivity(), str).onErrorReturnItem(Boolean.FALSE))
                .filter(handled -> !handled)
                .compose(this.host.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(unhandled -> WebViewActivity.start(this.host.requireContext(), str, title), Functions.emptyConsumer());
    }

    @Override
    public final void onPersonClick(Person person) {
        JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment;
        // Group uids go further only when a ServerGroup with that exact id, matched
        // case-sensitively, is stored locally. Otherwise the tap does nothing and the Person is
        // left unchanged.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            Realm realm = RealmHelper.getInstance();
            String str2 = person.uid;
            ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", str2, Case.SENSITIVE);
            if (serverGroup == null) {
                return;
            }
        } else {
            // For people, the from and page fields are written on the Person passed in, so the
            // caller's object carries these marks afterwards.
            person.setFrom("Stranger");
            person.setFromPage("im");
            person.setPreviousPage("chats");
        }
        // The uid is checked again to pick the fragment class. A group uid gets
        // RelationGroupDetailsFragment, and any other uid gets the person details fragment.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            jTRelationDetailsSupportFragment = new RelationGroupDetailsFragment();
        } else {
            jTRelationDetailsSupportFragment = new JTRelationDetailsSupportFragment();
        }
        // As in the name-card branch, the same bundle is set as the arguments and given to
        // putNewBundle before the fragment starts.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair("key_relation", person));
        jTRelationDetailsSupportFragment.setArguments(bundle);
        jTRelationDetailsSupportFragment.putNewBundle(bundle);
        this.host.start(jTRelationDetailsSupportFragment, 2);
    }
}
