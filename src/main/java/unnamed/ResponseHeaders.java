/*
 * Presents an ordered list of header name-value entries in two ways: as the list itself, and as a
 * read-only map from case-insensitive name to every value for that name, in list order. The map is
 * built on the first request and cached in cachedMap, so later changes to the list do not show in
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.UrlResponseInfo;

public final class ResponseHeaders extends UrlResponseInfo.HeaderBlock {
   public Map cachedMap;
   public final List headerList;

   public ResponseHeaders(List headerList) {
      this.headerList = headerList;
   }

   @Override
   public final List getAsList() {
      return this.headerList;
   }

   @Override
   public final Map getAsMap() {
      Map map = this.cachedMap;
      if (map == null) {
         TreeMap grouped = new TreeMap(String.CASE_INSENSITIVE_ORDER);
         Iterator iterator = this.headerList.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ArrayList values = new ArrayList();
            // Example: entries (Set-Cookie, a) then (set-cookie, b) give one key, spelled as first
            // seen, mapping to [a, b]. The list is copied and extended on each entry because the
            // stored lists are unmodifiable.
            if (grouped.containsKey(entry.getKey())) {
               Collection existing = (Collection)grouped.get(entry.getKey());
               values.addAll(existing);
            }

            String headerValue = (String)entry.getValue();
            values.add(headerValue);
            String headerName = (String)entry.getKey();
            List unmodifiableValues = Collections.unmodifiableList(values);
            grouped.put(headerName, unmodifiableValues);
         }

         map = Collections.unmodifiableMap(grouped);
         this.cachedMap = map;
      }

      return map;
   }
}
