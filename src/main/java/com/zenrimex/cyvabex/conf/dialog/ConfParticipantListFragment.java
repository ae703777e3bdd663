/*
 * Shows a conference's participants in a bottom sheet that stays in step with a live ConfInfo.
 * onCreate picks the ConfInfo, and onViewCreated hands that ConfInfo's own participant list to
 * ParticipantsAdapter and then registers the fragment as its participants observer. From then on
 * each join, leave, change or range callback becomes the matching RecyclerView notify call, plus a
 * title or footer refresh where the count or chairman state may differ. The observer is removed in
 * onDestroyView, and the invite and mute chains are bound to DESTROY_VIEW. Invite, lock and mute
 * actions pass through a confirm or picker dialog before reaching ConfManager, RxConf or
 * ShareManager.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.adapter.ParticipantsAdapter;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;

/**
 * The conference's participant list, a bottom sheet over the conference screen (ConfFragment's
 * member button). The chairman gets mute-all and unmute-all; the top-right button invites.
 */
public class ConfParticipantListFragment extends FixBottomDialogFragment implements ConfInfo.OnConfParticipantsObserver {

    @BindView(R.id.iv_top_right)
    public ImageView mTopMenu;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_close)
    public ImageView mClose;
    @BindView(R.id.rcl_participants)
    public RecyclerView mParticipants;
    @BindView(R.id.vtv_mute_all)
    public VectorCompatTextView mMuteAll;
    @BindView(R.id.vtv_un_mute_all)
    public VectorCompatTextView mUnMuteAll;

    /**
     * Set once in onCreate: either ConfManager's instance for the same id or the parcelled copy
     * from the arguments.
     */
    public ConfInfo confInfo;
    public ParticipantsAdapter participantsAdapter;

    /**
     * The ConfInfo travels as a parcelable under "conf_info", the key onCreate reads back.
     */
    public static ConfParticipantListFragment showDialog(FragmentActivity activity, ConfInfo confInfo) {
        Bundle args = new Bundle();
        args.putParcelable("conf_info", confInfo);
        return showDialogFragment(activity, ConfParticipantListFragment.class, activity.getSupportFragmentManager(), args);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.fragment_conf_participant_list;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "participantList";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfInfo argInfo = requireArguments().getParcelable("conf_info");
        // Fails fast with a NullPointerException when the arguments hold no ConfInfo under that
        // key.
        Objects.requireNonNull(argInfo);
        // The live ConfInfo held by ConfManager is preferred, so the observer calls match the list
        // the adapter shows.
        if ((confInfo = ConfManager.getInstance().getConfInfo(argInfo.getId())) == null) {
            // Used only when ConfManager holds no conference with the parcelled id.
            confInfo = argInfo;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is given the ConfInfo's own list, so the observer's notify calls stay in
        // step with it.
        participantsAdapter = new ParticipantsAdapter(R.layout.item_conf_participants, confInfo.getConfParticipantList());
        // The adapter shows this text in place of rows when the list is empty; -1 and -2 are
        // match_parent width and wrap_content height.
        TextView emptyText = new TextView(getContext());
        emptyText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        emptyText.setText(R.string.conf_no_participants);
        emptyText.setGravity(Gravity.CENTER);
        participantsAdapter.setEmptyView(emptyText);
        mParticipants.setLayoutManager(new LinearLayoutManager(getContext()));
        mParticipants.setAdapter(participantsAdapter);
        // Registered only after the adapter is attached, so the first notify call reaches a bound
        // RecyclerView; the two updates that follow draw the starting state.
        confInfo.addConfParticipantsObserver(this);
        updateTitle();
        updateFooter();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super tears the view down, so no later callback reaches mTitle, the
        // footer buttons or the adapter of a destroyed view.
        confInfo.removeConfParticipantsObserver(this);
        super.onDestroyView();
    }

    public final void updateTitle() {
        // The count comes straight from the shared list, e.g. three participants puts "3" into
        // conf_participants_count.
        mTitle.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.getConfParticipantList().size())));
    }

    /** Mute-all and unmute-all are the chairman's. */
    public final void updateFooter() {
        // A missing self participant counts as not chairman, so both buttons are hidden.
        boolean chairman = confInfo.getSelfConfParticipant() != null && confInfo.getSelfConfParticipant().isChairman();
        mMuteAll.setVisibility(chairman ? View.VISIBLE : View.GONE);
        mUnMuteAll.setVisibility(chairman ? View.VISIBLE : View.GONE);
    }

    /**
     * As the conference screen's add button: a locked conference asks the chairman to unlock it
     * first; otherwise a group conference invites the picked members, any other sends its number
     * and link to each picked contact by IM.
     */
    public void addMember() {
        if (confInfo.isLocked()) {
            boolean isSelfChairman = confInfo.getSelfConfParticipant() != null && confInfo.getSelfConfParticipant().isChairman();
            // The confirm result is zipped with isSelfChairman and passes the filter only when
            // both are true, so ConfManager.lock() runs only for a chairman who pressed the
            // positive button; for anyone else the zip yields false and the dialog only informs.
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(isSelfChairman ? R.string.conf_lock_self : R.string.conf_lock_prompt))
                    .setPositiveButtonText(getString(isSelfChairman ? R.string.conf_un_lock_prompt : R.string.OK))
                    .setNegativeButtonText(isSelfChairman ? getString(R.string.Cancel) : "")
                    .build()
                    .request()
                    .zipWith(Observable.just(isSelfChairman), (aBoolean, selfChairman) -> aBoolean && selfChairman)
                    .filter(unlock -> unlock)
                    .doOnNext(p -> ConfManager.getInstance().lock())
                    .subscribe();
        } else if (!TextUtils.isEmpty(confInfo.getUid())) {
            // Group conference: the picker is scoped to the group's uid, and current participants
            // are disabled so nobody is picked twice; the picked data goes to RxConf.invite.
            new RxPickUser.Builder(requireActivity(), "type_members_call")
                    .setGroupId(confInfo.getUid())
                    .setDisabledUids(confInfo.getConfParticipantUid())
                    .build()
                    .request()
                    .flatMap(data -> RxConf.invite(confInfo, data))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else {
            // Conference without a group uid: the picked contacts receive the conference details
            // as an IM message.
            new RxPickUser.Builder(requireActivity(), "type_share_conf")
                    .setConfNumber(confInfo.getConfNumber())
                    .setDisabledUids(confInfo.getConfParticipantUid())
                    .build()
                    .request()
                    .doOnNext(data -> {
                        // One message per pick with three lines: the title, the pin as the
                        // formatted conference number, and the invite link built from the raw
                        // number.
                        String str = getString(R.string.Conf_invite_title) + "\n"
                                + getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(confInfo.getConfNumber())) + "\n"
                                + getString(R.string.discover_conf_invite_url, confInfo.getConfNumber());
                        // The same text is sent to each picked contact in turn.
                        for (Person contact : data) {
                            ShareManager.shareTextToIm(str, contact);
                        }
                    })
                    .doOnNext(data -> ToastUtils.success(requireContext(), R.string.has_bean_sent, R.drawable.ic_custom_toast_success))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    public void onDismiss() {
        hide();
    }

    public void showMuteAllDialog() {
        showMuteDialog(true);
    }

    public void showUnMuteAllDialog() {
        showMuteDialog(false);
    }

    /**
     * Cancel emits false, which the filter drops, so ConfManager.muteAll(mute) runs only on OK;
     * mute true mutes everyone, false unmutes.
     */
    public final void showMuteDialog(boolean mute) {
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(mute ? R.string.conf_mute_all : R.string.conf_unmute_all))
                .setPositiveButtonText(getString(R.string.OK))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter(ok -> ok)
                .doOnNext(ok -> ConfManager.getInstance().muteAll(mute))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onConfParticipantJoin(int index, ConfParticipant participant, boolean inCall) {
        // index is the position in the ConfInfo list the adapter shares; a join also refreshes the
        // footer, unlike a leave.
        participantsAdapter.notifyItemInserted(index);
        updateTitle();
        updateFooter();
    }

    @Override
    public void onConfParticipantLeft(int index, ConfParticipant participant, boolean inCall) {
        participantsAdapter.notifyItemRemoved(index);
        updateTitle();
    }

    @Override
    public void onConfParticipantChanged(int index, ConfParticipant participant, int flags) {
        // flags is a bitmask; only a change that carries FLAG_CHAIRMAN can alter the footer's
        // visibility.
        participantsAdapter.notifyItemChanged(index);
        // The chairman may have changed.
        if ((flags & ConfInfo.FLAG_CHAIRMAN) != 0) {
            updateFooter();
        }
    }

    @Override
    public void onConfParticipantRangeChanged(int startIndex, int count, int flags) {
        // A range change only rebinds rows, so the title count and footer are left alone.
        participantsAdapter.notifyItemRangeChanged(startIndex, count);
    }

    @Override
    public void onConfParticipantRangeInsert(int startIndex, List<ConfParticipant> participants) {
        // The inserted count is the list's size, e.g. a list of four shifts later rows by four.
        participantsAdapter.notifyItemRangeInserted(startIndex, participants.size());
        updateTitle();
    }

    @Override
    public void onConfParticipantRangeRemoved(int startIndex, List<ConfParticipant> participants) {
        participantsAdapter.notifyItemRangeRemoved(startIndex, participants.size());
        updateTitle();
    }
}
