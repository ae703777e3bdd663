/*
 * Shows a full-screen bottom sheet that lists the participants of a conference and lets the user
 * join it. onViewCreated reads a ConfQuery from the arguments and watches the conference's
 * ServerGroup through an async Realm query, which closes the sheet once no group matches. It then
 * fills the toolbar title and the participant list and wires throttled clicks. A participant tap
 * goes through onItemClick to a relation-details activity, and the action text goes through
 * confirmJoin to ConfManager. confQuery and serverGroupResults are set only in onViewCreated, so
 * onItemClick, confirmJoin and onDestroyView depend on it having run first.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.jvm.internal.Intrinsics;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmResults;

import io.realm.Realm;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.calling.ConfCallingAdapter;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import io.realm.Case;
import com.cyvabex.databinding.FragmentConfCallingDialogBinding;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.cyvabex.R;

public final class ConfCallingDialogFragment extends BaseBottomSheetFragment implements BaseQuickAdapter.OnItemClickListener {
   /**
    * Creates the view binding lazily; getBinding reads it through the property reference stored in
    * delegatedProperties[0].
    */
   public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
   /**
    * Set from the fragment arguments in onViewCreated; every reader throws an
    * uninitialized-property exception if it is still null.
    */
   public ConfQuery confQuery;
   /**
    * Live async results for the conference's group; the change listener added in onViewCreated
    * stays on them until onDestroyView removes it.
    */
   public RealmResults serverGroupResults;
   /**
    * Holds one property reference, for binding, which the static initializer builds.
    */
   public static final KProperty[] delegatedProperties;
   // (Its Kotlin companion, an empty object R8 merged as FragmentCompanion #22, is not named: nothing reads it.)

   public ConfCallingDialogFragment() {
      super();
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_conf_calling_dialog;
   }

   public final FragmentConfCallingDialogBinding getBinding() {
      return (FragmentConfCallingDialogBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
   }

   @Override
   public final String getTrackFrom() {
      return "meetingCalling";
   }

   @Override
   public final boolean isFullScreenStyle() {
      return true;
   }

   @Override
   public final void onDestroyView() {
      RealmResults results = this.serverGroupResults;
      if (results == null) {
         // Reached only when the view is destroyed before onViewCreated stored the results.
         Intrinsics.throwUninitializedPropertyAccessException("serverGroupResults");
         throw null;
      } else {
         // Removing the listener here stops the group listener from calling dismiss after this
         // fragment's view is gone.
         results.removeAllChangeListeners();
         super.onDestroyView();
      }
   }

   // Opens the relation details of the tapped participant within the conference's group.
   @Override
   public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // A null item makes the tap do nothing.
      ConfParticipant participant = (ConfParticipant) adapter.getItem(position);
      if (participant != null) {
         Realm realm = RealmHelper.getInstance();
         ConfQuery query = this.confQuery;
         if (query == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confQuery");
            throw null;
         } else {
            String groupId = query.getServerGroupId();
            // Throws a NullPointerException when the query carries no group id, before Realm is
            // queried.
            groupId.getClass();
            // Synchronous lookup on the calling thread; group is null when no stored group has
            // this id, and the person is then opened with no group name and the profile display
            // name.
            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", groupId, Case.SENSITIVE).findFirst();
            Activity activity = this.requireActivity();
            activity.getClass();
            Person person = participant.person;
            // The participant's person object is changed in place with fixed source labels before
            // it is sent as the intent extra.
            person.setFrom("Group");
            person.setFromPage("meetingMembers");
            person.setPreviousPage("chats");
            String noName = null;
            String groupName;
            if (group != null) {
               groupName = group.getName();
            } else {
               groupName = noName;
            }

            person.setGroupName(groupName);
            ServerMember member;
            if (group != null) {
               // The current user's uid selects their own membership record inside the group; a
               // null uid throws here.
               String uid = ProfileManager.getInstance().getUid();
               uid.getClass();
               member = group.getServerMembers().where().equalTo("uid", uid).findFirst();
            } else {
               member = null;
            }

            String memberName;
            // The user's name inside the group wins; with no membership or a null name the profile
            // display name is used. For example, a member named "Ann" gives "Ann", while a member
            // with a null name gives the display name.
            if (member == null) {
               memberName = ProfileManager.getInstance().getDisplayName();
            } else {
               String name = member.getName();
               if (name == null) {
                  memberName = ProfileManager.getInstance().getDisplayName();
               } else {
                  memberName = name;
               }
            }

            person.setGroupMemberName(memberName);
            // The tagged person goes to the detail activity as the "key_relation" extra.
            Intent intent = new Intent(activity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
            intent.putExtra("key_relation", person);
            activity.startActivity(intent);
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      view.getClass();
      super.onViewCreated(view, savedInstanceState);
      // The caller must put a ConfQuery under "key_conf_query"; a missing value throws a
      // NullPointerException here rather than later.
      Object args = this.requireArguments().getParcelable("key_conf_query");
      args.getClass();
      this.confQuery = (ConfQuery) args;
      Realm realm = RealmHelper.getInstance();
      ConfQuery query = this.confQuery;
      if (query == null) {
         Intrinsics.throwUninitializedPropertyAccessException("confQuery");
         throw null;
      } else {
         String groupId = query.getServerGroupId();
         groupId.getClass();
         RealmQuery groupQuery = realm.where(ServerGroup.class);
         groupQuery.equalTo("id", groupId, Case.SENSITIVE);
         // findAllAsync returns at once with results that are not yet loaded; the listener below
         // fires when the query first completes and on later changes to matching groups.
         RealmResults results = groupQuery.findAllAsync();
         this.serverGroupResults = results;
         // ServerGroupListener #0 (R8-merged; its line is UiUpdateConsumer #0's): the dialog closes
         // once the conference's group is gone.
         results.addChangeListener(groups -> {
            // An empty result closes the dialog, so the sheet stays open only while the group
            // exists.
            if (((RealmResults) groups).isEmpty()) {
               dismiss();
            }
         });
         View root = this.getBinding().getRoot();
         root.getClass();
         ViewCompatInsets.applyInsetsPadding(root, true, false, true, true);
         // Body lost: RecyclerViewUtils.configure(content) is in no source and no site or twin shows
         // what it set on the content view, so the call stays out:
         // RecyclerViewUtils.configure(this.getBinding().content);
         // The fragment's foldable-mode check and attribute lookup, as PickUserFragment tints its back button.
         if (!ThemeUtils.isFoldableMode(this.requireContext())) {
            // Outside foldable mode the back icon takes the theme's textColorPrimary, resolved
            // from the attribute to a color resource and then to a color.
            this.getBinding().toolbar.icon
                    .setImageTintList(ColorStateList.valueOf(this.requireContext()
                    .getColor(com.zenrimex.cyvabex.utils.ExtendFragmentKt.getAttrResId(this, android.R.attr.textColorPrimary))));
         }

         TextView title = this.getBinding().toolbar.title;
         ConfQuery titleQuery = this.confQuery;
         if (titleQuery == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confQuery");
            throw null;
         } else {
            int titleRes;
            // The title string depends on the call type and gets the participant count as a string
            // argument; for example, a video call with 4 participants formats
            // R.string.read_status_chat_support_fragment_2 with "4".
            if (titleQuery.isVideo()) {
               titleRes = R.string.read_status_chat_support_fragment_2;
            } else {
               titleRes = R.string.read_status_chat_support_fragment;
            }

            title.setText(this.getString(titleRes, String.valueOf(titleQuery.participants.size())));
            ConfQuery listQuery = this.confQuery;
            if (listQuery == null) {
               Intrinsics.throwUninitializedPropertyAccessException("confQuery");
               throw null;
            } else {
               List<ConfParticipant> participants = listQuery.participants;
               // The adapter receives the query's own participant list, so item positions in
               // onItemClick index into confQuery.participants.
               BaseQuickAdapter<ConfParticipant, BaseViewHolder> adapter = new ConfCallingAdapter(R.layout.fragment_conf_calling_dialog_adapter, participants);
               adapter.setOnItemClickListener(this);
               adapter.bindToRecyclerView(this.getBinding().recyclerView);
               // CallbackAction #3-#5 (R8-merged; their lines are ConfFragmentAction's branches 3-5,
               // as lambdas here): the toolbar icon and the root close the dialog, the action text
               // asks and joins.
               JTRxView.Companion.throttleClicks((AppCompatImageView) this.getBinding().toolbar.icon)
                       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                       .subscribe(v -> dismiss());
               AppCompatTextView actionText = this.getBinding().actionText;
               actionText.getClass();
               // bindUntilEvent(DESTROY_VIEW) ends each click subscription together with the view
               // it listens to.
               JTRxView.Companion.throttleClicks(actionText)
                       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                       .subscribe(v -> confirmJoin());
               View clickRoot = this.getBinding().getRoot();
               clickRoot.getClass();
               JTRxView.Companion.throttleClicks(clickRoot)
                       .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                       .subscribe(v -> dismiss());
            }
         }
      }
   }

   /**
    * ConfFragmentAction #4 with its chain #0-#2 (R8's Single steps around them exist nowhere), on the
    * program's names as ConfCallingActivity joins: confirm, the call permissions (video or voice),
    * the busy check; then the talkie stops, the conference is joined and the dialog closes.
    */
   public final void confirmJoin() {
      ConfQuery query = this.confQuery;
      // Read once here; the lambdas below capture this local, so a later change to the field does
      // not affect a join already in progress.
      if (query == null) {
         Intrinsics.throwUninitializedPropertyAccessException("confQuery");
         throw null;
      }
      new RxBasicConfirmDialog.Builder(this)
              .setTitle(getString(query.isVideo() ? R.string.conf_fragment_action_3 : R.string.conf_fragment_action_2))
              .setMessage(getString(R.string.conf_fragment_action))
              .setPositiveButtonText(getString(R.string.negative_text_group_delete_message_function))
              .build()
              .request()
              .filter(ok -> ok)
              .flatMap(ok -> query.isVideo()
                      ? JTPermissions.Companion.requestForVideoCall(this)
                      : JTPermissions.Companion.requestForVoiceCall(this))
              .filter(permission -> permission.granted)
              .filter(permission -> !CallUtils.handleBusyState(requireContext(), query.confId))
              .subscribe(permission -> {
                 // The talkie is stopped before joining, and the sheet closes only after join has
                 // been called.
                 TalkieHelper.stopTalkie(false);
                 ConfManager.getInstance().join(query);
                 dismiss();
              });
   }

   static {
      // Reflects the Kotlin property binding with its getter signature; getBinding passes it to
      // the delegate from index 0.
      KProperty bindingProperty = new PropertyReference1Impl(ConfCallingDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentConfCallingDialogBinding;", 0);
      delegatedProperties = new KProperty[]{bindingProperty};
   }
}
