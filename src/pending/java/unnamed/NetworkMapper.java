/*
 * Converts platform and library objects into this program's own data types: an OkHttp Request into
 * a nested ParameterMap, and an ad-services GetTopicsResponse into a TopicsResult.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.Pair;

public abstract class NetworkMapper {
   public static final ParameterMap serializeRequest(Request request) {
      // The result always has firstline with uri and verb; the headers and body keys appear only
      // when the request has headers or a body.
      ParameterMap json = new ParameterMap();
      ParameterMap firstLine = new ParameterMap();
      firstLine.putString("uri", request.a.i);
      firstLine.putString("verb", request.b);
      json.put("firstline", firstLine);
      Headers headers = request.c;
      // Each header becomes its own name/value map, so repeated header names stay as separate list
      // items in iteration order.
      if (headers.size() > 0) {
         ParameterList headerList = new ParameterList();
         Iterator iterator = headers.iterator();

         while (iterator.hasNext()) {
            Pair header = (Pair) iterator.next();
            ParameterMap headerJson = new ParameterMap();
            headerJson.putString("name", (String) header.getFirst());
            headerJson.putString("value", (String) header.getSecond());
            headerList.add(headerJson);
         }

         json.put("headers", headerList);
      }

      RequestBody body = request.d;
      if (body != null) {
         // The body's string form is encoded as UTF-8 and then Base64 with flags 0, which is
         // Base64.DEFAULT and wraps long output with line breaks.
         byte[] bytes = body.toString().getBytes(CharsetHolder.UTF_8);
         json.putString("body", Base64.encodeToString(bytes, 0));
      }

      return json;
   }

   public static TopicsResult toTopicsResult(GetTopicsResponse response) {
      ArrayList topics = new ArrayList<>();
      // Plain topics are copied field by field into TopicData, keeping the response order.
      for (Topic topic : response.getTopics()) {
         topics.add(new TopicData(topic.getTaxonomyVersion(), topic.getModelVersion(), topic.getTopicId()));
      }

      ArrayList encryptedTopics = new ArrayList<>();
      for (EncryptedTopic topic : response.getEncryptedTopics()) {
         // Every encrypted part must be non-null; requireNonNull throws a NullPointerException on
         // the first missing one, so no partial result is returned.
         encryptedTopics.add(new EncryptedTopicData(Objects.requireNonNull(topic.getEncryptedTopic()),
                 Objects.requireNonNull(topic.getKeyIdentifier()),
                 Objects.requireNonNull(topic.getEncapsulatedKey())));
      }

      return new TopicsResult(topics, encryptedTopics);
   }
}
