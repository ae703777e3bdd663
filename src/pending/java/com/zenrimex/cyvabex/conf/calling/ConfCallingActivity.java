/*
 * Shows the people in a pending conference call and lets the user join it. launch puts a ConfQuery
 * into the intent, and onDidCreate reads it back, fills a list with its participants and sets a
 * title with their count. Tapping a row opens that participant's profile, and the join button asks
 * for confirmation before handing the query to ConfManager and closing.
 */
package com.zenrimex.cyvabex.conf.calling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.cyvabex.R;

import java.util.Objects;

public class ConfCallingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_join)
    public Button btnJoin;
    /**
     * Query read from the intent in onDidCreate; the click handlers rely on it being set.
     */
    public ConfQuery confQuery;

    @Override
    public String getClassName() {
        return "ConfCallingActivity";
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "meetingCalling";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_calling;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        confQuery = getIntent().getParcelableExtra("extra_conf_query");
        // Launching without the extra fails here with a NullPointerException, before any view is
        // filled.
        Objects.requireNonNull(confQuery);
        BaseQuickAdapter<ConfParticipant, BaseViewHolder> adapter = new ConfCallingAdapter(confQuery.getParticipantList());
        adapter.setOnItemClickListener(this);

        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);

        // The participant count is passed as a string into the format; for 3 participants the
        // placeholder is filled with "3".
        String text = getString(R.string.conf_people_info, String.valueOf(confQuery.getParticipantList().size()));
        setTitle(text);

        ProHelper.getInstance().drawFillRoundButton(this, btnJoin);
    }

    @OnClick(R.id.btn_join)
    public void showJoinConfDialog() {
        // The dialog emits the user's choice; filter passes only true, so Cancel leaves the screen
        // open and does nothing.
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.conf_join_description))
                .setPositiveButtonText(getString(R.string.Join))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(x -> x)
                .doOnNext(x -> {
                    ConfManager.getInstance().join(confQuery);
                    // The screen closes right after join is requested, without waiting for its
                    // result.
                    finish();
                })
                .subscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConfParticipant participant = (ConfParticipant) adapter.getItem(position);
        // getItem returns null for a position outside the list, and in that case the click is
        // ignored.
        if (participant == null) {
            return;
        }

        // The profile is opened in the context of the server group, with tracking tags marking it
        // as reached from the meeting member list.
        InfoActivity.Companion.launchUserCompatGroup(this, participant.getPerson()
                .putUserInfoAddFrom("Group")
                .putUserInfoFromPage("meetingMembers")
                .putUserInfoPreviousPage("chats"), confQuery.getServerGroupId());
    }

    public static void launch(Context context, ConfQuery confQuery) {
        Intent intent = new Intent();
        intent.setClass(context, ConfCallingActivity.class);
        // The key must match the one read in onDidCreate.
        intent.putExtra("extra_conf_query", confQuery);
        context.startActivity(intent);
    }
}
