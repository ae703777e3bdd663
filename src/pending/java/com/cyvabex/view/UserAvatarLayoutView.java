/*
 * Shows either a single user's avatar entry or a strip of group members inside the inflated
 * container, replacing whatever was there before. addUserItem and setAsGroup each clear the
 * container and build new rows, and loadAvatar picks each picture from an avatar file, a device
 * contact's photo or the default drawable. Group rows and dialog rows carry a MemberItem as their
 * view tag; onClick uses it to open the info screen, and refresh uses it to recompute display
 * names against a Realm that is closed after each pass. The "more" image carries the full
 * MemberItem array, which is shown in a dialog whose reference is kept only while it is open.
 */
package com.cyvabex.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.InfoActivity;
import com.zenrimex.cyvabex.avatar.AvatarFiles;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.zenrimex.cyvabex.calllog.CallLogRecord;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactAvatarLoader;
import com.zenrimex.cyvabex.contact.ContactHelper;
import com.zenrimex.cyvabex.db.AccountInfo;
import com.zenrimex.cyvabex.db.Database;
import com.zenrimex.cyvabex.user.UserInfo;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.LocaleUtils;
import com.cyvabex.ui.ThemeUtils;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a user's avatar with the user name under it.
 * For a group, shows member avatars with their names and a "more" button
 * that opens a dialog listing all members.
 */
public class UserAvatarLayoutView extends FrameLayout implements View.OnClickListener {

    /**
     * Inflater cached once and reused for every row built by the entry, group and dialog methods.
     */
    private LayoutInflater inflater;
    /**
     * Parent of the current entry; every builder clears it first, so at most one user entry or
     * group strip is shown at a time.
     */
    private LinearLayout container;
    /**
     * Member dialog currently on screen, or null; its dismiss listener clears it, so
     * refreshEntryContainer only updates an open dialog.
     */
    private AlertDialog dialog;

    public UserAvatarLayoutView(Context context) {
        this(context, null);
    }

    public UserAvatarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout, so the container lookup below
        // searches the views just added.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.user_avatar_layout_view, this);
        container = (LinearLayout) v.findViewById(R.id.container);
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Builds the one-person entry; INVISIBLE hides the driving badge but keeps its space, unlike
     * GONE.
     */
    public void addUserItem(int accountType, String accountId, UserInfo userInfo,
                            String displayName, Contact contact, boolean isDriving) {
        container.removeAllViews();
        View item = inflater.inflate(R.layout.user_avatar_item, this, false);
        ImageView icon = (ImageView) item.findViewById(R.id.photo);
        loadAvatar(accountId, accountType, userInfo, contact, icon);
        ((TextView) item.findViewById(R.id.name)).setText(displayName);
        View driving = item.findViewById(R.id.driving_mode);
        driving.setVisibility(isDriving ? VISIBLE : INVISIBLE);
        // Clicks on the badge reach onClick, which matches its id and opens the driving mode
        // dialog.
        driving.setOnClickListener(this);
        driving.setTag(displayName);
        container.addView(item);
    }

    /**
     * With up to four records every member gets a row and the more button is hidden; with five or
     * more only the first three get rows, and every record goes into the array behind the more
     * button. Example: 6 records give rows for indexes 0, 1 and 2 and an array of 6 items.
     */
    public void setAsGroup(ArrayList<CallLogRecord> callLogRecords) {
        container.removeAllViews();

        LinearLayout groupItem = (LinearLayout) inflater.inflate(R.layout.group_member_avatar_item,
                this, false);
        View moreLayout = groupItem.findViewById(R.id.more);
        final boolean more = callLogRecords.size() > 4;
        MemberItem[] members = null;
        if (more) {
            members = new MemberItem[callLogRecords.size()];
        }
        Realm realm = Database.getRealm();
        for (int i = 0; i < callLogRecords.size(); i++) {
            CallLogRecord callLogRecord = callLogRecords.get(i);
            // Only "phone" records are matched to a device contact by account id; other records
            // get null, so loadAvatar falls back to an avatar file or the default image.
            final Contact contact = "phone".equals(callLogRecord.getAccountType())
                    ? ContactHelper.getContactByPhone(callLogRecord.getAccountId())
                    : null;
            // Names are resolved here with the shared Realm; refresh recomputes them later through
            // MemberItem.refresh.
            String names = CallLogFormatter.getDisplayName(realm, callLogRecord);
            MemberItem memberItem = new MemberItem(callLogRecord, contact, names);
            if (members != null) {
                members[i] = memberItem;
            }
            // Row cap: when there are more than four records, only indexes 0 to 2 are drawn.
            if (!more || i < 3) {
                View itemLayout = inflater.inflate(R.layout.user_avatar_group_item, this, false);
                ImageView memIcon = (ImageView) itemLayout.findViewById(R.id.photo);
                itemLayout.setTag(memberItem);
                itemLayout.setOnClickListener(this);
                // The record's string account type is converted to the int form that loadAvatar
                // compares against.
                int accountType = MtcUser.Mtc_UserTypeS2t(callLogRecord.getAccountType());
                String accountId = callLogRecord.getAccountId();
                loadAvatar(accountId, accountType, null, contact, memIcon);
                ((TextView) itemLayout.findViewById(R.id.name)).setText(names);
                // Inserting at childCount - 1 places each member row before the layout's last
                // child, so rows keep their record order and that child stays at the end.
                groupItem.addView(itemLayout, groupItem.getChildCount() - 1);
            }
        }
        View moreImage = moreLayout.findViewById(R.id.more_image);
        // With four or fewer records this tag is null, so onClick and refreshGroupMembers both
        // skip it.
        moreImage.setTag(members);
        moreImage.setOnClickListener(this);
        if (more) {
            moreLayout.setVisibility(VISIBLE);
        } else {
            moreLayout.setVisibility(GONE);
        }
        container.addView(groupItem);
        // Closed only after every display name has been read through it.
        realm.close();
    }

