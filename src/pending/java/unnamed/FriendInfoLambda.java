/*
 * Runs one of many small actions for a friend-details fragment, chosen by an integer id when the
 * instance is built. Most ids are view click handlers. Some of these return a boolean, presumably
 * a predicate, and some return a stream that runs further work. Other ids are callbacks within
 * those streams. Ids 1, 3, 7, 11, 17 and 19 build new instances of this class with ids 21, 22, 18,
 * 20, 23 and 24 to receive later results. The fragment reference is the only state the branches
 * share, and both fields are final.
 */
package unnamed;

import com.cyvabex.ui.MtcCallDelegate;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.GroupPickDialogFunction;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class FriendInfoLambda implements Function1 {
    /**
     * Selects the branch in invoke. Ids 0 through 26 have their own cases, and any other value
     * falls to the default branch.
     */
    public final int id;
    /**
     * The fragment whose data, views and parent fragment every branch reads. Branches that call
     * requireContext or requireActivity need it to be attached at the time.
     */
    public final RelationFriendDetailsFragment fragment;

    public FriendInfoLambda(RelationFriendDetailsFragment relationFriendDetailsFragment, int i) {
        this.id = i;
        this.fragment = relationFriendDetailsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        final RelationFriendDetailsFragment relationFriendDetailsFragment = this.fragment;
        // The id selects which of the fragment's click handlers or stream callbacks this instance runs.
        switch (this.id) {
            case 0: {
                // The argument is the new alias. It is set on a copy taken through copyFromRealm,
                // not on the fragment's own friend object, and that edited copy is returned.
                String alias = (String) obj;
                RealmHandle realm = RealmManager.getRealm();
                ServerFriend serverFriend = (ServerFriend) realm.copyFromRealm(relationFriendDetailsFragment.getServerFriend());
                serverFriend.setAlias(alias);
                // Storing the pinyin form next to the alias keeps the two values in step for any
                // code that reads either one.
                serverFriend.setAliasPinyin(PinyinHelper.toPinyin(alias));
                return serverFriend;
            }
            case 1: {
                View view = (View) obj;
                // The permission stream is mapped first. The handler built from id 21 then
                // receives the mapped values and places a call with the video flag set to false.
                AsyncStream permissionStream = CallMenuHelper.INSTANCE.requestAudioPermission(relationFriendDetailsFragment);
                MappedStream mapped = new MappedStream(permissionStream, new LambdaAdapter(new MappingFunction(23), 26), 3);
                return new CallbackStream(mapped, new LambdaAdapter(new FriendInfoLambda(relationFriendDetailsFragment, 21), 27), DefaultCallbacks.CONSUMER, DefaultCallbacks.ACTION);
            }
            case 2: {
                View view = (View) obj;
                Context requireContext = relationFriendDetailsFragment.requireContext();
                // Returns true only when FriendChatHelper reports the person's chat as not
                // blocked. Case 16 repeats this test.
                return Boolean.valueOf(!FriendChatHelper.isChatBlocked(requireContext, relationFriendDetailsFragment.getPerson()));
            }
            case 3: {
                View view = (View) obj;
                AsyncStream permissionStream = CallMenuHelper.INSTANCE.requestVideoPermission(relationFriendDetailsFragment);
                // The same chain as case 1, but for video permission. The result goes to id 22,
                // which passes true as the video flag.
                MappedStream mapped = new MappedStream(permissionStream, new LambdaAdapter(new MappingFunction(24), 28), 3);
                return new CallbackStream(mapped, new LambdaAdapter(new FriendInfoLambda(relationFriendDetailsFragment, 22), 29), DefaultCallbacks.CONSUMER, DefaultCallbacks.ACTION);
            }
            case 4: {
                View view = (View) obj;
                FragmentActivity requireActivity = relationFriendDetailsFragment.requireActivity();
                // Inside MainSupportActivity, the chat fragment is pushed through the parent
                // relation fragment's delegate, and only when chat is not blocked. Any other
                // activity hands the person to ActivityNavigator.openChat.
                if (requireActivity instanceof MainSupportActivity) {
                    if (!FriendChatHelper.isChatBlocked(requireActivity, relationFriendDetailsFragment.getPerson())) {
                        BaseSupportFragmentKt parentRelationFragment = relationFriendDetailsFragment.getParentRelationFragment();
                        ChatSupportFragment supportFragment = ChatFragmentFactory.newPersonFragment(relationFriendDetailsFragment.getPerson());
                        parentRelationFragment.delegate.start(supportFragment, 2);
                    }
                } else {
                    ActivityNavigator.openChat(requireActivity, relationFriendDetailsFragment.getPerson(), 6);
                }
                return UnitResult.INSTANCE;
            }
            case 5: {
                View view = (View) obj;
                LifecycleHost viewLifecycleOwner = relationFriendDetailsFragment.getViewLifecycleOwner();
                // ActionSuspendLambda#23's lines: the block's one suspension is its last call, so
                // a plain block hands the continuation on.
                BuildersKt.launch(LifecycleScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> {
                            Context context = relationFriendDetailsFragment.requireContext();
                            // The dialog is launched only when the relation check fails for the
                            // target UID. Otherwise the block ends without suspending.
                            if (!RelationChecks.isAvailable(context, relationFriendDetailsFragment.getTargetUid())) {
                                JTRelationDetailsSupportFragment parent = relationFriendDetailsFragment.getParentRelationFragment();
                                // The continuation is passed straight through, so the value
                                // returned by DialogLauncher.launch becomes the block's result.
                                return DialogLauncher.INSTANCE.launch(parent, new RelationLambda(relationFriendDetailsFragment, 4), null, continuation);
                            }
                            return Unit.INSTANCE;
                        });
                return UnitResult.INSTANCE;
            }
            case 6: {
                View view = (View) obj;
                // Starts as empty, so a missing server friend or a missing user id both yield
                // false. For example, null gives false, "" gives false, and "u1" gives true.
                boolean isEmpty = true;
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                String userId = serverFriend != null ? serverFriend.getFriendUserId() : null;
                if (userId != null && userId.length() != 0) {
                    isEmpty = false;
                }
                return Boolean.valueOf(!isEmpty);
            }
            case 7: {
                View view = (View) obj;
                // A stream of a single TRUE value drives the handler built from id 18, which shows
                // the popup menu. The emitted value itself is ignored.
                return new CallbackStream(AsyncStream.just(Boolean.TRUE), new LambdaAdapter(new FriendInfoLambda(relationFriendDetailsFragment, 18), 23), DefaultCallbacks.CONSUMER, DefaultCallbacks.ACTION);
            }
            case 8: {
                View view = (View) obj;
                BaseSupportFragmentKt parentRelationFragment = relationFriendDetailsFragment.getParentRelationFragment();
                ChatBackgroundSupportFragment chatBackgroundSupportFragment = new ChatBackgroundSupportFragment();
                Person person = relationFriendDetailsFragment.getPerson();
                chatBackgroundSupportFragment.setArguments(BundleHelper.bundleOf(new Pair("arg_person", person)));
                // Both the background and ringtone screens are started with 1, while the chat
                // screen in case 4 is started with 2.
                parentRelationFragment.delegate.start(chatBackgroundSupportFragment, 1);
                return UnitResult.INSTANCE;
            }
            case 9: {
                View view = (View) obj;
                BaseSupportFragmentKt parentRelationFragment = relationFriendDetailsFragment.getParentRelationFragment();
                Person person = relationFriendDetailsFragment.getPerson();
                RingtoneSupportFragment ringtoneFragment = new RingtoneSupportFragment();
                // The ringtone screen gets the person together with a "from" entry set to "im".
                ringtoneFragment.setArguments(BundleHelper.bundleOf(new Pair("person", person), new Pair("from", "im")));
                parentRelationFragment.delegate.start(ringtoneFragment, 1);
                return UnitResult.INSTANCE;
            }
            case 10: {
                View view = (View) obj;
                JTRelationDetailsSupportFragment parentRelationFragment = relationFriendDetailsFragment.getParentRelationFragment();
                Person person = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                // The third slot of the ArgTriple is null. GroupPickDialogFunction(0) then runs on
                // the single-value stream as its next step.
                return AsyncStream.just(new ArgTriple(parentRelationFragment, person, null)).chain(new GroupPickDialogFunction(0));
            }
            case 11: {
                View view = (View) obj;
                FragmentManager childFragmentManager = relationFriendDetailsFragment.getChildFragmentManager();
                AsyncStream shareFlow = FlowHelper.startFlow(new ShareDialogParams(childFragmentManager, "type_share", 1));
                AsyncStream mapped = shareFlow.chain(new DialogResultMapper(new MappingFunction(22), 3));
                // The share dialog's result is mapped. The handler built from id 20 then receives
                // each value as a Person and sets the call-log send flag for it.
                return new CallbackStream(mapped, new LambdaAdapter(new FriendInfoLambda(relationFriendDetailsFragment, 20), 25), DefaultCallbacks.CONSUMER, DefaultCallbacks.ACTION);
            }
            case 12: {
                View view = (View) obj;
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                // A server friend whose relation type is 16 goes to checkParentRelation. Any other
                // type, or a null server friend, runs TaskRunner4 with DetailsCallback ids 0 and 1
                // as its two callbacks.
                if (serverFriend != null && serverFriend.getRelationType() == 16) {
                    relationFriendDetailsFragment.checkParentRelation();
                } else {
                    TaskRunner4.create(relationFriendDetailsFragment, relationFriendDetailsFragment.getPerson(), relationFriendDetailsFragment, new DetailsCallback(relationFriendDetailsFragment, 0), new DetailsCallback(relationFriendDetailsFragment, 1)).run();
                }
                return UnitResult.INSTANCE;
            }
            case 13: {
                View view = (View) obj;
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                // Requires getServerFriend to be non-null. A null user id makes
                // Objects.requireNonNull throw NullPointerException before the ReportTarget is
                // built.
                String userId = serverFriend.getFriendUserId();
                ReportTarget reportTarget = new ReportTarget(Objects.requireNonNull(userId));
                AvatarView avatarView = relationFriendDetailsFragment.getBinding().avatarView;
                // The report popup is anchored to the avatar view from the fragment's binding.
                new ReportPopup(relationFriendDetailsFragment, reportTarget, avatarView, null).show();
                return UnitResult.INSTANCE;
            }
            case 14: {
                View view = (View) obj;
                Person person = relationFriendDetailsFragment.getPerson();
                // Cases 14 and 15 do the same thing: both pass the fragment and its person to
                // FriendActionHandler.handle.
                FriendActionHandler.handle(relationFriendDetailsFragment, person);
                return UnitResult.INSTANCE;
            }
            case 15: {
                View view = (View) obj;
                Person person = relationFriendDetailsFragment.getPerson();
                FriendActionHandler.handle(relationFriendDetailsFragment, person);
                return UnitResult.INSTANCE;
            }
            case 16: {
                View view = (View) obj;
                Context requireContext = relationFriendDetailsFragment.requireContext();
                return Boolean.valueOf(!FriendChatHelper.isChatBlocked(requireContext, relationFriendDetailsFragment.getPerson()));
            }
            case 17: {
                AsyncStream stream = (AsyncStream) obj;
                // Wraps the incoming stream so that the handler built from id 23 receives the
                // Throwable and shows a confirmation dialog.
                return stream.chain(new DialogResultMapper(new FriendInfoLambda(relationFriendDetailsFragment, 23), 5));
            }
            case 18: {
                Boolean value = (Boolean) obj;
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                // The display name is worked out once here and passed to MenuItemHandler, so a
                // menu choice uses the name as it was when the menu opened.
                String profileName = FriendNames.displayName(serverFriend);
                Context requireContext = relationFriendDetailsFragment.requireContext();
                VectorCompatTextView tvName = relationFriendDetailsFragment.getBinding().tvName;
                PopupMenuHelper popupMenuHelper = new PopupMenuHelper(requireContext, tvName);
                // The menu resource must be inflated, then prepared, then given its listener
                // before show, so that the first item picked is handled.
                popupMenuHelper.inflate(2131689481);
                popupMenuHelper.prepare();
                popupMenuHelper.listener = new MenuItemHandler(10, relationFriendDetailsFragment, profileName);
                popupMenuHelper.show();
                return UnitResult.INSTANCE;
            }
            case 19: {
                AsyncStream stream = (AsyncStream) obj;
                // Matches case 17, but routes to id 24, whose dialog result then goes through
                // MappingFunction(26) in place of MappingFunction(25).
                return stream.chain(new DialogResultMapper(new FriendInfoLambda(relationFriendDetailsFragment, 24), 6));
            }
            case 20: {
                Person person = (Person) obj;
                // The matching key is taken from the incoming person and the person built from the
                // server friend, and the send flag for that key is set to true.
                CallLogSender.setSendFlag(CallLogUtils.matchKey(person, Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend())), true);
                return UnitResult.INSTANCE;
            }
            case 21: {
                JtPermission permission = (JtPermission) obj;
                Context requireContext = relationFriendDetailsFragment.requireContext();
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                // Uses the server friend's Person when there is one and falls back to getPerson
                // otherwise. The permission value is not read, and false selects a non-video call.
                MtcCallDelegate.call(requireContext, serverFriend != null ? Person.fromServerFriend(serverFriend) : relationFriendDetailsFragment.getPerson(), false, "info_button");
                return UnitResult.INSTANCE;
            }
            case 22: {
                JtPermission permission = (JtPermission) obj;
                Context requireContext = relationFriendDetailsFragment.requireContext();
                ServerFriend serverFriend = relationFriendDetailsFragment.getServerFriend();
                // Same as case 21, except that true is passed as the video flag.
                MtcCallDelegate.call(requireContext, serverFriend != null ? Person.fromServerFriend(serverFriend) : relationFriendDetailsFragment.getPerson(), true, "info_button");
                return UnitResult.INSTANCE;
            }
            case 23: {
                Throwable error = (Throwable) obj;
                AlertBuilder alertBuilder = new AlertBuilder(relationFriendDetailsFragment);
                alertBuilder.message = relationFriendDetailsFragment.getString(2132018069);
                alertBuilder.positiveText = relationFriendDetailsFragment.getString(2132017927);
                alertBuilder.negativeText = relationFriendDetailsFragment.getString(2132017311);
                // The dialog result has FALSE as its default value. It then goes through
                // DialogResultMapper with MappingFunction(25) and tag 7.
                AsyncStream dialogResult = FlowHelper.withDefault(FlowHelper.showDialog(alertBuilder), Boolean.FALSE);
                return dialogResult.transform(new DialogResultMapper(new MappingFunction(25), 7));
            }
            case 24: {
                Throwable error = (Throwable) obj;
                AlertBuilder alertBuilder = new AlertBuilder(relationFriendDetailsFragment);
                alertBuilder.message = relationFriendDetailsFragment.getString(2132018069);
                alertBuilder.positiveText = relationFriendDetailsFragment.getString(2132017927);
                alertBuilder.negativeText = relationFriendDetailsFragment.getString(2132017311);
                AsyncStream dialogResult = FlowHelper.withDefault(FlowHelper.showDialog(alertBuilder), Boolean.FALSE);
                // Builds the same dialog as case 23. Only the mapping function (26) and the mapper
                // tag (9) differ.
                return dialogResult.transform(new DialogResultMapper(new MappingFunction(26), 9));
            }
            case 25: {
                Boolean confirmed = (Boolean) obj;
                Person person = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                // The person's info is cleared before the update. The default branch does not
                // clear it.
                person.info = null;
                // runBlocking holds the calling thread until the PersonUpdateLambda (mode 1)
                // finishes, and then returns its result.
                return CoroutineRunner.runBlocking(DefaultContext.INSTANCE, new PersonUpdateLambda(person, null, 1));
            }
            case 26: {
                Boolean confirmed = (Boolean) obj;
                Person person = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                person.info = null;
                // The same as case 25, except that PersonUpdateLambda runs with mode 0.
                return CoroutineRunner.runBlocking(DefaultContext.INSTANCE, new PersonUpdateLambda(person, null, 0));
            }
            default: {
                Boolean confirmed = (Boolean) obj;
                // Any id outside 0 through 26 lands here. It builds the person from the server
                // friend without clearing info and runs mode 1. The confirmed value is not read.
                Person person = Person.fromServerFriend(relationFriendDetailsFragment.getServerFriend());
                return CoroutineRunner.runBlocking(DefaultContext.INSTANCE, new PersonUpdateLambda(person, null, 1));
            }
        }
    }
}
