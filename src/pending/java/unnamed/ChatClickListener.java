/*
 * One click listener serves three chat views, taking its behavior from clickKind and reading
 * holder and friend as different types for each kind. Kind 0 treats holder as the chats list
 * adapter, kind 1 as a relation view holder, and any other value as a call-log message holder. In
 * each kind, flag chooses between a navigation or parental-control route and the item's normal
 * action. All state is fixed at construction, so one instance always takes the same branch.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.view.View;
import io.realm.RealmObject;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.viewholder.CallLogMessageViewHolder;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ChatClickListener implements View.OnClickListener {

    /**
     * Accepts 0, 1 or anything else, and the constructor does not check it. If the kind does not
     * match the types of holder and friend, the click fails with ClassCastException.
     */
    public final int clickKind;
    public final boolean flag; // 单 boolean 状态控制
    public final Object holder; // 通用容器（可存 ViewHolder / Adapter）
    public final RealmObject friend;

    public ChatClickListener(boolean flag, Object holder, RealmObject friend, int clickKind) {
        this.clickKind = clickKind;
        this.flag = flag;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.clickKind;
        RealmObject friendObject = (RealmObject) this.friend;
        Object holderObject = this.holder;
        boolean flagSet = this.flag;
        switch (kind) {

            case 0:
                JTChatsListAdapter adapter = (JTChatsListAdapter) holderObject;
                ServerFriend serverFriend = (ServerFriend) friendObject;
                // With flag set, routing goes through the adapter's bindingHelper and is skipped
                // when that is null. Otherwise the friend is converted to a Person and passed to
                // the message listener, again only if one is attached.
                if (flagSet) {
                    BaseSupportFragmentKt fragment = adapter.bindingHelper;
                    if (fragment != null) {
                        int relationType = RelationViewHolder.TYPE_RELATION;
                        NavigationHelper.route(fragment, true).launch();
                    }
                } else {
                    ChatItemClickHandler handler = adapter.messageListener;
                    if (handler != null) {
                        handler.onPersonClick(Person.fromServerFriend(serverFriend));
                    }
                }
                return;

            case 1:
                RelationViewHolder relationHolder = (RelationViewHolder) holderObject;
                ServerFriend relationFriend = (ServerFriend) friendObject;

                if (flagSet) {
                    int relationType = RelationViewHolder.TYPE_RELATION;
                    ChatSupportFragment chatFragment = relationHolder.fragment;
                    // Throws NullPointerException here, before routing starts, if the holder has
                    // no fragment.
                    chatFragment.getClass();
                    NavigationHelper.route(chatFragment, true).launch();
                } else {
                    relationHolder.showRelationDetails(relationFriend);
                }
                return;
            default:
                // Every kind other than 0 and 1 lands here, so friend must be a CallerInfo.
                CallLogMessageViewHolder messageHolder = (CallLogMessageViewHolder) holderObject;
                ChatSupportFragment messageFragment = messageHolder.fragment;
                CallerInfo item = (CallerInfo) friendObject;
                if (flagSet) {
                    messageFragment.getClass();
                    ParentalControlHelper.parentalControl(messageFragment.requireActivity(), true).launch();
                } else if (!Intrinsics.areEqual(item.realmGet$type(), "Stickers")) {
                    boolean isMovie = SensitivityChecks.isMovie(item);
                    // isMovie decides both the label passed to the call log and which ROFileUrl
                    // field receives the item's file URL: the movie URL for movies, the original
                    // URL for photos. The encrypted URL, movie time and duration are copied in
                    // both cases.
                    String type = isMovie ? "Movie" : "Photo";
                    CallLog callLog = CallLog.createFromPerson(messageHolder.person, type, "");
                    ROFileUrl fileUrl = new ROFileUrl();
                    fileUrl.setEncryptedUrl(item.realmGet$encryptedUrl());
                    fileUrl.setMovieTime(item.realmGet$movieTime());
                    fileUrl.setDuration(item.realmGet$duration());
                    if (isMovie) {
                        fileUrl.setMovieUrl(item.realmGet$fileUrl());
                    } else {
                        fileUrl.setOriginalUrl(item.realmGet$fileUrl());
                    }

                    callLog.fileUrl = fileUrl;
                    JTChatOverlayView overlayView = new JTChatOverlayView(Objects.requireNonNull(messageHolder.itemView.getContext()));

                    // The viewer gets a one-element list holding the built call log and starts at
                    // index 0. It shares the overlay view created from the item view's context.
                    ChatMediaViewer viewer = new ChatMediaViewer(Objects.requireNonNull(messageFragment), CollectionsKt.listOf(new CallLog[]{callLog}), Objects.requireNonNull(messageHolder.chatSession.conversation), 0, isMovie, overlayView);

                    ImageViewerController controller = viewer.createImageViewer();
                    // Only movies wire the overlay's close button to the controller, while the
                    // select callback is set for both media types together with the isMovie flag.
                    if (isMovie) {
                        overlayView.setOnCloseClickListener(new ClickActionRunner(controller, 2));
                    }
                    viewer.setOnSelect(new OverlayVisibilityAction(isMovie, overlayView, 1));
                }
        }

    }
}
