/*
 * Sends JSON requests through the API Gateway client of the AWS Mobile SDK and turns status codes
 * into MtcException reasons. The client is built once, with fixed credentials, region and API key
 * decoded from string resources, and with the host chosen when the object loads. sendRequest
 * builds an ApiRequest, executes it, logs the response via getResultString and returns the body
 * text for 2xx responses.
 */
package com.zenrimex.cyvabex.http

import android.app.Application
import android.util.Base64
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.http.HttpMethodName
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.amazonaws.mobileconnectors.apigateway.ApiRequest
import com.amazonaws.mobileconnectors.apigateway.ApiResponse
import com.amazonaws.util.IOUtils
import com.amazonaws.util.StringUtils
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.settings.EnvironmentActivity
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import org.json.JSONObject
import java.io.IOException

object AwsApiManager {

    /**
     * Always returns the same credentials; refresh does nothing, so they last for the life of the
     * process.
     */
    class CustomAWSCredentialsProvider(accessKey: String, secretKey: String) : AWSCredentialsProvider {
        private val credentials = BasicAWSCredentials(accessKey, secretKey)

        override fun getCredentials() = credentials

        override fun refresh() = Unit
    }

    /**
     * Chosen once, when the object first loads, so changing the environment later has no effect
     * until the process restarts. The host setting of HttpConfig, when given, comes first.
     */
    private val HOST = System.getProperty(HttpConfig.HOST_PROPERTY) ?: when {
        // Environment type 3 selects the test host; any other value selects the default host.
        EnvironmentActivity.EnvironmentFragment.getEnvironmentType(JApplication.instance) == 3 -> "https://test.intl.api.service.example"
        else -> "https://intl.api.service.example"
    }

    private val client = ApiClientFactory().also { factory ->
        val context: Application = JApplication.instance
        factory.credentialsProvider(CustomAWSCredentialsProvider(String(Base64.decode(context.getString(R.string.encoded_aws_access_key), Base64.NO_WRAP)), String(Base64.decode(context.getString(R.string.encoded_aws_secret_key), Base64.NO_WRAP))))
        factory.region(String(Base64.decode(context.getString(R.string.encoded_aws_region), Base64.NO_WRAP)))
        factory.apiKey(String(Base64.decode(context.getString(R.string.encoded_aws_api_key), Base64.NO_WRAP)))
        factory.endpoint(HOST)
        // Each request gets 30-second connect and socket timeouts and up to 3 SDK retries on
        // errors.
        factory.clientConfiguration(ClientConfiguration()
                .withConnectionTimeout(30000)
                .withSocketTimeout(30000)
                .withMaxErrorRetry(3)
        )
    }.build(AwsApiClient::class.java)

    @Throws(IOException::class)
    fun getResultString(response: ApiResponse, result: String?): String {
        val sb = StringBuilder()
        sb.apply {
            append("【Response】").append("\n").append("\n")
            append("code:").append("\n").append(response.statusCode).append("\n").append("\n")
            if (response.statusCode != 200) {
                append("requestId:").append(response.headers["x-amzn-RequestId"]).append("apigwId:").append(response.headers["x-amz-apigw-id"])
                append("\n").append("\n")
            }
        }
        when {
            result != null -> sb.append("body:").append("\n").append(result)
            response.rawContent != null -> sb.append("rawBody:").append("\n").append(IOUtils.toString(response.rawContent))
            else -> sb.append("noBody")
        }
        return sb.toString()
    }

    @Throws(IOException::class)
    fun sendRequest(method: HttpMethodName, path: String, body: String?, vararg headersAndValues: String) = ApiRequest(AwsApiClient::class.java.simpleName).apply {
        // http method, e.g. HttpMethodName.POST
        withHttpMethod(method)
        // resource path eg. "test/{folder}"
        withPath(path)
        addHeader("Content-Type", "application/json")
        addHeader("Accept", "application/json")
        // Headers come as name/value pairs, so an even count is required; ("A", "1", "B", "2")
        // adds A: 1 and B: 2.
        headersAndValues.indices.step(2).forEach {
            addHeader(headersAndValues[it], headersAndValues[it + 1])
        }

        if (!body.isNullOrBlank()) {
            if (method == HttpMethodName.GET) {
                // For GET the body must be a JSON object whose keys become query parameters; if it
                // is not valid JSON, runCatching swallows the failure and the request goes out
                // without them.
                runCatching {
                    val jsonObject = JSONObject(body)
                    jsonObject.keys().forEach { key ->
                        withParameter(key, jsonObject.getString(key))
                    }
                }
            } else {
                withBody(body.toByteArray(StringUtils.UTF8))
                // Length counts UTF-8 bytes, not characters: {"a":"é"} has 9 characters but 10
                // bytes.
                addHeader("Content-Length", body.toByteArray(StringUtils.UTF8).size.toString())
            }
        }
    }.let { request ->
        var result: String? = null
        val response = client.execute(request)
        if (response.content != null) {
            result = IOUtils.toString(response.content)
        }
        LogUtils.d(AwsApiManager::class.java.simpleName, getResultString(response, result))
        // HTTP 401/403 become the token error codes that ApiToken retries on
        when {
            response.statusCode in 200..299 -> result!!
            response.statusCode == 401 -> throw MtcException(-168)
            response.statusCode == 403 -> throw MtcException(-169)
            else -> throw MtcException(-152, "errorCode=${response.statusCode}")
        }
    }

}