    /**
     * One Realm serves all three passes: the hidden members array, the visible rows and the open
     * dialog. It is closed at the end.
     */
    public void refresh() {
        Realm realm = Database.getRealm();
        refreshGroupMembers(realm);
        refreshAvatarContainer(realm);
        refreshEntryContainer(realm);
        realm.close();
    }

    private void refreshGroupMembers(Realm realm) {
        View moreImage = findViewById(R.id.more_image);
        // The type check covers a null tag when there is no more button, and the null check covers
        // the single-user layout, where no more image exists.
        if (moreImage != null && moreImage.getTag() instanceof MemberItem[]) {
            MemberItem[] members = (MemberItem[]) moreImage.getTag();
            for (MemberItem m : members) {
                m.refresh(realm);
            }
        }
    }

    private void refreshAvatarContainer(Realm realm) {
        // When no view with this id is in the hierarchy, the pass does nothing; otherwise rows are
        // recognised by their MemberItem tag and their name label is rewritten.
        ViewGroup avatarContainer = (ViewGroup) findViewById(R.id.avatar_container);
        if (avatarContainer != null) {
            for (int i = 0; i < avatarContainer.getChildCount(); i++) {
                View child = avatarContainer.getChildAt(i);
                if (child.getTag() instanceof MemberItem) {
                    MemberItem m = (MemberItem) child.getTag();
                    m.refresh(realm);
                    ((TextView) child.findViewById(R.id.name)).setText(m.displayName);
                }
            }
        }
    }

    private void refreshEntryContainer(Realm realm) {
        // Runs only while the members dialog is open, because dismissing it nulls the field.
        if (dialog != null) {
            LinearLayout entryContainer = (LinearLayout) dialog.findViewById(R.id.entry_container);
            if (entryContainer != null) {
                for (int i = 0; i < entryContainer.getChildCount(); i++) {
                    View child = entryContainer.getChildAt(i);
                    if (child.getTag() instanceof MemberItem) {
                        MemberItem m = (MemberItem) child.getTag();
                        m.refresh(realm);
                        TextView tvName = (TextView) child.findViewById(R.id.text_primary);
                        tvName.setText(m.displayName);
                    }
                }
            }
        }
    }

