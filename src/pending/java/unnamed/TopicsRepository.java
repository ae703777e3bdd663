/*
 * Builds topic sources from the shared static pendingTopics list and combines them with further
 * sources; each call builds a new pipeline rather than reusing an earlier one.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public abstract class TopicsRepository extends BaseRepository {
   public static final ArrayList pendingTopics = new ArrayList<>();
   public static final ArrayList topicSources = new ArrayList<>();

   public static Single observeTopics(Context context, String source, boolean useSource) {
      // With useSource false the topics source is built for the empty source string, while the
      // second source still receives source itself.
      return Single.zip(buildTopicsSource(useSource ? source : ""), ErrorFactory2.createSource(context, null, source), new DispatchFunction2(23)).map(new AdTaskFunction(16));
   }

   public static ObservableOperator getDefaultTopics() {
      return buildTopicsSource("").transform(new AdTaskFunction(17)).orElse(Boolean.FALSE);
   }

   public static ObservableOperator buildTopicsSource(String source) {
      // The list size is read when this method runs, so take uses that count even if pendingTopics
      // grows later.
      ArrayList topics = pendingTopics;
      Single cached = Single.zip(Single.fromList(topics), Single.just(source).take(topics.size()), new DispatchFunction2(12)).map(new AdTaskFunction(15)).toList().cache();
      SourceSpec spec = new SourceSpec(3, source, null);
      return new ObservableOperator(cached, spec, 1);
   }

   public static ObservableOperator buildTopicsSourceWithFallback(String source) {
      // Pairs the built topics source with the source string itself and falls back to false
      // through orElse.
      return Single.zip(buildTopicsSource(source), Single.just(source), new DispatchFunction2(12)).map(new AdTaskFunction(12)).orElse(Boolean.FALSE);
   }
}
