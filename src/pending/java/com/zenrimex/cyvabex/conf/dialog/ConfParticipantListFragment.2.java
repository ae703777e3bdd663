package com.zenrimex.cyvabex.conf.dialog;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.adapter.ParticipantsAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AudioDevice;
import unnamed.AudioRouteManager;
import unnamed.BaseBottomSheetFragment;
import unnamed.CameraPreviewFragment;
import unnamed.CardBackgrounds;
import unnamed.CaseSensitivity;
import unnamed.ColorUtils;
import unnamed.ConfInfoChangeListener;
import unnamed.ConfManager;
import unnamed.ConfParticipantListener;
import unnamed.DisplayUtils;
import unnamed.GroupUtils;
import unnamed.Helpers;
import unnamed.LifecycleBinder;
import unnamed.ListItemAnimator;
import unnamed.MtcExtUtils;
import unnamed.PairCombiner;
import unnamed.ParticipantActionConsumer;
import unnamed.ParticipantListClickListener;
import unnamed.ParticipantListConsumer;
import unnamed.ParticipantListMapper;
import unnamed.RecyclerViewUtils;
import unnamed.ResultConsumer;
import unnamed.RxEventStream;
import io.reactivex.internal.functions.Functions;
import unnamed.RxStream;
import unnamed.SingleChoiceSheet;
import unnamed.StreamSubscriber;
import unnamed.ThemeModeUtils;
import unnamed.ThemeUtils;
import unnamed.ViewCompatInsets;
import unnamed.ViewEventSource;
import unnamed.ViewPredicate;
import unnamed.ZipStream;

/**
 * 参与者列表
 */
public class ConfParticipantListFragment extends BaseBottomSheetFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ConfParticipantListener {

