/*
 * Runs the app's conference flows end to end in one Robolectric test. Each step clicks real views,
 * then polls with pumpUntil until the conference state, the fragment tree or a stored row reaches
 * the expected point, and only then asserts. MtcConfPeer acts as the second account by uid: it
 * joins, leaves and reserves meetings. The private helpers find fragments, dialogs and views by
 * class while pumping, so every lookup waits instead of failing on the first frame. The steps
 * depend on their order: the first room's number is reused by the join, rejoin and end checks, and
 * the meetings page and its button list are reused throughout.
 */
package com.zenrimex.cyvabex.conf;

import static com.zenrimex.cyvabex.AppSteps.confScreen;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConfPeer;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.conf.quick.ConfChoiceSupportFragment;
import com.zenrimex.cyvabex.conf.quick.ConfJoinSupportFragment;
import com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment;
import com.zenrimex.cyvabex.conf.redial.ConfRedialFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Conferences from the meetings page (ConfChoiceSupportFragment), as a signed-in user runs them against the
 * engine stand-in, with a second account (MtcConfPeer) joining and leaving: a new meeting with a password opens
 * the conference screen with the user as its chairman; the other account joins (with a wrong password first, which
 * the engine refuses) and shows in the participant list; the user mutes herself and leaves, the room goes on
 * with the other member; on the join page an unknown number ends on the redial page and the room's number
 * opens the room again; the last one out ends the room; a scheduled meeting is listed on the meetings page with
 * its time; a meeting the other account scheduled, opened through its link (AppLinkUtils.handleLink), is added to
 * her scheduled meetings and joined. Saves target/screenshots/conf-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConferenceTest {

    /**
     * One long test, because each step starts from the state the previous one left: the room, its
     * number, the meetings page and the signed-in user.
     */
    @Test
    public void newMeetingParticipantsJoinPageAndScheduledMeeting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting audio and camera up front lets the conference screen's permission checks pass
        // without a runtime dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Robolectric creates no content providers: what the manifest's androidx.startup provider does at a start.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Bob's account is kept for its uid, which every MtcConfPeer call takes to act as him.
        // Alice's sign-up result is not needed, because she is logged in by name and password on
        // the next line.
        AppSteps.Account bob = AppSteps.signUp("confbob", "bob-secret1");
        AppSteps.signUp("confalice", "alice-secret1");
        MainSupportActivity home = AppSteps.logIn("confalice", "alice-secret1");

        // The meetings page is started as a secondary page of the home fragment. Its view exists
        // only after the transaction runs, so it is polled for.
        ConfChoiceSupportFragment meetings = new ConfChoiceSupportFragment();
        home.getHomeFragment().secondaryStart(meetings);
        pumpUntil(() -> meetings.getView() != null);
        // The list holds the meeting actions by adapter position, as the later meetingButton calls
        // use them: 0 opens a new meeting, 1 the join page and 2 the scheduling page.
        RecyclerView buttons = meetings.getView().findViewById(R.id.rcl_meeting_content);
        List<String> texts = LaunchTest.show("conf-meetings", home);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.New_meeting))
                && texts.contains(home.getString(R.string.meeting_join)));

        // A new meeting with a password: the conference screen opens with the user as its chairman.
        meetingButton(buttons, 0);
        // The new-meeting page is pushed by the click asynchronously, so shown waits for it to be
        // visible with a view.
        ConfNewSupportFragment newMeeting = shown(meetings, ConfNewSupportFragment.class);
        newMeeting.getView().<TextView>findViewById(R.id.et_password).setText("pw1234");
        newMeeting.getView().findViewById(R.id.tv_start).performClick();
        // confScreen returns the conference activity that the start button launched.
        ConfActivity screen = confScreen(app);
        ConfInfo conf = screen.getConfInfo();
        // The number and the self participant are read only after the info reports a started
        // state, so this wait comes before every assertion on them.
        pumpUntil(() -> ConfInfo.isStart(conf.getInfoState()));
        // Kept for the peer joins, the rejoin from the join page and the check that the ended room
        // is no longer found.
        String number = conf.getConfNumber();
        assertEquals("pw1234", conf.getPassword());
        // The uids dump is the failure message, so a wrong count shows who is listed and whether
        // each member is joined.
        assertEquals(uids(conf), 1, conf.getConfParticipantList().size());
        assertTrue(conf.getSelfConfParticipant().isChairman());
        assertTrue(screen.getCurrentFragment() instanceof ConfFragment);

        // The other account: a wrong password is refused (2506), the right one lets it in.
        assertEquals(2506, MtcConfPeer.join(bob.uid, number, "nope", "Bob"));
        // Zero is the join result on success. Only after it does the app's participant list grow
        // to two, which the next line polls for.
        assertEquals(0, MtcConfPeer.join(bob.uid, number, "pw1234", "Bob"));
        pumpUntil(() -> conf.getConfParticipantList().size() == 2);
        ConfFragment room = (ConfFragment) screen.getCurrentFragment();
        // mBtnMember opens the participant list as a dialog fragment, which dialog finds anywhere
        // in the activity's fragment tree.
        room.mBtnMember.performClick();
        ConfParticipantListFragment list = dialog(screen, ConfParticipantListFragment.class);
        // The dialog's adapter fills after it shows, so both rows are awaited before its texts are
        // collected.
        pumpUntil(() -> list.participantsAdapter.getData().size() == 2);
        texts = LaunchTest.show("conf-participants", screen);
        List<String> listed = new ArrayList<>();
        LaunchTest.collectTexts(list.getView(), listed);
        // Bob's display name, passed to the join call, must be among the list's texts.
        assertTrue(listed.toString(), listed.contains("Bob"));
        list.requireView().findViewById(R.id.iv_close).performClick();
        // The close click removes the dialog's view. Waiting for that keeps the next clicks off
        // the list.
        pumpUntil(() -> list.getView() == null);

        // Mute: the user's own audio goes off.
        room.mBtnMute.performClick();
        pumpUntil(() -> !conf.getSelfConfParticipant().isAudio());

        // The user leaves; the other member keeps the room going.
        room.mBtnEnd.performClick();
        // Item 1 of the end dialog is the choice this step uses to leave. Bob is still in the room
        // when it is reopened later, which shows it was not ended.
        clickItem(dialog(screen, BasicSingleSelectDialogFragment.class), 1);
        // Waits for info state 17 and then for the activity to finish. The same state is awaited
        // whenever the user is out of a room.
        pumpUntil(() -> conf.getInfoState() == 17);
        pumpUntil(screen::isFinishing);

        // The join page: a malformed number keeps the join button off, and so does a number cleared in one edit;
        // an unknown number ends on the redial page.
        meetingButton(buttons, 1);
        ConfJoinSupportFragment join = shown(meetings, ConfJoinSupportFragment.class);
        TextView numberField = join.getView().findViewById(R.id.et_conf_number);
        // The join button is found by type, as the first ProgressLoadingButton under the page, and
        // not by id.
        View joinButton = firstOf(join.getView(), ProgressLoadingButton.class);
        // Each setText is followed by a pump, so the page updates the button before isEnabled is
        // read. Two digits leave it off, ten digits turn it on, and clearing the field turns it
        // off again.
        numberField.setText("12");
        pump();
        assertFalse(joinButton.isEnabled());
        numberField.setText("9999999999");
        pump();
        assertTrue(joinButton.isEnabled());
        numberField.setText("");
        pump();
        assertFalse(joinButton.isEnabled());
        numberField.setText("9999999999");
        pump();
        // No room has this number. The conference screen still opens, then switches to the redial
        // fragment.
        joinButton.performClick();
        ConfActivity unknown = confScreen(app);
        pumpUntil(() -> unknown.getCurrentFragment() instanceof ConfRedialFragment);
        texts = LaunchTest.show("conf-unknown-number", unknown);
        assertTrue(texts.toString(), texts.contains(unknown.getString(R.string.conf_ended_by_offline)));
        // Cancel on the redial page closes the activity. The isFinishing wait keeps the next step
        // on the home screen.
        unknown.findViewById(R.id.btn_cancel).performClick();
        pumpUntil(unknown::isFinishing);

        // The room's number opens the room again, with the other member in it.
        meetingButton(buttons, 1);
        ConfJoinSupportFragment join2 = shown(meetings, ConfJoinSupportFragment.class);
        // Reuses the first room's number, which Bob kept alive after the user left.
        join2.getView().<TextView>findViewById(R.id.et_conf_number).setText(number);
        pump();
        firstOf(join2.getView(), ProgressLoadingButton.class).performClick();
        ConfActivity again = confScreen(app);
        ConfInfo rejoined = again.getConfInfo();
        // Waits for joined members, not just listed ones: two means both Bob and the user are in.
        pumpUntil(() -> ConfInfo.isStart(rejoined.getInfoState()) && joined(rejoined) == 2);
        LaunchTest.show("conf-rejoined", again);

        // The other member leaves, then the user, alone, ends the room: its number is no longer found.
        assertTrue(MtcConfPeer.leave(bob.uid, number));
        pumpUntil(() -> joined(rejoined) == 1);
        // The message joins the participant dump to the user's chairman flag, so a failure shows
        // both.
        assertEquals(uids(rejoined) + rejoined.getSelfConfParticipant().isChairman(), 1, rejoined.getConfParticipantList().size());
        ((ConfFragment) again.getCurrentFragment()).mBtnEnd.performClick();
        dialog(again, BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        // Ending the room also lands on the redial page, whose cancel closes the activity.
        pumpUntil(() -> again.getCurrentFragment() instanceof ConfRedialFragment);
        again.findViewById(R.id.btn_cancel).performClick();
        pumpUntil(again::isFinishing);
        // errorOf waits for the query to fail. A non-null error means queryByConfNumber no longer
        // resolves the ended room's number.
        assertNotNull(errorOf(RxConf.queryByConfNumber(number)));

        // A scheduled meeting: saved from the scheduling page and listed on the meetings page with its time.
        meetingButton(buttons, 2);
        ConfScheduledSupportFragment schedule = shown(meetings, ConfScheduledSupportFragment.class);
        // The scheduling page comes prefilled. Its title and time are read before saving, so they
        // can be matched on the info page and the list.
        String title = schedule.titleView.getText().toString();
        String time = schedule.timeText.getText().toString();
        // The toolbar's done action saves the meeting. settle runs before the info page is looked
        // for.
        schedule.getSupportToolbar().getMenu().performIdentifierAction(R.id.action_done, 0);
        AppSteps.settle();
        ConfScheduledInfoSupportFragment info = shown(meetings, ConfScheduledInfoSupportFragment.class);
        texts = LaunchTest.show("conf-scheduled-info", home);
        // The time is matched as a substring, because the info page may show it inside a longer
        // text.
        assertTrue(texts.toString(), texts.contains(title) && texts.stream().anyMatch(t -> t.contains(time)));
        // Its reminder and its start notification wait on WorkManager under its uuid.
        String uuid = RealmHelper.getInstance().where(ConfScheduledLog.class).equalTo("title", title).findFirst().getUuid();
        // isFinished is true for succeeded, failed and cancelled work. Counting the rest means
        // both tagged jobs are still enqueued, blocked or running.
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag(uuid).get().stream().filter(w -> !w.getState().isFinished()).count());
        // Back from the info page returns to the meetings page. Its texts are polled until the new
        // title is listed.
        info.onBackPressedSupport();
        pumpUntil(() -> {
            List<String> shownTexts = new ArrayList<>();
            LaunchTest.collectTexts(meetings.getView(), shownTexts);
            return shownTexts.contains(title);
        });
        texts = LaunchTest.show("conf-scheduled", home);
        // The title must appear exactly once, so a doubled save fails. Some text must start with
        // the time followed by a dash.
        assertTrue(texts.toString(), texts.stream().filter(title::equals).count() == 1
                && texts.stream().anyMatch(t -> t.startsWith(time + "-")));

        // The other account's scheduled meeting, through its link (/app/m?sid=…&pin=…): the app adds the
        // user to it, lists it with her scheduled meetings and joins it.
        JCConferenceReserveInfo booked = new JCConferenceReserveInfo();
        booked.title = "Bob's review";
        // Two hours ahead, that is 2 × 3,600,000 ms = 7,200,000 ms after now.
        booked.startTime = System.currentTimeMillis() + 2 * 3600_000L;
        booked.duration = 30;
        // The flag is set because the user joins while Bob, who reserved the meeting, is not in
        // it.
        booked.allowJoinBeforeChairman = true;
        // reserve returns JSON whose confUuid and confId become the link's sid and pin.
        JSONObject reservation = MtcConfPeer.reserve(bob.uid, booked.toJsonString());
        String sid = reservation.getString("confUuid");
        String pin = reservation.getString("confId");
        // handleLink returns true once it takes the link. It then opens the conference screen for
        // that meeting.
        assertTrue(AppLinkUtils.handleLink(home, Uri.parse("https://applink.example/app/m?sid=" + sid + "&pin=" + pin), "link"));
        ConfActivity linked = confScreen(app);
        ConfInfo bobs = linked.getConfInfo();
        pumpUntil(() -> ConfInfo.isStart(bobs.getInfoState()));
        // The joined room's number is the reservation's confId, and the user is a member, not its
        // chairman.
        assertEquals(pin, bobs.getConfNumber());
        assertFalse(bobs.getSelfConfParticipant().isChairman());
        LaunchTest.show("conf-link", linked);
        // The scheduled row is written asynchronously, so each poll settles first. It then looks
        // the row up by the reservation's uuid and checks its title and number.
        pumpUntil(() -> {
            AppSteps.settle();
            ConfScheduledLog added = RealmHelper.getInstance().where(ConfScheduledLog.class).equalTo("uuid", sid).findFirst();
            return added != null && "Bob's review".equals(added.getTitle()) && pin.equals(added.getConfNumber());
        });
        ((ConfFragment) linked.getCurrentFragment()).mBtnEnd.performClick();
        dialog(linked, BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        pumpUntil(() -> bobs.getInfoState() == 17);
        // Back on the meetings page, both the linked meeting and the one scheduled earlier must be
        // listed.
        pumpUntil(() -> {
            List<String> shownTexts = new ArrayList<>();
            LaunchTest.collectTexts(meetings.getView(), shownTexts);
            return shownTexts.contains("Bob's review") && shownTexts.contains(title);
        });
        LaunchTest.show("conf-scheduled-link", home);
    }

    private static void meetingButton(RecyclerView buttons, int position) {
        // findViewHolderForAdapterPosition returns null until the list has bound and laid out that
        // row, so the holder is polled for before its item view is clicked.
        pumpUntil(() -> buttons.findViewHolderForAdapterPosition(position) != null);
        buttons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String uids(ConfInfo conf) {
        // One entry per participant in the form uid/name/joined, each followed by a space. Two
        // members give two such entries, the second for instance ending in "/Bob/true ".
        StringBuilder b = new StringBuilder();
        for (ConfParticipant p : conf.getConfParticipantList()) {
            b.append(p.getPerson().getUid()).append('/').append(p.getName()).append('/').append(p.isJoined()).append(' ');
        }
        return b.toString();
    }

    private static int joined(ConfInfo conf) {
        // Participants that are listed but not flagged as joined are left out, so 2 means both
        // members are in the room.
        int n = 0;
        for (ConfParticipant p : conf.getConfParticipantList()) {
            n += p.isJoined() ? 1 : 0;
        }
        return n;
    }

    /** The page of that class that the meetings page started beside itself, once its view is up. */
    private static <T extends Fragment> T shown(Fragment from, Class<T> page) {
        // The meetings page's parent manager is searched, because its pages are started beside it.
        // A page must be visible and have a view, so a hidden earlier instance of the class does
        // not match. The loop does not stop at a match, so the last match in the list wins.
        AtomicReference<T> found = new AtomicReference<>();
        pumpUntil(() -> {
            for (Fragment f : from.getParentFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && f.isVisible()) {
                    found.set(page.cast(f));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A dialog of that class shown anywhere in the activity, once its view is up. */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // The whole tree, child managers included, is searched. When pumpUntil gives up with an
        // AssertionError, it is rethrown with the fragment tree dumped.
        AtomicReference<T> found = new AtomicReference<>();
        try {
            pumpUntil(() -> {
                found.set(find(activity.getSupportFragmentManager().getFragments(), type));
                return found.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(type + " not in " + tree(activity.getSupportFragmentManager().getFragments()), e);
        }
        return found.get();
    }

    private static String tree(List<Fragment> fragments) {
        // Prints each fragment as its simple name followed by + when it has a view or - when it
        // has none, with an added fragment's children in brackets. An example is
        // "ConfActivityRoot+[ConfFragment+ ] ".
        StringBuilder b = new StringBuilder();
        for (Fragment f : fragments) {
            b.append(f.getClass().getSimpleName()).append(f.getView() != null ? "+" : "-").append(f.isAdded() ? "[" + tree(f.getChildFragmentManager().getFragments()) + "]" : "").append(' ');
        }
        return b.toString();
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // Depth first: a fragment is checked before its children.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Children are read only from added fragments, because getChildFragmentManager throws
            // for a fragment with no host.
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void clickItem(BasicSingleSelectDialogFragment dialog, int position) {
        RecyclerView items = dialog.requireView().findViewById(R.id.recycler_view);
        pumpUntil(() -> items.findViewHolderForAdapterPosition(position) != null);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The pump lets the dialog's choice handler run before the caller goes on.
        pump();
    }

    /** The failure of a request that is to fail. */
    private static Throwable errorOf(Observable<?> request) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Successful values are ignored. The wait ends only on an error, so a request that
        // succeeds makes pumpUntil fail the test.
        request.subscribe(v -> { }, error::set);
        pumpUntil(() -> error.get() != null);
        return error.get();
    }

    /** The first view of that type under the view. */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        // Depth first in child order, the view itself checked first. Returns null when nothing
        // under the view matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