    /**
     * Builds one row for every member in the array, each tagged with its MemberItem so clicks go
     * through the same onClick path as the strip rows. The dialog is stored so that
     * refreshEntryContainer can update names; opening the dialog again replaces the stored
     * reference.
     */
    private void showGroupMembersDialog(MemberItem[] memberItems) {
        View contentView = inflater.inflate(R.layout.info_group_member_view, null);
        LinearLayout entryContainer = (LinearLayout) contentView.findViewById(R.id.entry_container);
        for (MemberItem item : memberItems) {
            CallLogRecord m = item.member;
            View child = inflater.inflate(R.layout.item_common_simple, this, false);
            child.setBackgroundDrawable(ThemeUtils.getItemBackground());
            child.setTag(item);
            child.setOnClickListener(this);
            ImageView thumb = (ImageView) child.findViewById(R.id.thumb);
            // The default avatar is shown until loadAvatar replaces it.
            thumb.setImageResource(R.drawable.contact_default_avatar);
            final int accountType = MtcUser.Mtc_UserTypeS2t(m.getAccountType());
            final String accountId = m.getAccountId();
            loadAvatar(accountId, accountType, null, item.contact, thumb);
            TextView tvName = (TextView) child.findViewById(R.id.text_primary);
            tvName.setText(item.displayName);
            entryContainer.addView(child);
        }
        dialog = new AlertDialog.Builder(getContext())
                .b(contentView)
                .b();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserAvatarLayoutView.this.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Chooses the avatar source in priority order: an avatar file for avatarId, then the contact's
     * photo, then the default drawable. For types other than 5, an avatarId is only searched for
     * when userInfo has more than one account info, and the first "facebook" entry wins. Example:
     * a user with phone and facebook infos gets the facebook id's file; a user with only a phone
     * info gets the contact photo.
     */
    private void loadAvatar(String accountId, int accountType, UserInfo userInfo,
            Contact contact, ImageView icon) {
        boolean needLoadDefault = false;
        // Account type 5 uses its own id for the avatar; other types use a linked facebook account
        String avatarId = null;
        if (accountType == 5) {
            avatarId = accountId;
        } else if (userInfo != null && userInfo.getAccountInfos().size() > 1) {
            for (int i = 0; i < userInfo.getAccountInfos().size(); i++) {
                AccountInfo accountInfo = (AccountInfo) userInfo.getAccountInfos().get(i);
                if ("facebook".equals(accountInfo.getAccountType())) {
                    avatarId = accountInfo.getAccountId();
                    break;
                }
            }
        }
        // A missing contact is looked up from the user's phone account, so a caller that passes no
        // contact can still get the device photo.
        if (contact == null && userInfo != null) {
            AccountInfo phoneInfo = userInfo.getPhoneAccountInfo();
            if (phoneInfo != null) {
                contact = ContactHelper.getContactByPhone(phoneInfo.getAccountId());
            }
        }
        if (!TextUtils.isEmpty(avatarId)) {
            File avatarFile = AvatarFiles.getFile(avatarId);
            // Picasso loads the local file asynchronously into the icon.
            Picasso.with(getContext()).load(avatarFile).a(R.drawable.contact_default_avatar).into(icon);
        } else {
            if (contact != null) {
                ContactAvatarLoader.load(contact.getId(), icon, ContactAvatarLoader.DEFAULT_OPTIONS);
            } else {
                needLoadDefault = true;
            }
        }
        if (needLoadDefault) {
            icon.setImageResource(R.drawable.contact_default_avatar);
        }
    }

    /**
     * Rewrites the first name label in the container, so an entry must already have been built;
     * with an empty container findViewById returns null.
     */
    public void setName(String name) {
        TextView tvName = (TextView) container.findViewById(R.id.name);
        tvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        final Object tag = v.getTag();
        // Dispatches on view id; the tag type checks guard against rows whose tag was never set.
        if (id == R.id.more_image) {
            if (tag instanceof MemberItem[]) {
                MemberItem[] members = (MemberItem[]) tag;
                showGroupMembersDialog(members);
            }
        } else if (id == R.id.user_avatar_group_item || id == R.id.item_common_simple) {
            // A Realm is opened for member clicks and closed after the lookup.
            final Realm realm = Database.getRealm();
            if (tag instanceof MemberItem) {
                MemberItem memberItem = (MemberItem) tag;
                CallLogRecord m = memberItem.member;
                // A stored user matching the record's account type and id opens the info screen by
                // uid; otherwise the screen opens with a one-record list and the member's contact.
                UserInfo info = realm.where(UserInfo.class)
                        .a("accountInfos.accountType", m.getAccountType())
                        .a("accountInfos.accountId", m.getAccountId())
                        .g();
                if (info != null) {
                    InfoActivity.startForUser(getContext(), info.getUid(), "group_call_log");
                } else {
                    Contact contact = memberItem.contact;
                    List<CallLogRecord> list = new ArrayList<>();
                    list.add(m);
                    InfoActivity.startForMembers(getContext(), list, contact, "group_call_log");
                }
            }
            realm.close();
        } else if (id == R.id.driving_mode) {
            showDrivingModeDialog();
        }
    }

    private void showDrivingModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customHead = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_custom_head, null);
        ImageView banner = (ImageView) customHead.findViewById(R.id.iv_dialog_title);
        // The banner image is chosen by whether the locale string starts with "zh".
        banner.setImageResource(LocaleUtils.getLocale(getContext()).toString().startsWith("zh")
                ? R.drawable.bg_dialog_intro_ch
                : R.drawable.bg_dialog_intro_en);
        ((TextView) customHead.findViewById(R.id.tv_dialog_title)).setText(R.string.JusAuto);
        builder.a(customHead);
        builder.b(R.string.Peer_is_driving_description);
        builder.a(R.string.Try_it_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openJusAutoPage(getContext());
            }
        });
        builder.b(R.string.Try_later, null);
        AlertDialog dialog = builder.b();
        dialog.show();
    }

    /**
     * The flag allows startActivity from a context that is not an Activity;
     * ActivityNotFoundException is swallowed, so the tap does nothing when no app can handle the
     * URL.
     */
    private void openJusAutoPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.jusauto_apk_url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {

        }
    }

    /**
     * Pairs a call log record with its contact and current display name. The same instance is
     * tagged on the strip row, stored in the more array and tagged on the dialog row, so
     * refreshing it once updates the name for all three.
     */
    class MemberItem {
        public CallLogRecord member;
        public Contact contact;
        public String displayName;

        public MemberItem(CallLogRecord member, Contact contact, String displayName) {
            this.member = member;
            this.contact = contact;
            this.displayName = displayName;
        }

        public void refresh(Realm realm) {
            this.displayName = CallLogFormatter.getDisplayName(realm, member);
        }
    }
}
