package unnamed;

/* Caches a content function per key, recreating it when the key's index or value changes.
 */
public final class MemoizedLookup {

  public final CacheHolder cache;
  public final ValueFactory factory;
  public final ObjectMap map;

  public MemoizedLookup(CacheHolder cache, ValueFactory factory) 
  {
    this.cache = cache;
    this.factory = factory;
    this.map = new ObjectMap();
  }

  /**
   * Returns the cached content for the key, creating a new entry when the index or value changed.
   */
  public ContentFunction memoize(int responseCode, Object key, Object value) {
    // An entry is reused only when both responseCode and value match; otherwise a new entry
    // replaces the one stored for the key.
    MemoEntry entry = (MemoEntry) map.get(key);
    if (entry != null && entry.responseCode == responseCode && ObjectCompare.areEqual(entry.value, value)) {
      MemoFuture memoized = entry.content;
      // The future is created lazily the first time the entry is hit, then stored so later calls
      // share it.
      if (memoized == null) 
	  {
        MemoizedLookup owner = entry.owner;
        memoized = new MemoFuture(818252804, true, new MemoLoader(7, owner, entry));
        entry.content = memoized;
      }
      return memoized;
    }

    MemoEntry created = new MemoEntry(this, responseCode, key, value);
    map.put(key, created);
    MemoFuture memoized = created.content;
    if (memoized == null) 
	{
      return created.content = new MemoFuture(818252804, true, 
          new MemoLoader(7, this, created));
    }
    return memoized;
  }

  /** Looks up the value. */
  public Object lookupValue(Object key) 
  {
	// A null key always gives null and is never looked up.
	if (key == null) 
	  return null;
        
    MemoEntry entry = (MemoEntry) map.get(key);
    if (entry != null) {
      return entry.value;
    }

    // On a cache miss the value is taken from a freshly built collection each call; nothing is
    // stored in the map.
    IndexedCollection indexed = (IndexedCollection) factory.invoke();
    int index = indexed.keyIndex.indexOf(key);
    if (index == -1) {
      return null;
    }
    return indexed.valueAt(index);
  }
}
