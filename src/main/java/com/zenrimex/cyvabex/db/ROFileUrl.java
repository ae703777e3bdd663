/*
 * A Realm record that describes one file: its remote and encrypted URLs, local and preview paths,
 * name, suffix, size, dimensions, md5, expiry, duration, transcript and sensitive marker, plus
 * result sets for stickers, sticker pack items and call logs. Each public getter and setter goes
 * through a realmGet$/realmSet$ pair that reads or writes the private field, except mimeType,
 * which is a plain transient field. Sizes, dimensions, length and expiry are stored as double, and
 * their getters narrow the stored value to long or int. Every new instance gets a random UUID as
 * its fileKey, and toString renders the whole object as JSON through JSONHelper.
 */
package com.zenrimex.cyvabex.db;

import androidx.annotation.Keep;

import java.util.UUID;

import com.google.gson.annotations.SerializedName;
import com.zenrimex.cyvabex.bean.JSONHelper;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.RealmResults;

@Keep
public class ROFileUrl extends RealmObject {

  public static final String TABLE_NAME = "ROFileUrl";

  public static final String FIELD_FILE_KEY = "fileKey";
  public static final String FIELD_FILE_URL = "fileUrl";
  public static final String FIELD_FILE_PATH = "filePath";
  public static final String FIELD_FILE_NAME = "fileName";
  public static final String FIELD_PREVIEW_FILE_PATH = "thumbnailLocalPath";
  public static final String FIELD_SUFFIX = "suffix";
  public static final String FIELD_SIZE = "size";
  public static final String FIELD_WIDTH = "width";
  public static final String FIELD_HEIGHT = "height";
  public static final String FIELD_EXPIRED = "expired";
  public static final String FIELD_LENGTH = "length";
  public static final String FIELD_FILE_EXPIRY_DATE = "fileExpiryDate";
  public static final String FIELD_MD5 = "md5";
  public static final String FIELD_LOCAL_URI_STRING = "localPath";
  public static final String FIELD_ORIGINAL_URL = "originalUrl";
  public static final String FIELD_URL2 = "url";
  public static final String FIELD_ENCRYPTED_URL = "encryptedUrl";
  public static final String FIELD_MOVIE_TIME = "movieTime";
  public static final String FIELD_MOVIE_SIZE = "movieSize";
  public static final String FIELD_MOVIE_URL = "movieUrl";
  public static final String FIELD_THUMBNAIL_WIDTH = "thumbnailWidth";
  public static final String FIELD_THUMBNAIL_HEIGHT = "thumbnailHeight";
  public static final String FIELD_DOODLE_INFO_TYPE = "infoType";
  public static final String FIELD_DURATION = "duration";
  public static final String FIELD_SENSITIVE = "sensitive";
  public static final String FIELD_TRANSCRIPT = "transcript";

  private String filePath;
  private String fileKey;
  private String fileUrl;
  private String fileName;
  private String suffix;
  /**
   * Serialized under the JSON key "thumbnailLocalPath", not under the Java field name.
   */
  @SerializedName(FIELD_PREVIEW_FILE_PATH)
  private String previewFilePath;
  /**
   * Stored as a double while the accessors use long, which is exact only up to 2^53; getSize
   * truncates toward zero, so 1024.9 reads back as 1024.
   */
  private double size;
  private double width;
  private double height;
  private boolean expired;
  private double length;
  /**
   * Deprecated, but getFileExpiryDate and setFileExpiryDate still read and write it, truncating
   * through long.
   */
  @Deprecated
  private double fileExpiryDate;
  private String md5;
  /**
   * The JSON key is "localPath", which FIELD_LOCAL_URI_STRING also uses.
   */
  @SerializedName(FIELD_LOCAL_URI_STRING)
  private String localUriString;
  @Deprecated
  private String originalUrl;
  /**
   * The JSON key is "url", which FIELD_URL2 also uses.
   */
  @SerializedName(FIELD_URL2)
  @Deprecated
  private String url2;
  private String encryptedUrl;
  @Deprecated
  private String movieTime;
  @Deprecated
  private String movieSize;
  @Deprecated
  private String movieUrl;
  @Deprecated
  private double thumbnailWidth;
  @Deprecated
  private double thumbnailHeight;
  /**
   * The JSON key is "infoType", which FIELD_DOODLE_INFO_TYPE also uses.
   */
  @SerializedName(FIELD_DOODLE_INFO_TYPE)
  @Deprecated
  private String doodleInfoType;
  /**
   * Unlike the other numeric fields, duration is stored as a long, so getDuration returns it
   * without a cast.
   */
  private long duration;
  private String transcript;
  private String sensitive;
  /**
   * These three untyped result sets have getters but no public setters; the constructor sets them
   * to null, so callers of getROStickers, getROStickerPackItems and getROCallLogs must handle
   * null.
   */
  private RealmResults roStickers;
  private RealmResults roStickerPackItems;
  private RealmResults roCallLogs;
  /**
   * The transient mimeType is read and written directly, not through a realm accessor pair, and it
   * is not part of the object's serialized form.
   */
  private transient String mimeType;

