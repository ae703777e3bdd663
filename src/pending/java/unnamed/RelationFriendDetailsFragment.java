/*
 * Shows a contact's relation-details screen and, nested inside it, a full-screen bottom-sheet
 * profile dialog. Both read a Person and an optional ServerFriend through LazyValue providers.
 * Each one wires its click streams in onViewCreated, binds them to end at DESTROY_VIEW, then calls
 * updateViews with every flag set. Later, onDataLoaded receives a Realm ObjectChangeSet and
 * re-runs only the sections whose fields changed. The outer fragment also refreshes its network
 * banner and talkie badges from @Subscribe handlers on the main thread, and routes toolbar menu
 * choices to dialogs, RxJava chains or a coroutine.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.internal.functions.Functions;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RelationFriendDetailsFragment extends SupportFragment implements View.OnClickListener, TrackFromProvider, MainThreadCallback {
    public static final PeriodVisibilityHelper actions;
    /**
     * Holds one entry, the binding property reference. getBinding passes it as index 0 to
     * bindingDelegate.getValue.
     */
    public static final BindingProperty[] bindingDelegates;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * onPause dismisses this handler when it is non-null.
     */
    public TalkieHandlerNew disposable;
    public final LazyValue friendLazy;
    public final LazyValue personLazy;

    static {
        // The name and getter signature given here describe the binding property that getBinding
        // reads through bindingDelegate.
        BindingPropertyReference bindingReference = new BindingPropertyReference("binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentRelationFriendDetailsBinding;",
                RelationFriendDetailsFragment.class);
        bindingDelegates = new BindingProperty[]{bindingReference};
        actions = new PeriodVisibilityHelper(22);
    }

    public RelationFriendDetailsFragment() {
        // Passes the layout resource to the base fragment, which is why this class has no layout
        // override.
        super(2131558572);
        personLazy = new LazyValue(new DetailsArgumentProvider(this, 2));
        friendLazy = new LazyValue(new DetailsArgumentProvider(this, 3));
    }

    /**
     * Casts whatever bindingDelegate yields for the single property reference. Views are reached
     * only through this method, so it needs a created view.
     */
    public final FragmentRelationFriendDetailsBinding getBinding() {
        return (FragmentRelationFriendDetailsBinding) this.bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    /**
     * Reads the text that updateViews last put into nameText. The block dialog uses it for its
     * title.
     */
    public final String getNameText() {
        return getBinding().nameText.getText().toString();
    }

    public final Person getPerson() {
        return (Person) this.personLazy.getValue();
    }

    public final ServerFriend getServerFriend() {
        return (ServerFriend) this.friendLazy.getValue();
    }

    /**
     * Returns null when there is no parent fragment, which would make onClick throw. It throws
     * ClassCastException when the parent is of another type.
     */
    public final JTRelationDetailsSupportFragment getParentRelationFragment() {
        Fragment parentFragment = getParentFragment();
        return (JTRelationDetailsSupportFragment) parentFragment;
    }

    /**
     * Refreshes one section per flag: z is the relation group and add-friend button, z2 the
     * avatar, z3 the name, z4 the online status, z5 the remark. The remark also runs when z is
     * set. Sections whose flag is false are left as they are, which lets onDataLoaded redraw only
     * what changed.
     */
    public final void updateViews(boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        if (z) {
            int i;
            // i is 1 only when the uid passes isNineNineUnderscoreId and differs from the
            // signed-in profile's userId. For the user's own id, i stays 0, so the relation group
            // and the button are hidden.
            if (!MtcExtUtils.isNineNineUnderscoreId(getPerson().uid) || Objects.equals(getPerson().uid, ProfileManager.getProfile().userId)) {
                i = 0;
            } else {
                i = 1;
            }
            ServerFriend serverFriend = getServerFriend();
            int relationType;
            if (serverFriend != null) {
                relationType = serverFriend.getRelationType();
            } else {
                // Without a ServerFriend the relation type falls back to 15. For another user's id
                // this selects the second add-button style below.
                relationType = 15;
            }
            // Writes the resolved type back into the Person, so later readers of
            // person.relationType see the same value this method chose.
            getPerson().relationType = relationType;
            Group group = getBinding().relationGroup;
            // The relation group shows only for another user's id with type 13. Any other
            // combination sets it to GONE (8).
            group.setVisibility(i != 0 && relationType == 13 ? 0 : 8);
            // Type 16 gets one icon and label; type 15 gets another. Example: no ServerFriend and
            // another user's id gives type 15, so the button is shown with the second style.
            if (i != 0 && relationType == 16) {
                getBinding().addFriendButton.setVectorDrawableStart(FragmentUtils.getDrawable(this, 2130968605));
                getBinding().addFriendButton.setText(2132020039);
                View addFriendButton = getBinding().addFriendButton;
                addFriendButton.setVisibility(0);
            } else if (i == 0 || relationType != 15) {
                View addFriendButton = getBinding().addFriendButton;
                addFriendButton.setVisibility(8);
            } else {
                getBinding().addFriendButton.setVectorDrawableStart(FragmentUtils.getDrawable(this, 2130968580));
                getBinding().addFriendButton.setText(2132017189);
                View addFriendButton = getBinding().addFriendButton;
                addFriendButton.setVisibility(0);
            }
            View addFriendButton = getBinding().addFriendButton;
            // Styling is applied only when the button ended up VISIBLE (0). The text is always set
            // to white (-1), but the icon is made white only outside the dark theme.
            if (addFriendButton.getVisibility() == 0) {
                if (!FragmentUtils.isDarkTheme(this)) {
                    getBinding().addFriendButton.setIconColor(-1);
                }
                getBinding().addFriendButton.setTextColor(-1);
                VectorCompatTextView filledButton = getBinding().addFriendButton;
                CardBackgrounds.applyPrimaryFillBackground(filledButton);
            }
        }
        if (z2) {
            ServerFriend serverFriend2 = getServerFriend();
            if (serverFriend2 != null) {
                // A ServerFriend takes precedence over the Person for the avatar source.
                getBinding().avatarView.setServerFriend(serverFriend2);
            } else {
                getBinding().avatarView.setPerson(getPerson());
            }
        }
        String alias = null;
        if (z3) {
            int noStatus = JTNameTextView.NO_STATUS;
            Context requireContext = requireContext();
            String uid = getPerson().uid;
            // The name comes from the first non-null of three sources: IconResolver, then the
            // ServerFriend's display name, then Person.displayName.
            CharSequence name = IconResolver.resolveName(requireContext, 36, uid);
            if (name == null) {
                ServerFriend serverFriend3 = getServerFriend();
                if (serverFriend3 != null) {
                    name = FriendNameKt.getDisplayName(serverFriend3, null);
                } else {
                    name = null;
                }
                if (name == null) {
                    name = getPerson().displayName;
                }
            }
            getBinding().nameText.setText(name);
            JTNameTextView jTNameTextView = getBinding().nameText;
            Object statusObject = getServerFriend();
            // The status object is the ServerFriend when one exists, otherwise the Person.
            jTNameTextView.setStatusObject(statusObject == null ? getPerson() : statusObject);
            // The subtitle is formatted from the same resolved name, so it always matches
            // nameText.
            getBinding().subtitleText.setText(getString(2132017380, name));
        }
        if (z4) {
            Context requireContext2 = requireContext();
            ServerFriend serverFriend5 = getServerFriend();
            // The online state and the last-online time each come from the ServerFriend when
            // present, otherwise from the Person.
            int onlineState = serverFriend5 != null ? serverFriend5.getOnlineState() : getPerson().onlineState;
            ServerFriend serverFriend6 = getServerFriend();
            long lastOnlineTime = serverFriend6 != null ? serverFriend6.getLastOnlineTime() : getPerson().lastOnlineTime;
            String statusText = PeriodVisibilityHelper.getStatusText(requireContext2, lastOnlineTime, onlineState);
            // An empty status text hides the view instead of leaving a blank row.
            if (statusText.length() > 0) {
                getBinding().statusText.setText(statusText);
                View statusView = getBinding().statusText;
                statusView.setVisibility(0);
            } else {
                View statusView = getBinding().statusText;
                statusView.setVisibility(8);
            }
        }
        // The whole remark section is skipped while FeatureFlags.disabled is true, leaving
        // remarkText as it was.
        if ((z5 || z) && !FeatureFlags.disabled) {
            ServerFriend serverFriend7 = getServerFriend();
            // A remark is shown only for a ServerFriend of type 13 whose alias is non-empty.
            if (serverFriend7 != null && serverFriend7.getRelationType() == 13) {
                ServerFriend serverFriend8 = getServerFriend();
                if (serverFriend8 != null) {
                    alias = FriendNameKt.getAlias(serverFriend8);
                }
                if (alias != null && alias.length() != 0) {
                    getBinding().remarkText.setText(alias);
                    View remarkView = getBinding().remarkText;
                    remarkView.setVisibility(0);
                    // Returning here keeps the remark visible. Every other path falls through to
                    // hide it.
                    return;
                }
            }
            View remarkView = getBinding().remarkText;
            remarkView.setVisibility(8);
        }
    }

    /**
     * isParent is true only when the relationship equals "parent"; a missing ServerFriend gives
     * false. The chain starts from a single FALSE, runs two ParentRelationAction steps in order,
     * observes on the main thread and subscribes with no callbacks.
     */
    public final void checkParentRelation() {
        ServerFriend serverFriend = getServerFriend();
        boolean isParent = Objects.equals(serverFriend != null ? serverFriend.getRelationship() : null, "parent");
        RxObservable.just(Boolean.FALSE)
                .flatMap(new RxFunctionAdapter(new ParentRelationAction(isParent, this, 0), 24))
                .flatMap(new RxFunctionAdapter(new ParentRelationAction(this, isParent, 1), 29))
                .observeOn(RxSchedulers.mainThread)
                .subscribe();
    }

    /**
     * Shows the banner when either the custom IM ringtone check or the custom call ringtone check
     * returns true. Otherwise the banner is set to GONE.
     */
    public final void updateNetworkBanner() {
        View view = getBinding().networkBanner;
        boolean z = true;
        if (!AppSettingsUtil.isCustomImRingtoneNew(requireContext()) && !AppSettingsUtil.isCustomCallRingtoneNew(requireContext())) {
            z = false;
        }
        view.setVisibility(z ? 0 : 8);
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onClick(View view) {
        // Set as the toolbar's navigation listener, so the back arrow delegates to the parent
        // relation fragment.
        getParentRelationFragment().onBackPressedSupport();
    }

    @Override
    public final void onDestroyView() {
        // Change listeners are removed before super.onDestroyView, while the ServerFriend
        // reference is still reachable through the lazy value.
        RealmObjectUtil realmObjectUtil = getServerFriend();
        if (realmObjectUtil != null) {
            realmObjectUtil.removeAllChangeListeners();
        }
        // Pairs with the register call in onViewCreated.
        ToastQueue.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage eventMessage) {
        int i = eventMessage.eventType;
        // Only event types 6 and 7 refresh the banner; all other types are ignored.
        if (i == 6 || i == 7) {
            updateNetworkBanner();
        }
    }

    /**
     * Returns true for every handled item id and false otherwise, so other listeners can process
     * unknown items.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete) {
            // The delete path needs a ServerFriend; with none, getNickName throws.
            ServerFriend serverFriend = getServerFriend();
            String nickName = serverFriend.getNickName();
            FragmentActivity activity = requireActivity();
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.title = getString(2132019987, nickName);
            builder.message = getString(2132017555);
            builder.positiveLabel = getString(2132018180);
            builder.negativeLabel = getString(2132017311);
            builder.dialogType = 32;
            builder.subject = nickName;
            // The confirmation single feeds a mapping step that captures the nickname. It then
            // goes through FriendDetailsAction 0, and finally a flatMap into StaticCallback.
            RxSingle confirmation = new ConfirmDialogBuilder(builder).build();
            RxConsumerAdapter requestMapper = new RxConsumerAdapter(new CapturedArgFunction(nickName, 24), 11);
            RxObservable request = new MappedObservable(confirmation, requestMapper, 3);
            RxObservable result = request.map(new RxFunctionAdapter(new FriendDetailsAction(this, 0), 21));
            result.flatMap(new RxFunctionAdapter(new StaticCallback(21), 22)).subscribe();
            return true;
        } else if (menuItem.getItemId() == R.id.parent_auth) {
            ServerFriend serverFriend2 = getServerFriend();
            boolean isParent = Objects.equals(serverFriend2 != null ? serverFriend2.getRelationship() : null, "parent");
            // The same two-step chain as checkParentRelation, built with the RxMapperAdapter
            // variant and ParentRelationAction steps 3 and 4.
            RxObservable.just(Boolean.FALSE)
                    .flatMap(new RxMapperAdapter(new ParentRelationAction(isParent, this, 3), 4))
                    .flatMap(new RxMapperAdapter(new ParentRelationAction(this, isParent, 4), 8))
                    .observeOn(RxSchedulers.mainThread)
                    .subscribe();
            return true;
        } else if (menuItem.getItemId() == R.id.parent_verify) {
            checkParentRelation();
            return true;
        } else if (menuItem.getItemId() == R.id.block) {
            // When the "emailReportEnabled" config is true, an alert is shown instead of calling
            // reportDefendant.
            if (ConfigReader.getBoolean("emailReportEnabled", false)) {
                String string = getString(2132019739, getString(2132019657));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                String string2 = getString(2132019739);
                // The span covers the inserted text. start is where "%s" sits in the raw template,
                // and end adds the inserted length. Example: a template "Contact %s now" with the
                // inserted text "support" gives start 8 and end 15.
                int start = StringUtils.indexOf(string2, "%s", 0, false, 6);
                int end = getString(2132019657).length() + start;
                int color = FragmentUtils.getColor(this, 2130970965);
                // Highlight the inserted customer service text
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, 17);
                AlertBuilder alertBuilder = new AlertBuilder(this);
                alertBuilder.title = getString(2132020011, getNameText());
                alertBuilder.message = spannableStringBuilder;
                alertBuilder.positiveText = getString(2132017927);
                AlertShower.show(alertBuilder);
                return true;
            }
            WebUtils.reportDefendant(getContext(), getPerson().uid);
            return true;
        } else if (menuItem.getItemId() == R.id.copy) {
            // The Person is built from the ServerFriend. The coroutine runs in the view lifecycle
            // owner's scope.
            Person fromServerFriend = Person.fromServerFriend(getServerFriend());
            ViewLifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            BuildersKt.launch(ActivityScopes.lifecycleScopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FriendCoroutineTask(this, fromServerFriend, null, 24));
            return true;
        } else if (menuItem.getItemId() == R.id.talkie) {
            String uid = getPerson().uid;
            PeriodVisibilityHelper.showPhoneRequiredDialog(this, uid);
            return true;
        } else if (menuItem.getItemId() == R.id.error) {
            String uid2 = getPerson().uid;
            ServerFriend serverFriend4 = getServerFriend();
            // Needs a non-null ServerFriend, otherwise getRelationType throws.
            int relationType = serverFriend4.getRelationType();
            PeriodVisibilityHelper.showErrorDialog(relationType, this, uid2);
            return true;
        } else if (menuItem.getItemId() == R.id.favorite) {
            ServerFriend serverFriend3 = getServerFriend();
            // Fails fast with NullPointerException before setFriendFavorite runs when there is no
            // ServerFriend.
            Objects.requireNonNull(serverFriend3);
            PeriodVisibilityHelper.setFriendFavorite(serverFriend3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        TalkieHandlerNew talkieHandlerNew = this.disposable;
        if (talkieHandlerNew != null) {
            talkieHandlerNew.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent profileChangedEvent) {
        // Reacts only when the change set contains the key. Exactly one of the two badges ends up
        // visible: the new badge when the flag is false, the clicked badge when it is true.
        if (profileChangedEvent.changes.has("talkieIconClicked")) {
            boolean optBoolean = ProfileManager.getProfile().json.optBoolean("talkieIconClicked", false);
            View view = getBinding().talkieNewBadge;
            view.setVisibility(optBoolean ^ true ? 0 : 8);
            View view2 = getBinding().talkieClickedBadge;
            view2.setVisibility(optBoolean ? 0 : 8);
        }
    }

    /**
     * Order matters here. The toast queue is registered first, then the toolbar and menu, then
     * every click stream, backgrounds and badges. The banner is updated next, and updateViews runs
     * with all flags last, so data is filled into views that are already wired and styled.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ToastQueue.getInstance().register(this);
        getBinding().toolbar.setNavigationOnClickListener(this);
        // Overflow menu only for other users' ids
        if (MtcExtUtils.isNineNineUnderscoreId(getPerson().uid) && !Objects.equals(getPerson().uid, ProfileManager.getProfile().userId)) {
            // Uses the same other-user condition that i uses in updateViews, so only those screens
            // get the extra toolbar item and its MoreMenuClickListener.
            MenuItem icon = getBinding().toolbar.getMenu().add(0, 1, 0, 2132017853).setIcon(FragmentUtils.getDrawable(this, 2130968805));
            icon.setShowAsAction(2);
            getBinding().toolbar.setOnMenuItemClickListener(new MoreMenuClickListener(9, this, icon));
        }
        AvatarView avatarView = getBinding().avatarView;
        ObservableStream avatarClicks = ViewClicks.clicks(avatarView);
        MappedObservable avatarActions = new MappedObservable(avatarClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 6), 18), 3);
        RxConsumerAdapter avatarNext = new RxConsumerAdapter(new FriendDetailsAction(this, 13), 20);
        RxConsumer emptyConsumer = Functions.emptyConsumer();
        RxAction emptyAction = Functions.EMPTY_ACTION;
        RxObservable avatarObservable = new DoOnEachObservable(avatarActions, avatarNext, emptyConsumer, emptyAction);
        FragmentLifecycleEvent destroyView = FragmentLifecycleEvent.DESTROY_VIEW;
        // bindUntilEvent(DESTROY_VIEW) ends each click subscription with the view. Without it, the
        // streams would keep references to views that no longer exist.
        avatarObservable.compose(bindUntilEvent(destroyView)).subscribe();
        JTNameTextView nameText = getBinding().nameText;
        ObservableStream nameClicks = ViewClicks.clicks(nameText);
        new DoOnEachObservable(nameClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 14), 21), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        AppCompatImageView moreButton = getBinding().moreButton;
        ObservableStream moreClicks = ViewClicks.clicks(moreButton);
        new DoOnEachObservable(moreClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 15), 22), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView chatButton = getBinding().chatButton;
        ObservableStream chatClicks = ViewClicks.clicks(chatButton);
        // Chat and voice clicks first go through a mapping step and then a flatMap into a second
        // FriendDetailsAction. The other buttons run a single action per click.
        RxObservable chatActions = new MappedObservable(chatClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 16), 12), 3);
        chatActions.flatMap(new RxFunctionAdapter(new FriendDetailsAction(this, 1), 23)).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView chatBackground = getBinding().chatButton;
        CardBackgrounds.applyCardBackground(chatBackground);
        VectorCompatTextView voiceCallButton = getBinding().voiceCallButton;
        ObservableStream voiceClicks = ViewClicks.clicks(voiceCallButton);
        RxObservable voiceActions = new MappedObservable(voiceClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 2), 13), 3);
        voiceActions.flatMap(new RxFunctionAdapter(new FriendDetailsAction(this, 3), 25)).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView voiceBackground = getBinding().voiceCallButton;
        CardBackgrounds.applyCardBackground(voiceBackground);
        VectorCompatTextView videoCallButton = getBinding().videoCallButton;
        ObservableStream videoClicks = ViewClicks.clicks(videoCallButton);
        new DoOnEachObservable(videoClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 4), 14), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView videoBackground = getBinding().videoCallButton;
        CardBackgrounds.applyCardBackground(videoBackground);
        ConstraintLayout profileCard = getBinding().profileCard;
        ObservableStream profileClicks = ViewClicks.clicks(profileCard);
        new DoOnEachObservable(profileClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 5), 15), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        ConstraintLayout profileBackground = getBinding().profileCard;
        CardBackgrounds.applyCardBackground(profileBackground);
        // Sets the initial badge state from the saved profile flag. The talkie hint is shown only
        // while the flag is still false.
        if (ProfileManager.getProfile().json.optBoolean("talkieIconClicked", false)) {
            View view2 = getBinding().talkieNewBadge;
            view2.setVisibility(8);
            View view3 = getBinding().talkieClickedBadge;
            view3.setVisibility(0);
        } else {
            View view4 = getBinding().talkieNewBadge;
            view4.setVisibility(0);
            View view5 = getBinding().talkieClickedBadge;
            view5.setVisibility(8);
            getBinding().talkieHint.show();
        }
        VectorCompatTextView remarkText = getBinding().remarkText;
        RxObservable remarkClicks = ViewClicks.clicks(remarkText);
        remarkClicks.flatMap(new RxFunctionAdapter(new FriendDetailsAction(this, 7), 26)).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView remarkBackground = getBinding().remarkText;
        CardBackgrounds.applyListBackground(remarkBackground);
        VectorCompatTextView deleteButton = getBinding().deleteButton;
        ObservableStream deleteClicks = ViewClicks.clicks(deleteButton);
        new DoOnEachObservable(deleteClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 8), 16), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView deleteBackground = getBinding().deleteButton;
        CardBackgrounds.applyListTopBackground(deleteBackground);
        ConstraintLayout sectionCard = getBinding().sectionCard;
        ObservableStream sectionClicks = ViewClicks.clicks(sectionCard);
        new DoOnEachObservable(sectionClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 9), 17), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        ConstraintLayout sectionBackground = getBinding().sectionCard;
        CardBackgrounds.applyListBottomBackground(sectionBackground);
        updateNetworkBanner();
        VectorCompatTextView subtitleText = getBinding().subtitleText;
        RxObservable subtitleClicks = ViewClicks.clicks(subtitleText);
        subtitleClicks.flatMap(new RxFunctionAdapter(new FriendDetailsAction(this, 10), 27)).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView subtitleBackground = getBinding().subtitleText;
        CardBackgrounds.applyListTopBackground(subtitleBackground);
        VectorCompatTextView favoriteButton = getBinding().favoriteButton;
        RxObservable favoriteClicks = ViewClicks.clicks(favoriteButton);
        favoriteClicks.flatMap(new RxFunctionAdapter(new FriendDetailsAction(this, 11), 28)).compose(bindUntilEvent(destroyView)).subscribe();
        VectorCompatTextView favoriteBackground = getBinding().favoriteButton;
        CardBackgrounds.applyListBottomBackground(favoriteBackground);
        VectorCompatTextView addFriendButton = getBinding().addFriendButton;
        ObservableStream addFriendClicks = ViewClicks.clicks(addFriendButton);
        new DoOnEachObservable(addFriendClicks, new RxConsumerAdapter(new FriendDetailsAction(this, 12), 19), emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
        // Every flag is true here, so the whole screen is drawn once. onDataLoaded then handles
        // partial refreshes.
        updateViews(true, true, true, true, true);
    }

    @Override
    public final void onDataLoaded(OptionalRow optionalRow, io.realm.ObjectChangeSet appCameraPolicy) {
        // A null change set causes no update.
        if (appCameraPolicy != null) {
            // Maps changed fields to sections: relationType goes to the relation section,
            // avatarUrl or relationship to the avatar, relationType, name or nickName to the name,
            // onlineState or lastOnlineTime to the status, and phone or outPhone to the remark.
            // Because the remark also runs for the first flag, a relationType change refreshes the
            // relation, name and remark sections together.
            updateViews(appCameraPolicy.isFieldChanged("relationType"), appCameraPolicy.isFieldChanged("avatarUrl") || appCameraPolicy.isFieldChanged("relationship"),
                    appCameraPolicy.isFieldChanged("relationType") || appCameraPolicy.isFieldChanged("name") || appCameraPolicy.isFieldChanged("nickName"),
                    appCameraPolicy.isFieldChanged("onlineState") || appCameraPolicy.isFieldChanged("lastOnlineTime"),
                    appCameraPolicy.isFieldChanged("phone") || appCameraPolicy.isFieldChanged("outPhone"));
        }
    }

    /**
     * A full-screen bottom sheet showing the avatar, the name and up to three labels. It reads the
     * same Person and ServerFriend pair through its own ProfileArgumentProvider instances and
     * follows the same update-by-flag pattern as the outer fragment.
     */
    public static final class FriendProfileDialogFragment extends BaseBottomSheetFragment implements MainThreadCallback {
        public static final NewInstanceFactory newInstanceFactory;
        public static final BindingProperty[] bindingDelegates;
        public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
        public final LazyValue friendLazy;
        public final LazyValue personLazy;

        static {
            BindingPropertyReference bindingReference = new BindingPropertyReference("binding",
                    "getBinding()Lcom/cyvabex/databinding/DialogFragmentFriendProfileBinding;",
                    FriendProfileDialogFragment.class);
            bindingDelegates = new BindingProperty[]{bindingReference};
            newInstanceFactory = new NewInstanceFactory();
        }

        public FriendProfileDialogFragment() {
            personLazy = new LazyValue(new ProfileArgumentProvider(this, 0));
            friendLazy = new LazyValue(new ProfileArgumentProvider(this, 1));
        }

        @Override
        public final boolean isFullScreenStyle() {
            return true;
        }

        @Override
        public final int getLayoutId() {
            // Supplies the layout resource to the base bottom sheet, which this class needs
            // because its constructor passes none.
            return 2131558492;
        }

        public final DialogFragmentFriendProfileBinding getBinding() {
            return (DialogFragmentFriendProfileBinding) this.bindingDelegate.getValue(this, bindingDelegates[0]);
        }

        public final Person getPerson() {
            return (Person) this.personLazy.getValue();
        }

        public final ServerFriend getServerFriend() {
            return (ServerFriend) this.friendLazy.getValue();
        }

        /**
         * Flags select the sections: avatar, then name plus remark label, then member-alias label,
         * then status label.
         */
        public final void updateViews(boolean z, boolean z2, boolean z3, boolean z4) {
            if (z) {
                ServerFriend serverFriend = getServerFriend();
                if (serverFriend != null) {
                    getBinding().avatarView.setServerFriend(serverFriend);
                } else {
                    getBinding().avatarView.setPerson(getPerson());
                }
            }
            String statusText = "";
            if (z2) {
                int noStatus = JTNameTextView.NO_STATUS;
                Context requireContext = requireContext();
                String uid = getPerson().uid;
                CharSequence charSequence = IconResolver.resolveName(requireContext, 36, uid);
                if (charSequence == null) {
                    ServerFriend serverFriend2 = getServerFriend();
                    if (serverFriend2 != null) {
                        charSequence = FriendNameKt.getDisplayName(serverFriend2, null);
                    } else {
                        charSequence = null;
                    }
                    if (charSequence == null) {
                        charSequence = getPerson().displayName;
                    }
                }
                getBinding().nameView.setText(charSequence);
                JTNameTextView jTNameTextView = getBinding().nameView;
                Object statusObject = getServerFriend();
                jTNameTextView.setStatusObject(statusObject == null ? getPerson() : statusObject);
                ServerFriend serverFriend4 = getServerFriend();
                String remark;
                if (serverFriend4 == null || (remark = serverFriend4.getRemark()) == null) {
                    remark = "";
                }
                // The third label shows only when the remark is non-empty and differs from the
                // displayed name. For example, remark "Bob" with the name "Bob" hides it.
                if (remark.length() <= 0 || remark.equals(charSequence)) {
                    View thirdLabel = getBinding().thirdLabel;
                    thirdLabel.setVisibility(8);
                } else {
                    getBinding().thirdLabel.setText(getString(2132017874, remark));
                    View thirdLabel = getBinding().thirdLabel;
                    thirdLabel.setVisibility(0);
                }
            }
            if (z3) {
                String memberAlias = getPerson().memberAlias;
                // A null or empty memberAlias hides the first label.
                if (memberAlias == null || memberAlias.length() == 0) {
                    View firstLabel = getBinding().firstLabel;
                    firstLabel.setVisibility(8);
                } else {
                    getBinding().firstLabel.setText(getString(2132017590, getPerson().memberAlias));
                    View firstLabel = getBinding().firstLabel;
                    firstLabel.setVisibility(0);
                }
            }
            if (z4) {
                ServerFriend serverFriend5 = getServerFriend();
                if (serverFriend5 != null) {
                    String friendStatus = serverFriend5.getStatusText();
                    // A missing ServerFriend or a null status text leaves statusText empty, which
                    // hides the second label.
                    if (friendStatus != null) {
                        statusText = friendStatus;
                    }
                }
                if (statusText.length() > 0) {
                    getBinding().secondLabel.setText(getString(2132017663, statusText));
                    View secondLabel = getBinding().secondLabel;
                    secondLabel.setVisibility(0);
                    // Returning here keeps the second label visible. The fall-through hides it.
                    return;
                }
                View secondLabel = getBinding().secondLabel;
                secondLabel.setVisibility(8);
            }
        }

        @Override
        public final String getTrackFrom() {
            return "";
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Here listeners are removed after super.onDestroyView.
            RealmObjectUtil realmObjectUtil = getServerFriend();
            if (realmObjectUtil != null) {
                realmObjectUtil.removeAllChangeListeners();
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            AvatarView avatarView = getBinding().avatarView;
            // The avatar click stream keeps only the first click in each 500 ms window before the
            // ProfileDialogAction steps run.
            ObservableStream avatarClicks = new ViewClickSource(avatarView, 15).map(new RxMapperAdapter(avatarView, 23)).throttleFirst(500L, TimeUnit.MILLISECONDS);
            MappedObservable avatarActions = new MappedObservable(avatarClicks, new DialogActionAdapter(new ProfileDialogAction(this, 0), 2), 3);
            DialogActionAdapter avatarNext = new DialogActionAdapter(new ProfileDialogAction(this, 1), 3);
            RxObservable avatarObservable = new DoOnEachObservable(avatarActions, avatarNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
            FragmentLifecycleEvent destroyView = FragmentLifecycleEvent.DESTROY_VIEW;
            avatarObservable.compose(LifecycleBinder.bindUntilEvent(lifecycleSubject, destroyView)).subscribe();
            Guideline guideline = getBinding().guideline;
            // Applies window insets to the guideline through GuidelineInsetsCallback.
            ViewCompatInsets.applyInsets(guideline, new GuidelineInsetsCallback(guideline, 15));
            updateViews(true, true, true, true);
        }

        @Override
        public final void onDataLoaded(OptionalRow optionalRow, io.realm.ObjectChangeSet appCameraPolicy) {
            if (appCameraPolicy != null) {
                // The third flag is always false, so the member-alias label is set only during
                // onViewCreated. A change to relationType, name, nickName or accountType redraws
                // the name and remark label.
                updateViews(appCameraPolicy.isFieldChanged("avatarUrl") || appCameraPolicy.isFieldChanged("relationship"),
                        appCameraPolicy.isFieldChanged("relationType") || appCameraPolicy.isFieldChanged("name") || appCameraPolicy.isFieldChanged("nickName") || appCameraPolicy.isFieldChanged("accountType"), false,
                        appCameraPolicy.isFieldChanged("cyvabexId"));
            }
        }
    }
}
