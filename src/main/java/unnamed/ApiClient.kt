/*
 * Defines an abstract client that extends ApiClientHelper and routes its named-method requests
 * into one transport-level requestImpl, which each subclass implements. The companion holds two
 * shared instances, one for each helper subclass.
 */
package unnamed

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.AwsApiClientHelper
import com.zenrimex.cyvabex.http.JTOkHttpApiClientHelper
import java.io.IOException
import org.json.JSONException

abstract class ApiClient : ApiClientHelper() {
    companion object {
        @JvmField internal val INSTANCE_AWS: ApiClient = AwsApiClientHelper()
        @JvmField internal val INSTANCE_OKHTTP: ApiClient = JTOkHttpApiClientHelper()
    }

    /**
     * Subclasses perform the actual request here. Failures surface as IOException or
     * JSONException.
     */
    @Throws(IOException::class, JSONException::class)
    abstract fun requestImpl(
        method: HttpMethod,
        path: String,
        payload: String,
        flags: Int = 0,
        vararg extraHeaders: String
    ): String

    /**
     * The app's API calls (ApiClientHelper) go out through this client's transport, on its first try.
     */
    override fun requestImpl(method: ApiClientHelper.ApiMethodName, path: String, body: String?, vararg headersAndValues: String): String =
        requestImpl(HttpMethod.valueOf(method.name), path, body ?: "", 0, *headersAndValues)

    /**
     * This returns the runtime subclass's simple name, so each instance identifies itself by its
     * concrete class.
     */
    override fun rpcTypeName(): String = javaClass.simpleName

}
