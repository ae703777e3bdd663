/*
 * Loads Uri models with file, content or android.resource schemes. Each accepted Uri becomes
 * LoadData pairing a SourceKey with a fetcher picked by the factory's type.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements SourceLoader {

   public static final Set ALLOWED_SCHEMES;
   public final ResolverFactory factory;

   static {
      // Read-only set of schemes; a Uri with no scheme looks up null, which is not in the set, so
      // it is refused.
      ALLOWED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));
   }

   public UriModelLoader(ResolverFactory factory) {
      this.factory = factory;
   }

   @Override
   public boolean matches(Object o) {
      // The argument is cast unchecked, so a non-Uri throws ClassCastException.
      return ALLOWED_SCHEMES.contains(((Uri) o).getScheme());
   }

   @Override
   public LoadData decode(Object o, int width, int height, FilterParams filterParams) {
      Uri uri = (Uri) o;
      // The key depends only on the Uri; width, height and filterParams do not change the result.
      SourceKey key = new SourceKey(uri);
      ResolverFactory factory = this.factory;
      UriFetcher fetcher;
      // Types 0 and 1 give a ContentUriFetcher in that mode; any other type gives a
      // ResolverUriFetcher.
      switch (factory.type) {
         case 0:
            fetcher = new ContentUriFetcher(factory.contentResolver, uri, 0);
            break;
         case 1:
            fetcher = new ContentUriFetcher(factory.contentResolver, uri, 1);
            break;
         default:
            Object shared = ResolverUriFetcher.SHARED;
            fetcher = new ResolverUriFetcher(1, uri, factory.contentResolver);
            break;
      }
      return new LoadData(key, fetcher);
   }

}
