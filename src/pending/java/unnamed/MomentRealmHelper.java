/*
 * Copies moment data from server beans into Realm-stored moments, likes, comments, files, links
 * and notification logs, and builds the queries and reactive chains that read them back.
 * syncMoment is the main entry: it either refreshes a stored MomentItem or creates one, routing
 * likes through upsertLike, files through upsertMomentFile, the link through upsertMomentLink and
 * comments through syncComments, which uses upsertComment and insertCommentSorted. createMomentLog
 * stores one notification and merges its like or comment into the stored moment when the log is
 * not older than that moment's syncTime. commentTextCache is static, shared by every caller, and
 * filled and read under keys from buildCacheKey.
 */
package unnamed;


import com.zenrimex.cyvabex.moment.db.MomentFile;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import com.zenrimex.cyvabex.http.model.moment.MomentLikeBean;
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean;
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public abstract class MomentRealmHelper
{

    public static final LinkedHashSet pendingLikeKeys = new LinkedHashSet<>();
    /**
     * Maps buildCacheKey results (momentUuid alone, or momentUuid joined with the author uid) to
     * display text; putCommentDisplayText writes it and getCommentDisplayText reads it, turning a
     * miss into empty text.
     */
    public static final LinkedHashMap commentTextCache = new LinkedHashMap<>();
    public static final ConcurrentHashMap requestCache = new ConcurrentHashMap<>();

    /**
     * Creates or refreshes one stored moment from a server bean. Files, link, author and id are
     * set only on creation; a stored moment gets its likes and comments re-synced only when the
     * server's updateTime or showStatus changed.
     */
    public static final void syncMoment(r69 realm, MomentBean bean)
    {
        // The lookup puts a case-sensitive condition on momentId and another on momentUuid, so the
        // same bean is found again whichever identifier the stored row carries.
        RealmQuery realmQuery = realm.l0(MomentItem.class);
        String momentId = bean.getMomentId();
        Case caseSensitive = Case.SENSITIVE;
        realmQuery.l("momentId", momentId, caseSensitive);
        realmQuery.L();
        realmQuery.l("momentUuid", bean.getMomentUuid(), caseSensitive);
        MomentItem momentItem = (MomentItem) realmQuery.o();
        // Set when any like in the server list belongs to the current user (ProfileManager
        // userId); it becomes likedByMe in both the update and the creation paths.
        boolean liked = false;
        if (momentItem != null)
        {
            // syncTime holds the server updateTime, so an unchanged bean skips all like and
            // comment work; createMomentLog compares its log time with the same syncTime.
            if (momentItem.getSyncTime() != bean.getUpdateTime() || momentItem.getShowStatus() != bean.getShowStatus())
            {
                momentItem.setMomentId(bean.getMomentId());
                // modifyTime takes createTime from the bean, while syncTime takes updateTime.
                momentItem.setModifyTime(bean.getCreateTime());
                momentItem.setSyncTime(bean.getUpdateTime());
                momentItem.setShowStatus(bean.getShowStatus());
                Collection<MomentLikeBean> collection = bean.getLikeList();
                if (collection != null && !collection.isEmpty())
                {
                    // With no stored likes there is nothing to diff, so every server like is
                    // resolved through upsertLike and appended.
                    if (momentItem.getLikes().isEmpty())
                    {
                        for (MomentLikeBean likeBean : bean.getLikeList())
                        {
                            momentItem.getLikes().add(upsertLike(realm, likeBean));
                            if (!liked && py4.a(likeBean.getUser().getUid(), ProfileManager.getInstance().userId))
                            {
                                liked = true;
                            }
                        }
                        momentItem.setLikedByMe(liked);
                    } else
                    {
                        // Diff path: arrayList gathers every server uid for the removal step
                        // below, list2 gathers likes that are new or whose emoji changed. Example:
                        // stored A with emoji x and B; server sends A with emoji y and C. A's old
                        // like is removed and A(y) and C are queued; B is dropped by the uid
                        // filter.
                        ArrayList<String> arrayList = new ArrayList<>();
                        ArrayList<MomentLikeBean> list2 = new ArrayList<>();
                        boolean liked2 = false;
                        for (MomentLikeBean likeBean : bean.getLikeList())
                        {
                            arrayList.add(likeBean.getUser().getUid());
                            RealmQuery realmQuery2 = momentItem.getLikes().o();
                            realmQuery2.l("uid", likeBean.getUser().getUid(), Case.SENSITIVE);
                            MomentLike existingLike = (MomentLike) realmQuery2.o();
                            if (existingLike == null)
                            {
                                list2.add(likeBean);
                            } else if (!py4.a(existingLike.getLikeEmoji(), likeBean.getLikeEmoji()))
                            {
                                // upsertLike keys a like by uid plus emoji, so a changed emoji
                                // resolves to a different MomentLike; the old one must leave the
                                // list first or the user would be listed twice.
                                momentItem.getLikes().remove(existingLike);
                                list2.add(likeBean);
                            }
                            if (!liked2 && py4.a(likeBean.getUser().getUid(), ProfileManager.getInstance().userId))
                            {
                                liked2 = true;
                            }
                        }
                        momentItem.setLikedByMe(liked2);
                        // drop stored likes whose users are no longer in the server list
                        RealmQuery realmQuery3 = momentItem.getLikes().o();
                        realmQuery3.G();
                        realmQuery3.u("uid", (String[]) arrayList.toArray(new String[0]));
                        p89 realmResults = realmQuery3.m();
                        momentItem.getLikes().removeAll(realmResults);
                        for (MomentLikeBean momentLikeBean : list2)
                        {
                            momentItem.getLikes().add(upsertLike(realm, momentLikeBean));
                        }
                    }
                } else
                {
                    // A null or empty server like list means nobody likes the moment, so stored
                    // likes are cleared and likedByMe reset.
                    momentItem.getLikes().clear();
                    momentItem.setLikedByMe(false);
                }
                // Without a comment block from the server, stored comments are left as they are.
                MomentGetCommentData momentGetCommentData = bean.getComment();
                if (momentGetCommentData != null)
                {
                    syncComments(realm, momentItem, momentGetCommentData, null);
                }
            }
        } else
        {
            MomentItem moment = new MomentItem();
            String momentUuid = bean.getMomentUuid();
            // A null uuid, or one for which wra.H holds, is replaced with
            // StringUtils3.randomUuid() so the new row always has a uuid to be found by.
            if (momentUuid == null || wra.H(momentUuid))
            {
                momentUuid = StringUtils3.randomUuid();
            } else
            {
                momentUuid = bean.getMomentUuid();
            }
            moment.momentUuid = momentUuid;
            moment.momentId = bean.getMomentId();
            Long jtMomentId = bean.getJtMomentId();
            // The server's jtMomentId is used as the local id when present; otherwise
            // CounterStore.nextCounter supplies one for MomentItem.id.
            long counter = jtMomentId != null ? jtMomentId.longValue() : CounterStore.nextCounter(realm, MomentItem.class, "id", 99L);

            moment.id = counter;
            moment.uid = bean.getCreator().getUid();
            moment.nickName = bean.getCreator().getNickName();
            moment.sendTime = bean.getCreateTime();
            moment.modifyTime = bean.getCreateTime();
            moment.syncTime = bean.getUpdateTime();
            moment.description = bean.getDescription();
            moment.type = bean.getMomentType();
            moment.showStatus = bean.getShowStatus();
            // From here on the object returned by realm.T receives files, likes, author, link and
            // comments, not the moment built above.
            MomentItem momentItem2 = (MomentItem) realm.T(moment);
            List<MomentFileBean> fileList = bean.getFileList();
            if (fileList != null)
            {
                for (MomentFileBean momentFileBean : fileList)
                {
                    momentItem2.getFiles().add(upsertMomentFile(realm, momentFileBean));
                }
            }
            List<MomentLikeBean> likeList = bean.getLikeList();
            if (likeList != null)
            {
                for (MomentLikeBean momentLikeBean2 : likeList)
                {
                    momentItem2.getLikes().add(upsertLike(realm, momentLikeBean2));
                    if (!liked && py4.a(momentLikeBean2.getUser().getUid(), ProfileManager.getInstance().userId))
                    {
                        liked = true;
                    }
                }
            }
            momentItem2.setLikedByMe(liked);
            // The author is derived from the saved moment, then given gender and birthday from the
            // creator bean before findOrCreateServerFriend resolves it.
            Person person = Person.fromMomentUser(momentItem2);
            person.gender = bean.getCreator().getGender();
            person.birthday = bean.getCreator().getBirthday();
            momentItem2.setAuthor(ServerFriendUtils.findOrCreateServerFriend(realm, person, true));
            MomentLinkBean momentLinkBean = bean.getLink();
            MomentLink momentLink;
            if (momentLinkBean != null)
            {
                // A present link forces the type to "Moment.Link" whatever getMomentType returned.
                momentItem2.realmSet$type("Moment.Link");
                String description = bean.getDescription();
                // the link url is kept separately, so it is stripped from the end of the text
                momentItem2.setDescription(description != null ? wra.Q(description, "\n" + momentLinkBean.getUrl()) : null);
                momentLink = upsertMomentLink(realm, momentLinkBean);
            } else
            {
                momentLink = null;
            }
            momentItem2.setLink(momentLink);
            MomentGetCommentData momentGetCommentData3 = bean.getComment();
            if (momentGetCommentData3 != null)
            {
                syncComments(realm, momentItem2, momentGetCommentData3, null);
            }
        }
    }

    /**
     * Returns the stored comment with the bean's commentUuid, or creates one. An existing comment
     * only has commentId and createTime refreshed; its text and users stay as stored. resetDeleted
     * turns status 3, which syncComments sets on stale comments, back to 0: syncComments passes
     * true, createMomentLog passes false.
     */
    public static final Comment upsertComment(r69 realm, CommentBean bean,
                                              String momentId, boolean resetDeleted)
    {
        RealmQuery realmQuery = realm.l0(Comment.class);
        realmQuery.l("commentUuid", bean.getCommentUuid(), Case.SENSITIVE);
        Comment comment = (Comment) realmQuery.o();
        if (comment != null)
        {
            if (comment.getCommentId() != bean.getCommentId())
            {
                comment.setCommentId(bean.getCommentId());
            }
            if (comment.getCreateTime() != bean.getCreateTime())
            {
                comment.setCreateTime(bean.getCreateTime());
            }
            if (resetDeleted)
            {
                if (comment.getStatus() == 3)
                {
                    comment.setStatus(0);
                }
            }
            return comment;
        }
        // New comments take momentId from the caller rather than from the bean.
        Comment n = new Comment();
        n.commentUuid = bean.getCommentUuid();
        n.momentId = momentId;
        n.commentId = bean.getCommentId();
        n.commentInfo = bean.getCommentInfo();
        n.createTime = bean.getCreateTime();
        n.fromUser = findOrCreateMomentUser(realm, bean.getFromUser().getUid(), bean.getFromUser().getNickName());
        MomentPersonBean toUser = bean.getToUser();
        // toUser is optional; the field stays unset when the bean has none.
        if (toUser != null)
        {
            n.toUser = findOrCreateMomentUser(realm, toUser.getUid(), toUser.getNickName());
        }
        comment = (Comment) realm.T(n);
        return comment;
    }

    /**
     * Reconciles the comments attached to momentItem with one server page. The anchor comment
     * picks the stored window to compare: with no anchor the window is filtered on commentId
     * against 0; with a non-negative commentId it is filtered by that id; with a negative one by
     * commentId against 0 and by createTime. Stale comments are detached and given status 3, never
     * deleted; new ones are upserted and inserted in sorted position.
     */
    public static final void syncComments(r69 realm, MomentItem momentItem, MomentGetCommentData momentGetCommentData, Comment comment)
    {
        if (momentItem.hasMoreComment() != momentGetCommentData.getMoreComment())
        {
            momentItem.setMoreComment(momentGetCommentData.getMoreComment());
        }
        ArrayList<Comment> arrayList = new ArrayList<>();
        if (!momentItem.getComments().isEmpty())
        {
            RealmQuery realmQuery = momentItem.getComments().o();
            if (comment == null)
            {
                realmQuery.r(0, "commentId");
            } else if (comment.getCommentId() >= 0L)
            {
                realmQuery.q(comment.getCommentId(), "commentId");
            } else
            {
                realmQuery.r(0, "commentId");
                realmQuery.q(comment.getCreateTime(), "createTime");
            }
            if8 resultList = realmQuery.m();
            // When the server says more comments exist, only as many stored comments as the server
            // page holds are compared, so older stored ones outside the page are not treated as
            // gone. Example: page of 10, moreComment true, 25 in the window, so 10 are compared.
            int count = momentGetCommentData.getMoreComment() ? Math.min(momentGetCommentData.getCommentList().size(), resultList.size()) : resultList.size();
            for (int k = 0; k < count; k++)
            {
                arrayList.add((Comment) resultList.get(k));
            }
        }
        // An empty server page means every comment in the window is stale.
        if (momentGetCommentData.getCommentList().isEmpty())
        {
            for (Comment stale : arrayList)
            {
                // The owner comes from the comment's moment reference and may be null; the status
                // change below happens either way.
                MomentItem owner = (MomentItem) stale.getMomentRef().b();
                if (owner != null)
                {
                    m79 comments = owner.getComments();
                    if (comments != null)
                    {
                        comments.remove(stale);
                    }
                }
                if (stale.getStatus() != 3)
                {
                    stale.setStatus(3);
                }
            }
        } else if (arrayList.isEmpty())
        {
            for (CommentBean commentBean : momentGetCommentData.getCommentList())
            {
                String localId = momentItem.getMomentId();
                // getClass() throws NullPointerException when the moment has no momentId, so a
                // stored moment must have one before comments are synced.
                localId.getClass();
                Comment upserted = upsertComment(realm, commentBean, localId, true);
                if (upserted.getStatus() == 0 && !momentItem.getComments().contains(upserted))
                {
                    insertCommentSorted(momentItem.getComments(), upserted);
                }
            }
        } else
        {
            ArrayList<CommentBean> list2 = new ArrayList<>();
            ArrayList<Comment> list = new ArrayList<>();
            // walk both lists from the newest end: stored comments missing on the server are
            // collected for removal, server comments missing locally are collected for insertion
            int a3 = arrayList.size() - 1;
            int j = momentGetCommentData.getCommentList().size() - 1;
            while (a3 >= 0 && j >= 0)
            {
                Comment stored = arrayList.get(a3);
                CommentBean b = momentGetCommentData.getCommentList().get(j);
                // Merge by commentId from the last index down. Example with moreComment false:
                // stored [1,3,5], server [1,4,5]. 5 equals 5, both step; 3 is less than 4, so 4 is
                // queued for insertion and only j steps; 3 is greater than 1, so 3 is queued for
                // removal; 1 equals 1. Result: remove 3, add 4.
                if (stored.getCommentId() > b.getCommentId())
                {
                    // With more comments pending, a stored comment newer than the server's last
                    // entry is kept while j still points at that entry; once j has moved on it is
                    // collected.
                    if (!momentGetCommentData.getMoreComment() || j != momentGetCommentData.getCommentList().size() - 1)
                    {
                        list.add(stored);
                    }
                    a3--;
                    continue;
                }
                if (stored.getCommentId() < b.getCommentId())
                {
                    list2.add(b);
                } else
                {
                    a3--;
                }
                j--;
            }
            // Stored comments left after the server list runs out are removed; server comments
            // left after the stored list runs out are added.
            while (a3 >= 0)
            {
                list.add(arrayList.get(a3));
                a3--;
            }
            while (j >= 0)
            {
                list2.add(momentGetCommentData.getCommentList().get(j));
                j--;
            }
            for (Comment stale : list)
            {
                MomentItem owner = (MomentItem) stale.getMomentRef().b();
                if (owner != null)
                {
                    m79 comments = owner.getComments();
                    if (comments != null)
                    {
                        comments.remove(stale);
                    }
                }
                if (stale.getStatus() != 3)
                {
                    stale.setStatus(3);
                }
            }
            // Same rule as the empty-window path: only status 0 comments not already in the list
            // are inserted.
            for (CommentBean commentBean : list2)
            {
                String localId = momentItem.getMomentId();
                localId.getClass();
                Comment text = upsertComment(realm, commentBean, localId, true);
                if (text.getStatus() == 0)
                {
                    if (!momentItem.getComments().contains(text))
                    {
                        insertCommentSorted(momentItem.getComments(), text);
                    }
                }
            }
        }
    }

    /**
     * Inserts at the index equal to how many list entries match a query on createTime and, for a
     * non-negative commentId, also on commentId; a negative commentId drops that condition so
     * placement depends on createTime alone. The count is cast to int for the list index.
     */
    public static final void insertCommentSorted(m79 realmList, Comment comment)
    {
        RealmQuery realmQuery = realmList.o();
        realmQuery.B(comment.getCreateTime(), "createTime");
        if (comment.getCommentId() >= 0L)
        {
            realmQuery.A(comment.getCommentId(), "commentId");
        }
        realmList.add((int) realmQuery.e(), comment);
    }

    /**
     * Clamps width/height to the range 1 to 16/9. Examples: 1080x1920 gives 0.5625, returned as
     * 1.0; 1920x800 gives 2.4, returned as 1.777…; 1200x1000 returns 1.2. Height 0 with positive
     * width gives Infinity, returned as 16/9; 0x0 gives NaN, which fails both comparisons and is
     * returned.
     */
    public static final float clampAspectRatio(int width, int height)
    {
        float var = width * 1.0f / height;
        if (var < 1.0f)
        {
            return 1.0f;
        } else if (var > 16.0f / 9)
        {
            return 16.0f / 9;
        } else
        {
            return var;
        }
    }

    /**
     * getClass() throws NullPointerException on a null id; callers in this file treat a null
     * result as no stored moment.
     */
    public static final MomentItem findMomentById(r69 realm, String momentId)
    {
        momentId.getClass();
        RealmQuery realmQuery = realm.l0(MomentItem.class);
        realmQuery.l("momentId", momentId, Case.SENSITIVE);
        return (MomentItem) realmQuery.o();
    }

    public static final MomentLog findMomentLogById(r69 realm, String logId)
    {
        logId.getClass();
        RealmQuery realmQuery = realm.l0(MomentLog.class);
        realmQuery.l("id", logId, Case.SENSITIVE);
        return (MomentLog) realmQuery.o();
    }

    /**
     * Looks up text stored by putCommentDisplayText under the same key; with no comment or no
     * fromUser the key is the moment uuid alone, and a miss returns "" instead of null.
     */
    public static final CharSequence getCommentDisplayText(MomentItem momentItem,
                                                           Comment comment)
    {
        momentItem.getClass();
        String momentUuid = momentItem.getMomentUuid();
        momentUuid.getClass();
        MomentUser fromUser;
        String uid;
        if (comment != null && (fromUser = comment.getFromUser()) != null)
        {
            uid = fromUser.getUid();
        } else
        {
            uid = null;
        }
        String cacheKey = buildCacheKey(momentUuid, uid);
        CharSequence text = (CharSequence) commentTextCache.get(cacheKey);
        return text == null ? "" : text;
    }

    /**
     * Comments on this moment written by the current user, or whose author's serverFriend
     * relationType satisfies the condition against 13.
     */
    public static final p89 queryFriendComments(MomentItem momentItem)
    {
        momentItem.getClass();
        RealmQuery query = momentItem.getComments().o();
        query.l("fromUser.uid", ProfileManager.getInstance().userId, Case.SENSITIVE);
        query.L();
        query.h(13, "fromUser.serverFriend.relationType");
        return query.m();
    }

    /**
     * A null or empty second part yields the first part alone, so author-less lookups share the
     * moment-level key. Example: "m1" and "u7" give StringUtils3.joinWith("m1", "#", "u7"); "m1"
     * and "" give "m1".
     */
    public static final String buildCacheKey(String momentId, String str2)
    {
        if (str2 != null && str2.length() != 0)
        {
            return StringUtils3.joinWith(momentId, "#", str2);
        }
        return momentId;
    }

    /**
     * Moment rows for momentId passing the grouped conditions on userStatus, status (including the
     * one against 10) and uid equal to the current user; the three closing calls pair with the
     * three opened groups. Newest createTime first.
     */
    public static p89 queryVisibleMoments(r69 realm, String momentId)
    {
        momentId.getClass();
        RealmQuery realmQuery = realm.l0(MomentItem.class);
        Case caseSensitive = Case.SENSITIVE;
        realmQuery.l("momentId", momentId, caseSensitive);
        realmQuery.c();
        Integer zero = 0;
        realmQuery.h(zero, "userStatus");
        realmQuery.c();
        realmQuery.h(zero, "status");
        realmQuery.L();
        realmQuery.c();
        realmQuery.H(10, "status");
        realmQuery.l("uid", ProfileManager.getInstance().userId, caseSensitive);
        realmQuery.g();
        realmQuery.g();
        realmQuery.g();
        realmQuery.M("createTime", Sort.DESCENDING);
        return realmQuery.m();
    }

    /**
     * Same userStatus/status/uid visibility conditions as queryVisibleMoments without a momentId,
     * combined with a group on serverFriend, the current user's uid and serverFriend.relationType
     * against 13; newest createTime first.
     */
    public static p89 queryFriendMoments(r69 realm)
    {
        RealmQuery realmQuery = realm.l0(MomentItem.class);
        Integer zero = 0;
        realmQuery.h(zero, "userStatus");
        realmQuery.c();
        realmQuery.h(zero, "status");
        realmQuery.L();
        realmQuery.c();
        realmQuery.H(10, "status");
        String userId = ProfileManager.getInstance().userId;
        Case caseSensitive = Case.SENSITIVE;
        realmQuery.l("uid", userId, caseSensitive);
        realmQuery.g();
        realmQuery.g();
        realmQuery.c();
        realmQuery.y("serverFriend");
        realmQuery.L();
        realmQuery.l("uid", ProfileManager.getInstance().userId, caseSensitive);
        realmQuery.L();
        realmQuery.h(13, "serverFriend.relationType");
        realmQuery.g();
        realmQuery.M("createTime", Sort.DESCENDING);
        return realmQuery.m();
    }

    /**
     * Unread logs whose type is "Moment.Like" or matches the "Moment.Comment.*" pattern, newest
     * updateTime first; async selects query.n() instead of query.m().
     */
    public static final p89 queryUnreadLikeAndCommentLogs(
            r69 realm,
            boolean async)
    {
        RealmQuery query = realm.l0(MomentLog.class);
        query.c();
        Case caseSensitive = Case.SENSITIVE;
        query.l("type", "Moment.Like", caseSensitive);
        query.L();
        query.C("type", "Moment.Comment.*", caseSensitive);
        query.g();
        query.i("read", Boolean.FALSE);
        query.M("updateTime", Sort.DESCENDING);
        if (async)
        {
            return query.n();
        } else
        {
            return query.m();
        }
    }

    /**
     * Unread logs of type "Moment" or "Moment.Text", newest updateTime first; async chooses
     * between query.n() and query.m() as above.
     */
    public static final p89 queryUnreadTextLogs(
            r69 realm,
            boolean async)
    {
        RealmQuery query = realm.l0(MomentLog.class);
        query.u("type", new String[]{"Moment", "Moment.Text"});
        query.i("read", Boolean.FALSE);
        query.M("updateTime", Sort.DESCENDING);
        if (async)
        {
            return query.n();
        } else
        {
            return query.m();
        }
    }

    /**
     * An existing user is returned unchanged, so a new nickName is not written back. A newly
     * created user gets a ServerFriend unless py4.a(uid, current userId) holds.
     */
    public static final MomentUser findOrCreateMomentUser(r69 realm, String uid, String nickName)
    {
        RealmQuery realmQuery = realm.l0(MomentUser.class);
        realmQuery.l("uid", uid, Case.SENSITIVE);
        MomentUser realmResult = (MomentUser) realmQuery.o();
        if (realmResult == null)
        {
            MomentUser momentUser = new MomentUser();
            momentUser.uid = uid;
            momentUser.nickName = nickName;
            realmResult = (MomentUser) realm.T(momentUser);
            if (!py4.a(uid, ProfileManager.getInstance().userId))
            {
                realmResult.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, uid, nickName), true));
            }
        }
        return realmResult;
    }

    /**
     * Starts from a single TRUE value and runs MomentActionFunction for momentId (selector 14)
     * wrapped in LambdaHolder (19); the chain is passed to pc9.B.
     */
    public static final s48 fetchMomentText(String momentId)
    {
        v68 just = s48.v(Boolean.TRUE);
        MomentActionFunction action = new MomentActionFunction(momentId, 14);
        LambdaHolder holder = new LambdaHolder(action, 19);
        a68 wrapped = new a68(just, holder, hhd.d, hhd.c);
        LinkedHashMap entries = DisposableRegistry.entries;
        return pc9.B(wrapped);
    }

    /**
     * Starts from FALSE and passes through MomentFunction2 (5), the GroupSyncTask (8) handler,
     * MomentFunction2 (7) and MomentFunction (19) in that order; D(FALSE) supplies FALSE as the
     * fallback.
     */
    public static final z68 clearStaleLogs()
    {
        Boolean fallback = Boolean.FALSE;
        s48 just = s48.v(fallback);
        MomentFunction2 function = new MomentFunction2(5);
        s48 flatMapped = just.w(step -> function.invoke(step));
        LinkedHashMap entries = DisposableRegistry.entries;
        s48 handled = flatMapped.f(new GroupSyncTask(8));
        MomentFunction2 function2 = new MomentFunction2(7);
        s48 mapped = handled.q(step -> function2.invoke(step));
        MomentFunction function3 = new MomentFunction(19);
        s48 mapped2 = mapped.q(step -> function3.invoke(step));
        return new y68(mapped2, 0).g().D(fallback);
    }

    /**
     * nickName must be non-null, since getClass() throws otherwise; uid, nickName and person go to
     * DataCallback (2), with the GroupSyncTask (8) handler attached after it.
     */
    public static final s48 fetchUserAvatar(
            Person person, String uid, String nickName)
    {
        nickName.getClass();
        s48 just = s48.v(Boolean.FALSE);
        DataCallback callback = new DataCallback(uid, nickName, person, 2);
        s48 flatMapped = just.w(step -> callback.invoke(step));
        LinkedHashMap entries = DisposableRegistry.entries;
        return flatMapped.f(new GroupSyncTask(8));
    }

    /**
     * Same shape as fetchMomentText, with mediaPath, selector 18 and LambdaHolder (26).
     */
    public static final s48 fetchMomentMedia(String mediaPath)
    {
        v68 just = s48.v(Boolean.TRUE);
        MomentActionFunction action = new MomentActionFunction(mediaPath, 18);
        LambdaHolder holder = new LambdaHolder(action, 26);
        a68 wrapped = new a68(just, holder, hhd.d, hhd.c);
        LinkedHashMap entries = DisposableRegistry.entries;
        return pc9.B(wrapped);
    }

    /**
     * The remote chain is built only when queryUnreadMomentLogs finds at least one matching log;
     * otherwise a single FALSE is returned without any fetch. FetchTask carries momentId and
     * lastSyncTime, and the same consumer and action pair serves both a68 wrappers.
     */
    public static final s48 fetchNewLogsIfAny(r69 realm, String momentId, long lastSyncTime)
    {
        momentId.getClass();
        if (queryUnreadMomentLogs(realm, momentId, lastSyncTime).size() > 0)
        {
            v68 just = s48.v(new ArrayList<>());
            FetchTask task = new FetchTask(momentId, lastSyncTime);
            LambdaHolder holder = new LambdaHolder(task, 13);
            tqf consumer;
            b14 action;
            a68 wrapped = new a68(just, holder, consumer = hhd.d, action = hhd.c);
            LinkedHashMap entries = DisposableRegistry.entries;
            s48 single = pc9.B(wrapped);
            MomentFunction function = new MomentFunction(23);
            LambdaHolder holder2 = new LambdaHolder(function, 14);
            s48 wrapped2 = new a68(single, holder2, consumer, action);
            MomentFunction function2 = new MomentFunction(24);
            return wrapped2.w(step -> function2.invoke(step));
        }
        return s48.v(Boolean.FALSE);
    }

    /**
     * Unread logs for momentId that either have type "Moment" or "Moment.Text" or meet the
     * updateTime condition against updateTimestamp; fetchNewLogsIfAny only checks whether the
     * result is non-empty.
     */
    public static final p89 queryUnreadMomentLogs(
            r69 realm, String momentId, long updateTimestamp)
    {
        RealmQuery query = realm.l0(MomentLog.class);
        query.l("momentId", momentId, Case.SENSITIVE);
        query.i("read", Boolean.FALSE);
        query.c();
        query.u("type", new String[]{"Moment", "Moment.Text"});
        query.L();
        query.B(updateTimestamp, "updateTime");
        query.g();
        return query.m();
    }

    /**
     * Same shape as clearStaleLogs with MomentFunction (18), GroupSyncTask (8), MomentFunction
     * (28) and MomentFunction2 (3), ending with FALSE as the fallback.
     */
    public static final z68 markLogsRead()
    {
        Boolean fallback = Boolean.FALSE;
        s48 just = s48.v(fallback);
        MomentFunction function = new MomentFunction(18);
        s48 flatMapped = just.w(step -> function.invoke(step));
        LinkedHashMap entries = DisposableRegistry.entries;
        s48 handled = flatMapped.f(new GroupSyncTask(8));
        MomentFunction function2 = new MomentFunction(28);
        s48 mapped = handled.q(step -> function2.invoke(step));
        MomentFunction2 function3 = new MomentFunction2(3);
        s48 mapped2 = mapped.q(step -> function3.invoke(step));
        return new y68(mapped2, 0).g().D(fallback);
    }

    /**
     * list holds the ids of moments to mark deleted and list2 the moment beans to save, in that
     * parameter order. The realm is opened and closed by the try-with-resources inside the lambda.
     */
    public static final s48 fetchTextsForIds(ArrayList list, List list2)
    {
        v68 just = s48.v(Boolean.TRUE);
        // LambdaDispatcher3's branch 15, un-merged here: the fetched moments are saved
        // and the deleted ones marked, in one transaction.
        Function1<Object, Unit> dispatcher = ignored -> {
            List<MomentBean> moments = (List<MomentBean>) list2;
            List<String> deletedMoments = (List<String>) list;
            try (Realm realm = RealmHelper.getInstance()) {
                realm.beginTransaction();
                try {
                    if (moments != null && !moments.isEmpty()) {
                        for (MomentBean momentBean : moments) {
                            MomentRealmHelper.saveMomentBean(realm, momentBean);
                        }
                    }
                    if (deletedMoments != null && !deletedMoments.isEmpty()) {
                        RealmQuery<com.zenrimex.cyvabex.moment.db.Moment> query = realm.where(com.zenrimex.cyvabex.moment.db.Moment.class);
                        // Rows already at status 10 are skipped, so only moments not yet marked
                        // are changed.
                        query.notEqualTo("status", 10);
                        query.in("momentId", deletedMoments.toArray(new String[0]));
                        query.findAll().setInt("status", 10);
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    // Any failure cancels the whole batch, saves included, and is only logged; the
                    // lambda still returns Unit, so the chain does not see the error.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    LogUtils.e("JTMoment", "onMomentRefreshOkObservable fail", e);
                }
            }
            return Unit.INSTANCE;
        };
        LambdaHolder holder = new LambdaHolder(dispatcher, 20);
        a68 wrapped = new a68(just, holder, hhd.d, hhd.c);
        LinkedHashMap entries = DisposableRegistry.entries;
        return pc9.B(wrapped);
    }

    /**
     * Writes under the key getCommentDisplayText reads (momentUuid, plus the author's uid when
     * known), replacing earlier text; momentItem, text and the uuid must be non-null or getClass()
     * throws.
     */
    public static final void putCommentDisplayText(MomentItem momentItem,
                                                   Comment comment, CharSequence text)
    {
        momentItem.getClass();
        text.getClass();
        String momentUuid = momentItem.getMomentUuid();
        momentUuid.getClass();
        MomentUser fromUser;
        String uid;
        if (comment != null && (fromUser = comment.getFromUser()) != null)
        {
            uid = fromUser.getUid();
        } else
        {
            uid = null;
        }
        String cacheKey = buildCacheKey(momentUuid, uid);
        commentTextCache.put(cacheKey, text);
    }

    /**
     * Creates a new MomentFile on every call, with no lookup by url or md5; the id comes from
     * CounterStore.nextCounter for MomentFile.id.
     */
    public static final MomentFile upsertMomentFile(r69 realm,
                                                    MomentFileBean bean)
    {
        MomentFile a = new MomentFile();
        a.id = CounterStore.nextCounter(realm, MomentFile.class, "id", -1L);
        a.url = bean.getFileUrl();
        a.width = bean.getFileWidth();
        a.height = bean.getFileHeight();
        a.md5 = bean.getFileMd5();
        a.suffix = bean.getFileSuffix();
        a.duration = bean.getVideoSec();
        return (MomentFile) realm.T(a);
    }

    /**
     * For orientation 90 or 270, width and height are swapped. Example: 4000x3000 at 90 is stored
     * as width 3000, height 4000. Duration is converted with TimeFormat.toSecondsCeil.
     */
    public static final MomentFile upsertMediaFile(r69 realm, MediaFile MediaFile)
    {
        MomentFile a = new MomentFile();
        a.id = CounterStore.nextCounter(realm, MomentFile.class, "id", -1L);
        if (MediaFile.getOrientation() != 90 && MediaFile.getOrientation() != 270)
        {
            a.width = MediaFile.getWidth();
            a.height = MediaFile.getHeight();
        } else
        {
            a.width = MediaFile.getHeight();
            a.height = MediaFile.getWidth();
        }

        a.localUri = MediaFile.getPreviewUri().toString();
        a.mimeType = MediaFile.getMimeType();
        a.size = MediaFile.getSize();
        a.duration = TimeFormat.toSecondsCeil(MediaFile.realmGet$duration());
        return (MomentFile) realm.T(a);
    }

    /**
     * Returns the stored like with the same likeId, or creates one with its ServerFriend, giving
     * gender and birthday from the bean. Example: uid "u1" with emoji "x" uses likeId "u1#x",
     * without an emoji "u1". An existing like is returned unchanged.
     */
    public static final MomentLike upsertLike(r69 realm, MomentLikeBean momentLikeBean)
    {
        // a like is keyed by the user's uid, plus "#emoji" when an emoji is set
        String joinWith = momentLikeBean.getUser().getUid();
        String emoji = momentLikeBean.getLikeEmoji();
        joinWith.getClass();
        if (emoji != null && emoji.length() != 0)
        {
            joinWith = StringUtils3.joinWith(joinWith, "#", emoji);
        }
        // getClass() above throws when the like's user has no uid, before any query runs.
        RealmQuery query = realm.l0(MomentLike.class);
        query.l("likeId", joinWith, Case.SENSITIVE);
        MomentLike realmResult = (MomentLike) query.o();
        if (realmResult == null)
        {
            MomentLike a = new MomentLike();
            a.likeId = joinWith;
            a.uid = momentLikeBean.getUser().getUid();
            a.nickName = momentLikeBean.getUser().getNickName();
            a.likeEmoji = momentLikeBean.getLikeEmoji();
            MomentLike o4 = (MomentLike) realm.T(a);
            Person person = Person.create(null, o4.getUid(), o4.getNickName());
            person.gender = momentLikeBean.getUser().getGender();
            person.birthday = momentLikeBean.getUser().getBirthday();
            o4.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, person, true));
            return o4;
        }
        return realmResult;
    }

    /**
     * Links are keyed by url. A null icon falls back to WebUrlUtil.faviconUrl(url); an empty one
     * is kept.
     */
    public static final MomentLink upsertMomentLink(r69 realm, MomentLinkBean remoteLink)
    {
        RealmQuery query = realm.l0(MomentLink.class);
        query.l("url", remoteLink.getUrl(), Case.SENSITIVE);
        MomentLink realmResult = (MomentLink) query.o();
        String result = remoteLink.getIconUrl();
        if (result == null)
        {
            result = WebUrlUtil.faviconUrl(remoteLink.getUrl());
        }

        if (realmResult != null)
        {
            String title = remoteLink.getTitle();
            // Only a non-empty title that differs from the stored one overwrites it, so a missing
            // server title keeps the stored one; the icon follows the same rule.
            if (title != null && title.length() != 0 && !py4.a(realmResult.realmGet$title(), remoteLink.getTitle()))
            {
                realmResult.realmSet$title(remoteLink.getTitle());
            }

            if (result != null && result.length() != 0 && !py4.a(realmResult.getIconUrl(), result))
            {
                realmResult.setIconUrl(result);
            }

            return realmResult;
        } else
        {
            MomentLink momentLink = new MomentLink();
            momentLink.url = remoteLink.getUrl();
            momentLink.title = remoteLink.getTitle();
            momentLink.iconUrl = result;
            return (MomentLink) realm.T(momentLink);
        }
    }

    /**
     * Stores one notification log keyed by imdnId and links it to a ServerFriend, the stored
     * moment (null if none), the first file, and a parsed comment for comment types. If the log is
     * not older than the moment's syncTime, a like or comment from it is also merged into the
     * moment.
     */
    public static final MomentLog createMomentLog(r69 realm, MomentInfoKeyInfo momentInfoKeyInfo, boolean read)
    {
        momentInfoKeyInfo.getClass();
        MomentLog momentLog = new MomentLog();
        momentLog.id = momentInfoKeyInfo.getImdnId();
        momentLog.type = momentInfoKeyInfo.getInfoType();
        momentLog.uid = momentInfoKeyInfo.getFromUser().getUid();
        momentLog.nickName = momentInfoKeyInfo.getFromUser().getNickName();
        momentLog.momentId = momentInfoKeyInfo.getMoment().getMomentId();
        momentLog.updateTime = momentInfoKeyInfo.getMoment().getUpdateTime();
        momentLog.momentType = momentInfoKeyInfo.getMoment().getMomentType();
        // link title, else link url, else the moment text
        MomentLinkBean link = momentInfoKeyInfo.getMoment().getLink();
        String description;
        // Only a null title triggers the fallback, so a link with an empty title gives an empty
        // description.
        if (link == null || (description = link.getTitle()) == null)
        {
            MomentLinkBean link2 = momentInfoKeyInfo.getMoment().getLink();
            if (link2 != null)
            {
                description = link2.getUrl();
            } else
            {
                description = momentInfoKeyInfo.getMoment().getDescription();
            }
        }
        momentLog.description = description;
        momentLog.read = read;
        if (py4.a(momentInfoKeyInfo.getInfoType(), "Moment.Like"))
        {
            // Only likes carry an emoji; for them the content field holds it, while for comment
            // types it is parsed as CommentBean JSON below.
            momentLog.emoji = momentInfoKeyInfo.getContent();
        }
        MomentLog savedLog = (MomentLog) realm.T(momentLog);
        savedLog.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, momentInfoKeyInfo.getFromUser().getUid(), momentInfoKeyInfo.getFromUser().getNickName()), true));
        String momentId = savedLog.getMomentId();
        momentId.getClass();
        savedLog.setMoment(findMomentById(realm, momentId));
        Collection<MomentFileBean> fileList = momentInfoKeyInfo.getMoment().getFileList();
        if (fileList != null && !fileList.isEmpty())
        {
            // Only the first file of the moment is kept on the log.
            savedLog.setMomentFile(upsertMomentFile(realm, (MomentFileBean) momentInfoKeyInfo.getMoment().getFileList().get(0)));
        }
        if (dsa.t(momentInfoKeyInfo.getInfoType(), "Moment.Comment", false))
        {
            String content = momentInfoKeyInfo.getContent();
            CommentBean commentBean = (CommentBean) JsonHelper.fromJsonClass(content, CommentBean.class);
            String logMomentId = savedLog.getMomentId();
            logMomentId.getClass();
            // resetDeleted is false, so a comment that syncComments marked with status 3 keeps
            // that status and is not re-inserted by the status 0 check below.
            savedLog.setComment(upsertComment(realm, commentBean, logMomentId, false));
        }
        long logUpdateTime = savedLog.getUpdateTime();
        MomentItem moment = savedLog.getMoment();
        // A stored moment whose syncTime is newer than the log already reflects the event, so
        // nothing is merged. Example: log at 500, syncTime 600, skipped; with no stored moment the
        // bound is 0 and the merge block runs.
        if (logUpdateTime >= (moment != null ? moment.getSyncTime() : 0L))
        {
            if (py4.a(savedLog.realmGet$type(), "Moment.Like"))
            {
                MomentItem likedMoment = savedLog.getMoment();
                if (likedMoment != null)
                {
                    RealmQuery query = likedMoment.getLikes().o();
                    query.l("uid", savedLog.getUid(), Case.SENSITIVE);
                    // Matches on uid only, so a stored like from the same user with a different
                    // emoji is left as is.
                    if ((MomentLike) query.o() == null)
                    {
                        likedMoment.getLikes().add(upsertLike(realm, new MomentLikeBean(savedLog.getEmoji(), momentInfoKeyInfo.getFromUser())));
                        return savedLog;
                    }
                }
            } else
            {
                String type = savedLog.realmGet$type();
                type.getClass();
                if (dsa.t(type, "Moment.Comment", false))
                {
                    MomentItem commentedMoment = savedLog.getMoment();
                    // Inserted only when active (status 0) and not already listed, the same rule
                    // syncComments applies.
                    if (commentedMoment != null && savedLog.getComment().getStatus() == 0 && !commentedMoment.getComments().contains(savedLog.getComment()))
                    {
                        insertCommentSorted(commentedMoment.getComments(), savedLog.getComment());
                    }
                }
            }
        }
        return savedLog;
    }

}