  public ROFileUrl() {
    // Lets a generated proxy subclass prepare itself before the fields are set.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Each construction creates a fresh random UUID string, so fileKey is non-null unless
    // setFileKey later sets it to null; setFileKey replaces the generated key.
    realmSet$fileKey(UUID.randomUUID().toString());
    realmSet$roCallLogs(null);
    realmSet$roStickers(null);
    realmSet$roStickerPackItems(null);
  }

  public String getFilePath() {
    return realmGet$filePath();
  }

  public void setFilePath(String filePath) {
    realmSet$filePath(filePath);
  }

  public String getFileKey() {
    return realmGet$fileKey();
  }

  public void setFileKey(String fileKey) {
    realmSet$fileKey(fileKey);
  }

  public String getFileUrl() {
    return realmGet$fileUrl();
  }

  public void setFileUrl(String fileUrl) {
    realmSet$fileUrl(fileUrl);
  }

  public String getFileName() {
    return realmGet$fileName();
  }

  public void setFileName(String fileName) {
    realmSet$fileName(fileName);
  }

  public String getSuffix() {
    return realmGet$suffix();
  }

  public void setSuffix(String suffix) {
    realmSet$suffix(suffix);
  }

  public long getSize() {
    return (long) realmGet$size();
  }

  public void setSize(long size) {
    realmSet$size(size);
  }

  public int getWidth() {
    // Narrowing a double to int truncates toward zero and saturates, so 1920.7 becomes 1920 and
    // any value above Integer.MAX_VALUE becomes Integer.MAX_VALUE.
    return (int) realmGet$width();
  }

  public void setWidth(int width) {
    realmSet$width(width);
  }

  public int getHeight() {
    return (int) realmGet$height();
  }

  public void setHeight(int height) {
    realmSet$height(height);
  }

  public long getLength() {
    // The same truncation applies as in getSize: a length stored as 3000.5 reads back as 3000.
    return (long) realmGet$length();
  }

  public void setLength(long length) {
    realmSet$length(length);
  }

  public String getMd5() {
    return realmGet$md5();
  }

  public void setMd5(String md5) {
    realmSet$md5(md5);
  }

  public boolean isExpired() {
    return realmGet$expired();
  }

  public void setExpired(boolean expired) {
    realmSet$expired(expired);
  }

  public String getLocalUriString() {
    return realmGet$localUriString();
  }

  public void setLocalUriString(String localUriString) {
    realmSet$localUriString(localUriString);
  }

  public String getOriginalUrl() {
    return realmGet$originalUrl();
  }

  public String getUrl2() {
    return realmGet$url2();
  }

  public String getEncryptedUrl() {
    return realmGet$encryptedUrl();
  }

  public void setEncryptedUrl(String encryptedUrl) {
    realmSet$encryptedUrl(encryptedUrl);
  }

  public String getMovieTime() {
    return realmGet$movieTime();
  }

