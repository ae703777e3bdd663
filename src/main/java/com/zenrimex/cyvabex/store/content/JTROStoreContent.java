/*
 * Maps store content entries between JSON and a Realm table: fromJson builds an unmanaged object
 * from a server JSON object, and every public getter and setter passes through a
 * realmGet$/realmSet$ accessor that a managed proxy subclass can override. The constructor starts
 * names and tags as empty collections, which fromJson then fills in place, since neither has a
 * public setter. fromJson never sets key, type or sortOrder, so a parsed object keeps null, null
 * and 0 for them until a caller sets them.
 */
package com.zenrimex.cyvabex.store.content;

import androidx.annotation.Keep;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

@Keep
public class JTROStoreContent extends RealmObject {
  public static final String TABLE_NAME = "JTROStoreContent";

  private String key;
  private String contentId;
  private boolean legacy;
  private String coverUrl;
  private String contentUrl;
  private String type;
  private long sortOrder;
  /**
   * Holds each key of the JSON names object with its string value; for example, {"en":"Cat"} gives
   * en → Cat.
   */
  private RealmDictionary<String> names;
  private RealmList<String> tags;

  public JTROStoreContent() {
    // Managed proxies get their object context injected here
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Set through realmSet$ so that an unmanaged object never has null names or tags, and fromJson
    // can put and add without null checks.
    realmSet$names(new RealmDictionary<>());
    realmSet$tags(new RealmList<>());
  }

  /**
   * Reads contentId, names, coverUrl, contentUrl, tags and legacy. The opt getters do not throw on
   * a missing key: a missing string becomes an empty string and a missing legacy becomes false. A
   * names value that is missing or not an object, or a tags value that is missing or not an array,
   * leaves that collection empty.
   */
  public static JTROStoreContent fromJson(JSONObject jsonObject) {
    JTROStoreContent m;
    m = new JTROStoreContent();
    m.setContentId(jsonObject.optString("contentId"));

    JSONObject names = jsonObject.optJSONObject("names");
    if (names != null) {
      for (Iterator<String> it = names.keys(); it.hasNext(); ) {
        String key = it.next();
        // optString turns a non-string value into its text, so {"names":{"v":2}} stores v → "2".
        m.getNames().put(key, names.optString(key));
      }
    }

    m.setCoverUrl(jsonObject.optString("coverUrl"));
    m.setContentUrl(jsonObject.optString("contentUrl"));

    JSONArray tags = jsonObject.optJSONArray("tags");
    if (tags != null) {
      for (int i = 0; i < tags.length(); i++) {
        // Tags are appended in array order, so ["paid","new"] gives [paid, new], and a repeated
        // tag is kept twice.
        m.getTags().add(tags.optString(i));
      }
    }

    m.setLegacy(jsonObject.optBoolean("legacy"));

    return m;
  }

  /**
   * Column names for this table; each equals the name of the field it stands for, so a renamed
   * field needs its constant changed too.
   */
  public static final String FIELD_NAMES = "names";
  public static final String FIELD_CONTENT_ID = "contentId";
  public static final String FIELD_SORT_ORDER = "sortOrder";
  public static final String FIELD_COVER_URL = "coverUrl";
  public static final String FIELD_CONTENT_URL = "contentUrl";
  public static final String FIELD_TAGS = "tags";
  public static final String FIELD_LEGACY = "legacy";
  public static final String FIELD_KEY = "key";
  public static final String FIELD_TYPE = "type";

  public String getContentId() {
    return realmGet$contentId();
  }

  public String getContentUrl() {
    return realmGet$contentUrl();
  }

  public String getCoverUrl() {
    return realmGet$coverUrl();
  }

  public String getKey() {
    return realmGet$key();
  }

  public RealmDictionary<String> getNames() {
    return realmGet$names();
  }

  public long getSortOrder() {
    return realmGet$sortOrder();
  }

  public RealmList<String> getTags() {
    return realmGet$tags();
  }

  public String getType() {
    return realmGet$type();
  }

  public boolean isLegacy() {
    return realmGet$legacy();
  }

  /**
   * Raw field accessors called by the public getters and setters; a managed proxy subclass can
   * override them to read and write the database instead of these fields.
   */
  public String realmGet$contentId() {
    return contentId;
  }

  public String realmGet$contentUrl() {
    return contentUrl;
  }

  public String realmGet$coverUrl() {
    return coverUrl;
  }

  public String realmGet$key() {
    return key;
  }

  public boolean realmGet$legacy() {
    return legacy;
  }

  public RealmDictionary<String> realmGet$names() {
    return names;
  }

  public long realmGet$sortOrder() {
    return sortOrder;
  }

  public RealmList<String> realmGet$tags() {
    return tags;
  }

  public String realmGet$type() {
    return type;
  }

  public void realmSet$contentId(String contentId) {
    this.contentId = contentId;
  }

  public void realmSet$contentUrl(String contentUrl) {
    this.contentUrl = contentUrl;
  }

  public void realmSet$coverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void realmSet$key(String key) {
    this.key = key;
  }

  public void realmSet$legacy(boolean legacy) {
    this.legacy = legacy;
  }

  public void realmSet$names(RealmDictionary<String> names) {
    this.names = names;
  }

  public void realmSet$sortOrder(long sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void realmSet$tags(RealmList<String> tags) {
    this.tags = tags;
  }

  public void realmSet$type(String type) {
    this.type = type;
  }

  public void setContentId(String contentId) {
    realmSet$contentId(contentId);
  }

  public void setContentUrl(String contentUrl) {
    realmSet$contentUrl(contentUrl);
  }

  public void setCoverUrl(String coverUrl) {
    realmSet$coverUrl(coverUrl);
  }

  public void setKey(String key) {
    realmSet$key(key);
  }

  public void setLegacy(boolean legacy) {
    realmSet$legacy(legacy);
  }

  public void setSortOrder(long sortOrder) {
    realmSet$sortOrder(sortOrder);
  }

  public void setType(String type) {
    realmSet$type(type);
  }
}
