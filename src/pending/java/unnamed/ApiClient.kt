package unnamed

import com.zenrimex.cyvabex.http.AwsApiClientHelper
import com.zenrimex.cyvabex.http.JTOkHttpApiClientHelper
import java.io.IOException
import org.json.JSONException

abstract class ApiClient {
    companion object {
        /**
         * Both clients are created once with the companion and shared by every caller.
         */
        internal val INSTANCE_AWS: ApiClient = AwsApiClientHelper()
        internal val INSTANCE_OKHTTP: ApiClient = JTOkHttpApiClientHelper()
    }

    /**
     * Implementations may throw on transport failure or on a response that cannot be parsed as
     * JSON.
     */
    @Throws(IOException::class, JSONException::class)
    abstract fun requestImpl(
        method: HttpMethod,
        path: String,
        payload: String,
        flags: Int = 0,
        vararg extraHeaders: String
    ): String

}
