/*
 * Routes persistence calls for a fixed set of 41 model classes to per-class proxy helpers. It
 * picks the helper by comparing a Class, or an object's resolved model class, against an if-else
 * chain that lists the classes in one shared order. The static set modelClasses is the registry
 * those chains must match; getTableName and getModelClass translate between Java classes and
 * stored table names in opposite directions, while createColumnInfo and
 * getExpectedObjectSchemaInfoMap supply per-class schema data. copyOrUpdate, insert,
 * createDetachedCopy, update and newInstance dispatch work on objects, and newInstance binds a
 * per-thread context before it constructs a proxy. Eight classes are reported as embedded: insert
 * rejects them, update writes them in place, and update refuses the other 33.
 */
package io.realm;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.sticker.ROImSticker;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePodsControl;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.OutCallConversationColumnInfo;
import unnamed.CounterState;
import unnamed.StickerPackItemRealmProxy;
import unnamed.RealmObjectUtil;
import unnamed.OutCallConversationRealmProxy;
import unnamed.RecentEmojiRealmProxy;
import unnamed.StickerPackColumnInfo;
import unnamed.RecentEmoji;
import unnamed.FriendItemColumnInfo;
import unnamed.MutableCounters;
import unnamed.FriendItem;
import unnamed.StickerPackRealmProxy;
import unnamed.FriendItemRealmProxy;
import unnamed.CacheStatsSnapshot;
import unnamed.ROStickerColumnInfo;
import unnamed.RealmSchema;
import unnamed.ViewController;
import unnamed.RecollectionGroup;
import unnamed.DiscoverConfLogColumnInfo;
import unnamed.ServerFriendColumnInfo;
import unnamed.ROStickerRealmProxy;
import unnamed.RecollectionItem;
import unnamed.DiscoverConfLogRealmProxy;
import unnamed.MomentCommentColumnInfo;
import unnamed.JTROStoreContentColumnInfo;
import unnamed.ConfScheduledLogColumnInfo;
import unnamed.MomentCommentRealmProxy;
import unnamed.JTROStoreContentRealmProxy;
import unnamed.ContactColumnInfo;
import unnamed.MomentFileColumnInfo;
import unnamed.DailyUsageColumnInfo;
import unnamed.MessageChatColumnInfo;
import unnamed.MomentFileRealmProxy;
import unnamed.DailyUsageRealmProxy;
import unnamed.MessageChatRealmProxy;
import unnamed.MomentLikeColumnInfo;
import unnamed.ProgressState;
import unnamed.MessageChat;
import unnamed.MomentFile;
import unnamed.CounterSnapshot;
import unnamed.MomentLikeProxy;
import unnamed.ROTalkiePodsControlRealmProxy;
import unnamed.InviteInfo;
import unnamed.ReferenceUpdate;
import unnamed.JTDiscoverConfLog;
import unnamed.ROFileUrlRealmProxy;
import unnamed.MomentLinkColumnInfo;
import unnamed.ROTalkiePodsColumnInfo;
import unnamed.ROFriendRequestInfoColumnInfo;
import unnamed.MomentLogColumnInfo;
import unnamed.CaseDispatcher;
import unnamed.RealmMediator;
import unnamed.ROFriendRequestColumnInfo;
import unnamed.CounterState2;
import unnamed.Comment;
import unnamed.KidsFriendControlColumnInfo;
import unnamed.MomentRealmProxy;
import unnamed.CallConversation;
import unnamed.KidsFriendControlRealmProxy;
import unnamed.ROPollColumnInfo;
import unnamed.ParentControlRecordColumnInfo;
import unnamed.ROPollRealmProxy;
import unnamed.RealmThreadContext;
import unnamed.ParentControlRecordRealmProxy;
import unnamed.RecollectionGroupColumnInfo;
import io.realm.BaseRealm;
import unnamed.ROKidsSensitiveControlColumnInfo;
import unnamed.RecollectionGroupRealmProxy;
import unnamed.ContactInfo2;
import unnamed.KidsFriendControl;
import unnamed.CallConversationColumnInfo;
import unnamed.ROKidsSensitiveControlProxy;
import unnamed.RecollectionItemColumnInfo;
import unnamed.ParentControlRecord;
import unnamed.OptionalRow;
import unnamed.CallConversationRealmProxy;
import unnamed.ROLinkColumnInfo;
import unnamed.RecollectionItemRealmProxy;
import unnamed.StateBase;
import unnamed.CallerInfo;
import unnamed.CallLogColumnInfo;
import unnamed.ROLinkRealmProxy;
import unnamed.DailyUsage;
import unnamed.StatsAccumulator;
import unnamed.JTOrgColumnInfo;
import unnamed.RORingtoneColumnInfo;
import unnamed.RORelation;
import unnamed.CallLogWrapperRealmProxy;
import unnamed.ObjectCopier;
import unnamed.ROImStickerColumnInfo;
import unnamed.MomentItem;
import unnamed.ConversationColumnInfo;
import unnamed.RecentDoodleStickerColumnInfo;
import unnamed.ROImStickerRealmProxy;
import unnamed.ObjectRow;
import unnamed.RecentDoodleSticker;
import unnamed.ConversationRealmProxy;
import unnamed.RecentDoodleStickerRealmProxy;
import unnamed.OutCallConversation;
import unnamed.StickerPackItemMediator;

/**
 * Maps the model classes of this Realm module to their generated proxy classes.
 */
@RealmModule
class ROUserModuleMediator extends RealmMediator {
    /**
     * Registry of every model class this module handles, wrapped so callers cannot change it. Each
     * dispatch method below must cover exactly these 41 classes, or a lookup falls through to
     * unknownClass.
     */
    public static final Set modelClasses;
    static {
        // Sized for the 41 classes added below. Growing the list past this only costs a rehash.
        HashSet hashSet = new HashSet<>(41);
        // HashSet keeps no insertion order, so this sequence does not shape iteration over
        // modelClasses. It does mirror the order of the if-else chains in the methods below, where
        // the first equal class decides the branch, so the 41 entries can be checked side by side
        // against each chain.
        hashSet.add(ROTalkiePodsControl.class);
        // Unlike ROTalkiePodsControl above, ROTalkiePods is not embedded and hasPrimaryKey lists
        // it, so insert accepts it and update refuses it.
        hashSet.add(ROTalkiePods.class);
        // Registered under its Java class but stored under the table name
        // ROKidsTalkiePodsDailyUsage, as getTableName and getModelClass show; the set holds Class
        // objects, never table names.
        hashSet.add(DailyUsage.class);
        hashSet.add(JTROStoreContent.class);
        hashSet.add(ROStickerPackItem.class);
        hashSet.add(ROStickerPack.class);
        hashSet.add(ROSticker.class);
        hashSet.add(ROImSticker.class);
        // RORingtone is one of the four classes whose column info createColumnInfo builds inline
        // rather than through a proxy call; the others are ROImSticker, MessageChat and
        // ReferenceUpdate.
        hashSet.add(RORingtone.class);
        hashSet.add(RecollectionItem.class);
        hashSet.add(RecollectionGroup.class);
        hashSet.add(ROPoll.class);
        hashSet.add(MomentLog.class);
        hashSet.add(MomentLink.class);
        // InviteInfo is handled by MomentLikeProxy and stored as MomentLike, so its class, proxy
        // and table carry three different names, and a search by one of them misses the other two.
        hashSet.add(InviteInfo.class);
        hashSet.add(MomentFile.class);
        hashSet.add(Comment.class);
        hashSet.add(MomentItem.class);
        hashSet.add(ServerFriend.class);
        hashSet.add(ServerMember.class);
        hashSet.add(ServerGroup.class);
        hashSet.add(RecentEmoji.class);
        hashSet.add(RecentDoodleSticker.class);
        // RORelation is served by ObjectCopier in every dispatch method, and its table name is
        // JTOrg.
        hashSet.add(RORelation.class);
        hashSet.add(ROLink.class);
        // CallerInfo maps to ROKidsSensitiveControlProxy and to the table ROKidsSensitiveControl,
        // and it is one of the eight embedded classes.
        hashSet.add(CallerInfo.class);
        hashSet.add(ParentControlRecord.class);
        hashSet.add(KidsFriendControl.class);
        hashSet.add(ROFriendRequestInfo.class);
        hashSet.add(ROFriendRequest.class);
        hashSet.add(ROFileUrl.class);
        hashSet.add(MessageChat.class);
        hashSet.add(Contact.class);
        hashSet.add(ConfScheduledLog.class);
        hashSet.add(JTDiscoverConfLog.class);
        // FriendItem is stored as OutSMSConversation and handled by FriendItemRealmProxy.
        hashSet.add(FriendItem.class);
        hashSet.add(OutCallConversation.class);
        hashSet.add(ContactInfo2.class);
        // ReferenceUpdate is stored as CallLogWrapper and handled by CallLogWrapperRealmProxy; its
        // column info type is StatsAccumulator.
        hashSet.add(ReferenceUpdate.class);
        hashSet.add(CallLog.class);
        hashSet.add(CallConversation.class);
        // After this assignment the local hashSet is unreachable, so the wrapped view is the only
        // way to the contents, and an add or remove on it throws UnsupportedOperationException.
        modelClasses = Collections.unmodifiableSet(hashSet);
    }

    /**
     * The class has no instance fields; its one field, modelClasses, is static, so every instance
     * gives the same answers and construction does no work.
     */
    public ROUserModuleMediator() {
    }

