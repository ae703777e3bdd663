package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;

import org.json.JSONException;
import androidx.databinding.DataBindingUtil;
import com.cyvabex.databinding.RowItemMessageKidsFriendControlBinding;
import androidx.databinding.ViewDataBinding;
import kotlin.Pair;
import kotlin.text.StringsKt;
import com.cyvabex.R;

/**
 * ViewHolder for relation items in the chat list.
 * Supports click to show relation details.
 */
public final class RelationViewHolder extends CallLogViewHolder {

    public static final int TYPE_RELATION;

    static {
        TYPE_RELATION = 0;
    }

    /**
     * Binding for the row layout, created once in the constructor from itemView.
     */
    public final RowItemMessageKidsFriendControlBinding binding;

    /**
     * Constructs a RelationViewHolder.
     *
     * @param itemView  the item view
     * @param layoutRes the layout resource ID
     * @param host      the fragment
     * @param rv        the parent RecyclerView
     */
    public RelationViewHolder(View itemView, int layoutRes, ChatSupportFragment host, RecyclerView rv) {
        super(itemView, layoutRes, host, rv);

        // getClass makes a null result from DataBindingUtil.bind fail here rather than on first
        // use.
        ViewDataBinding bound = DataBindingUtil.bind(itemView);
        bound.getClass();
        this.binding = (RowItemMessageKidsFriendControlBinding) bound;

        // Enables clickable spans in the message text
        binding.timeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds a call log item to the view holder.
     *
     * @param log             the call log item
     * @param longTapSelected whether long-tap selected
     */
    @Override
    public final void bind(CallLog log, boolean longTapSelected) throws JSONException {
        super.bind(log, longTapSelected);

        boolean kidsMode = log.getRichContent().isObfuscated();

        ServerFriend friend = log.getRichContent().getServerFriend();

        friend.getClass();

        // Both resources are formatted with the sender name first and the friend display name
        // second.
        int messageRes = kidsMode ?
                R.string.bind_video_preview_jt_chats_list_adapter_4 :
                R.string.bind_video_preview_jt_chats_list_adapter_3;

        String format = itemView.getContext().getString(messageRes, log.getSenderName(),
                FriendNameKt.getDisplayName(friend, null));

        format.getClass();

        RowItemMessageKidsFriendControlBinding binding = this.binding;
        TextView timeText = binding.timeText;
        final View statusText = binding.statusText;
        final AppCompatTextView contactText = binding.contactText;
        final View nameText = binding.nameText;
        final View subtitleText = binding.subtitleText;

        SpannableStringBuilder builder = new SpannableStringBuilder(format);

        // Format with placeholders to locate where the friend name starts
        String templateFormat = itemView.getContext().getString(messageRes, "@@", "##");
        templateFormat.getClass();

        // In this resource the @@ and ## markers stand where the sender and friend names land.
        int preNameIndex = StringsKt.indexOf(templateFormat, "@@", 0, false);
        int postNameIndex = StringsKt.indexOf(templateFormat, "##", 0, false);

        // Shift by the length difference between the sender name and its placeholder
        if (postNameIndex >= preNameIndex) {
            // Example: the template "@@ added ##" puts ## at 9; with sender Amy (3 chars) the
            // friend name starts at 9 - 2 + 3 = 10 in "Amy added Bob". If ## comes before @@, no
            // shift is needed.
            postNameIndex -= 2;
            postNameIndex += log.getSenderName().length();
        }

        FriendClickableSpan clickableSpan = new FriendClickableSpan(kidsMode, this, friend, 1);

        // The span covers exactly the friend's display name, running from postNameIndex for the
        // name's length.
        int nameEndIndex = FriendNameKt.getDisplayName(friend, null).length() + postNameIndex;

        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow at either edge.
        builder.setSpan(clickableSpan, postNameIndex, nameEndIndex, 33);

        timeText.setText(builder);

        AvatarView avatarView = binding.avatar;
        avatarView.setFriendAvatar(friend);

        // ChatClickListener#1 un-merged here: an obscured relation goes through the parental
        // check (the cleaner's NavigationHelper.route(host, true), as the other obscured entries go),
        // any other opens the friend's details.
        avatarView.setOnClickListener(v -> {
            if (kidsMode) {
                ParentalControlHelper.parentalControl(host.requireActivity(), true).subscribe();
            } else {
                showRelationDetails(friend);
            }
        });

        avatarView.setOnLongClickListener(v -> onItemLongClick());

        AppCompatTextView badgeText = binding.badgeText;
        String remark = friend.getRemark();

        // The remark badge shows only for a non-empty remark, formatted through
        // R.string.badge_format.
        if (remark == null || remark.length() == 0) {
            badgeText.getClass();
            badgeText.setVisibility(View.GONE);
        } else {
            String badgeFormat = itemView.getContext().getString(R.string.badge_format, friend.getRemark());
            badgeText.setText(badgeFormat);
            badgeText.setVisibility(View.VISIBLE);
        }

        AppCompatTextView countText = binding.countText;

        // The label is built from where the invite came from and the group name; an empty label
        // hides the count view.
        String sourceLabel = MessageHelper.getInviteSourceLabel(
                itemView.getContext(),
                log.getRichContent().getFrom(),
                log.getRichContent().getGroupName());

        sourceLabel.getClass();

        if (sourceLabel.length() <= 0) {
            countText.getClass();
            countText.setVisibility(View.GONE);
        } else {
            countText.setText(sourceLabel);
            countText.setVisibility(View.VISIBLE);
        }

        // In kids mode only the status view shows, and tapping it runs the parental check; the
        // early return skips the approve and refuse setup below.
        if (kidsMode) {
            statusText.getClass();
            statusText.setVisibility(View.VISIBLE);

            subtitleText.getClass();
            subtitleText.setVisibility(View.GONE);
            nameText.getClass();
            nameText.setVisibility(View.GONE);
            contactText.getClass();
            contactText.setVisibility(View.GONE);

            // OptionClickListener#0/#1/#2 exist in no form; bodies written from their sites as the
            // chat list's control rows answer (ChatItemClickHandler): the obscured entry's parental
            // check, refuse, allow.
            statusText.setOnClickListener(v -> ParentalControlHelper.parentalControl(host.requireActivity(), true).subscribe());
            return;
        }

        statusText.getClass();
        statusText.setVisibility(View.GONE);

        // The allowed field holds the stored decision as text, and empty means no decision yet.
        String result = log.getRichContent().getAllowed();

        // No result yet: show both action views
        if (result == null || result.length() == 0) {
            subtitleText.getClass();
            subtitleText.setVisibility(View.VISIBLE);
            nameText.getClass();
            nameText.setVisibility(View.VISIBLE);
            contactText.getClass();
            contactText.setVisibility(View.GONE);

            // subtitleText refuses (false) and nameText approves (true) through approveCallLog;
            // each result is subscribed without handlers.
            subtitleText.setOnClickListener(v -> JTKidsParentControlManager.INSTANCE.approveCallLog(log, false).subscribe());
            nameText.setOnClickListener(v -> JTKidsParentControlManager.INSTANCE.approveCallLog(log, true).subscribe());
            return;
        }

        // Once decided, the action views hide and contactText shows the outcome. parseBoolean
        // treats anything other than "true" (ignoring case) as false, so an unexpected value shows
        // the same text as false.
        boolean enabled = Boolean.parseBoolean(result);

        subtitleText.getClass();
        subtitleText.setVisibility(View.GONE);
        nameText.getClass();
        nameText.setVisibility(View.GONE);
        contactText.getClass();
        contactText.setVisibility(View.VISIBLE);

        int textRes = enabled ? R.string.bind_video_preview_jt_chats_list_adapter : R.string.bind_video_preview_jt_chats_list_adapter_2;
        contactText.setText(textRes);
    }

    /**
     * Shows relation details for the given friend.
     *
     * @param friend the friend to show
     */
    public final void showRelationDetails(ServerFriend friend) {
        // Builds a Person for the friend, marked as a stranger reached from the im page after
        // chats. It picks the group details fragment when the uid is a valid group id, then starts
        // the fragment through the host's delegate.
        BaseSupportFragmentKt fragment = host;
        fragment.getClass();

        Person person = Person.fromServerFriend(friend);
        person.setFrom("Stranger");
        person.setFromPage("im");
        person.setPreviousPage("chats");

        JTRelationDetailsSupportFragment detailsFragment;

        if (com.zenrimex.cyvabex.utils.MtcExtUtils.Mtc_GroupIsValidGroupId(person.uid)) {
            detailsFragment = new RelationGroupDetailsFragment();
        } else {
            detailsFragment = new JTRelationDetailsSupportFragment();
        }

        // The person goes in both as the fragment arguments and through putNewBundle, under
        // key_relation.
        Bundle args = androidx.core.os.BundleKt.bundleOf(new Pair("key_relation", person));

        detailsFragment.setArguments(args);

        detailsFragment.putNewBundle(args);

        fragment.delegate.start(detailsFragment, 2);
    }

}
