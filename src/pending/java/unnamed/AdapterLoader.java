/*
 * Static helpers that build reactive loads over the shared pendingSources list. Each source is
 * paired with a key, the mapped results are gathered into one list and passed through a cache
 * step, and the public loaders combine or filter that outcome, falling back to Boolean.FALSE when
 * nothing comes through.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public abstract class AdapterLoader extends BaseLoader {
	public static final ArrayList pendingSources = new ArrayList();
	public static final ArrayList loadedSources = new ArrayList();

	public static ObservableStream loadAdapter(Context context, String key, boolean useCache) {
		return ObservableStream.zip(loadCached(useCache ? key : ""), AdapterSources.load(context, null, key), new SourceCombiner(23))
				.map(new ResultMapper(7));
	}

	public static RxFlatMap loadDefaults() {
		return loadCached("").filter(new ResultMapper(6)).firstOrDefault(Boolean.FALSE);
	}

	public static RxFlatMap loadCached(String key) {
		ArrayList sources = AdapterLoader.pendingSources;
		// The key is repeated once per pending source, so the zip pairs it with every source.
		ObservableStream combined = ObservableStream.zip(ObservableStream.fromIterable(sources),
				ObservableStream.just(key).repeat(sources.size()), new PairCombiner(12))
				.map(new ResultMapper(8)).toList().toObservable();
		CacheFunction cacheFunction = new CacheFunction(9, key, null);
		return new RxFlatMap(combined, cacheFunction, 1);
	}

	public static RxFlatMap loadWithDefault(String key) {
		return ObservableStream.zip(loadCached(key), ObservableStream.just(key), new PairCombiner(12))
				.map(new ResultMapper(3)).firstOrDefault(Boolean.FALSE);
	}
}
