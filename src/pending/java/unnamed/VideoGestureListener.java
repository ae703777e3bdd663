/*
 * Handles gestures on the RecyclerView of conference video tiles, finding the child view under the
 * touch and that position's participant in the adapter. In speaker layout a double tap toggles the
 * pinned user. A long press either shows the participant menu or opens the relation details screen
 * with a Person that records where it came from. A confirmed single tap refreshes grid margins
 * when enabled. Each action goes through the fragment, which also supplies the room info and
 * settings.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfVideoAdapter;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import io.realm.Case;
import io.realm.Realm;

public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ConfViewFragment fragment;
    public final RecyclerView recyclerView;
    public final ConfVideoAdapter adapter;
    public final boolean singleTapEnabled;

    public VideoGestureListener(ConfViewFragment fragment, RecyclerView recyclerView,
            ConfVideoAdapter adapter, boolean singleTapEnabled) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.singleTapEnabled = singleTapEnabled;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // Outside speaker layout, or when no tile is under the tap, the base listener's result is
        // returned and the tap is not consumed.
        if (fragment.isSpeakerLayout()) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                int position = recyclerView.getChildLayoutPosition(child);
                ConfParticipant participant = adapter.getItem(position);
                // If the adapter has no item at the layout position, null is passed and the tap
                // still counts as handled.
                fragment.togglePinnedUser(participant != null ? participant.member.uid : null);
                return true;
            }
        }
        return super.onDoubleTap(event);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            int position = recyclerView.getChildLayoutPosition(child);
            ConfParticipant participant = adapter.getItem(position);
            if (participant == null) {
                return;
            }
            // && binds tighter than ||, so the user's own tile always gets the menu, while a guest
            // gets it only when profiles are locked.
            if (participant.isSelf || participant.isGuest && fragment.confInfo.settings.profilesLocked) {
                fragment.showParticipantMenu(participant);
                return;
            }
            Activity activity = fragment.getActivity();
            // Nothing opens if the fragment has no activity or its activity is finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Person person = Person.copy(participant.member);
            // Default origin labels; a matching group below replaces the source with Group.
            person.setFrom("Meeting");
            person.setFromPage("meeting");
            person.setPreviousPage("meeting");
            // The group is the first ServerGroup whose id exactly matches the room id. Its member
            // name starts as the profile name and changes to the group member's own name if the
            // current uid is found in the group.
            if (MtcExtUtils.isNineNineDashId(fragment.confInfo.roomId)) {
                Realm database = RealmHelper.getInstance();
                ServerGroup group = (ServerGroup) QueryHelper.findFirstEqual(
                        database.query(ServerGroup.class), "id", fragment.confInfo.roomId, Case.SENSITIVE);
                if (group != null) {
                    person.setFrom("Group");
                    person.setGroupName(group.getName());
                    person.setGroupMemberName(ProfileManager.getInstance().getName());
                    ServerMember member = GroupUtils.findMember(group, ProfileManager.getInstance().uid);
                    if (member != null) {
                        person.setGroupMemberName(member.getName());
                    }
                }
            }
            // Open the participant's relation details screen
            Activity hostActivity = fragment.requireActivity();
            Intent intent = new Intent(hostActivity,
                    JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
            // The Person travels to the details screen under the key_relation extra.
            intent.putExtra("key_relation", person);
            hostActivity.startActivity(intent);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // The tap is always consumed, whether or not the margins are updated.
        if (singleTapEnabled) {
            fragment.callback.updateGridMargins();
        }
        return true;
    }
}
