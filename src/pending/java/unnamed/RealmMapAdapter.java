/*
 * Adapts a Realm dictionary, held as uv1 with its native OsMap in field c, to java.util.Map and
 * ObservableMap. Size, emptiness, clear, containsKey and the removal step go straight to the
 * OsMap. get, put and containsValue go through uv1. keySet and values wrap native key or value
 * results as p89 collections. A null key sends a message to mi0.k; if that returns, the method
 * answers null or false, or putAll stops early, without reaching native code.
 */
package unnamed;

import io.realm.internal.ObservableMap;
import io.realm.internal.OsMap;
import io.realm.internal.OsMapChangeSet;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RealmMapAdapter implements Map, ObservableMap {
   public final uv1 backingMap;
   public final f98 listeners;
   public final sc0 realm;

   public RealmMapAdapter(sc0 realm, uv1 backingMap) {
      this.realm = realm;
      this.backingMap = backingMap;
      this.listeners = new f98();
   }

   @Override
   public void clear() {
      ((OsMap)this.backingMap.c).a();
   }

   @Override
   public boolean containsKey(Object key) {
      if (key == null) {
         mi0.k("Null keys are not allowed when calling 'containsKey'.");
         return false;
      } else if (key.getClass() != String.class) {
         throw new ClassCastException("Only String keys can be used with 'containsKey'.");
      } else {
         return ((OsMap)this.backingMap.c).b(key);
      }
   }

   @Override
   public boolean containsValue(Object value) {
      return this.backingMap.a(value);
   }

   @Override
   public Set entrySet() {
      return this.backingMap.c();
   }

   @Override
   public Object get(Object key) {
      if (key == null) {
         mi0.k("Null keys are not allowed when calling 'get'.");
         return null;
      } else if (key.getClass() != String.class) {
         throw new ClassCastException("Only String keys can be used with 'containsKey'.");
      } else {
         uv1 dictionary = this.backingMap;
         return dictionary.d((String)key);
      }
   }

   @Override
   public boolean isEmpty() {
      return ((OsMap)this.backingMap.c).n() == 0L;
   }

   @Override
   public Set keySet() {
      // Turns the OsMap's key-results pointer into an OsResults on the realm's shared realm and
      // wraps it as p89 of String. The result is copied into a HashSet, so the returned set is a
      // snapshot and edits to it never reach the dictionary.
      pt9 manager = (pt9)this.backingMap.d;
      sc0 baseRealm = (sc0)manager.b;
      Long keysPtr = (Long)((OsMap)manager.c).o().b;
      OsSharedRealm sharedRealm = baseRealm.e;
      long nativePtr = keysPtr;
      OsResults results = new OsResults(sharedRealm, nativePtr);
      p89 keys = new p89(baseRealm, results, String.class, true);
      return new HashSet<>(keys);
   }

   @Override
   public void notifyChangeListeners(long nativeChangeSet) {
      long emptyChangeSet = OsMapChangeSet.a;
      // A zero native pointer means there is no change set, so no listener is visited.
      if (nativeChangeSet == 0L) {
         return;
      }
      f98 registry = this.listeners;
      CopyOnWriteArrayList observers = registry.a;

      Iterator it = observers.iterator();

      // Stops once the registry's b flag is set, and drops entries whose a.get() returns null.
      // CopyOnWriteArrayList lets that removal happen mid-iteration without
      // ConcurrentModificationException.
      while(it.hasNext()) {
         e98 pair = (e98)it.next();
         if (registry.b) {
            break;
         }

         if (pair.a.get() == null) {
            observers.remove(pair);
            continue;
         }
         if (!pair.c) {
            throw new ClassCastException();
         }
      }
   }

   @Override
   public Object put(Object key, Object value) {
      String stringKey = (String)key;
      if (stringKey == null) {
         mi0.k("Null keys are not allowed.");
         return null;
      } else {
         // A native "Data type mismatch" is reported through mi0.k as a null value stored into a
         // required dictionary, and null is returned. Any other IllegalStateException is rethrown;
         // one with no message fails at requireNonNull with NullPointerException.
         try {
            return this.backingMap.e(stringKey, value);
         } catch (IllegalStateException e) {
            String message = e.getMessage();
            Objects.requireNonNull(message);
            if (!message.contains("Data type mismatch")) {
               throw e;
            }

            mi0.k("Cannot insert null values in a dictionary marked with '@Required'.");
            return null;
         }
      }
   }

   @Override
   public void putAll(Map from) {
      // The first pass only checks keys, so a null key ends putAll before any entry is written. A
      // non-String key throws ClassCastException at this cast, also before any write.
      Iterator entries = from.entrySet().iterator();

      while(entries.hasNext()) {
         String entryKey = (String)((Map.Entry)entries.next()).getKey();
         if (entryKey == null) {
            mi0.k("Null keys are not allowed.");
            return;
         }
      }

      uv1 map = this.backingMap;
      map.getClass();
      entries = from.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         map.e(entry.getKey(), entry.getValue());
      }
   }

   @Override
   public Object remove(Object key) {
      if (key == null) {
         mi0.k("Null keys are not allowed.");
         return null;
      } else {
         uv1 map = this.backingMap;
         // The old value is read before the native removal so it can be returned.
         Object previous = map.d(key);
         ((OsMap)map.c).m(key);
         return previous;
      }
   }

   @Override
   public int size() {
      // The native long count is cast to int, so a count above Integer.MAX_VALUE would wrap.
      return (int)((OsMap)this.backingMap.c).n();
   }

   @Override
   public Collection values() {
      pt9 manager = (pt9)this.backingMap.d;
      boolean notModel = !u79.class.isAssignableFrom(String.class);
      sc0 baseRealm = (sc0)manager.b;
      // Unlike keySet, the p89 view is returned directly, without copying into a set.
      Long valuesPtr = (Long)((OsMap)manager.c).p().b;
      OsSharedRealm sharedRealm = baseRealm.e;
      long nativePtr = valuesPtr;
      OsResults results = new OsResults(sharedRealm, nativePtr);
      return new p89(baseRealm, results, String.class, notModel);
   }
}