    public RecyclerView recyclerView;
    public ParticipantsAdapter participantsAdapter;
    public ImageView inviteButton;
    public TextView countText;
    public VectorCompatTextView leftFooterButton;
    public VectorCompatTextView rightFooterButton;
    public ConfInfo confInfo;
    public ImageView moreButton;
    public View headerView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conf_participant_list;
    }

    @Override
    public final String getTrackFrom() {
        return "participantList";
    }

    @Override
    public final boolean isFullScreenStyle() {
        return true;
    }

    /**
     * Shows the two footer buttons only to the host, and in that case appends a 60dp blank footer
     * row so the last participant can still scroll clear of the buttons that sit over the list;
     * non-hosts get no spacer.
     */
    public final void updateFooter() {
        // selfParticipant is read without a null check, so it must be set before the footer is
        // updated.
        if (confInfo.selfParticipant.isHost) {
            leftFooterButton.setVisibility(View.VISIBLE);
            rightFooterButton.setVisibility(View.VISIBLE);
            BaseQuickAdapter adapter = participantsAdapter;
            View emptyView = new View(getContext());
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPx(60)));
            // A new spacer view is built on every call while the local user is host.
            adapter.setFooterView(emptyView);
        } else {
            leftFooterButton.setVisibility(View.GONE);
            rightFooterButton.setVisibility(View.GONE);
            // Dropping the footer when host status is lost keeps a blank row from trailing the
            // list for non-hosts.
            participantsAdapter.removeAllFooterView();
        }
    }

    /**
     * Builds the participant stream from the head flag through two mapping stages and subscribes
     * straight away; errors go to the shared error consumer, and the subscription is not bound to
     * the lifecycle.
     */
    public final void loadParticipants(boolean loadHead) {
        RxStream participants = RxStream.just(loadHead)
                .flatMap(new ParticipantListMapper(this, 2))
                .flatMap(new ParticipantListMapper(this, 3));
        new StreamSubscriber(participants, new ResultConsumer(11), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
                .subscribe();
    }

    /**
     * Only the avatar is registered as a child click target, so this opens the tapped
     * participant's relation details page.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ConfParticipant confParticipant = (ConfParticipant) adapter.getItem(position);
        // A null item ends the tap with nothing done.
        if (confParticipant == null) {
            return;
        }
        Activity activity = getActivity();
        // A finishing activity would start the details page after the user has left, so the tap is
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Person person = confParticipant.person;
        // Every tap re-tags the shared Person object as coming from the meeting; the group branch
        // below may overwrite the "from" value.
        person.setFrom("Meeting");
        person.setFromPage("meeting");
        person.setPreviousPage("meeting");
        // The group lookup runs only for group-style ids. If the group is not in the local Realm,
        // the meeting tags are left as they are.
        if (MtcExtUtils.isNineNineDashId(confInfo.groupId)) {
            // The id match is case-sensitive. A group that is not stored locally yields null.
            ServerGroup group = (ServerGroup) Helpers.queryValue(RealmHelper.getInstance().where(ServerGroup.class), "id",
                    confInfo.groupId, CaseSensitivity.SENSITIVE);
            if (group != null) {
                person.setFrom("Group");
                person.setGroupName(group.getName());
                // The own profile display name is the fallback; a nickname from this group's
                // member entry replaces it when one exists.
                person.setGroupMemberName(ProfileManager.getInstance().getDisplayName());

                // The member is looked up by the local user's uid, so the nickname set here is the
                // local user's name in that group, not the tapped participant's.
                ServerMember first = GroupUtils.findMember(group, ProfileManager.getInstance().uid);
                if (first != null) {
                    person.setGroupMemberName(first.getNickname());
                }
            }
        }

        // The finishing check above already returned if there was no activity, so requireActivity
        // does not throw here.
        Activity hostActivity = requireActivity();
        Intent intent = new Intent(hostActivity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
        // The tags set above travel with this extra, so any change to them has to happen before
        // the activity is started.
        intent.putExtra("key_relation", person);
        hostActivity.startActivity(intent);
    }

    /**
     * Builds the action sheet for a tapped row. The self row always gets one; another
     * participant's row gets one only when that participant is logged in and the local user is
     * host.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConfParticipant confParticipant = (ConfParticipant) adapter.getItem(position);
        if (confParticipant == null) {
            return;
        }
        // Non-hosts, and taps on participants logged in on a different device, get no menu.
        if (!confParticipant.isSelf && (!confParticipant.isLogin || !confInfo.selfParticipant.isHost)) {
            return;
        }
        // Entries are added in display order: private chat, the audio toggle, the camera and
        // speaker entries for the self row only, then remove last.
        ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> chcInfoList = new ArrayList<>();
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData chcInfo;
        // private
        if (!confParticipant.isSelf) {
            chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.jt_conf_participant_list_private_chat,
                    getString(R.string.jt_conf_participant_list_private_chat));
            chcInfoList.add(chcInfo);
        }
        // mute
        if (confParticipant.isAudioOn()) {
            chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_mute,
                    getString(R.string.conf_not_recent_mute));
            chcInfoList.add(chcInfo);
        } else {
            chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_enable,
                    getString(R.string.conf_not_recent_enable));
            chcInfoList.add(chcInfo);
        }
        // Camera and speaker entries act on the local device, so they appear only on the self row.
        if (confParticipant.isSelf) {
            if (confParticipant.isVideoOn) {
                // camera on
                chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_video_off,
                        getString(R.string.conf_not_recent_video_off));
                chcInfoList.add(chcInfo);
                // rear camera
                chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_rear_camera,
                        getString(R.string.conf_not_recent_rear_camera));
                chcInfoList.add(chcInfo);
            } else {
                // camera off
                chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_video_on,
                        getString(R.string.conf_not_recent_video_on));
                chcInfoList.add(chcInfo);
            }

            // The speaker entry follows the globally selected audio route, not the participant's
            // own flags.
            AudioDevice audioDevice = AudioRouteManager.selectedDevice;
            if (audioDevice == AudioDevice.SPEAKER_PHONE) {
                // speaker on
                chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_speaker_off,
                        getString(R.string.conf_not_recent_speaker_off));
                chcInfoList.add(chcInfo);
            } else {
                // speaker off
                chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.conf_not_recent_speaker_on,
                        getString(R.string.conf_not_recent_speaker_on));
                chcInfoList.add(chcInfo);
            }
        }
        // remove
        if (!confParticipant.isSelf) {
            chcInfo = new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(R.string.jt_conf_participant_list_remove,
                    getString(R.string.jt_conf_participant_list_remove), requireContext().getColor(R.color.jt_red));
            chcInfoList.add(chcInfo);
        }
        ConfParticipantListFragment$2 choiceListener = new ConfParticipantListFragment$2(this, confParticipant);
        // Pairs the chosen action with the participant it applies to
        ZipStream choice = RxStream.zip(new SingleChoiceSheet(Objects.requireNonNull(getChildFragmentManager()), chcInfoList, choiceListener),
                RxStream.just(confParticipant), new PairCombiner(17));
        // The participant object is captured at tap time. If the list changes while the sheet is
        // open, the chosen action still targets this object, not whatever row now sits at that
        // position.
        StreamSubscriber subscriber = new StreamSubscriber(choice, new ParticipantActionConsumer(8, this, confParticipant),
                Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
        // The subscription is disposed when the fragment is destroyed, so a sheet still open at
        // that point cannot deliver a choice.
        LifecycleBinder.bind(lifecycleEvents, FragmentEvent.DESTROY, subscriber);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewCompatInsets.apply(view);

        headerView = view.findViewById(R.id.header);
        inviteButton = view.findViewById(R.id.invite);
        inviteButton.setOnClickListener(new ParticipantListClickListener(this, 0));
        countText = view.findViewById(R.id.count);

        moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(new ParticipantListClickListener(this, 1));

        recyclerView = view.findViewById(R.id.recycler_view);
        leftFooterButton = view.findViewById(R.id.left);
        leftFooterButton.setOnClickListener(new ParticipantListClickListener(this, 2));
        rightFooterButton = view.findViewById(R.id.right);
        rightFooterButton.setOnClickListener(new ParticipantListClickListener(this, 3));

        RecyclerViewUtils.adjustHeader(headerView);

        inviteButton.setImageResource(R.drawable.ic_invite_32dp);

        // In night mode the more icon keeps its drawable's own tint. Only the day theme tints it
        // with the primary text color.
        if (!ThemeModeUtils.isNightMode(requireContext())) {
            moreButton.setImageTintList(ColorStateList.valueOf(requireContext().getColor(
                    ThemeUtils.resolveAttr(this, android.R.attr.textColorPrimary))));
        }
        CardBackgrounds.apply(leftFooterButton);
        CardBackgrounds.apply(rightFooterButton);

        // The argument snapshot must exist. The live ConfInfo held by ConfManager is preferred so
        // that listener callbacks match the list the adapter shows.
        ConfInfo latestConfInfo = (ConfInfo) requireArguments().getParcelable("conf_info");
        // Opening the fragment throws if its arguments lack a "conf_info" parcel; requireArguments
        // also throws when no arguments were set at all.
        Objects.requireNonNull(latestConfInfo);
        // When ConfManager holds no entry for this confId, the parcelled snapshot is used as it
        // is.
        confInfo = ConfManager.INSTANCE.getConfInfo(latestConfInfo.confId);
        if (confInfo == null) {
            confInfo = latestConfInfo;
        }
        countText.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.participants.size())));

        boolean canInvite = ConfInfo.canInvite(confInfo.confType);
        int color = requireContext().getColor(ThemeUtils.resolveAttr(this, android.R.attr.textColorPrimary));
        inviteButton.setEnabled(canInvite);
        // A disabled invite button keeps the primary text color at 0.15 alpha, so it reads as
        // greyed out instead of changing hue.
        inviteButton.setImageTintList(ColorStateList.valueOf(canInvite ? color : ColorUtils.withAlpha(0.15F, color)));

        // The adapter is given the ConfInfo's own participant list rather than a copy, so the
        // notify calls in the listener callbacks stay in step with that list.
        participantsAdapter = new ParticipantsAdapter(R.layout.item_conf_participants, confInfo.participants);
        participantsAdapter.setOnItemChildClickListener(this);
        participantsAdapter.setOnItemClickListener(this);

        BaseQuickAdapter adapter = participantsAdapter;
        TextView emptyText = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        emptyText.setText(R.string.conf_no_participants);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setLayoutParams(params);
        adapter.setEmptyView(emptyText);

        ListItemAnimator animator = new ListItemAnimator();
        // Change animations are off so that frequent per-participant updates redraw in place
        // instead of cross-fading.
        animator.supportsChangeAnimations = false;
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(participantsAdapter);

        // Both listeners registered here are removed in onDestroyView; they must stay paired, or
        // callbacks would reach views that no longer exist.
        confInfo.addParticipantListener(this);
        confInfo.addConfInfoListener(confChangeListener);

        updateFooter();

        // View events pass a filter and are debounced by 500 ms, so a burst is handled once.
        // Binding to DESTROY_VIEW ties the subscription to the view, not the fragment.
        RxEventStream viewEvents = new ViewEventSource(view, 15).filter(new ViewPredicate(view, 23))
                .debounce(500L, TimeUnit.MILLISECONDS);
        // Only the last event of a burst reaches the consumer, 500 ms after the burst stops.
        // Events that keep arriving less than 500 ms apart are held back until there is a pause.
        StreamSubscriber subscriber = new StreamSubscriber(viewEvents, new ParticipantListConsumer(this, 3),
                Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
        LifecycleBinder.bind(lifecycleEvents, FragmentEvent.DESTROY_VIEW, subscriber);
    }

    /**
     * Created once with the fragment and kept in a field, so the instance removed in onDestroyView
     * is the same one added in onViewCreated. A listener built inside each call could never be
     * removed.
     */
    public final ConfInfoChangeListener confChangeListener = new ConfInfoChangeListener(this, 3);

    @Override
    public final void onDestroyView() {
        // Both removals go through the confInfo that onViewCreated registered on. The field is not
        // reassigned in between, so they reach the same object.
        confInfo.removeConfInfoListener(confChangeListener);
        confInfo.participantListeners.remove(ConfParticipantListFragment.this);
        super.onDestroyView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open camera preview dialog is looked up by its class-name tag and told about the
        // rotation.
        Fragment fragment = getChildFragmentManager().D(CameraPreviewFragment.class.getName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).Y();
        }
    }

    /**
     * When this is the last insert of a batch only the count is refreshed; otherwise the footer is
     * re-evaluated.
     */
    @Override
    public final void onParticipantInserted(int position, ConfParticipant confParticipant, boolean last) {
        // This class adds no adapter header, so positions from ConfInfo are passed to the adapter
        // unshifted. The spacer footer always sits after the last row.
        participantsAdapter.notifyItemInserted(position);
        if (last) {
            countText.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.participants.size())));
        } else {
            updateFooter();
        }
    }

    /**
     * Only the count is refreshed, and only after the last removal of a batch, so a bulk removal
     * updates the text once.
     */
    @Override
    public final void onParticipantRemoved(int position, ConfParticipant confParticipant, boolean last) {
        participantsAdapter.notifyItemRemoved(position);
        if (last) {
            countText.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.participants.size())));
        }
    }

    @Override
    public final void onParticipantsRangeChanged(int positionStart, int itemCount, int flags) {
        // The flags argument is not used, so every change in the range redraws those rows.
        participantsAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public final void onParticipantsRangeInserted(int positionStart, ArrayList participants) {
        // Range callbacks always refresh the count, unlike single inserts and removals, which wait
        // for the last item of a batch.
        participantsAdapter.notifyItemRangeInserted(positionStart, participants.size());
        countText.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.participants.size())));
    }

    @Override
    public final void onParticipantsRangeRemoved(int positionStart, ArrayList participants) {
        participantsAdapter.notifyItemRangeRemoved(positionStart, participants.size());
        countText.setText(getString(R.string.conf_participants_count, String.valueOf(confInfo.participants.size())));
    }

    /**
     * Redraws the row only when the change mask contains bit 1, 2, 4, 16 or 32; other bits leave
     * the row alone.
     */
    @Override
    public final void onParticipantInfoChanged(int position, ConfParticipant confParticipant, int what) {
        // Only these change flags affect what the list item shows
        if ((what & 1) == 1
                || (what & 2) == 2
                || (what & 4) == 4
                || (what & 0x10) == 16
                || (what & 0x20) == 32) {
            // The accepted bits add up to 0x37, so bit 8 alone is ignored. For example, what = 8
            // leaves the row as it is, while what = 12 redraws it because bit 4 is set.
            participantsAdapter.notifyItemChanged(position);
        }
    }
}
