/*
 * Converts between a TopicsClient's request and response types and the Android ad services topics
 * API, with behaviour picked by type. Types 0, 1, 2 and 4 build a GetTopicsRequest carrying the
 * ads SDK name and the caller's shouldRecordObservation flag; other types defer to TopicsClient.
 * Responses are converted by NetworkMapper for types 0 and 2 only.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;

public final class TopicsRequestHandler extends TopicsClient {
   public final int type;

   public TopicsRequestHandler(TopicsManager manager, int type) {
      super(manager);
      this.type = type;
   }

   @Override
   public GetTopicsRequest buildRequest(GetTopicsRequest2 request) {
      switch(this.type) {
      // The four builder cases are identical; only types outside 0, 1, 2 and 4, such as 3, reach
      // the superclass.
      case 0:
         // Throws a NullPointerException on a null request before any builder is made.
         request.getClass();
         GetTopicsRequest topicsRequest0 = AndroidApiCompat.setAdsSdkName(AndroidApiCompat.newTopicsRequestBuilder()).setShouldRecordObservation(request.shouldRecordObservation).build();
         topicsRequest0.getClass();
         return topicsRequest0;
      case 1:
         request.getClass();
         GetTopicsRequest topicsRequest1 = AndroidApiCompat.setAdsSdkName(AndroidApiCompat.newTopicsRequestBuilder()).setShouldRecordObservation(request.shouldRecordObservation).build();
         topicsRequest1.getClass();
         return topicsRequest1;
      case 2:
         request.getClass();
         GetTopicsRequest topicsRequest2 = AndroidApiCompat.setAdsSdkName(AndroidApiCompat.newTopicsRequestBuilder()).setShouldRecordObservation(request.shouldRecordObservation).build();
         topicsRequest2.getClass();
         return topicsRequest2;
      default:
         return super.buildRequest(request);
      // Case order does not matter in a switch, so type 4 still lands here even though it follows
      // default.
      case 4:
         request.getClass();
         GetTopicsRequest topicsRequest4 = AndroidApiCompat.setAdsSdkName(AndroidApiCompat.newTopicsRequestBuilder()).setShouldRecordObservation(request.shouldRecordObservation).build();
         topicsRequest4.getClass();
         return topicsRequest4;
      }
   }

   @Override
   public TopicsResult toTopics(GetTopicsResponse topicsResponse) {
      switch(this.type) {
      case 0:
         topicsResponse.getClass();
         return NetworkMapper.toTopicsResult(topicsResponse);
      // Types 1 and 4 build requests here but convert responses in the superclass.
      default:
         return super.toTopics(topicsResponse);
      case 2:
         topicsResponse.getClass();
         return NetworkMapper.toTopicsResult(topicsResponse);
      }
   }
}
