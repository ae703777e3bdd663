/*
 * Turns a URL model into load data whose fetcher uses a timeout taken from the load options. When
 * a model cache is present, equal models are shared: decode returns the cached instance if one
 * exists, and otherwise caches the given model.
 */
package unnamed;

import java.util.ArrayDeque;

public final class GlideUrlLoader implements ModelDataLoader {
   /**
    * Option that decode reads for the fetcher's timeout, declared with a default of 2500.
    */
   public static final ConfigOption timeoutOption = ConfigOption.withDefault(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
   public final ModelCacheHolder modelCache;

   public GlideUrlLoader(ModelCacheHolder modelCache) {
      this.modelCache = modelCache;
   }

   @Override
   public final boolean matches(Object o) {
      UrlModel model = (UrlModel) o;
      // Accepts every UrlModel. Any other object type fails at the cast.
      return true;
   }

   @Override
   public final ModelLoadData decode(Object o, int width, int height, FilterParams options) {
      UrlModel model = (UrlModel) o;
      ModelCacheHolder holder = this.modelCache;
      if (holder != null) {
         LruMap cache = (ModelLruCache) holder.cache;
         ModelKey key = ModelKey.obtain(model);
         Object cached = cache.get(key);
         ArrayDeque pool = ModelKey.pool;
         synchronized (pool) {
            // The lookup key goes back to the shared pool right after get, under the pool's lock.
            // For that reason put obtains a new key instead of reusing this one.
            pool.offer(key);
         }

         // Reuse an equal model that is already cached, otherwise cache this one
         UrlModel cachedModel = (UrlModel) cached;
         if (cachedModel == null) {
            cache.put(ModelKey.obtain(model), model);
         } else {
            model = cachedModel;
         }
      }

      int timeout = (Integer) options.get(GlideUrlLoader.timeoutOption);
      return new ModelLoadData(model, new UrlFetcher(model, timeout));
   }
}