  public String getMovieSize() {
    return realmGet$movieSize();
  }

  public int getThumbnailWidth() {
    // Thumbnail dimensions are narrowed from double to int in the same way as getWidth and
    // getHeight.
    return (int) realmGet$thumbnailWidth();
  }

  public void setThumbnailWidth(int thumbnailWidth) {
    realmSet$thumbnailWidth(thumbnailWidth);
  }

  public int getThumbnailHeight() {
    return (int) realmGet$thumbnailHeight();
  }

  public void setThumbnailHeight(int thumbnailHeight) {
    realmSet$thumbnailHeight(thumbnailHeight);
  }

  public String getPreviewFilePath() {
    return realmGet$previewFilePath();
  }

  public RealmResults getROCallLogs() {
    return realmGet$roCallLogs();
  }

  public RealmResults getROStickers() {
    return realmGet$roStickers();
  }

  public RealmResults getROStickerPackItems() {
    return realmGet$roStickerPackItems();
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  @Override
  public String toString() {
    // The JSON follows the "ROFileUrl" prefix with no separator, so the output looks like
    // ROFileUrl{...}.
    return "ROFileUrl" + JSONHelper.toJson(this);
  }

  public long getFileExpiryDate() {
    // The stored double is truncated to long, so any fractional part of an expiry value is lost.
    return (long) realmGet$fileExpiryDate();
  }

  public void setFileExpiryDate(long fileExpiryDate) {
    realmSet$fileExpiryDate(fileExpiryDate);
  }

  public String getMovieUrl() {
    return realmGet$movieUrl();
  }

  public String getDoodleInfoType() {
    return realmGet$doodleInfoType();
  }

  public void setMovieTime(String movieTime) {
    realmSet$movieTime(movieTime);
  }

  public void setMovieSize(String movieSize) {
    realmSet$movieSize(movieSize);
  }

  public void setMovieUrl(String movieUrl) {
    realmSet$movieUrl(movieUrl);
  }

  public void setPreviewFilePath(String previewFilePath) {
    realmSet$previewFilePath(previewFilePath);
  }

  public void setDoodleInfoType(String doodleInfoType) {
    realmSet$doodleInfoType(doodleInfoType);
  }

  public long getDuration() {
    return realmGet$duration();
  }

  public void setDuration(long duration) {
    realmSet$duration(duration);
  }

  public void setOriginalUrl(String originalUrl) {
    realmSet$originalUrl(originalUrl);
  }

  public void setUrl2(String url2) {
    realmSet$url2(url2);
  }

  public String getTranscript() {
    return realmGet$transcript();
  }

  public void setTranscript(String transcript) {
    realmSet$transcript(transcript);
  }

  public void setSensitive(String sensitive) {
    realmSet$sensitive(sensitive);
  }

  public String getSensitive() {
    return realmGet$sensitive();
  }

  /**
   * From here on each field has one realmGet$/realmSet$ pair, and all the public accessors above
   * go through these pairs, so a change to how a field is stored needs to touch only its pair.
   */
  public String realmGet$fileKey() {
    return this.fileKey;
  }

  public void realmSet$fileKey(String value) {
    this.fileKey = value;
  }

  public String realmGet$fileUrl() {
    return this.fileUrl;
  }

  public void realmSet$fileUrl(String value) {
    this.fileUrl = value;
  }

  public String realmGet$filePath() {
    return this.filePath;
  }

  public void realmSet$filePath(String value) {
    this.filePath = value;
  }

  public String realmGet$fileName() {
    return this.fileName;
  }

  public void realmSet$fileName(String value) {
    this.fileName = value;
  }

  public String realmGet$suffix() {
    return this.suffix;
  }

  public void realmSet$suffix(String value) {
    this.suffix = value;
  }

  public String realmGet$previewFilePath() {
    return this.previewFilePath;
  }

  public void realmSet$previewFilePath(String value) {
    this.previewFilePath = value;
  }

  public double realmGet$size() {
    return this.size;
  }

  /**
   * setSize passes its long argument through this double parameter, which is where very large
   * sizes can lose precision.
   */
  public void realmSet$size(double value) {
    this.size = value;
  }

  public double realmGet$width() {
    return this.width;
  }

  public void realmSet$width(double value) {
    this.width = value;
  }

  public double realmGet$height() {
    return this.height;
  }

  public void realmSet$height(double value) {
    this.height = value;
  }

  public double realmGet$length() {
    return this.length;
  }

  public void realmSet$length(double value) {
    this.length = value;
  }

  public String realmGet$md5() {
    return this.md5;
  }

  public void realmSet$md5(String value) {
    this.md5 = value;
  }

  public boolean realmGet$expired() {
    return this.expired;
  }

  public void realmSet$expired(boolean value) {
    this.expired = value;
  }

  public double realmGet$fileExpiryDate() {
    return this.fileExpiryDate;
  }

  public void realmSet$fileExpiryDate(double value) {
    this.fileExpiryDate = value;
  }

  public String realmGet$localUriString() {
    return this.localUriString;
  }

  public void realmSet$localUriString(String value) {
    this.localUriString = value;
  }

  public String realmGet$originalUrl() {
    return this.originalUrl;
  }

  public void realmSet$originalUrl(String value) {
    this.originalUrl = value;
  }

  public String realmGet$url2() {
    return this.url2;
  }

  public void realmSet$url2(String value) {
    this.url2 = value;
  }

  public String realmGet$movieTime() {
    return this.movieTime;
  }

  public void realmSet$movieTime(String value) {
    this.movieTime = value;
  }

  public String realmGet$movieSize() {
    return this.movieSize;
  }

  public void realmSet$movieSize(String value) {
    this.movieSize = value;
  }

  public String realmGet$movieUrl() {
    return this.movieUrl;
  }

  public void realmSet$movieUrl(String value) {
    this.movieUrl = value;
  }

  public double realmGet$thumbnailWidth() {
    return this.thumbnailWidth;
  }

  public void realmSet$thumbnailWidth(double value) {
    this.thumbnailWidth = value;
  }

  public double realmGet$thumbnailHeight() {
    return this.thumbnailHeight;
  }

  public void realmSet$thumbnailHeight(double value) {
    this.thumbnailHeight = value;
  }

  /**
   * The result-set pairs take and return untyped RealmResults, so the element type is not checked
   * here.
   */
  public RealmResults realmGet$roStickers() {
    return this.roStickers;
  }

  public void realmSet$roStickers(RealmResults realmResults) {
    this.roStickers = realmResults;
  }

  public RealmResults realmGet$roStickerPackItems() {
    return this.roStickerPackItems;
  }

  public void realmSet$roStickerPackItems(RealmResults realmResults) {
    this.roStickerPackItems = realmResults;
  }

  public RealmResults realmGet$roCallLogs() {
    return this.roCallLogs;
  }

  public void realmSet$roCallLogs(RealmResults realmResults) {
    this.roCallLogs = realmResults;
  }

  public String realmGet$doodleInfoType() {
    return this.doodleInfoType;
  }

  public void realmSet$doodleInfoType(String value) {
    this.doodleInfoType = value;
  }

  /**
   * This is the only numeric pair that uses long instead of double.
   */
  public long realmGet$duration() {
    return this.duration;
  }

  public void realmSet$duration(long value) {
    this.duration = value;
  }

  public String realmGet$encryptedUrl() {
    return this.encryptedUrl;
  }

  public void realmSet$encryptedUrl(String value) {
    this.encryptedUrl = value;
  }

  public String realmGet$transcript() {
    return this.transcript;
  }

  public void realmSet$transcript(String value) {
    this.transcript = value;
  }

  /**
   * The sensitive marker is kept as a String, not a boolean, and is passed through unchanged.
   */
  public String realmGet$sensitive() {
    return this.sensitive;
  }

  public void realmSet$sensitive(String value) {
    this.sensitive = value;
  }

}
