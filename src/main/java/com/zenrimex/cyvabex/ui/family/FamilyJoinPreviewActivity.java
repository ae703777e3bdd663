package com.zenrimex.cyvabex.ui.family;

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.fix.JTGridLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.activity.OnBackPressedCallback;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding;
import unnamed.FriendNameKt;
import unnamed.JoinPreviewHandler;
import unnamed.JsonHelper;
import unnamed.ServerFriendUtils;
import unnamed.ViewCompatInsets;
import com.cyvabex.R;

/**
 * Preview screen for a family group invite, built from the invite JSON stored in a call log entry.
 */
public final class FamilyJoinPreviewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    public static final int STABLE;
    public final Lazy<CallLog> callLogLazy;
    public final OnBackPressedCallback backPressedCallback;

    static {
        STABLE = 0;
    }

    public FamilyJoinPreviewActivity() {
        // (ActivityInitializer #22, body lost, written from its site: the invite's call log, the
        // "extra_call_log" extra CallLogViewHolder puts.)
        callLogLazy = LazyKt.lazy(() -> (CallLog) getIntent().getParcelableExtra("extra_call_log"));
        // (BackPressedHandler #0, written from its site: enabled only while the join request is
        // in flight, when back does nothing.)
        backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
            }
        };
    }

    @Override
    public final void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // (Kotlin's default-argument form, mask 39: left, top and right left at their default, true.)
        ViewCompatInsets.applyInsetsPadding(((ActivityFamilyJoinPreviewBinding) getBinding()).toolbar, true, true, true, false);
        // (mask 61: left, right and bottom at their default, true.)
        ViewCompatInsets.applyInsetsPadding(((ActivityFamilyJoinPreviewBinding) getBinding()).contentLayout, true, false, true, true);

        // The call log content must parse as a ServerGroupInviteInfo; the member list is read
        // without a null check, so an invite with no member list fails here.
        CallLog callLog = callLogLazy.getValue();
        ServerGroupInviteInfo info = JsonHelper.fromJsonClass(callLog.getContent(),
                ServerGroupInviteInfo.class);
        String name = info.getSenderDisplayName();
        // Each member's name, avatar and relationship are refreshed from the local friend record,
        // so the preview shows current data rather than what was sent with the invite.
        for (ServerGroupInviteInfo.ServerMemberTrim trim : info.getMemberList()) {
            // Looks up the friend by uid or creates one, so members who are not yet friends still
            // get a record.
            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(RealmHelper.getInstance(),
                    Person.create(null, trim.getUid(), trim.getName()), true);
            if (friend != null) {
                if (!Objects.equals(trim.getName(), FriendNameKt.getDisplayName(friend, null))) {
                    trim.setName(FriendNameKt.getDisplayName(friend, null));
                }
                String uri = friend.getAvatarUrl();
                // A null avatar URL keeps the invite's thumbnail instead of clearing it.
                if (uri != null && !Objects.equals(trim.getThumbnailUrl(), uri)) {
                    trim.setThumbnailUrl(uri);
                }
                trim.setRelationship(friend.getRelationship());
            }
            // the group owner is shown as the sender
            if (Objects.equals(trim.getRole(), "owner") && !Objects.equals(name, trim.getName())) {
                name = trim.getName();
            }
        }
        ActivityFamilyJoinPreviewBinding binding = (ActivityFamilyJoinPreviewBinding) getBinding();
        // The binding's setter marks the value dirty, notifies and rebinds.
        binding.setSenderDisplayName(name);

        ((ActivityFamilyJoinPreviewBinding) getBinding()).setGroupCopy(info.getServerGroupCopy());

        GridLayoutManager manager = new JTGridLayoutManager(this);
        // Uses at most three columns, fewer for small groups; for example, two members give two
        // columns. An empty list gives a span count of zero, which GridLayoutManager rejects.
        manager.setSpanCount(Math.min(3, info.getMemberList().size()));
        ((ActivityFamilyJoinPreviewBinding) getBinding()).recyclerView.setLayoutManager(manager);
        JoinMemberAdapter adapter = new JoinMemberAdapter(R.layout.activity_family_join_preview_adapter, Objects.requireNonNull(info.getMemberList()));
        // -1 leaves no member selected at first.
        adapter.selectedIndex = -1;
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(((ActivityFamilyJoinPreviewBinding) getBinding()).recyclerView);
        // (R8's AdapterPostRunnable #18, posted on the toolbar: Body lost: in no source; nothing shows
        // what it did with the adapter, so nothing is posted.)

        ProgressLoadingButton joinButton = ((ActivityFamilyJoinPreviewBinding) getBinding()).joinButton;
        // Clicks within 500 ms of each other are merged so a double tap sends one join request.
        Observable<View> clicks = RxView.clicks(joinButton)
                .map(click -> (View) joinButton)
                .debounce(500L, TimeUnit.MILLISECONDS);
        // The debounce answers on Rx's computation thread; the join handler starts the button's
        // loading animation, which runs only on the main looper.
        clicks = clicks.observeOn(com.zenrimex.cyvabex.rx.RxSchedulers.Companion.mainThread());
        JoinPreviewHandler handler = new JoinPreviewHandler(this, 3);
        // The subscription is dropped on destroy, so a pending join result cannot reach a finished
        // activity.
        clicks.doOnNext(handler::invoke)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_family_join_preview;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "familyJoinPreview";
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The member copy already holds the refreshed name and avatar, so the details screen
        // matches the grid.
        ServerGroupInviteInfo.ServerMemberTrim trim = (ServerGroupInviteInfo.ServerMemberTrim) adapter.getItem(position);
        Person relation = Person.create(null, trim.getUid(), trim.getName());
        relation.avatarUrl = trim.getThumbnailUrl();
        Intent intent = new Intent(this, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        intent.putExtra("key_relation", relation);
        startActivity(intent);
    }

    @Override
    public final String getClassTag() {
        return "FamilyJoinPreviewActivity";
    }

    /**
     * The members grid (R8's JoinMemberAdapter, lost; written from its site: the row layout, the
     * members and the selected index, -1 for none). Its layout names no views, so a row shows only
     * whether it is the selected one.
     */
    public static final class JoinMemberAdapter extends BaseQuickAdapter<ServerGroupInviteInfo.ServerMemberTrim, BaseViewHolder> {
        public int selectedIndex;

        public JoinMemberAdapter(int layoutResId, java.util.List<ServerGroupInviteInfo.ServerMemberTrim> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ServerGroupInviteInfo.ServerMemberTrim item) {
            helper.itemView.setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selectedIndex);
        }
    }
}