    /**
     * Resolves obj to its model class, fetches that class's column info from realm.schema, and
     * hands both to the class's proxy copyOrUpdate, with cache and flags passed unchanged. The
     * proxy's result is cast through clazz, so a result of the wrong type fails here with a
     * ClassCastException rather than at the caller. Example: a managed object whose class extends
     * ROPoll resolves to ROPoll.class, and the call becomes ROPollRealmProxy.copyOrUpdate(realm,
     * ROPollColumnInfo, obj, update, cache, flags).
     */
    @Override
    public final OptionalRow copyOrUpdate(Realm realm, OptionalRow obj, boolean update, HashMap cache, Set flags) {
        // obj is either a generated proxy or the model class itself
        Class clazz = (obj instanceof ViewController) ? obj.getClass().getSuperclass() : obj.getClass();

        // Every branch casts the shared column info to the proxy's own column-info type. A
        // mismatch between the class key and the proxy fails with a ClassCastException.
        if (clazz.equals(ROTalkiePodsControl.class)) {
            // Some proxies take the update flag and some do not. The flag is forwarded only to
            // those whose copyOrUpdate accepts it, so for the others it has no effect here.
            return (OptionalRow) clazz.cast(ROTalkiePodsControlRealmProxy.copyOrUpdate(realm, (ProgressState) realm.schema.getColumnInfo(ROTalkiePodsControl.class), (ROTalkiePodsControl) obj, cache, flags));
        } else if (clazz.equals(ROTalkiePods.class)) {
            // ROTalkiePods is the first class in this chain whose proxy receives update. The
            // branches that omit it include RecollectionItem, RecentEmoji and RecentDoodleSticker,
            // none of which hasPrimaryKey lists.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy.copyOrUpdate(realm, (ROTalkiePodsColumnInfo) realm.schema.getColumnInfo(ROTalkiePods.class), (ROTalkiePods) obj, update, cache, flags));
        } else if (clazz.equals(DailyUsage.class)) {
            // DailyUsage is embedded, and insert refuses it, but this branch still dispatches it
            // to its proxy, without update.
            return (OptionalRow) clazz.cast(DailyUsageRealmProxy.copyOrUpdate(realm, (DailyUsageColumnInfo) realm.schema.getColumnInfo(DailyUsage.class), (DailyUsage) obj, cache, flags));
        } else if (clazz.equals(JTROStoreContent.class)) {
            // JTROStoreContent passes update, and hasPrimaryKey lists it.
            return (OptionalRow) clazz.cast(JTROStoreContentRealmProxy.copyOrUpdate(realm, (JTROStoreContentColumnInfo) realm.schema.getColumnInfo(JTROStoreContent.class), (JTROStoreContent) obj, update, cache, flags));
        } else if (clazz.equals(ROStickerPackItem.class)) {
            // The column info for ROStickerPackItem is cast to StickerPackItemMediator, so the
            // column info registered for this class must be of that type, the one
            // StickerPackItemRealmProxy.copyOrUpdate takes.
            return (OptionalRow) clazz.cast(StickerPackItemRealmProxy.copyOrUpdate(realm, (StickerPackItemMediator) realm.schema.getColumnInfo(ROStickerPackItem.class), (ROStickerPackItem) obj, update, cache, flags));
        } else if (clazz.equals(ROStickerPack.class)) {
            return (OptionalRow) clazz.cast(StickerPackRealmProxy.copyOrUpdate(realm, (StickerPackColumnInfo) realm.schema.getColumnInfo(ROStickerPack.class), (ROStickerPack) obj, update, cache, flags));
        } else if (clazz.equals(ROSticker.class)) {
            return (OptionalRow) clazz.cast(ROStickerRealmProxy.copyOrUpdate(realm, (ROStickerColumnInfo) realm.schema.getColumnInfo(ROSticker.class), (ROSticker) obj, update, cache, flags));
        } else if (clazz.equals(ROImSticker.class)) {
            return (OptionalRow) clazz.cast(ROImStickerRealmProxy.copyOrUpdate(realm, (ROImStickerColumnInfo) realm.schema.getColumnInfo(ROImSticker.class), (ROImSticker) obj, cache, flags));
        } else if (clazz.equals(RORingtone.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy.copyOrUpdate(realm, (RORingtoneColumnInfo) realm.schema.getColumnInfo(RORingtone.class), (RORingtone) obj, cache, flags));
        } else if (clazz.equals(RecollectionItem.class)) {
            return (OptionalRow) clazz.cast(RecollectionItemRealmProxy.copyOrUpdate(realm, (RecollectionItemColumnInfo) realm.schema.getColumnInfo(RecollectionItem.class), (RecollectionItem) obj, cache, flags));
        } else if (clazz.equals(RecollectionGroup.class)) {
            // RecollectionGroup passes update while RecollectionItem just above does not;
            // hasPrimaryKey lists the group but not the item.
            return (OptionalRow) clazz.cast(RecollectionGroupRealmProxy.copyOrUpdate(realm, (RecollectionGroupColumnInfo) realm.schema.getColumnInfo(RecollectionGroup.class), (RecollectionGroup) obj, update, cache, flags));
        } else if (clazz.equals(ROPoll.class)) {
            return (OptionalRow) clazz.cast(ROPollRealmProxy.copyOrUpdate(realm, (ROPollColumnInfo) realm.schema.getColumnInfo(ROPoll.class), (ROPoll) obj, update, cache, flags));
        } else if (clazz.equals(MomentLog.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy.copyOrUpdate(realm, (MomentLogColumnInfo) realm.schema.getColumnInfo(MomentLog.class), (MomentLog) obj, update, cache, flags));
        } else if (clazz.equals(MomentLink.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.copyOrUpdate(realm, (MomentLinkColumnInfo) realm.schema.getColumnInfo(MomentLink.class), (MomentLink) obj, update, cache, flags));
        } else if (clazz.equals(InviteInfo.class)) {
            // InviteInfo objects go to MomentLikeProxy, but the column info is still looked up by
            // InviteInfo.class, the Java key, not by the table name MomentLike.
            return (OptionalRow) clazz.cast(MomentLikeProxy.copyOrUpdate(realm, (MomentLikeColumnInfo) realm.schema.getColumnInfo(InviteInfo.class), (InviteInfo) obj, update, cache, flags));
        } else if (clazz.equals(MomentFile.class)) {
            return (OptionalRow) clazz.cast(MomentFileRealmProxy.copyOrUpdate(realm, (MomentFileColumnInfo) realm.schema.getColumnInfo(MomentFile.class), (MomentFile) obj, update, cache, flags));
        } else if (clazz.equals(Comment.class)) {
            return (OptionalRow) clazz.cast(MomentCommentRealmProxy.copyOrUpdate(realm, (MomentCommentColumnInfo) realm.schema.getColumnInfo(Comment.class), (Comment) obj, update, cache, flags));
        } else if (clazz.equals(MomentItem.class)) {
            // MomentItem's column info type is CounterState2, and its table name is Moment.
            return (OptionalRow) clazz.cast(MomentRealmProxy.copyOrUpdate(realm, (CounterState2) realm.schema.getColumnInfo(MomentItem.class), (MomentItem) obj, update, cache, flags));
        } else if (clazz.equals(ServerFriend.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.copyOrUpdate(realm, (ServerFriendColumnInfo) realm.schema.getColumnInfo(ServerFriend.class), (ServerFriend) obj, update, cache, flags));
        } else if (clazz.equals(ServerMember.class)) {
            // ServerMember's column info is cast to CacheStatsSnapshot, the type this proxy's
            // copyOrUpdate takes.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ServerMemberRealmProxy.copyOrUpdate(realm, (CacheStatsSnapshot) realm.schema.getColumnInfo(ServerMember.class), (ServerMember) obj, update, cache, flags));
        } else if (clazz.equals(ServerGroup.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.copyOrUpdate(realm, (MutableCounters) realm.schema.getColumnInfo(ServerGroup.class), (ServerGroup) obj, update, cache, flags));
        } else if (clazz.equals(RecentEmoji.class)) {
            // RecentEmoji's column info is a CounterState, and update is not forwarded for it.
            return (OptionalRow) clazz.cast(RecentEmojiRealmProxy.copyOrUpdate(realm, (CounterState) realm.schema.getColumnInfo(RecentEmoji.class), (RecentEmoji) obj, cache, flags));
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return (OptionalRow) clazz.cast(RecentDoodleStickerRealmProxy.copyOrUpdate(realm, (RecentDoodleStickerColumnInfo) realm.schema.getColumnInfo(RecentDoodleSticker.class), (RecentDoodleSticker) obj, cache, flags));
        } else if (clazz.equals(RORelation.class)) {
            // RORelation is served by ObjectCopier, which also builds its column info, detached
            // copies, inserts and new instances in the other methods; JTOrgColumnInfo is its
            // column info type.
            return (OptionalRow) clazz.cast(ObjectCopier.copyOrUpdate(realm, (JTOrgColumnInfo) realm.schema.getColumnInfo(RORelation.class), (RORelation) obj, update, cache, flags));
        } else if (clazz.equals(ROLink.class)) {
            return (OptionalRow) clazz.cast(ROLinkRealmProxy.copyOrUpdate(realm, (ROLinkColumnInfo) realm.schema.getColumnInfo(ROLink.class), (ROLink) obj, cache, flags));
        } else if (clazz.equals(CallerInfo.class)) {
            // CallerInfo, an embedded class, dispatches to ROKidsSensitiveControlProxy with
            // ROKidsSensitiveControlColumnInfo, both named after its table name
            // ROKidsSensitiveControl.
            return (OptionalRow) clazz.cast(ROKidsSensitiveControlProxy.copyOrUpdate(realm, (ROKidsSensitiveControlColumnInfo) realm.schema.getColumnInfo(CallerInfo.class), (CallerInfo) obj, cache, flags));
        } else if (clazz.equals(ParentControlRecord.class)) {
            return (OptionalRow) clazz.cast(ParentControlRecordRealmProxy.copyOrUpdate(realm, (ParentControlRecordColumnInfo) realm.schema.getColumnInfo(ParentControlRecord.class), (ParentControlRecord) obj, cache, flags));
        } else if (clazz.equals(KidsFriendControl.class)) {
            // KidsFriendControl is the one embedded class whose branch here forwards update; the
            // other seven embedded branches omit it.
            return (OptionalRow) clazz.cast(KidsFriendControlRealmProxy.copyOrUpdate(realm, (KidsFriendControlColumnInfo) realm.schema.getColumnInfo(KidsFriendControl.class), (KidsFriendControl) obj, update, cache, flags));
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            // ROFriendRequestInfo and ROFriendRequest next both pass update; their table names are
            // ROFriendRequestInfo and ServerFriendNewHistory.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy.copyOrUpdate(realm, (ROFriendRequestInfoColumnInfo) realm.schema.getColumnInfo(ROFriendRequestInfo.class), (ROFriendRequestInfo) obj, update, cache, flags));
        } else if (clazz.equals(ROFriendRequest.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy.copyOrUpdate(realm, (ROFriendRequestColumnInfo) realm.schema.getColumnInfo(ROFriendRequest.class), (ROFriendRequest) obj, update, cache, flags));
        } else if (clazz.equals(ROFileUrl.class)) {
            // ROFileUrl's column info type is CounterSnapshot.
            return (OptionalRow) clazz.cast(ROFileUrlRealmProxy.copyOrUpdate(realm, (CounterSnapshot) realm.schema.getColumnInfo(ROFileUrl.class), (ROFileUrl) obj, update, cache, flags));
        } else if (clazz.equals(MessageChat.class)) {
            // createColumnInfo builds a MessageChatColumnInfo for this class inline, the same type
            // cast here.
            return (OptionalRow) clazz.cast(MessageChatRealmProxy.copyOrUpdate(realm, (MessageChatColumnInfo) realm.schema.getColumnInfo(MessageChat.class), (MessageChat) obj, update, cache, flags));
        } else if (clazz.equals(Contact.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_contact_ContactRealmProxy.copyOrUpdate(realm, (ContactColumnInfo) realm.schema.getColumnInfo(Contact.class), (Contact) obj, update, cache, flags));
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.copyOrUpdate(realm, (ConfScheduledLogColumnInfo) realm.schema.getColumnInfo(ConfScheduledLog.class), (ConfScheduledLog) obj, update, cache, flags));
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return (OptionalRow) clazz.cast(DiscoverConfLogRealmProxy.copyOrUpdate(realm, (DiscoverConfLogColumnInfo) realm.schema.getColumnInfo(JTDiscoverConfLog.class), (JTDiscoverConfLog) obj, update, cache, flags));
        } else if (clazz.equals(FriendItem.class)) {
            return (OptionalRow) clazz.cast(FriendItemRealmProxy.copyOrUpdate(realm, (FriendItemColumnInfo) realm.schema.getColumnInfo(FriendItem.class), (FriendItem) obj, update, cache, flags));
        } else if (clazz.equals(OutCallConversation.class)) {
            return (OptionalRow) clazz.cast(OutCallConversationRealmProxy.copyOrUpdate(realm, (OutCallConversationColumnInfo) realm.schema.getColumnInfo(OutCallConversation.class), (OutCallConversation) obj, update, cache, flags));
        } else if (clazz.equals(ContactInfo2.class)) {
            // ContactInfo2 is stored as Conversation and served by ConversationRealmProxy with
            // ConversationColumnInfo.
            return (OptionalRow) clazz.cast(ConversationRealmProxy.copyOrUpdate(realm, (ConversationColumnInfo) realm.schema.getColumnInfo(ContactInfo2.class), (ContactInfo2) obj, update, cache, flags));
        } else if (clazz.equals(ReferenceUpdate.class)) {
            // createColumnInfo builds a StatsAccumulator inline for ReferenceUpdate, the same type
            // cast here.
            return (OptionalRow) clazz.cast(CallLogWrapperRealmProxy.copyOrUpdate(realm, (StatsAccumulator) realm.schema.getColumnInfo(ReferenceUpdate.class), (ReferenceUpdate) obj, update, cache, flags));
        } else if (clazz.equals(CallLog.class)) {
            // CallLog passes update and is listed by hasPrimaryKey, like ReferenceUpdate above.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.copyOrUpdate(realm, (CallLogColumnInfo) realm.schema.getColumnInfo(CallLog.class), (CallLog) obj, update, cache, flags));
        } else if (clazz.equals(CallConversation.class)) {
            // CallConversation is last in this chain and in every other chain in the class, so a
            // class appended after it needs a matching branch in each of them.
            return (OptionalRow) clazz.cast(CallConversationRealmProxy.copyOrUpdate(realm, (CallConversationColumnInfo) realm.schema.getColumnInfo(CallConversation.class), (CallConversation) obj, update, cache, flags));
        } else {
            // Reached for any class not in modelClasses.
            throw RealmMediator.unknownClass(clazz);
        }
    }

    /**
     * Builds the per-class column-key holder from schemaInfo. 37 classes delegate to their proxy's
     * static createColumnInfo. ROImSticker, RORingtone, MessageChat and ReferenceUpdate build the
     * holder here: they construct it with their column count, register each column by name through
     * addColumnDetails, and keep the returned key in a field. The returned type must match the
     * cast in the same class's copyOrUpdate branch; for example, ReferenceUpdate gets a
     * StatsAccumulator here and is cast to StatsAccumulator there.
     */
    @Override
    public final StateBase createColumnInfo(Class clazz, OsSchemaInfo schemaInfo) {
        // Validates clazz before the chain. Any class not listed below still ends in unknownClass.
        RealmMediator.checkClass(clazz);

        if (clazz.equals(ROTalkiePodsControl.class)) {
            return ROTalkiePodsControlRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROTalkiePods.class)) {
            return com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DailyUsage.class)) {
            return DailyUsageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(JTROStoreContent.class)) {
            return JTROStoreContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROStickerPackItem.class)) {
            // ROStickerPackItem's holder comes from StickerPackItemRealmProxy, and copyOrUpdate
            // casts it to StickerPackItemMediator.
            return StickerPackItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROStickerPack.class)) {
            return StickerPackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROSticker.class)) {
            return ROStickerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROImSticker.class)) {
            // Column info for this class is built inline instead of by the proxy. The
            // constructor's first argument, 1, equals the number of addColumnDetails calls that
            // follow.
            OsObjectSchemaInfo expectedInfo = ROImStickerRealmProxy.expectedObjectSchemaInfo;
            ROImStickerColumnInfo columnInfo = new ROImStickerColumnInfo(1, true);
            // The schema lookup uses the table name "ROImSticker", which must match getTableName
            // for ROImSticker.
            columnInfo.fileNameColKey = columnInfo.addColumnDetails("fileName", "fileName", schemaInfo.getObjectSchemaInfo("ROImSticker"));
            // The holder carries one key, fileNameColKey; no other key field is set on this path.
            return columnInfo;
        } else if (clazz.equals(RORingtone.class)) {
            OsObjectSchemaInfo expectedInfo = com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy.expectedObjectSchemaInfo;
            // Two columns are added below, matching the 2 passed here.
            RORingtoneColumnInfo columnInfo = new RORingtoneColumnInfo(2, true);
            // The table lookup happens once and feeds both addColumnDetails calls below, whereas
            // the ROImSticker branch looks its table up inline for its single column.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RORingtone");
            // The key for ringtoneKey is stored first and uriString's second; each call passes the
            // same name string twice.
            columnInfo.ringtoneKeyColKey = columnInfo.addColumnDetails("ringtoneKey", "ringtoneKey", objectSchemaInfo);
            columnInfo.uriStringColKey = columnInfo.addColumnDetails("uriString", "uriString", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(RecollectionItem.class)) {
            // RecollectionItem's holder comes from its proxy; the class is not embedded, and
            // hasPrimaryKey does not list it.
            return RecollectionItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecollectionGroup.class)) {
            return RecollectionGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROPoll.class)) {
            return ROPollRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MomentLog.class)) {
            return com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MomentLink.class)) {
            return com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InviteInfo.class)) {
            // InviteInfo's holder comes from MomentLikeProxy, matching the MomentLikeColumnInfo
            // cast in copyOrUpdate.
            return MomentLikeProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MomentFile.class)) {
            return MomentFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Comment.class)) {
            return MomentCommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MomentItem.class)) {
            // MomentItem's holder comes from MomentRealmProxy, and copyOrUpdate casts it to
            // CounterState2.
            return MomentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServerFriend.class)) {
            return com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServerMember.class)) {
            return com_zenrimex_cyvabex_db_ServerMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServerGroup.class)) {
            return com_zenrimex_cyvabex_db_ServerGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecentEmoji.class)) {
            return RecentEmojiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return RecentDoodleStickerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RORelation.class)) {
            // RORelation's holder comes from ObjectCopier and is cast to JTOrgColumnInfo in
            // copyOrUpdate.
            return ObjectCopier.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROLink.class)) {
            return ROLinkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CallerInfo.class)) {
            return ROKidsSensitiveControlProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ParentControlRecord.class)) {
            return ParentControlRecordRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KidsFriendControl.class)) {
            return KidsFriendControlRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            return com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROFriendRequest.class)) {
            return com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ROFileUrl.class)) {
            return ROFileUrlRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageChat.class)) {
            OsObjectSchemaInfo expectedInfo = MessageChatRealmProxy.expectedObjectSchemaInfo;
            // Two columns are added below (uid, background), matching the 2 passed here.
            MessageChatColumnInfo columnInfo = new MessageChatColumnInfo(2, true);
            // MessageChat keeps its Java name as its table name, so this lookup string equals
            // getTableName's return for the class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MessageChat");
            // uid is registered before background, and each call's returned key is kept in its
            // matching field, uidColKey or backgroundColKey.
            columnInfo.uidColKey = columnInfo.addColumnDetails("uid", "uid", objectSchemaInfo);
            columnInfo.backgroundColKey = columnInfo.addColumnDetails("background", "background", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(Contact.class)) {
            return com_zenrimex_cyvabex_contact_ContactRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return DiscoverConfLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FriendItem.class)) {
            return FriendItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OutCallConversation.class)) {
            return OutCallConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContactInfo2.class)) {
            // ContactInfo2's holder comes from ConversationRealmProxy, the proxy for the
            // Conversation table.
            return ConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReferenceUpdate.class)) {
            OsObjectSchemaInfo expectedInfo = CallLogWrapperRealmProxy.expectedObjectSchemaInfo;
            // Two columns are added below (logId, callLog), matching the 2 passed here.
            StatsAccumulator columnInfo = new StatsAccumulator(2, true);
            // The table name is "CallLogWrapper", not the Java class name. It must match
            // getTableName for ReferenceUpdate.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CallLogWrapper");
            // logId is registered before callLog, both against the CallLogWrapper table found
            // above.
            columnInfo.logIdColKey = columnInfo.addColumnDetails("logId", "logId", objectSchemaInfo);
            columnInfo.callLogColKey = columnInfo.addColumnDetails("callLog", "callLog", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(CallLog.class)) {
            return com_zenrimex_cyvabex_calllog_CallLogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CallConversation.class)) {
            return CallConversationRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Also reached by a proxy class: the chain compares with equals, so only the 41 model
            // classes themselves match.
            throw RealmMediator.unknownClass(clazz);
        }
    }

    /**
     * Turns a managed object into an unmanaged copy. It takes the object's superclass as the model
     * class and calls that class's proxy copy routine, with cache passed on unchanged. Where a
     * starting argument is passed it is 0, and the four branches that also pass a limit
     * (ROTalkiePods, DailyUsage, RORingtone, ServerFriend) pass Integer.MAX_VALUE. Example: a
     * managed CallLog is copied through
     * com_zenrimex_cyvabex_calllog_CallLogRealmProxy.createDetachedCopy(object, 0, cache), and the
     * result is cast back to CallLog.
     */
    @Override
    public final OptionalRow createDetachedCopy(OptionalRow realmObject, HashMap cache) {
        // Takes the superclass without the ViewController check used in copyOrUpdate and insert.
        // realmObject must therefore be a managed proxy, not a plain model instance.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(ROTalkiePodsControl.class)) {
            // ROTalkiePodsControl passes the starting 0 without a limit, unlike ROTalkiePods next.
            return (OptionalRow) clazz.cast(ROTalkiePodsControlRealmProxy.createDetachedCopy((ROTalkiePodsControl) realmObject, 0, cache));
        } else if (clazz.equals(ROTalkiePods.class)) {
            // ROTalkiePods passes both 0 and Integer.MAX_VALUE.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy.createDetachedCopy((ROTalkiePods) realmObject, 0, Integer.MAX_VALUE, cache));
        } else if (clazz.equals(DailyUsage.class)) {
            return (OptionalRow) clazz.cast(DailyUsageRealmProxy.createDetachedCopy((DailyUsage) realmObject, 0, Integer.MAX_VALUE, cache));
        } else if (clazz.equals(JTROStoreContent.class)) {
            // JTROStoreContent's routine takes neither a starting value nor a limit, just the
            // object and cache.
            return (OptionalRow) clazz.cast(JTROStoreContentRealmProxy.createDetachedCopy((JTROStoreContent) realmObject, cache));
        } else if (clazz.equals(ROStickerPackItem.class)) {
            return (OptionalRow) clazz.cast(StickerPackItemRealmProxy.createDetachedCopy((ROStickerPackItem) realmObject, 0, cache));
        } else if (clazz.equals(ROStickerPack.class)) {
            return (OptionalRow) clazz.cast(StickerPackRealmProxy.createDetachedCopy((ROStickerPack) realmObject, cache));
        } else if (clazz.equals(ROSticker.class)) {
            return (OptionalRow) clazz.cast(ROStickerRealmProxy.createDetachedCopy((ROSticker) realmObject, cache));
        } else if (clazz.equals(ROImSticker.class)) {
            return (OptionalRow) clazz.cast(ROImStickerRealmProxy.createDetachedCopy((ROImSticker) realmObject, 0, cache));
        } else if (clazz.equals(RORingtone.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy.createDetachedCopy((RORingtone) realmObject, 0, Integer.MAX_VALUE, cache));
        } else if (clazz.equals(RecollectionItem.class)) {
            return (OptionalRow) clazz.cast(RecollectionItemRealmProxy.createDetachedCopy((RecollectionItem) realmObject, 0, cache));
        } else if (clazz.equals(RecollectionGroup.class)) {
            // RecollectionGroup's routine is named copy and takes the object and cache; its result
            // is cast like its neighbours'.
            return (OptionalRow) clazz.cast(RecollectionGroupRealmProxy.copy((RecollectionGroup) realmObject, cache));
        } else if (clazz.equals(ROPoll.class)) {
            return (OptionalRow) clazz.cast(ROPollRealmProxy.createDetachedCopy((ROPoll) realmObject, 0, cache));
        } else if (clazz.equals(MomentLog.class)) {
            // MomentLog also uses a routine named copy, with the object and cache.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy.copy((MomentLog) realmObject, cache));
        } else if (clazz.equals(MomentLink.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.createDetachedCopy((MomentLink) realmObject, 0, cache));
        } else if (clazz.equals(InviteInfo.class)) {
            return (OptionalRow) clazz.cast(MomentLikeProxy.createDetachedCopy((InviteInfo) realmObject, 0, cache));
        } else if (clazz.equals(MomentFile.class)) {
            // MomentFile's routine is named copy and, unlike the two above, also receives 0.
            return (OptionalRow) clazz.cast(MomentFileRealmProxy.copy((MomentFile) realmObject, 0, cache));
        } else if (clazz.equals(Comment.class)) {
            return (OptionalRow) clazz.cast(MomentCommentRealmProxy.createDetachedCopy((Comment) realmObject, 0, cache));
        } else if (clazz.equals(MomentItem.class)) {
            return (OptionalRow) clazz.cast(MomentRealmProxy.createDetachedCopy((MomentItem) realmObject, 0, cache));
        } else if (clazz.equals(ServerFriend.class)) {
            // ServerFriend is the last of the four branches that pass Integer.MAX_VALUE.
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.createDetachedCopy((ServerFriend) realmObject, 0, Integer.MAX_VALUE, cache));
        } else if (clazz.equals(ServerMember.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ServerMemberRealmProxy.createDetachedCopy((ServerMember) realmObject, 0, cache));
        } else if (clazz.equals(ServerGroup.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.createDetachedCopy((ServerGroup) realmObject, 0, cache));
        } else if (clazz.equals(RecentEmoji.class)) {
            return (OptionalRow) clazz.cast(RecentEmojiRealmProxy.createDetachedCopy((RecentEmoji) realmObject, cache));
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return (OptionalRow) clazz.cast(RecentDoodleStickerRealmProxy.createDetachedCopy((RecentDoodleSticker) realmObject, cache));
        } else if (clazz.equals(RORelation.class)) {
            return (OptionalRow) clazz.cast(ObjectCopier.createDetachedCopy((RORelation) realmObject, 0, cache));
        } else if (clazz.equals(ROLink.class)) {
            return (OptionalRow) clazz.cast(ROLinkRealmProxy.createDetachedCopy((ROLink) realmObject, 0, cache));
        } else if (clazz.equals(CallerInfo.class)) {
            // CallerInfo's routine is named copy and ParentControlRecord's next is copyDetached;
            // each gets 0 and cache.
            return (OptionalRow) clazz.cast(ROKidsSensitiveControlProxy.copy((CallerInfo) realmObject, 0, cache));
        } else if (clazz.equals(ParentControlRecord.class)) {
            return (OptionalRow) clazz.cast(ParentControlRecordRealmProxy.copyDetached((ParentControlRecord) realmObject, 0, cache));
        } else if (clazz.equals(KidsFriendControl.class)) {
            return (OptionalRow) clazz.cast(KidsFriendControlRealmProxy.createDetachedCopy((KidsFriendControl) realmObject, 0, cache));
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy.createDetachedCopy((ROFriendRequestInfo) realmObject, 0, cache));
        } else if (clazz.equals(ROFriendRequest.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy.createDetachedCopy((ROFriendRequest) realmObject, cache));
        } else if (clazz.equals(ROFileUrl.class)) {
            return (OptionalRow) clazz.cast(ROFileUrlRealmProxy.createDetachedCopy((ROFileUrl) realmObject, 0, cache));
        } else if (clazz.equals(MessageChat.class)) {
            return (OptionalRow) clazz.cast(MessageChatRealmProxy.createDetachedCopy((MessageChat) realmObject, cache));
        } else if (clazz.equals(Contact.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_contact_ContactRealmProxy.createDetachedCopy((Contact) realmObject, cache));
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.createDetachedCopy((ConfScheduledLog) realmObject, 0, cache));
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return (OptionalRow) clazz.cast(DiscoverConfLogRealmProxy.createDetachedCopy((JTDiscoverConfLog) realmObject, 0, cache));
        } else if (clazz.equals(FriendItem.class)) {
            return (OptionalRow) clazz.cast(FriendItemRealmProxy.createDetachedCopy((FriendItem) realmObject, cache));
        } else if (clazz.equals(OutCallConversation.class)) {
            return (OptionalRow) clazz.cast(OutCallConversationRealmProxy.createDetachedCopy((OutCallConversation) realmObject, cache));
        } else if (clazz.equals(ContactInfo2.class)) {
            return (OptionalRow) clazz.cast(ConversationRealmProxy.createDetachedCopy((ContactInfo2) realmObject, cache));
        } else if (clazz.equals(ReferenceUpdate.class)) {
            // ReferenceUpdate's routine is copyWithDepth, with 0 and cache.
            return (OptionalRow) clazz.cast(CallLogWrapperRealmProxy.copyWithDepth((ReferenceUpdate) realmObject, 0, cache));
        } else if (clazz.equals(CallLog.class)) {
            return (OptionalRow) clazz.cast(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.createDetachedCopy((CallLog) realmObject, 0, cache));
        } else if (clazz.equals(CallConversation.class)) {
            return (OptionalRow) clazz.cast(CallConversationRealmProxy.createDetachedCopy((CallConversation) realmObject, 0, cache));
        } else {
            // Also reached when realmObject is a plain model instance whose superclass is not one
            // of the 41 classes.
            throw RealmMediator.unknownClass(clazz);
        }
    }

    /**
     * Resolves a stored table name to its model class with exact, case-sensitive equals. It is the
     * inverse of getTableName: for each of the 41 classes, getModelClass(getTableName(c)) returns
     * c. Example: "CallLogWrapper" returns ReferenceUpdate.class, while "ReferenceUpdate" matches
     * nothing and ends in unknownModelName.
     */
    @Override
    public final Class getModelClass(String className) {
        // Null or empty names are rejected before matching. The null return is reached only if
        // throwNullPointer returns.
        if (className == null || className.isEmpty()) {
            // A name made only of spaces is not empty, so it skips this check and later ends in
            // unknownModelName.
            CaseDispatcher.throwNullPointer("A class extending RealmObject must be provided");
            return null;
        }
        // Matches on stored table names, which differ from the Java names for several classes, for
        // example "MomentLike" maps to InviteInfo and "OutSMSConversation" maps to FriendItem.
        // Every string here must mirror the corresponding return in getTableName.
        if (className.equals("ROTalkiePodsControl")) {
            return ROTalkiePodsControl.class;
        } else if (className.equals("ROTalkiePods")) {
            return ROTalkiePods.class;
        } else if (className.equals("ROKidsTalkiePodsDailyUsage")) {
            // The stored name ROKidsTalkiePodsDailyUsage resolves to DailyUsage; asking for
            // "DailyUsage" fails.
            return DailyUsage.class;
        } else if (className.equals("JTROStoreContent")) {
            return JTROStoreContent.class;
        } else if (className.equals("ROStickerPackItem")) {
            return ROStickerPackItem.class;
        } else if (className.equals("ROStickerPack")) {
            return ROStickerPack.class;
        } else if (className.equals("ROSticker")) {
            return ROSticker.class;
        } else if (className.equals("ROImSticker")) {
            return ROImSticker.class;
        } else if (className.equals("RORingtone")) {
            return RORingtone.class;
        } else if (className.equals("RecollectionItem")) {
            return RecollectionItem.class;
        } else if (className.equals("RecollectionGroup")) {
            return RecollectionGroup.class;
        } else if (className.equals("ROPoll")) {
            return ROPoll.class;
        } else if (className.equals("MomentLog")) {
            return MomentLog.class;
        } else if (className.equals("MomentLink")) {
            return MomentLink.class;
        } else if (className.equals("MomentLike")) {
            // MomentLike resolves to InviteInfo, and MomentComment next resolves to Comment.
            return InviteInfo.class;
        } else if (className.equals("MomentFile")) {
            return MomentFile.class;
        } else if (className.equals("MomentComment")) {
            return Comment.class;
        } else if (className.equals("Moment")) {
            // The match is whole-string, so "Moment" does not catch "MomentLog" or "MomentLink",
            // and since all names here are distinct the order of these branches does not change
            // the outcome.
            return MomentItem.class;
        } else if (className.equals("ServerFriend")) {
            return ServerFriend.class;
        } else if (className.equals("ServerMember")) {
            return ServerMember.class;
        } else if (className.equals("ServerGroup")) {
            return ServerGroup.class;
        } else if (className.equals("RecentEmoji")) {
            return RecentEmoji.class;
        } else if (className.equals("RecentDoodleSticker")) {
            return RecentDoodleSticker.class;
        } else if (className.equals("JTOrg")) {
            // JTOrg resolves to RORelation.
            return RORelation.class;
        } else if (className.equals("ROLink")) {
            return ROLink.class;
        } else if (className.equals("ROKidsSensitiveControl")) {
            // The three ROKids names resolve in turn to CallerInfo, ParentControlRecord and
            // KidsFriendControl, all three embedded.
            return CallerInfo.class;
        } else if (className.equals("ROKidsParentControl")) {
            return ParentControlRecord.class;
        } else if (className.equals("ROKidsFriendControl")) {
            return KidsFriendControl.class;
        } else if (className.equals("ROFriendRequestInfo")) {
            return ROFriendRequestInfo.class;
        } else if (className.equals("ServerFriendNewHistory")) {
            // ServerFriendNewHistory resolves to ROFriendRequest, not to ServerFriend.
            return ROFriendRequest.class;
        } else if (className.equals("ROFileUrl")) {
            return ROFileUrl.class;
        } else if (className.equals("MessageChat")) {
            return MessageChat.class;
        } else if (className.equals("Contact")) {
            return Contact.class;
        } else if (className.equals("ConfScheduledLog")) {
            return ConfScheduledLog.class;
        } else if (className.equals("DiscoverConfLog")) {
            return JTDiscoverConfLog.class;
        } else if (className.equals("OutSMSConversation")) {
            // OutSMSConversation resolves to FriendItem, while OutCallConversation next keeps its
            // own name.
            return FriendItem.class;
        } else if (className.equals("OutCallConversation")) {
            return OutCallConversation.class;
        } else if (className.equals("Conversation")) {
            // Conversation resolves to ContactInfo2; equals keeps it apart from CallConversation
            // and OutCallConversation.
            return ContactInfo2.class;
        } else if (className.equals("CallLogWrapper")) {
            // CallLogWrapper resolves to ReferenceUpdate and CallLog next resolves to the CallLog
            // class; equals keeps the shared prefix from mixing them.
            return ReferenceUpdate.class;
        } else if (className.equals("CallLog")) {
            return CallLog.class;
        } else if (className.equals("CallConversation")) {
            return CallConversation.class;
        } else {
            // An unmatched name, including a Java class name whose table name differs, ends here.
            throw RealmMediator.unknownModelName(className);
        }
    }

    /**
     * The keys are the Java model classes, not table names. Each value is read straight from the
     * proxy's static expectedObjectSchemaInfo field without copying, so the map is new on each
     * call while the values are the same objects every time. It holds 41 entries, one per distinct
     * class key put below.
     */
    @Override
    public final HashMap getExpectedObjectSchemaInfoMap() {
        // Rebuilt on every call with one entry per class in modelClasses, sized for 41.
        HashMap map = new HashMap<>(41);
        // ROTalkiePodsControl is embedded yet gets an entry like every other class; the map draws
        // no embedded distinction.
        map.put(ROTalkiePodsControl.class, ROTalkiePodsControlRealmProxy.expectedObjectSchemaInfo);
        map.put(ROTalkiePods.class, com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy.expectedObjectSchemaInfo);
        map.put(DailyUsage.class, DailyUsageRealmProxy.expectedObjectSchemaInfo);
        map.put(JTROStoreContent.class, JTROStoreContentRealmProxy.expectedObjectSchemaInfo);
        map.put(ROStickerPackItem.class, StickerPackItemRealmProxy.expectedObjectSchemaInfo);
        map.put(ROStickerPack.class, StickerPackRealmProxy.expectedObjectSchemaInfo);
        map.put(ROSticker.class, ROStickerRealmProxy.expectedObjectSchemaInfo);
        // ROImStickerRealmProxy.expectedObjectSchemaInfo is the same static field the ROImSticker
        // branch of createColumnInfo reads into expectedInfo.
        map.put(ROImSticker.class, ROImStickerRealmProxy.expectedObjectSchemaInfo);
        map.put(RORingtone.class, com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy.expectedObjectSchemaInfo);
        map.put(RecollectionItem.class, RecollectionItemRealmProxy.expectedObjectSchemaInfo);
        map.put(RecollectionGroup.class, RecollectionGroupRealmProxy.expectedObjectSchemaInfo);
        map.put(ROPoll.class, ROPollRealmProxy.expectedObjectSchemaInfo);
        map.put(MomentLog.class, com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy.expectedObjectSchemaInfo);
        map.put(MomentLink.class, com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.expectedObjectSchemaInfo);
        // InviteInfo's expected schema is MomentLikeProxy's.
        map.put(InviteInfo.class, MomentLikeProxy.expectedObjectSchemaInfo);
        map.put(MomentFile.class, MomentFileRealmProxy.expectedObjectSchemaInfo);
        map.put(Comment.class, MomentCommentRealmProxy.expectedObjectSchemaInfo);
        map.put(MomentItem.class, MomentRealmProxy.expectedObjectSchemaInfo);
        map.put(ServerFriend.class, com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.expectedObjectSchemaInfo);
        map.put(ServerMember.class, com_zenrimex_cyvabex_db_ServerMemberRealmProxy.expectedObjectSchemaInfo);
        map.put(ServerGroup.class, com_zenrimex_cyvabex_db_ServerGroupRealmProxy.expectedObjectSchemaInfo);
        map.put(RecentEmoji.class, RecentEmojiRealmProxy.expectedObjectSchemaInfo);
        map.put(RecentDoodleSticker.class, RecentDoodleStickerRealmProxy.expectedObjectSchemaInfo);
        // RORelation's expected schema is ObjectCopier's.
        map.put(RORelation.class, ObjectCopier.expectedObjectSchemaInfo);
        map.put(ROLink.class, ROLinkRealmProxy.expectedObjectSchemaInfo);
        map.put(CallerInfo.class, ROKidsSensitiveControlProxy.expectedObjectSchemaInfo);
        map.put(ParentControlRecord.class, ParentControlRecordRealmProxy.expectedObjectSchemaInfo);
        map.put(KidsFriendControl.class, KidsFriendControlRealmProxy.expectedObjectSchemaInfo);
        map.put(ROFriendRequestInfo.class, com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy.expectedObjectSchemaInfo);
        map.put(ROFriendRequest.class, com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy.expectedObjectSchemaInfo);
        map.put(ROFileUrl.class, ROFileUrlRealmProxy.expectedObjectSchemaInfo);
        map.put(MessageChat.class, MessageChatRealmProxy.expectedObjectSchemaInfo);
        map.put(Contact.class, com_zenrimex_cyvabex_contact_ContactRealmProxy.expectedObjectSchemaInfo);
        map.put(ConfScheduledLog.class, com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.expectedObjectSchemaInfo);
        map.put(JTDiscoverConfLog.class, DiscoverConfLogRealmProxy.expectedObjectSchemaInfo);
        map.put(FriendItem.class, FriendItemRealmProxy.expectedObjectSchemaInfo);
        map.put(OutCallConversation.class, OutCallConversationRealmProxy.expectedObjectSchemaInfo);
        map.put(ContactInfo2.class, ConversationRealmProxy.expectedObjectSchemaInfo);
        // This is the same static field the ReferenceUpdate branch of createColumnInfo reads into
        // expectedInfo.
        map.put(ReferenceUpdate.class, CallLogWrapperRealmProxy.expectedObjectSchemaInfo);
        map.put(CallLog.class, com_zenrimex_cyvabex_calllog_CallLogRealmProxy.expectedObjectSchemaInfo);
        map.put(CallConversation.class, CallConversationRealmProxy.expectedObjectSchemaInfo);
        return map;
    }

    /**
     * Callers get the unmodifiable view, so an add or remove throws UnsupportedOperationException,
     * and repeated calls return the same object.
     */
    @Override
    public final Set getModelClasses() {
        // Returns the shared unmodifiable set, not a copy.
        return modelClasses;
    }

    /**
     * Matches with equals on the exact class, so a proxy class, a subclass of its model, ends in
     * unknownClass rather than inheriting its model's name. Example:
     * getTableName(FriendItem.class) returns "OutSMSConversation", and getModelClass turns that
     * string back into FriendItem.class.
     */
    @Override
    public final String getTableName(Class clazz) {
        // The returned names are the table names stored in the database and used by getModelClass
        // and createColumnInfo. Changing one here without changing the others breaks the lookup in
        // the reverse direction.
        if (clazz.equals(ROTalkiePodsControl.class)) {
            return "ROTalkiePodsControl";
        } else if (clazz.equals(ROTalkiePods.class)) {
            return "ROTalkiePods";
        } else if (clazz.equals(DailyUsage.class)) {
            // DailyUsage is the first of the 13 classes whose table name differs from the Java
            // name. The others are InviteInfo, Comment, MomentItem, RORelation, CallerInfo,
            // ParentControlRecord, KidsFriendControl, ROFriendRequest, JTDiscoverConfLog,
            // FriendItem, ContactInfo2 and ReferenceUpdate.
            return "ROKidsTalkiePodsDailyUsage";
        } else if (clazz.equals(JTROStoreContent.class)) {
            return "JTROStoreContent";
        } else if (clazz.equals(ROStickerPackItem.class)) {
            return "ROStickerPackItem";
        } else if (clazz.equals(ROStickerPack.class)) {
            return "ROStickerPack";
        } else if (clazz.equals(ROSticker.class)) {
            return "ROSticker";
        } else if (clazz.equals(ROImSticker.class)) {
            return "ROImSticker";
        } else if (clazz.equals(RORingtone.class)) {
            return "RORingtone";
        } else if (clazz.equals(RecollectionItem.class)) {
            return "RecollectionItem";
        } else if (clazz.equals(RecollectionGroup.class)) {
            return "RecollectionGroup";
        } else if (clazz.equals(ROPoll.class)) {
            return "ROPoll";
        } else if (clazz.equals(MomentLog.class)) {
            return "MomentLog";
        } else if (clazz.equals(MomentLink.class)) {
            return "MomentLink";
        } else if (clazz.equals(InviteInfo.class)) {
            // InviteInfo is stored as MomentLike, and Comment next as MomentComment.
            return "MomentLike";
        } else if (clazz.equals(MomentFile.class)) {
            return "MomentFile";
        } else if (clazz.equals(Comment.class)) {
            return "MomentComment";
        } else if (clazz.equals(MomentItem.class)) {
            // MomentItem is stored as Moment, a prefix of MomentLog and MomentLink above;
            // getModelClass compares whole strings, so the three stay apart.
            return "Moment";
        } else if (clazz.equals(ServerFriend.class)) {
            return "ServerFriend";
        } else if (clazz.equals(ServerMember.class)) {
            return "ServerMember";
        } else if (clazz.equals(ServerGroup.class)) {
            return "ServerGroup";
        } else if (clazz.equals(RecentEmoji.class)) {
            return "RecentEmoji";
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return "RecentDoodleSticker";
        } else if (clazz.equals(RORelation.class)) {
            return "JTOrg";
        } else if (clazz.equals(ROLink.class)) {
            return "ROLink";
        } else if (clazz.equals(CallerInfo.class)) {
            // CallerInfo, ParentControlRecord and KidsFriendControl get ROKids-prefixed table
            // names that differ from their class names.
            return "ROKidsSensitiveControl";
        } else if (clazz.equals(ParentControlRecord.class)) {
            return "ROKidsParentControl";
        } else if (clazz.equals(KidsFriendControl.class)) {
            return "ROKidsFriendControl";
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            return "ROFriendRequestInfo";
        } else if (clazz.equals(ROFriendRequest.class)) {
            // ROFriendRequest is stored as ServerFriendNewHistory, while ROFriendRequestInfo above
            // keeps its own name.
            return "ServerFriendNewHistory";
        } else if (clazz.equals(ROFileUrl.class)) {
            return "ROFileUrl";
        } else if (clazz.equals(MessageChat.class)) {
            return "MessageChat";
        } else if (clazz.equals(Contact.class)) {
            return "Contact";
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return "ConfScheduledLog";
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return "DiscoverConfLog";
        } else if (clazz.equals(FriendItem.class)) {
            // FriendItem is stored as OutSMSConversation, and getModelClass maps that string back.
            return "OutSMSConversation";
        } else if (clazz.equals(OutCallConversation.class)) {
            return "OutCallConversation";
        } else if (clazz.equals(ContactInfo2.class)) {
            // ContactInfo2 is stored as Conversation.
            return "Conversation";
        } else if (clazz.equals(ReferenceUpdate.class)) {
            // ReferenceUpdate is stored as CallLogWrapper, the same string createColumnInfo passes
            // to getObjectSchemaInfo for this class.
            return "CallLogWrapper";
        } else if (clazz.equals(CallLog.class)) {
            return "CallLog";
        } else if (clazz.equals(CallConversation.class)) {
            return "CallConversation";
        } else {
            // Reached by classes outside the 41 and by proxy subclasses of them.
            throw RealmMediator.unknownClass(clazz);
        }
    }

    /**
     * Embedded objects cannot have a primary key field.
     *
     * @return {@code true} if the given {@code model} has a primary key field
     */
    @Override
    public final boolean hasPrimaryKey(Class model) {
        // isAssignableFrom also accepts the generated proxy subclasses, so a proxy class gets the
        // same answer as its model class.
        return ROTalkiePods.class.isAssignableFrom(model) || JTROStoreContent.class.isAssignableFrom(model) || ROStickerPackItem.class.isAssignableFrom(model) || ROStickerPack.class.isAssignableFrom(model) || ROSticker.class.isAssignableFrom(model) || RecollectionGroup.class.isAssignableFrom(model) || ROPoll.class.isAssignableFrom(model) || MomentLog.class.isAssignableFrom(model) || MomentLink.class.isAssignableFrom(model) || InviteInfo.class.isAssignableFrom(model) || MomentFile.class.isAssignableFrom(model) || Comment.class.isAssignableFrom(model) || MomentItem.class.isAssignableFrom(model) || ServerFriend.class.isAssignableFrom(model) || ServerMember.class.isAssignableFrom(model) || ServerGroup.class.isAssignableFrom(model) || RORelation.class.isAssignableFrom(model) || ROFriendRequestInfo.class.isAssignableFrom(model) || ROFriendRequest.class.isAssignableFrom(model) || ROFileUrl.class.isAssignableFrom(model) || MessageChat.class.isAssignableFrom(model) || Contact.class.isAssignableFrom(model) || ConfScheduledLog.class.isAssignableFrom(model) || JTDiscoverConfLog.class.isAssignableFrom(model) || ReferenceUpdate.class.isAssignableFrom(model) || CallLog.class.isAssignableFrom(model);
    }

    /**
     * Writes object into realm through its model class's proxy insert and returns the long that
     * call produces, with cache passed through unchanged. Unlike copyOrUpdate it returns no
     * managed object and takes no update flag, and unlike update it rejects embedded classes.
     * Example: an unmanaged CallLog resolves to CallLog.class and returns
     * com_zenrimex_cyvabex_calllog_CallLogRealmProxy.insert(realm, object, cache).
     */
    @Override
    public final long insert(Realm realm, RealmObjectUtil object, HashMap cache) {
        // Same resolution as copyOrUpdate: a proxy maps to its model superclass, and a plain
        // object maps to its own class.
        Class clazz = (object instanceof ViewController) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(ROTalkiePodsControl.class)) {
            // Embedded classes can only be stored through a parent, so a standalone insert is
            // rejected. The 0L return is reached only if throwError returns without throwing.
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(ROTalkiePods.class)) {
            // Unlike ROTalkiePodsControl above, ROTalkiePods is not embedded and is inserted by
            // its proxy.
            return com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy.insert(realm, (ROTalkiePods) object, cache);
        } else if (clazz.equals(DailyUsage.class)) {
            // DailyUsage is embedded (isEmbedded returns true), so it gets the same rejection.
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(JTROStoreContent.class)) {
            // JTROStoreContent and the three sticker classes after it are inserted by their
            // proxies.
            return JTROStoreContentRealmProxy.insert(realm, (JTROStoreContent) object, cache);
        } else if (clazz.equals(ROStickerPackItem.class)) {
            return StickerPackItemRealmProxy.insert(realm, (ROStickerPackItem) object, cache);
        } else if (clazz.equals(ROStickerPack.class)) {
            return StickerPackRealmProxy.insert(realm, (ROStickerPack) object, cache);
        } else if (clazz.equals(ROSticker.class)) {
            return ROStickerRealmProxy.insert(realm, (ROSticker) object, cache);
        } else if (clazz.equals(ROImSticker.class)) {
            // ROImSticker and RORingtone next are embedded and rejected the same way.
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(RORingtone.class)) {
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(RecollectionItem.class)) {
            // RecollectionItem is not listed by hasPrimaryKey yet is inserted like the keyed
            // classes, because this method does not branch on primary keys.
            return RecollectionItemRealmProxy.insert(realm, (RecollectionItem) object, cache);
        } else if (clazz.equals(RecollectionGroup.class)) {
            return RecollectionGroupRealmProxy.insert(realm, (RecollectionGroup) object, cache);
        } else if (clazz.equals(ROPoll.class)) {
            return ROPollRealmProxy.insert(realm, (ROPoll) object, cache);
        } else if (clazz.equals(MomentLog.class)) {
            return com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy.insert(realm, (MomentLog) object, cache);
        } else if (clazz.equals(MomentLink.class)) {
            return com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.insert(realm, (MomentLink) object, cache);
        } else if (clazz.equals(InviteInfo.class)) {
            // InviteInfo is inserted through MomentLikeProxy.
            return MomentLikeProxy.insert(realm, (InviteInfo) object, cache);
        } else if (clazz.equals(MomentFile.class)) {
            return MomentFileRealmProxy.insert(realm, (MomentFile) object, cache);
        } else if (clazz.equals(Comment.class)) {
            return MomentCommentRealmProxy.insert(realm, (Comment) object, cache);
        } else if (clazz.equals(MomentItem.class)) {
            return MomentRealmProxy.insert(realm, (MomentItem) object, cache);
        } else if (clazz.equals(ServerFriend.class)) {
            return com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.insert(realm, (ServerFriend) object, cache);
        } else if (clazz.equals(ServerMember.class)) {
            return com_zenrimex_cyvabex_db_ServerMemberRealmProxy.insert(realm, (ServerMember) object, cache);
        } else if (clazz.equals(ServerGroup.class)) {
            return com_zenrimex_cyvabex_db_ServerGroupRealmProxy.insert(realm, (ServerGroup) object, cache);
        } else if (clazz.equals(RecentEmoji.class)) {
            return RecentEmojiRealmProxy.insert(realm, (RecentEmoji) object, cache);
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return RecentDoodleStickerRealmProxy.insert(realm, (RecentDoodleSticker) object, cache);
        } else if (clazz.equals(RORelation.class)) {
            // RORelation is inserted through ObjectCopier.
            return ObjectCopier.insert(realm, (RORelation) object, cache);
        } else if (clazz.equals(ROLink.class)) {
            // ROLink and the three classes after it, CallerInfo, ParentControlRecord and
            // KidsFriendControl, are embedded and end the same way; with the four above they make
            // the eight embedded classes.
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(CallerInfo.class)) {
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(ParentControlRecord.class)) {
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(KidsFriendControl.class)) {
            CaseDispatcher.throwError("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            return 0L;
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            // ROFriendRequestInfo and ROFriendRequest next are inserted by their own proxies.
            return com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy.insert(realm, (ROFriendRequestInfo) object, cache);
        } else if (clazz.equals(ROFriendRequest.class)) {
            return com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy.insert(realm, (ROFriendRequest) object, cache);
        } else if (clazz.equals(ROFileUrl.class)) {
            return ROFileUrlRealmProxy.insert(realm, (ROFileUrl) object, cache);
        } else if (clazz.equals(MessageChat.class)) {
            return MessageChatRealmProxy.insert(realm, (MessageChat) object, cache);
        } else if (clazz.equals(Contact.class)) {
            return com_zenrimex_cyvabex_contact_ContactRealmProxy.insert(realm, (Contact) object, cache);
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.insert(realm, (ConfScheduledLog) object, cache);
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return DiscoverConfLogRealmProxy.insert(realm, (JTDiscoverConfLog) object, cache);
        } else if (clazz.equals(FriendItem.class)) {
            // FriendItem, OutCallConversation and ContactInfo2 are inserted by their proxies
            // though hasPrimaryKey lists none of them.
            return FriendItemRealmProxy.insert(realm, (FriendItem) object, cache);
        } else if (clazz.equals(OutCallConversation.class)) {
            return OutCallConversationRealmProxy.insert(realm, (OutCallConversation) object, cache);
        } else if (clazz.equals(ContactInfo2.class)) {
            return ConversationRealmProxy.insert(realm, (ContactInfo2) object, cache);
        } else if (clazz.equals(ReferenceUpdate.class)) {
            // ReferenceUpdate goes through CallLogWrapperRealmProxy, which matches its table name.
            return CallLogWrapperRealmProxy.insert(realm, (ReferenceUpdate) object, cache);
        } else if (clazz.equals(CallLog.class)) {
            return com_zenrimex_cyvabex_calllog_CallLogRealmProxy.insert(realm, (CallLog) object, cache);
        } else if (clazz.equals(CallConversation.class)) {
            return CallConversationRealmProxy.insert(realm, (CallConversation) object, cache);
        } else {
            // A plain object whose class is a non-proxy subclass of a model class also lands here,
            // since it is not a ViewController and keeps its own class.
            throw RealmMediator.unknownClass(clazz);
        }
    }


    /**
     * Must agree with insert and update. The true cases are exactly the classes that insert
     * rejects and that update handles in place.
     */
    @Override
    public final boolean isEmbedded(Class clazz) {
        // Compares with equals, so a proxy class falls to unknownClass instead of inheriting its
        // model's answer, whereas hasPrimaryKey uses isAssignableFrom and accepts proxies. None of
        // the eight classes returning true appears in hasPrimaryKey.
        if (clazz.equals(ROTalkiePodsControl.class)) {
            return true;
        } else if (clazz.equals(ROTalkiePods.class)) {
            return false;
        } else if (clazz.equals(DailyUsage.class)) {
            // DailyUsage is embedded; insert rejects it, and update writes it through
            // DailyUsageRealmProxy.update.
            return true;
        } else if (clazz.equals(JTROStoreContent.class)) {
            return false;
        } else if (clazz.equals(ROStickerPackItem.class)) {
            return false;
        } else if (clazz.equals(ROStickerPack.class)) {
            return false;
        } else if (clazz.equals(ROSticker.class)) {
            return false;
        } else if (clazz.equals(ROImSticker.class)) {
            // ROImSticker and RORingtone next are embedded; update handles them through updateRow
            // and update.
            return true;
        } else if (clazz.equals(RORingtone.class)) {
            return true;
        } else if (clazz.equals(RecollectionItem.class)) {
            return false;
        } else if (clazz.equals(RecollectionGroup.class)) {
            return false;
        } else if (clazz.equals(ROPoll.class)) {
            return false;
        } else if (clazz.equals(MomentLog.class)) {
            return false;
        } else if (clazz.equals(MomentLink.class)) {
            return false;
        } else if (clazz.equals(InviteInfo.class)) {
            return false;
        } else if (clazz.equals(MomentFile.class)) {
            return false;
        } else if (clazz.equals(Comment.class)) {
            return false;
        } else if (clazz.equals(MomentItem.class)) {
            return false;
        } else if (clazz.equals(ServerFriend.class)) {
            return false;
        } else if (clazz.equals(ServerMember.class)) {
            return false;
        } else if (clazz.equals(ServerGroup.class)) {
            return false;
        } else if (clazz.equals(RecentEmoji.class)) {
            return false;
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            return false;
        } else if (clazz.equals(RORelation.class)) {
            return false;
        } else if (clazz.equals(ROLink.class)) {
            // ROLink, CallerInfo, ParentControlRecord and KidsFriendControl form the last run of
            // embedded classes, and every class after them returns false.
            return true;
        } else if (clazz.equals(CallerInfo.class)) {
            return true;
        } else if (clazz.equals(ParentControlRecord.class)) {
            return true;
        } else if (clazz.equals(KidsFriendControl.class)) {
            return true;
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            // ROFriendRequestInfo is not embedded, and hasPrimaryKey lists it.
            return false;
        } else if (clazz.equals(ROFriendRequest.class)) {
            return false;
        } else if (clazz.equals(ROFileUrl.class)) {
            return false;
        } else if (clazz.equals(MessageChat.class)) {
            return false;
        } else if (clazz.equals(Contact.class)) {
            return false;
        } else if (clazz.equals(ConfScheduledLog.class)) {
            return false;
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            return false;
        } else if (clazz.equals(FriendItem.class)) {
            return false;
        } else if (clazz.equals(OutCallConversation.class)) {
            return false;
        } else if (clazz.equals(ContactInfo2.class)) {
            return false;
        } else if (clazz.equals(ReferenceUpdate.class)) {
            return false;
        } else if (clazz.equals(CallLog.class)) {
            return false;
        } else if (clazz.equals(CallConversation.class)) {
            return false;
        } else {
            // Reached by classes outside the 41, proxy subclasses included.
            throw RealmMediator.unknownClass(clazz);
        }
    }

    /**
     * Creates a managed proxy for clazz over an existing row. baseRealm is typed Object and cast
     * to BaseRealm during binding, so a wrong type throws ClassCastException inside the try, and
     * the context is still cleared. The proxy constructors take no arguments, so from this method
     * acceptDefaultValue and excludeFields reach them through the bound context. Example:
     * newInstance(RORelation.class, ...) builds a new ObjectCopier and casts it to RORelation.
     */
    @Override
    public final OptionalRow newInstance(Class clazz, Object baseRealm, ObjectRow row, StateBase columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context is bound before the proxy is constructed, so the proxy constructor can pick
        // up realm, row and column info from it.
        final RealmThreadContext objectContext = (RealmThreadContext) BaseRealm.objectContext.get();
        try {
            // Binding comes before checkClass, so the finally block must clear the context even
            // when the class check or the dispatch throws. Otherwise the next object created on
            // this thread would inherit a stale row.
            objectContext.bind((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmMediator.checkClass(clazz);

            if (clazz.equals(ROTalkiePodsControl.class)) {
                // Each proxy is created with no arguments, relying on the context bound above for
                // its state.
                return (OptionalRow) clazz.cast(new ROTalkiePodsControlRealmProxy());
            } else if (clazz.equals(ROTalkiePods.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_talkiepods_realm_ROTalkiePodsRealmProxy());
            } else if (clazz.equals(DailyUsage.class)) {
                return (OptionalRow) clazz.cast(new DailyUsageRealmProxy());
            } else if (clazz.equals(JTROStoreContent.class)) {
                return (OptionalRow) clazz.cast(new JTROStoreContentRealmProxy());
            } else if (clazz.equals(ROStickerPackItem.class)) {
                return (OptionalRow) clazz.cast(new StickerPackItemRealmProxy());
            } else if (clazz.equals(ROStickerPack.class)) {
                return (OptionalRow) clazz.cast(new StickerPackRealmProxy());
            } else if (clazz.equals(ROSticker.class)) {
                return (OptionalRow) clazz.cast(new ROStickerRealmProxy());
            } else if (clazz.equals(ROImSticker.class)) {
                return (OptionalRow) clazz.cast(new ROImStickerRealmProxy());
            } else if (clazz.equals(RORingtone.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy());
            } else if (clazz.equals(RecollectionItem.class)) {
                return (OptionalRow) clazz.cast(new RecollectionItemRealmProxy());
            } else if (clazz.equals(RecollectionGroup.class)) {
                return (OptionalRow) clazz.cast(new RecollectionGroupRealmProxy());
            } else if (clazz.equals(ROPoll.class)) {
                return (OptionalRow) clazz.cast(new ROPollRealmProxy());
            } else if (clazz.equals(MomentLog.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_moment_db_MomentLogRealmProxy());
            } else if (clazz.equals(MomentLink.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy());
            } else if (clazz.equals(InviteInfo.class)) {
                // InviteInfo objects are built as MomentLikeProxy, which must be a subclass of
                // InviteInfo for the cast to pass.
                return (OptionalRow) clazz.cast(new MomentLikeProxy());
            } else if (clazz.equals(MomentFile.class)) {
                return (OptionalRow) clazz.cast(new MomentFileRealmProxy());
            } else if (clazz.equals(Comment.class)) {
                return (OptionalRow) clazz.cast(new MomentCommentRealmProxy());
            } else if (clazz.equals(MomentItem.class)) {
                // MomentItem is instantiated as MomentRealmProxy.
                return (OptionalRow) clazz.cast(new MomentRealmProxy());
            } else if (clazz.equals(ServerFriend.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_friend_ServerFriendRealmProxy());
            } else if (clazz.equals(ServerMember.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_db_ServerMemberRealmProxy());
            } else if (clazz.equals(ServerGroup.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_db_ServerGroupRealmProxy());
            } else if (clazz.equals(RecentEmoji.class)) {
                return (OptionalRow) clazz.cast(new RecentEmojiRealmProxy());
            } else if (clazz.equals(RecentDoodleSticker.class)) {
                return (OptionalRow) clazz.cast(new RecentDoodleStickerRealmProxy());
            } else if (clazz.equals(RORelation.class)) {
                // RORelation is instantiated as ObjectCopier, the same class its other branches
                // use.
                return (OptionalRow) clazz.cast(new ObjectCopier());
            } else if (clazz.equals(ROLink.class)) {
                return (OptionalRow) clazz.cast(new ROLinkRealmProxy());
            } else if (clazz.equals(CallerInfo.class)) {
                // CallerInfo is instantiated as ROKidsSensitiveControlProxy.
                return (OptionalRow) clazz.cast(new ROKidsSensitiveControlProxy());
            } else if (clazz.equals(ParentControlRecord.class)) {
                return (OptionalRow) clazz.cast(new ParentControlRecordRealmProxy());
            } else if (clazz.equals(KidsFriendControl.class)) {
                return (OptionalRow) clazz.cast(new KidsFriendControlRealmProxy());
            } else if (clazz.equals(ROFriendRequestInfo.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_db_ROFriendRequestInfoRealmProxy());
            } else if (clazz.equals(ROFriendRequest.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_db_ROFriendRequestRealmProxy());
            } else if (clazz.equals(ROFileUrl.class)) {
                return (OptionalRow) clazz.cast(new ROFileUrlRealmProxy());
            } else if (clazz.equals(MessageChat.class)) {
                return (OptionalRow) clazz.cast(new MessageChatRealmProxy());
            } else if (clazz.equals(Contact.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_contact_ContactRealmProxy());
            } else if (clazz.equals(ConfScheduledLog.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy());
            } else if (clazz.equals(JTDiscoverConfLog.class)) {
                return (OptionalRow) clazz.cast(new DiscoverConfLogRealmProxy());
            } else if (clazz.equals(FriendItem.class)) {
                return (OptionalRow) clazz.cast(new FriendItemRealmProxy());
            } else if (clazz.equals(OutCallConversation.class)) {
                return (OptionalRow) clazz.cast(new OutCallConversationRealmProxy());
            } else if (clazz.equals(ContactInfo2.class)) {
                // ContactInfo2 is instantiated as ConversationRealmProxy.
                return (OptionalRow) clazz.cast(new ConversationRealmProxy());
            } else if (clazz.equals(ReferenceUpdate.class)) {
                // ReferenceUpdate is instantiated as CallLogWrapperRealmProxy.
                return (OptionalRow) clazz.cast(new CallLogWrapperRealmProxy());
            } else if (clazz.equals(CallLog.class)) {
                return (OptionalRow) clazz.cast(new com_zenrimex_cyvabex_calllog_CallLogRealmProxy());
            } else if (clazz.equals(CallConversation.class)) {
                return (OptionalRow) clazz.cast(new CallConversationRealmProxy());
            } else {
                // Reached by any clazz that passes checkClass without exactly equalling one of the
                // 41 classes above, a proxy subclass included.
                throw RealmMediator.unknownClass(clazz);
            }
        } finally {
            // Always runs, on a return or a throw, so no bound row outlives this call.
            objectContext.clear();
        }
    }

    /**
     * The answer is the same for every class, so adding a model class needs no change here.
     */
    @Override
    public final boolean supportsPartialRealm() {
        // Reports support unconditionally for every class in this module.
        return true;
    }

    /**
     * Writes newObject's fields onto the existing embedded realmObject through the routine each
     * embedded proxy provides. The routine names differ (update, updateRow, updateObject,
     * updateInRealm, updateSet, and insert for CallerInfo). Each routine receives realm, the
     * existing object and the new one, and all but DailyUsage's also receive the empty exclusion
     * set. Nothing is returned, so callers learn of a refused class only from the exception.
     */
    @Override
    public final void update(Realm realm, OptionalRow realmObject, final OptionalRow newObject, HashMap sensitiveInfoMap) {
        // An empty exclusion set, so every field of newObject is written onto realmObject.
        final Set excludeFields = Collections.EMPTY_SET;
        // Uses the superclass unconditionally, so newObject must be a generated proxy. A plain
        // model instance would resolve to its parent type and hit unknownClass.
        final Class clazz = newObject.getClass().getSuperclass();

        // Only the eight classes that isEmbedded reports as embedded are updated in place. Every
        // other class throws unsupportedCopy. Changing a class's embedded status means changing
        // this branch, insert and isEmbedded together.
        if (clazz.equals(ROTalkiePodsControl.class)) {
            // realmObject is cast by the same clazz taken from newObject, so both must belong to
            // the same model class or the cast throws ClassCastException.
            ROTalkiePodsControlRealmProxy.update(realm, (ROTalkiePodsControl) realmObject, (ROTalkiePodsControl) newObject, excludeFields);
        } else if (clazz.equals(ROTalkiePods.class)) {
            // Every non-embedded class throws here, so update can be called only for embedded
            // objects.
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods");
        } else if (clazz.equals(DailyUsage.class)) {
            // DailyUsage's proxy takes no exclusion set, so the empty set is not forwarded.
            DailyUsageRealmProxy.update(realm, (DailyUsage) realmObject, (DailyUsage) newObject);
        } else if (clazz.equals(JTROStoreContent.class)) {
            // Like ROTalkiePods, each non-embedded class below throws, naming the class by a fixed
            // string rather than by clazz.
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.store.content.JTROStoreContent");
        } else if (clazz.equals(ROStickerPackItem.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.sticker.ROStickerPackItem");
        } else if (clazz.equals(ROStickerPack.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.sticker.ROStickerPack");
        } else if (clazz.equals(ROSticker.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.sticker.ROSticker");
        } else if (clazz.equals(ROImSticker.class)) {
            // ROImSticker's routine is named updateRow but takes the same four arguments as its
            // neighbours.
            ROImStickerRealmProxy.updateRow(realm, (ROImSticker) realmObject, (ROImSticker) newObject, excludeFields);
        } else if (clazz.equals(RORingtone.class)) {
            com_zenrimex_cyvabex_settings_ringtone_model_RORingtoneRealmProxy.update(realm, (RORingtone) realmObject, (RORingtone) newObject, excludeFields);
        } else if (clazz.equals(RecollectionItem.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.realm.RecollectionItem");
        } else if (clazz.equals(RecollectionGroup.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.realm.RecollectionGroup");
        } else if (clazz.equals(ROPoll.class)) {
            // ROPoll, like the classes around it in this run, is refused because isEmbedded
            // reports it as not embedded.
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.poll.ROPoll");
        } else if (clazz.equals(MomentLog.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.MomentLog");
        } else if (clazz.equals(MomentLink.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.MomentLink");
        } else if (clazz.equals(InviteInfo.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.MomentLike");
        } else if (clazz.equals(MomentFile.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.MomentFile");
        } else if (clazz.equals(Comment.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.MomentComment");
        } else if (clazz.equals(MomentItem.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.moment.db.Moment");
        } else if (clazz.equals(ServerFriend.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.friend.ServerFriend");
        } else if (clazz.equals(ServerMember.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.ServerMember");
        } else if (clazz.equals(ServerGroup.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.ServerGroup");
        } else if (clazz.equals(RecentEmoji.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.RecentEmoji");
        } else if (clazz.equals(RecentDoodleSticker.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.RecentDoodleSticker");
        } else if (clazz.equals(RORelation.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.RORelation");
        } else if (clazz.equals(ROLink.class)) {
            // ROLink's routine is named updateObject.
            ROLinkRealmProxy.updateObject(realm, (ROLink) realmObject, (ROLink) newObject, excludeFields);
        } else if (clazz.equals(CallerInfo.class)) {
            // Unlike its neighbours this branch calls insert, passing both the existing and the
            // new object along with the exclusion set.
            ROKidsSensitiveControlProxy.insert(realm, (CallerInfo) realmObject, (CallerInfo) newObject, excludeFields);
        } else if (clazz.equals(ParentControlRecord.class)) {
            // ParentControlRecord's routine is named updateInRealm.
            ParentControlRecordRealmProxy.updateInRealm(realm, (ParentControlRecord) realmObject, (ParentControlRecord) newObject, excludeFields);
        } else if (clazz.equals(KidsFriendControl.class)) {
            // The only update path that also receives the caller's map. The other embedded updates
            // ignore it.
            KidsFriendControlRealmProxy.updateSet(realm, (KidsFriendControl) realmObject, (KidsFriendControl) newObject, sensitiveInfoMap, excludeFields);
        } else if (clazz.equals(ROFriendRequestInfo.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.ROFriendRequestInfo");
        } else if (clazz.equals(ROFriendRequest.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.ROFriendRequest");
        } else if (clazz.equals(ROFileUrl.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.ROFileUrl");
        } else if (clazz.equals(MessageChat.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.db.MessageChat");
        } else if (clazz.equals(Contact.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.contact.Contact");
        } else if (clazz.equals(ConfScheduledLog.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog");
        } else if (clazz.equals(JTDiscoverConfLog.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog");
        } else if (clazz.equals(FriendItem.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.OutSMSConversation");
        } else if (clazz.equals(OutCallConversation.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.OutCallConversation");
        } else if (clazz.equals(ContactInfo2.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.Conversation");
        } else if (clazz.equals(ReferenceUpdate.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.CallLogWrapper");
        } else if (clazz.equals(CallLog.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.CallLog");
        } else if (clazz.equals(CallConversation.class)) {
            throw RealmMediator.unsupportedCopy("com.zenrimex.cyvabex.calllog.CallConversation");
        } else {
            throw RealmMediator.unknownClass(clazz);
        }
    }
}
