package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_relation_friend_details (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentRelationFriendDetailsBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 25 follow the ids' alphabetical order, with 0 kept for the root. Inserting an
        // id in that order means renumbering the later slots and their casts.
        sViewsWithIds.put(R.id.add_friend_button, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.chat_button, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
        sViewsWithIds.put(R.id.favorite_button, 5);
        sViewsWithIds.put(R.id.first_label, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.more_button, 8);
        sViewsWithIds.put(R.id.name_text, 9);
        sViewsWithIds.put(R.id.name_view, 10);
        sViewsWithIds.put(R.id.network_banner, 11);
        sViewsWithIds.put(R.id.profile_card, 12);
        sViewsWithIds.put(R.id.relation_group, 13);
        sViewsWithIds.put(R.id.remark_text, 14);
        sViewsWithIds.put(R.id.second_label, 15);
        sViewsWithIds.put(R.id.section_card, 16);
        sViewsWithIds.put(R.id.status_text, 17);
        sViewsWithIds.put(R.id.subtitle_text, 18);
        sViewsWithIds.put(R.id.talkie_clicked_badge, 19);
        sViewsWithIds.put(R.id.talkie_hint, 20);
        sViewsWithIds.put(R.id.talkie_new_badge, 21);
        sViewsWithIds.put(R.id.third_label, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.video_call_button, 24);
        sViewsWithIds.put(R.id.voice_call_button, 25);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addFriendButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatarView;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView chatButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView deleteButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView favoriteButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstLabel;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView moreButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.JTNameTextView nameText;

    @NonNull
    public final com.zenrimex.cyvabex.view.JTNameTextView nameView;

    @NonNull
    public final android.view.View networkBanner;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout profileCard;

    @NonNull
    public final androidx.constraintlayout.widget.Group relationGroup;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView remarkText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondLabel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout sectionCard;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView subtitleText;

    @NonNull
    public final android.view.View talkieClickedBadge;

    @NonNull
    public final android.view.View talkieHint;

    @NonNull
    public final android.view.View talkieNewBadge;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdLabel;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView videoCallButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView voiceCallButton;

    public FragmentRelationFriendDetailsBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentRelationFriendDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the 25 ids plus the root. It must stay one above the highest slot, or mapBindings
        // cannot hold every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentRelationFriendDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the layout declares nothing to watch.
        super(bindingComponent, root, 0);
        // Every cast depends on the slot number and the view's type in the layout. A mismatch
        // throws ClassCastException while the binding is built.
        this.addFriendButton = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.avatarView = (com.zenrimex.cyvabex.view.AvatarView) bindings[2];
        this.chatButton = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[3];
        this.deleteButton = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[4];
        this.favoriteButton = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[5];
        this.firstLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        // A Guideline only anchors constraints and is never drawn.
        this.guideline = (androidx.constraintlayout.widget.Guideline) bindings[7];
        this.moreButton = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        // nameText and nameView are separate views of the same type, in slots 9 and 10; keep them
        // apart when renumbering.
        this.nameText = (com.zenrimex.cyvabex.view.JTNameTextView) bindings[9];
        this.nameView = (com.zenrimex.cyvabex.view.JTNameTextView) bindings[10];
        // Typed as a plain View, so any view class in the layout passes this cast.
        this.networkBanner = (android.view.View) bindings[11];
        this.profileCard = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        // A constraint Group sets visibility on the views it references, so one call shows or
        // hides them together.
        this.relationGroup = (androidx.constraintlayout.widget.Group) bindings[13];
        this.remarkText = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.secondLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.sectionCard = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.statusText = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.subtitleText = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[18];
        // The three talkie views are plain Views, so their layout type can change without touching
        // these casts.
        this.talkieClickedBadge = (android.view.View) bindings[19];
        this.talkieHint = (android.view.View) bindings[20];
        this.talkieNewBadge = (android.view.View) bindings[21];
        this.thirdLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[22];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[23];
        this.videoCallButton = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[24];
        // Slot 25 is the highest, which is why the count above is 26.
        this.voiceCallButton = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[25];
        setRootTag(root);
        // Schedules the first bind pass; executeBindings is empty, so it changes no view.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to mark, so only a rebind is requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so nothing can be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
