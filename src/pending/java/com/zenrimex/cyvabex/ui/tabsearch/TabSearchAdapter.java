/*
 * Binds search results of five item types to list rows, highlighting every occurrence of the
 * current keyword in names and subtitles. The keyword field is written by setSearchData and read
 * by convert and highlightKeyword, so it must be set before any row is bound. setSearchData either
 * diffs the new list against the old one when the keyword is unchanged or replaces the data
 * outright when it changed. For types 2 to 5, each branch of convert either fills and shows the
 * subtitle view through setSubtitle or hides it, so a recycled row keeps no stale subtitle.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdapterUpdateCallback;
import unnamed.ChatDbWrap;
import unnamed.ChatIds;
import unnamed.ChatNames;
import unnamed.DiffCalculator;
import unnamed.FriendNames;
import unnamed.SearchDiffCallback;
import unnamed.SearchItem;
import unnamed.ThemeColors;

public class TabSearchAdapter extends BaseMultiItemQuickAdapter<SearchItem, BaseViewHolder> {

    /**
     * Current search text, shared by all bound rows; the substring checks in convert and the regex
     * in highlightKeyword both lower-case it.
     */
    public String keyword;

    public TabSearchAdapter(List<SearchItem> data) {
        super(data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, SearchItem item) {
        // Type 1 is a header row; types 2 to 5 are chats, friends, groups and group members, each
        // casting item.data to its own class.
        switch (item.type) {
            case 1: {
                // The Integer is unboxed into the setText overload that takes a string resource
                // id, so the header shows that resource's text in a theme colour.
                Integer data = (Integer) item.data;
                helper.setText(2131364057, data).setTextColor(2131364057, ThemeColors.fromAttr(mContext, 2130970965));
            }
            break;
            case 2: {
                ChatDbWrap chatDbWrap = (ChatDbWrap) item.data;
                helper.setText(2131364080, highlightKeyword(ChatNames.getDisplayName(chatDbWrap)));
                JTNameTextView nameTextView = helper.getView(2131364080);
                nameTextView.setStatusObject(chatDbWrap);
                AvatarView v = getAvatarView(helper);
                // Group chats show a subtitle only when the search matched one of their members;
                // one-to-one chats fall through to the friend's nickname or phone.
                if (ChatIds.isGroup(chatDbWrap.getChatId())) {
                    v.setChat(chatDbWrap);
                    if (!TextUtils.isEmpty(chatDbWrap.matchedMemberName)) {
                        setSubtitle(helper, mContext.getString(2132019493, chatDbWrap.matchedMemberName));
                        helper.setGone(2131364081, true);
                    } else {
                        helper.setGone(2131364081, false);
                    }
                } else {
                    v.setChat(chatDbWrap);
                    ServerFriend serverFriend = chatDbWrap.getFriend();
                    if (serverFriend == null) {
                        helper.setGone(2131364081, false);
                    } else {
                        String nickname = serverFriend.getNickname();
                        // Nickname is checked before phone, so when both contain the keyword the
                        // nickname subtitle wins; matching ignores case on both sides.
                        if (!TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(keyword.toLowerCase())) {
                            setSubtitle(helper, mContext.getString(2132017874, nickname));
                            helper.setGone(2131364081, true);
                        } else {
                            String phone = serverFriend.getPhone();
                            if (!TextUtils.isEmpty(phone) && phone.toLowerCase().contains(keyword.toLowerCase())) {
                                setSubtitle(helper, mContext.getString(2132017663, phone));
                                helper.setGone(2131364081, true);
                            } else {
                                helper.setGone(2131364081, false);
                            }
                        }
                    }
                }
            }
            break;
            case 3: {
                ServerFriend serverFriend = (ServerFriend) item.data;
                getAvatarView(helper).setFriend(serverFriend);
                helper.setText(2131364080, highlightKeyword(FriendNames.getDisplayName(serverFriend, null)));
                JTNameTextView nameTextView = helper.getView(2131364080);
                nameTextView.setStatusObject(serverFriend);
                String nickname = serverFriend.getNickname();
                // Same nickname-then-phone order as for one-to-one chats, so a friend row and a
                // chat row with the same friend show the same subtitle.
                if (!TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(keyword.toLowerCase())) {
                    setSubtitle(helper, mContext.getString(2132017874, nickname));
                    helper.setGone(2131364081, true);
                } else {
                    String phone = serverFriend.getPhone();
                    if (!TextUtils.isEmpty(phone) && phone.toLowerCase().contains(keyword.toLowerCase())) {
                        setSubtitle(helper, mContext.getString(2132017663, phone));
                        helper.setGone(2131364081, true);
                    } else {
                        helper.setGone(2131364081, false);
                    }
                }
            }
            break;
            case 4: {
                ServerGroup group = (ServerGroup) item.data;
                getAvatarView(helper).setGroup(group);
                helper.setText(2131364080, highlightKeyword(group.getName()));
                // Group rows never have a subtitle, so it is hidden to clear any left over from a
                // recycled holder.
                helper.setGone(2131364081, false);
            }
            break;
            case 5: {
                ServerMember member = (ServerMember) item.data;
                // Like the other types, this branch sets the subtitle text and then shows it, so
                // any earlier hidden state on a recycled holder is cleared.
                getAvatarView(helper).setGroup(member.group);
                helper.setText(2131364080, highlightKeyword(member.group.getName()));
                setSubtitle(helper, mContext.getString(2132019493, member.getName()));
                helper.setGone(2131364081, true);
            }
            break;
        }
    }

    public final boolean setSearchData(String keyword, List<SearchItem> data) {
        // TextUtils.equals treats two nulls as equal; an unchanged keyword means only the list
        // changed, so it is diffed against mData and item updates are dispatched instead of a full
        // refresh.
        if (TextUtils.equals(keyword, this.keyword)) {
            DiffCalculator.calculate(new SearchDiffCallback(1, mData, data), true).dispatchTo(new AdapterUpdateCallback(this, 3));
            mData = data;
            return false;
        } else {
            // A new keyword changes the highlighting of every row, so the whole list is replaced
            // and true is returned to tell the caller a full reset happened.
            this.keyword = keyword;
            setNewData(data);
            return true;
        }
    }

    public static AvatarView getAvatarView(@NonNull BaseViewHolder helper) {
        // Registers the avatar as a child click view, so avatar taps go to the adapter's child
        // click listener rather than the row's.
        return helper.addOnClickListener(2131362071).getView(2131362071);
    }

    public final SpannableString highlightKeyword(String string) {
        SpannableString spannableString = new SpannableString(string);
        // Pattern.quote makes characters such as "." or "+" in the keyword match literally;
        // example: keyword "A.b" highlights only the text "a.b", in any case.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        // Matching runs on a lower-cased copy while spans go onto the original text at the same
        // offsets, so the original casing is kept.
        Matcher matcher = pattern.matcher(string.toLowerCase());
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(2131099838)),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public final void setSubtitle(@NonNull BaseViewHolder helper, String subtitle) {
        // Routes every subtitle through highlightKeyword so the matched nickname, phone or member
        // name is coloured like the title.
        helper.setText(2131364081, highlightKeyword(subtitle));
    }
}
