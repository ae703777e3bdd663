/*
 * Realm entity for one moment post, which is also a list item that picks its own view type. Each
 * public getter or setter forwards to a realmGet$ or realmSet$ accessor from the proxy interface.
 * On an unmanaged object those accessors just read and write the fields, while a managed
 * RealmObjectProxy subclass can override them to reach the database. Attached media are held in
 * fileList, whose MomentFile entries link back here, and getItemType maps the type string and the
 * file count to a view type.
 */
package com.zenrimex.cyvabex.moment.db;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class Moment extends RealmObject implements MultiItemEntity,
        com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface {

    /**
     * These are the same three strings getItemType switches on; any other type value falls through
     * to view type 100.
     */
    public static final List<String> TYPE_LIST = Lists.newArrayList("Moment.Photo", "Moment.Movie", "Moment.Text");

    /**
     * Not the primary key; Realm keeps uniqueness only for momentId.
     */
    public String momentUuid;
    /**
     * Realm requires each stored Moment to have a distinct momentId.
     */
    @PrimaryKey
    public String momentId;

    /**
     * 所属用户 uid
     */
    public String uid;

    public String name;

    /**
     * ServerFriend数据
     */
    public ServerFriend serverFriend;

    /**
     * 本地创建时间
     */
    public long createTime;

    /**
     * 服务端时刻生成时间
     */
    public long serverCreateTime;

    /**
     * 服务端时刻更新时间
     */
    public long serverUpdateTime;

    /**
     * 服务端返回的id
     */
    public long id;
    public int status;//本地状态 0:默认
    public int userStatus;//用户状态
    public String description;//描述
    public String type;//类型 Moment.Photo,Moment.Movie,Moment.Text
    public String momentSource;//时刻数据来源

    public RealmList<MomentFile> fileList;
    /**
     * Has a getter but no public setter, so its contents change through the RealmList that the
     * getter returns.
     */
    public RealmList<MomentLike> likeList;

    /**
     * Stored on its own; nothing in this class derives it from likeList.
     */
    public boolean isLiked;//是否已点赞
    /**
     * A boxed Double, so unlike the primitive fields it can be null when no coordinate was set.
     */
    public Double longitude;//经度
    public Double latitude;//纬度
    public boolean showMoment;
    public boolean showSquare;

    public Moment() {
        // A managed proxy has its object context injected before the setters below run, because
        // its overridden accessors write through that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are written through the setters rather than the fields, so a proxy instance
        // also gets its status values set to 0.
        setStatus(0);
        setUserStatus(0);
    }

    /**
     * The accessors from here down to getMomentSource never touch the fields directly. Going
     * through realmGet$ and realmSet$ is what lets a proxy subclass redirect them.
     */
    public void setMomentUuid(String momentUuid) {
        realmSet$momentUuid(momentUuid);
    }

    public String getMomentUuid() {
        return realmGet$momentUuid();
    }

    public void setMomentId(String momentId) {
        realmSet$momentId(momentId);
    }

    public String getMomentId() {
        return realmGet$momentId();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setServerFriend(ServerFriend serverFriend) {
        realmSet$serverFriend(serverFriend);
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setServerCreateTime(long serverCreateTime) {
        realmSet$serverCreateTime(serverCreateTime);
    }

    public long getServerCreateTime() {
        return realmGet$serverCreateTime();
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        realmSet$serverUpdateTime(serverUpdateTime);
    }

    public long getServerUpdateTime() {
        return realmGet$serverUpdateTime();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setUserStatus(int userStatus) {
        realmSet$userStatus(userStatus);
    }

    public int getUserStatus() {
        return realmGet$userStatus();
    }

    /**
     * Returns the live list, so callers add or remove files on it rather than replace it.
     */
    public RealmList<MomentFile> getFileList() {
        return realmGet$fileList();
    }

    public RealmList<MomentLike> getLikeList() {
        return realmGet$likeList();
    }

    public void setLiked(boolean isLiked) {
        realmSet$isLiked(isLiked);
    }

    public boolean isLiked() {
        return realmGet$isLiked();
    }

    public void setLongitude(Double longitude) {
        realmSet$longitude(longitude);
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$latitude(latitude);
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public boolean isShowMoment() {
        return realmGet$showMoment();
    }

    public void setShowMoment(boolean showMoment) {
        realmSet$showMoment(showMoment);
    }

    /**
     * showSquare has only a setter here; its value is read through realmGet$showSquare.
     */
    public void setShowSquare(boolean showSquare) {
        realmSet$showSquare(showSquare);
    }

    public String getMomentSource() {
        return realmGet$momentSource();
    }

    public void setMomentSource(String momentSource) {
        realmSet$momentSource(momentSource);
    }

    @Override
    public int getItemType() {
        // A switch on a String throws NullPointerException when the type is null, so the type must
        // be set before the item is shown.
        switch (getType()) {
            case "Moment.Photo":
                // A photo moment with zero or one file gives 1, and one with several files gives
                // 2, for example 3 files returns 2. getFileList must not be null here.
                return getFileList().size() <= 1 ? 1 : 2;
            case "Moment.Movie":
                return 3;
            case "Moment.Text":
                return 4;
            default:
                return 100;
        }
    }

    /**
     * Plain field reads for an unmanaged object; these are the methods a managed proxy overrides.
     */
    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    /**
     * Returns the raw RealmList declared by the proxy interface. getFileList and getLikeList hand
     * it back typed as RealmList<MomentFile> and RealmList<MomentLike> through an unchecked
     * conversion.
     */
    @Override
    public RealmList realmGet$fileList() {
        return fileList;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isLiked() {
        return isLiked;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public RealmList realmGet$likeList() {
        return likeList;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$momentId() {
        return momentId;
    }

    @Override
    public String realmGet$momentSource() {
        return momentSource;
    }

    @Override
    public String realmGet$momentUuid() {
        return momentUuid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$serverCreateTime() {
        return serverCreateTime;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public long realmGet$serverUpdateTime() {
        return serverUpdateTime;
    }

    @Override
    public boolean realmGet$showMoment() {
        return showMoment;
    }

    @Override
    public boolean realmGet$showSquare() {
        return showSquare;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public int realmGet$userStatus() {
        return userStatus;
    }

    /**
     * Plain field writes. realmSet$fileList and realmSet$likeList replace the list reference
     * rather than copying the entries.
     */
    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$fileList(RealmList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$likeList(RealmList likeList) {
        this.likeList = likeList;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$momentId(String momentId) {
        this.momentId = momentId;
    }

    @Override
    public void realmSet$momentSource(String momentSource) {
        this.momentSource = momentSource;
    }

    @Override
    public void realmSet$momentUuid(String momentUuid) {
        this.momentUuid = momentUuid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$serverCreateTime(long serverCreateTime) {
        this.serverCreateTime = serverCreateTime;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$serverUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    @Override
    public void realmSet$showMoment(boolean showMoment) {
        this.showMoment = showMoment;
    }

    @Override
    public void realmSet$showSquare(boolean showSquare) {
        this.showSquare = showSquare;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$userStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
