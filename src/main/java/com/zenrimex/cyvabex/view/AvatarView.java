/*
 * Shows a user's or group's avatar through Glide in a FrameLayout, plus an optional corner badge,
 * from whichever domain object the caller holds. Most entity setters and load overloads work out a
 * uid, an image URL and a content description in the same order: the signed-in profile first, then
 * a linked ServerFriend, then the object's own fields. The relation comes from relationOf and
 * toServerFriend. Single avatars end in setAvatar or setDrawableAvatar, which load into the first
 * of two AvatarLayer targets, while setGroupAvatar fills both layers from up to two members.
 * currentId remembers the last requested id and decides whether setAvatar shows a placeholder;
 * updateBadge then shows a role badge, a VIP badge, or hides the badge.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import com.cyvabex.databinding.LayoutAvatarViewBinding;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;
import androidx.core.graphics.drawable.DrawableKt;
import io.realm.RealmList;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.OutCallConversation;
import com.zenrimex.cyvabex.calllog.OutSMSConversation;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.db.ServerPeople;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RecommendContact;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import unnamed.AppPrefs;
import unnamed.AvatarLayer;
import unnamed.ChatUtils;
import unnamed.FriendNameKt;
import unnamed.IndicatorDrawState;
import unnamed.MtcExtUtils;
import io.realm.Sort;
import unnamed.ThemeUtils;
import unnamed.UrlNormalizer;
import unnamed.WebTracker;

public class AvatarView extends FrameLayout {

    /**
     * Inflated in the constructor and attached to this view; avatarImages holds the drawn layers
     * and badge is the corner icon that updateBadge shows or hides.
     */
    public final LayoutAvatarViewBinding binding;
    /**
     * Always holds two AvatarLayer Glide targets over binding.avatarImages, index 0 and 1: single
     * avatars load into 0, and group avatars fill both.
     */
    public final ArrayList layers;
    /**
     * Avatar size in pixels: the avatarSize attribute, else 48dp. It is pushed to avatarImages at
     * the end of the constructor.
     */
    public final int defaultSize;
    /**
     * Placeholder from the avatarPlaceholder attribute. 0 means unset; any other value wins over
     * the relation-based placeholders chosen in setAvatar.
     */
    public int placeholderRes;
    /**
     * Id of the last avatar requested, set by setDrawableAvatar, loadAvatar and setGroupAvatar.
     * setAvatar compares against it to decide whether a placeholder is needed.
     */
    public String currentId;
    /**
     * When true, updateBadge first tries a parent or kid role badge.
     */
    public boolean showRoleBadge;
    /**
     * When true and no role badge was shown, updateBadge tries the VIP badge icon.
     */
    public boolean showIconBadge;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallback avatar size, kept when no attributes are given or the size attribute is absent:
        // the platform's minimum touch size, 48dp.
        int minTouchSizePx = Math.round(48 * context.getResources().getDisplayMetrics().density);
        int defaultSize = minTouchSizePx;
        binding = LayoutAvatarViewBinding.inflate(LayoutInflater.from(context), this, true);
        int viewSize = 0;
        boolean avoidRecycleLayout = false;
        // Attributes are read only when the view comes from XML. A null attrs keeps every default:
        // no badges, no placeholder override, a 48dp size and viewSize 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
            defaultSize = ta.getDimensionPixelSize(R.styleable.AvatarView_avatarSize, defaultSize);
            showRoleBadge = ta.getBoolean(R.styleable.AvatarView_showRoleBadge, false);
            showIconBadge = ta.getBoolean(R.styleable.AvatarView_showIconBadge, false);
            placeholderRes = ta.getResourceId(R.styleable.AvatarView_avatarPlaceholder, 0);
            // A viewSize of 0 makes each layer get minTouchSizePx below; any other value
            // passes 0.
            viewSize = ta.getInt(R.styleable.AvatarView_avatarViewSize, 0);
            avoidRecycleLayout = ta.getBoolean(R.styleable.AvatarView_avoidRecycleLayout, false);
            // Recycled right after reading, as TypedArray requires, so nothing below touches it.
            ta.recycle();
        }
        // A local is used while parsing because the final field can be assigned only once.
        this.defaultSize = defaultSize;
        layers = new ArrayList<>();
        // Exactly two layers are built; setGroupAvatar loads into indices 0 and 1 and clearLayers
        // clears from index 1 down.
        for (int i = 0; i < 2; i++) {
            AvatarLayer layer = new AvatarLayer(binding.avatarImages, i,
                    viewSize == 0 ? minTouchSizePx : 0, avoidRecycleLayout);
            layers.add(layer);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.avatarImages.avatarSize = defaultSize;
        binding.avatarImages.clipCircle = true;
    }

    /**
     * Returns the relationship string ("kid", "parent" or other) shown for an entity, or null. For
     * a ServerFriend or Person, the relationship is returned unless an auto-login value is stored
     * and the entity's uid equals the signed-in uid, so one's own entry never gets a relation.
     */
    public static String relationOf(Object entity) {
        if (entity == null) {
            return null;
        }
        if (entity instanceof ServerFriend) {
            ServerFriend friend = (ServerFriend) entity;
            if (AppPrefs.getAutoLogin().isEmpty()
                    || !TextUtils.equals(friend.getUid(),
                    ProfileManager.getInstance().uid)) {
                return friend.getRelationship();
            }
            return null;
        } else if (entity instanceof Person) {
            Person p = (Person) entity;
            if (AppPrefs.getAutoLogin().isEmpty()
                    || !TextUtils.equals(p.uid, ProfileManager.getInstance().uid)) {
                return p.relationship;
            }
        } else if (entity instanceof ServerGroupInviteInfo.ServerMemberTrim) {
            ServerGroupInviteInfo.ServerMemberTrim m = (ServerGroupInviteInfo.ServerMemberTrim) entity;
            return m.getRelationship();
        }
        // Any other type, and a Person that turned out to be the signed-in user, is mapped through
        // toServerFriend. A hit is resolved by the ServerFriend branch above, so the recursion
        // goes only one level deep.
        ServerFriend serverFriend = toServerFriend(entity);
        if (serverFriend != null) {
            return relationOf(serverFriend);
        }
        return null;
    }

    /**
     * Returns a drawable id for the role badge, or -1 when the relation is neither "kid" nor
     * "parent"; updateBadge treats -1 as no role badge. Example: a ServerMember whose friend has
     * relationship "parent" gives ic_role_badge_parent.
     */
    public static int getRoleBadgeRes(Context context, Object entity) {
        ServerFriend serverFriend = toServerFriend(entity);
        // Body lost (FriendNameKt.hasThemeBadge); written from its site: the badge comes from the theme's
        // attr_role_badge_res, which no style of the app's resources sets, so no friend has a theme badge.
        boolean hasThemeBadge = false;
        if (serverFriend != null && hasThemeBadge) {
            return ThemeUtils.resolveThemeResourceId(context, R.attr.attr_role_badge_res);
        }
        String relation = relationOf(entity);
        if ("kid".equals(relation)) {
            return R.drawable.ic_role_badge_kid;
        } else if ("parent".equals(relation)) {
            return R.drawable.ic_role_badge_parent;
        }
        return -1;
    }

    /**
     * Checks the types in this order and returns the linked ServerFriend of the first match, which
     * may itself be null. Any other type, or null, gives null. A MomentComment is resolved through
     * its author from getFromUser.
     */
    public static ServerFriend toServerFriend(Object entity) {
        if (entity instanceof ServerFriend) {
            return (ServerFriend) entity;
        } else if (entity instanceof Conversation) {
            Conversation contact = (Conversation) entity;
            return contact.getServerFriend();
        } else if (entity instanceof CallConversation) {
            CallConversation callConversation = (CallConversation) entity;
            return callConversation.getServerFriend();
        } else if (entity instanceof ServerMember) {
            ServerMember m = (ServerMember) entity;
            return m.getServerFriend();
        } else if (entity instanceof Moment) {
            Moment item = (Moment) entity;
            return item.getServerFriend();
        } else if (entity instanceof MomentLike) {
            MomentLike invite = (MomentLike) entity;
            return invite.getServerFriend();
        } else if (entity instanceof MomentComment) {
            MomentComment comment = (MomentComment) entity;
            return comment.getFromUser().getServerFriend();
        } else if (entity instanceof MomentLog) {
            MomentLog log = (MomentLog) entity;
            return log.getServerFriend();
        } else if (entity instanceof Contact) {
            Contact c = (Contact) entity;
            return c.getServerFriend();
        }
        return null;
    }

    /**
     * Picks the parent, kid or rule default avatar drawable for the uid from ProHelper and renders
     * it at its intrinsic size. requireNonNull turns a drawable that cannot be loaded into a
     * NullPointerException, so the result is never null.
     */
    @NonNull
    public static Bitmap createRoleBitmap(@NonNull Context context, @Nullable String userUid, @Nullable String relationship) {
        @DrawableRes final int drawableRes;
        if ("parent".equals(relationship)) {
            drawableRes = ProHelper.getInstance().getParentAvatarRes(userUid);
        } else if ("kid".equals(relationship)) {
            drawableRes = ProHelper.getInstance().getKidsAvatarRes(userUid);
        } else {
            drawableRes = ProHelper.getInstance().getRuleAvatarRes(userUid);
        }
        Drawable drawable = java.util.Objects.requireNonNull(ContextCompat.getDrawable(context, drawableRes));
        return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    /**
     * Draws a round avatar of bitmapSize pixels showing one character of the name in white, on a
     * color chosen from that character. textHeight is the text size in pixels.
     */
    @NonNull
    public static Bitmap createLetterAvatar(@NonNull Context context, int textHeight, @Nullable String displayName, int bitmapSize) {
        int avatarBackgroundColor = context.getColor(R.color.color_avatar_background_color);
        String name = displayName != null ? displayName.trim() : null;
        String indexStr = "";
        // A null name, or one that is empty after trimming, skips this block. indexStr then stays
        // empty, so the default color below is kept and nothing visible is drawn.
        if (!TextUtils.isEmpty(name)) {
            //截取默认放在末尾
            indexStr = name.substring(name.length() - 1);
            //去掉字符串中的特殊符号
            String replace = name.replaceAll("\\p{P}|\\p{S}", "").trim();
            // If the name was only punctuation and symbols, replace is empty and the raw last
            // character picked above stays.
            if (!TextUtils.isEmpty(replace)) {
                // A phone-like name such as "(555) 010-7" becomes "555 0107" after stripping,
                // matches, and takes its last digit, "7".
                if (Pattern.compile("^[+]?[0-9 ]+$").matcher(replace).matches()) {
                    //如果全是数字
                    for (int i = (replace.length() - 1); i >= 0; i--) {
                        if (replace.charAt(i) >= '0' && replace.charAt(i) <= '9') {
                            indexStr = replace.substring(i, i + 1);
                            break;
                        }
                    }
                } else {
                    //如果包含汉字
                    boolean containsChinese = false;
                    // A failure while scanning counts as no Han characters, so the first character
                    // is used.
                    try {
                        for (int i = 0; i < replace.length(); i++) {
                            char c = replace.charAt(i);
                            if ('\u3007' == c || String.valueOf(c).matches("[\\u4e00-\\u9fa5]")) {
                                containsChinese = true;
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        containsChinese = false;
                    }
                    // Example: "Anna Li" has no character in the Han range or U+3007 and gives
                    // "A"; a name that has one gives its last character instead.
                    if (containsChinese) {
                        //截取末尾字符
                        indexStr = replace.substring(replace.length() - 1);
                    } else {
                        //截取首个字符
                        indexStr = replace.substring(0, 1);
                    }
                }
            }
        }

        // Example: for "J" the sum is 74 and 74 % 13 = 9, so entry 9 of WebTracker.TRACK_RES_IDS
        // is used as the circle color. indexStr is always one char here, so pos stays in 0..12.
        if (!TextUtils.isEmpty(indexStr)) {
            int intSum = 0;
            for (int i = 0; i < indexStr.length(); i++) {
                intSum += indexStr.charAt(i);
            }
            int pos = intSum % 13;
            avatarBackgroundColor = WebTracker.TRACK_RES_IDS[pos];
        }

        // One paint is reused: it first fills the circle with the chosen color, then it is
        // switched to white for the character.
        Paint textPaint = new Paint();
        textPaint.setTextSize(textHeight);
        textPaint.setColor(avatarBackgroundColor);
        textPaint.setAntiAlias(true);

        // ARGB_4444 stores each pixel in 16 bits, four per channel.
        Bitmap avatarImg = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(avatarImg);
        //绘制背景颜色
        canvas.drawCircle(bitmapSize / 2.0f, bitmapSize / 2.0f, bitmapSize / 2.0f, textPaint);
        //绘制文字
        float textWidth = textPaint.measureText(indexStr);
        textPaint.setColor(Color.WHITE);


        // Horizontal centering subtracts half the measured width. For vertical centering, ascent
        // is negative; with a height of 100, ascent -30 and descent 8, the baseline is 50 -
        // (-22)/2 = 61.
        canvas.drawText(indexStr, canvas.getWidth() / 2 - textWidth / 2,
                canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);

        return avatarImg;
    }

    /**
     * Shows a bundled drawable. currentId is set first so a later setAvatar with the same id and a
     * URL loads without a placeholder. The upper layers are cleared, then the drawable goes into
     * layer 0.
     */
    public final void setDrawableAvatar(@DrawableRes int drawableRes, @NonNull String id) {
        currentId = id;
        clearLayers();
        GlideApp.with(this).load(ContextCompat.getDrawable(getContext(), drawableRes))
                .into((AvatarLayer) layers.get(0));
    }

    /**
     * Chooses a group, family, fixed or user avatar from the conversation's uid, then sets the
     * badge and the content description.
     */
    public final void setContactAvatar(Conversation contact) {
        if (MtcExtUtils.isNineNineDashId(contact.getUid())) {
            // A dash id with a group, or a type other than "family", is shown as a group; a null
            // group gives two default avatars. A family conversation with no group gets the family
            // drawable.
            if (contact.getServerGroup() != null || !"family".equals(contact.getType())) {
                setGroupAvatar(contact.getServerGroup());
            } else {
                String id = contact.getUid();
                @DrawableRes int drawableRes = ProHelper.getInstance().getFamilyAvatarRes(contact.getUid());
                setDrawableAvatar(drawableRes, id);

                updateBadge(contact);
                setContentDescription(contact.getName());
            }
            return;
        } else if ("0_1".equals(contact.getUid())) {
            setDrawableAvatar(ProHelper.getInstance().getIconCyvaBexTeamResId(getContext()), contact.getUid());
        } else if ("9999~1000".equals(contact.getUid())) {
            setDrawableAvatar(R.drawable.ic_avatar_ticket, contact.getUid());
        } else if ("9999~1001".equals(contact.getUid())) {
            setDrawableAvatar(R.drawable.ic_avatar_simultaneous_ring, contact.getUid());
        } else if (MtcExtUtils.isNineNineUnderscoreId(contact.getUid()) && contact.getServerFriend() != null) {
            setAvatar(contact.getUid(), contact.getServerFriend().getAvatarUrl(), relationOf(contact));
        } else {
            setAvatar(contact.getUid(), null, relationOf(contact));
        }
        // The dash-id branch returned early. Its family case set these above, and setGroupAvatar
        // updates only the badge.
        updateBadge(contact);
        setContentDescription(contact.getName());
    }

    /**
     * If the author is the signed-in user, the profile's name and URL are used; else a linked
     * friend's name and URL; else the moment's name with no URL, which makes setAvatar pick a
     * placeholder.
     */
    public final void setMomentAvatar(Moment item) {
        String description = item.getName();
        String url = null;
        ProfileManager pm = ProfileManager.getInstance();
        // The author's uid is compared with the current uid and passed to setAvatar as the id.
        if (TextUtils.equals(item.getUid(), pm.uid)) {
            description = pm.getDisplayName();
            url = pm.getAvatarUrl();
        } else if (item.getServerFriend() != null) {
            description = FriendNameKt.getName(item.getServerFriend());
            url = item.getServerFriend().getAvatarUrl();
        }
        setAvatar(item.getUid(), url, relationOf(item));
        updateBadge(item);
        setContentDescription(description);
    }

    /**
     * Same lookup as setMomentAvatar, applied to the comment's author from getFromUser. The
     * relation is taken from the comment, which toServerFriend also maps through getFromUser.
     */
    public final void setCommentAvatar(MomentComment comment) {
        String description = comment.getFromUser().getName();
        String url = null;
        ProfileManager pm = ProfileManager.getInstance();
        if (TextUtils.equals(comment.getFromUser().getUid(), pm.uid)) {
            description = pm.getDisplayName();
            url = pm.getAvatarUrl();
        } else if (comment.getFromUser().getServerFriend() != null) {
            description = FriendNameKt.getName(comment.getFromUser().getServerFriend());
            url = comment.getFromUser().getServerFriend().getAvatarUrl();
        }
        setAvatar(comment.getFromUser().getUid(), url, relationOf(comment));
        updateBadge(comment);
        setContentDescription(description);
    }

    /**
     * Returns the icon of each of the first getNumberOfDrawables entries of drawableStates, in
     * list order, or null when none are drawn.
     */
    public Drawable[] getAvatarDrawables() {
        int len = binding.avatarImages.getNumberOfDrawables();
        if (len == 0) {
            return null;
        }
        Drawable[] drawables = new Drawable[len];
        for (int i = 0; i < len; i++) {
            drawables[i] = binding.avatarImages.drawableStates.get(i).icon;
        }
        return drawables;
    }

    /**
     * Same lookup as setMomentAvatar, using the like's uid, name and linked friend.
     */
    public final void setInviteAvatar(MomentLike invite) {
        String description = invite.getName();
        String url = null;
        ProfileManager pm = ProfileManager.getInstance();
        if (TextUtils.equals(invite.getUid(), pm.uid)) {
            description = pm.getDisplayName();
            url = pm.getAvatarUrl();
        } else if (invite.getServerFriend() != null) {
            description = FriendNameKt.getName(invite.getServerFriend());
            url = invite.getServerFriend().getAvatarUrl();
        }
        setAvatar(invite.getUid(), url, relationOf(invite));
        updateBadge(invite);
        setContentDescription(description);
    }

    /**
     * Uses the member's id as the avatar id and the ChatUtils.getDisplayName value as the URL; the
     * description comes from ChatUtils.getRemark.
     */
    public final void setMemberAvatar(ServerMember member) {
        setAvatar(member.getId(), ChatUtils.getDisplayName(member), relationOf(member));
        updateBadge(member);
        setContentDescription(ChatUtils.getRemark(member));
    }

    public final void setFriendAvatar(ServerFriend friend) {
        setAvatar(friend.getUid(), friend.getAvatarUrl(), relationOf(friend));
        updateBadge(friend);
        setContentDescription(FriendNameKt.getDisplayName(friend, null));
    }

    /**
     * The fixed ids "0_1", "9999~1000" and "9999~1001" get bundled drawables; "0_1" also gets the
     * description string resource instead of displayName. Every branch ends with the badge and
     * description updates below.
     */
    public final void setPersonAvatar(Person person) {
        String description;
        if ("0_1".equals(person.uid)) {
            description = getContext().getString(R.string.description);
            setDrawableAvatar(ProHelper.getInstance().getIconCyvaBexTeamResId(getContext()), person.uid);
        } else {
            description = person.displayName;
            if ("9999~1000".equals(person.uid)) {
                setDrawableAvatar(R.drawable.ic_avatar_ticket, person.uid);
            } else if ("9999~1001".equals(person.uid)) {
                setDrawableAvatar(R.drawable.ic_avatar_simultaneous_ring, person.uid);
            } else {
                String url = person.avatarUrl;
                // The person is compared with the signed-in uid only when an auto-login value is
                // stored. A match replaces the stored URL with the profile's current avatar URL.
                if (!AppPrefs.getAutoLogin().isEmpty()) {
                    ProfileManager pm = ProfileManager.getInstance();
                    if (TextUtils.equals(person.uid, pm.uid)) {
                        url = pm.getAvatarUrl();
                    }
                }
                setAvatar(person.uid, url, relationOf(person));
            }
        }
        updateBadge(person);
        setContentDescription(description);
    }

    /**
     * Same lookup as setMomentAvatar, with the log's name as the fallback description.
     */
    public final void setMomentLogAvatar(MomentLog log) {
        String description = log.getName();
        String url = null;
        ProfileManager pm = ProfileManager.getInstance();
        if (TextUtils.equals(log.getUid(), pm.uid)) {
            description = pm.getDisplayName();
            url = pm.getAvatarUrl();
        } else if (log.getServerFriend() != null) {
            description = FriendNameKt.getName(log.getServerFriend());
            url = log.getServerFriend().getAvatarUrl();
        }
        setAvatar(log.getUid(), url, relationOf(log));
        updateBadge(log);
        setContentDescription(description);
    }

    // The program's callers load every entity as load(entity): one overload a type.
    public final void load(ServerGroup group) {
        setGroupAvatar(group);
    }

    public final void load(Person person) {
        setPersonAvatar(person);
    }

    public final void load(ServerFriend friend) {
        setFriendAvatar(friend);
    }

    public final void load(ServerMember member) {
        setMemberAvatar(member);
    }

    public final void load(MomentLog log) {
        setMomentLogAvatar(log);
    }

    public final void load(MomentLike like) {
        loadUser(like, like.getUid(), like.getName(), like.getServerFriend());
    }

    public final void load(Contact contact) {
        loadUser(contact, contact.getUid(), contact.getName(), contact.getServerFriend());
    }

    public final void load(RecommendContact contact) {
        loadUser(contact, contact.getUid(), contact.getName(), contact.getServerFriend());
    }

    public final void load(ServerPeople people) {
        loadUser(people, people.getUid(), people.getDisplayName(), people.getServerFriend());
    }

    public final void load(OutCallConversation conversation) {
        loadUser(conversation, conversation.getUid(), conversation.getName(), conversation.getServerFriend());
    }

    public final void load(OutSMSConversation conversation) {
        // No name is passed, so the description is null unless the uid is the user's own or a
        // friend is linked.
        loadUser(conversation, conversation.getUid(), null, conversation.getServerFriend());
    }

    /**
     * With no relation, setAvatar picks placeholderRes if set, else the rule placeholder for the
     * uid. No badge or description is changed.
     */
    public final void load(String uid, String url) {
        setAvatar(uid, url, null);
    }

    /**
     * Same as setDrawableAvatar with the arguments in the opposite order; the badge is not
     * updated.
     */
    public final void loadImpl(String id, @DrawableRes int drawableRes) {
        setDrawableAvatar(drawableRes, id);
    }

    /** A user's avatar as setMomentLogAvatar shows a log's: one's own profile, else the friend's. */
    private void loadUser(Object entity, String uid, String name, ServerFriend friend) {
        String description = name;
        String url = null;
        ProfileManager pm = ProfileManager.getInstance();
        // TextUtils.equals treats two nulls as equal, so a null uid matches only when pm.uid is
        // also null.
        if (TextUtils.equals(uid, pm.uid)) {
            description = pm.getDisplayName();
            url = pm.getAvatarUrl();
        } else if (friend != null) {
            description = FriendNameKt.getName(friend);
            url = friend.getAvatarUrl();
        }
        setAvatar(uid, url, relationOf(entity));
        updateBadge(entity);
        setContentDescription(description);
    }

    /**
     * Updates the badge first, then loads the profile's avatar with no relation, so the
     * placeholder is placeholderRes or the rule default.
     */
    public final void setProfileAvatar(ProfileManager pm) {
        updateBadge(pm);
        setAvatar(pm.uid, pm.getAvatarUrl(), null);
        setContentDescription(pm.getDisplayName());
    }

    /**
     * A "family" group shows the family drawable. Any other group draws two members side by side,
     * one per layer, with default avatars filling empty slots.
     */
    public final void setGroupAvatar(ServerGroup server) {
        updateBadge(server);
        if (server != null && "family".equals(server.getCategory())) {
            String id = server.getId();
            @DrawableRes int drawableRes = ProHelper.getInstance().getFamilyAvatarRes(server.getId());
            setDrawableAvatar(drawableRes, id);
            return;
        }
        // Unlike the single-avatar paths, clearLayers is not called, since both layers are loaded
        // below.
        currentId = server == null ? null : server.getId();
        List<ServerMember> allMembers = null;
        if (server != null) {
            // An unmanaged group reads its members list. A managed one queries its member list sorted by
            // relationType, and a null list leaves it null, which gives two default
            // avatars.
            if (!server.isManaged()) {
                allMembers = server.getUnManagedServerMembers();
            } else if (server.getServerMembers() != null) {
                RealmList extra = server.getServerMembers();
                Sort order = Sort.ASCENDING;
                if (!extra.isManaged()) {
                    // Inside a managed group, a member list that is not Realm-managed throws here,
                    // because where() works only on managed lists.
                    throw new UnsupportedOperationException("This method is only available in managed mode.");
                }
                RealmQuery query = extra.where();
                query.sort("relationType", order);
                allMembers = query.findAll();
            }
        }
        // Picks up to two members, preferring those whose ChatUtils.getDisplayName value is
        // non-empty. Example: A(empty), B(set), C(set) gives [A,B]; C then replaces A, giving
        // [B,C]. Both are set, so the scan stops.
        final int BINDING_MEMBER_SIZE = 2;
        ArrayList<ServerMember> candidates = new ArrayList<>();
        for (int i = 0; allMembers != null && i < allMembers.size(); i++) {
            ServerMember member = allMembers.get(i);
            boolean checkComplete = false;
            if (candidates.size() < BINDING_MEMBER_SIZE) {
                candidates.add(member);
                checkComplete = candidates.size() == BINDING_MEMBER_SIZE;
            } else if (!ChatUtils.getDisplayName(member).isEmpty()) {
                // replace the first candidate without an avatar
                for (int j = 0; j < candidates.size(); j++) {
                    if (ChatUtils.getDisplayName(candidates.get(j)).isEmpty()) {
                        candidates.remove(j);
                        candidates.add(member);
                        break;
                    }
                }
                checkComplete = true;
            }
            if (checkComplete) {
                boolean allHaveAvatar = true;
                for (int j = 0; j < candidates.size(); j++) {
                    if (ChatUtils.getDisplayName(candidates.get(j)).isEmpty()) {
                        allHaveAvatar = false;
                        break;
                    }
                }
                if (allHaveAvatar) {
                    break;
                }
            }
        }

        int size = candidates.size();
        if (size > 1) {
            // SortComparator#3, un-merged: null members sort last; two non-null members
            // always compare as -1.
            Collections.sort(candidates, (first, second) -> {
                if (first == null && second == null) {
                    return 0;
                }
                return first == null ? 1 : -1;
            });
        }
        // Candidates fill the last slots. With one candidate, offset is 1: layer 0 gets a default
        // avatar and layer 1 the member. With none, both layers are defaults.
        int offset = BINDING_MEMBER_SIZE - size;
        for (int i = 0; i < BINDING_MEMBER_SIZE; i++) {
            ServerMember member = i >= offset ?
                    candidates.get(i - offset) : null;
            GlideRequest<Drawable> requestBuilder;
            if (member != null) {
                String uid = member.getUid();
                // The ChatUtils.getDisplayName value is normalized and loaded as the image URL,
                // with a relation placeholder keyed by the member's uid.
                String avatarUrl = ChatUtils.getDisplayName(member);
                String relation = relationOf(member);
                int placeholderRes;
                if ("parent".equals(relation)) {
                    placeholderRes = ProHelper.getInstance().getParentAvatarRes(member.getUid());
                } else if ("kid".equals(relation)) {
                    placeholderRes = ProHelper.getInstance().getKidsAvatarRes(member.getUid());
                } else {
                    placeholderRes = ProHelper.getInstance().getRuleAvatarRes(member.getUid());
                }
                requestBuilder = GlideApp.with(this).load(UrlNormalizer.normalizeUrl(avatarUrl)).placeholder(placeholderRes);
            } else {
                // Empty slots load the rule avatar for an empty uid as the image itself, not as a
                // placeholder.
                requestBuilder = GlideApp.with(this).load(
                        ProHelper.getInstance().getRuleAvatarRes(""));
            }
            requestBuilder.into((AvatarLayer) layers.get(i));
        }
    }

    /**
     * Records the id, clears layers above 0, and loads the normalized URL into layer 0. A
     * placeholder of 0 or less adds none, which is how setAvatar asks for a reload without one.
     */
    public final void loadAvatar(int placeholder, String id, String url) {
        currentId = id;
        clearLayers();
        GlideRequest<Drawable> request = GlideApp.with(this).load(UrlNormalizer.normalizeUrl(url));
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        request.into((AvatarLayer) layers.get(0));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Example: setAvatar("u1", url, null) with currentId null picks the rule placeholder for "u1".
     * A second call with the same id and a non-empty URL passes 0, because loadAvatar has already
     * set currentId to "u1".
     */
    public final void setAvatar(String id, String url, String relation) {
        int placeholderRes;
        if (TextUtils.isEmpty(id) || !id.equals(currentId) || TextUtils.isEmpty(url)) {
            if (this.placeholderRes != 0) {
                placeholderRes = this.placeholderRes;
            } else if ("parent".equals(relation)) {
                placeholderRes = ProHelper.getInstance().getParentAvatarRes(id);
            } else if ("kid".equals(relation)) {
                placeholderRes = ProHelper.getInstance().getKidsAvatarRes(id);
            } else {
                placeholderRes = ProHelper.getInstance().getRuleAvatarRes(id);
            }
        } else {
            placeholderRes = 0;
        }
        loadAvatar(placeholderRes, id, url);
    }

    /**
     * Walks drawable indices from the highest down to 1, so layer 0 is kept for the load that
     * follows. Each pass removes that index's state from avatarImages and clears the Glide request
     * of the same layer.
     */
    public final void clearLayers() {
        for (int i = binding.avatarImages.getNumberOfDrawables() - 1; i >= 1; i--) {
            MultipleImageView avatarImages = binding.avatarImages;
            ArrayList<IndicatorDrawState> drawableStates = avatarImages.drawableStates;
            for (int j = 0; j < drawableStates.size(); j++) {
                if (drawableStates.get(j).drawableIndex == i) {
                    IndicatorDrawState state = drawableStates.remove(j);
                    // The drawable's callback is detached and its scheduled frames cancelled only
                    // when no remaining state still shows it.
                    if (!avatarImages.containsDrawable(state.icon)) {
                        Drawable drawable = state.icon;
                        drawable.setCallback(null);
                        avatarImages.unscheduleDrawable(drawable);
                    }
                    avatarImages.refresh();
                    break;
                }
            }
            // Clearing the Glide target cancels its request, so a late result cannot repaint this
            // layer.
            GlideApp.with(this).clear((AvatarLayer) layers.get(i));
        }
    }

    public void setBottomText(int textColor) {
        binding.avatarImages.setBottomText(textColor);
    }

    /**
     * A role badge wins over the VIP badge. If neither flag yields an icon, the badge is hidden,
     * so a reused view never keeps a stale badge.
     */
    public final void updateBadge(Object entity) {
        if (showRoleBadge) {
            @DrawableRes final int res = getRoleBadgeRes(getContext(), entity);
            if (res != -1) {
                binding.badge.setVisibility(View.VISIBLE);
                binding.badge.setImageResource(res);
                return;
            }
        }
        if (showIconBadge) {
            int status = JTNameTextView.NO_STATUS;
            Integer res = ProHelper.getInstance().getVipBadgeIcon(entity, 1);
            // A null result or 43981 means no VIP badge here.
            if (res != null && res != 43981) {
                binding.badge.setVisibility(View.VISIBLE);
                binding.badge.setImageResource(res);
                return;
            }
        }
        binding.badge.setVisibility(View.GONE);
    }

    public static final int DEFAULT_VALUE = 0;
}
