/*
 * Turns the held JSON object into awaited request results: loadBody and loadPoll pipe its body
 * string through a mapper, a flat-mapper, wrapping and default loading, while loadPurchase builds
 * a request from the whole object.
 */
package unnamed

import com.zenrimex.cyvabex.poll.PollTask
import org.json.JSONObject

class JsonBodyLoader(private val json: JSONObject) {

    suspend fun loadBody(): Any {
        // The one body string is both the pipeline source and the input of the request factory.
        val body = json.optString("body")
        return prepareRequest(false, Pipeline.of(body))
            .appendMapper(ApiRequestFactory(body, 8))
            .flatMap(ApiResponseFlatMapper(5))
            .wrapAll()
            .defaultLoading()
            .await()
    }

    suspend fun loadPurchase(): Any {
        val builder = purchase(json).build()
        return requestCreator(builder).await()
    }

    suspend fun loadPoll(): Any = prepareRequest(false, Pipeline.of(json.optString("body")))
        .appendMapper(PollTask(2))
        .flatMap(PollTask(3))
        .wrapAll()
        .defaultLoading()
        .await()

}
