/*
 * Sends JSON requests through an AWS API Gateway client and turns the answers into strings or
 * errors. executeRequest converts a RequestSpec into an ApiRequest via buildRequest, reads and
 * logs the response, and wraps the status, headers and body, or any failure, in a Notification2.
 * invokeGateway builds the RequestSpec with a cached token and session id. It starts a
 * GatewayCoordinator, which can arm a second hedged attempt and a deadline on a scheduler, and
 * then blocks on a latch until a result is stored. Finally it maps that result to the response
 * body or to an ApiException code.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientException;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.util.IOUtils;
import com.amazonaws.util.StringUtils;
import com.zenrimex.cyvabex.http.AwsApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class GatewayRequests {
   /**
    * Created lazily from BufferSupplier(9) on first use. getCachedToken casts its value to String,
    * so the supplier must produce a String.
    */
   public static final Lazy cache;

   static {
      BufferSupplier supplier = new BufferSupplier(9);
      cache = LazyKt.lazy(supplier);
   }

   /**
    * Never throws. Any failure in the try block, including HttpMethodName.valueOf rejecting an
    * unknown method name, ends up in a Notification2 that carries the error.
    */
   public static final Notification2 executeRequest(AwsApiClient client, RequestSpec spec) {
      Throwable error;
      try {
         HttpMethodName method = HttpMethodName.valueOf(spec.method);
         String[] headers = spec.headers.toArray(new String[0]);
         // The header list is turned into an array and copied so that it can be passed as the
         // varargs of buildRequest.
         ApiResponse response = client.execute(buildRequest(method, spec.path, spec.body, Arrays.copyOf(headers, headers.length)));
         InputStream content = response.getContent();
         String body;
         if (content != null) {
            try {
               body = IOUtils.toString(content);
            } catch (Throwable readError) {
               // On a read failure the stream is closed with the read error attached and the error
               // is rethrown, which sends it to the outer catch. On success the stream is closed
               // explicitly below.
               CloseUtils.closeFinally(content, readError);
               throw readError;
            }
            content.close();
         } else {
            body = null;
         }

         LogUtils.printLog(3, "AwsApiManager", formatResponse(response, body));
         int statusCode = response.getStatusCode();
         Map<String, String> responseHeaders = response.getHeaders();
         Map headerMap = MapConversions.toMap(responseHeaders);
         return new Notification2(null, statusCode, headerMap, body);
      } catch (Throwable t) {
         error = t;
      }

      AmazonServiceException serviceError;
      // Only an ApiClientException carries an HTTP status. For example, a parsing error gives
      // status 0, an empty header map and a null body.
      if (error instanceof ApiClientException) {
         serviceError = (ApiClientException) error;
      } else {
         serviceError = null;
      }
      int statusCode = serviceError != null ? serviceError.getStatusCode() : 0;
      return new Notification2(error, statusCode, EmptyMapImpl.INSTANCE, null);
   }

   /**
    * Content-Type and Accept are set to JSON before the caller's headers. The caller's array must
    * hold an even count, with each name at an even index followed by its value.
    */
   public static ApiRequest buildRequest(HttpMethodName method, String path, String body, String... headers) {
      ApiRequest request = new ApiRequest("AwsApiClient");
      request.withHttpMethod(method);
      request.addHeader("Content-Type", "application/json");
      request.addHeader("Accept", "application/json");
      // headers come as name/value pairs
      int last = ProgressionUtils.lastElement(0, headers.length - 1, 2);
      // The loop stops when index equals last. For four entries, last is 2, so the pairs (0,1) and
      // (2,3) are added.
      if (last >= 0) {
         int index = 0;
         while (true) {
            request.addHeader(headers[index], headers[index + 1]);
            if (index == last) {
               break;
            }

            index += 2;
         }
      }

      // For GET, the query string is moved from the path into request parameters. When the path
      // has no "?", the whole path is treated as the query, so "/items" yields no parameters
      // because it contains no "=".
      if (method == HttpMethodName.GET) {
         request.withPath(StringExtras.substringBefore(path, "?"));
         Iterable<String> pairs = (Iterable<String>) StringExtras.split(StringExtras.substringAfter(path, "?", path), new String[]{"&"}, 6);
         ArrayList<String> destination = new ArrayList<>();
         for (String pair : pairs) {
            // Fragments without "=" are dropped, so "a=1&flag" keeps only a=1.
            if (StringExtras.contains(pair, "=", false)) {
               destination.add(pair);
            }
         }

         for (String pair : destination) {
            // Each pair is split at "=" into a name and a value, and the two parts are passed as
            // the parameter name and value.
            List parameter = StringExtras.splitByChars(pair, new char[]{'='}, 2, 2);
            request.withParameter((String) parameter.get(0), (String) parameter.get(1));
         }
      } else {
         request.withPath(path);
         if (body != null) {
            // An empty body counts as no body, so no Content-Length header is sent for it.
            if (body.length() <= 0) {
               body = null;
            }

            if (body != null) {
               Charset charset = StringUtils.UTF8;
               byte[] bytes = body.getBytes(charset);
               request.withBody(bytes);
               // Content-Length is the UTF-8 byte count, not the character count. For example, "é"
               // counts as 2.
               request.addHeader("Content-Length", String.valueOf(bytes.length));
            }
         }
      }

      return request;
   }

   public static String getCachedToken() {
      Object value = cache.getValue();
      return (String) value;
   }

   public static String formatResponse(ApiResponse response, String body) throws IOException {
      StringBuilder sb = new StringBuilder();
      sb.append("【Response】\n");
      sb.append("\n");
      sb.append("code:\n");
      sb.append(response.getStatusCode());
      sb.append("\n\n");
      // The gateway request ids are logged only for non-200 responses. Each header value is
      // appended directly after its label.
      if (response.getStatusCode() != 200) {
         sb.append("requestId:");
         sb.append((String)response.getHeaders().get("x-amzn-RequestId"));
         sb.append("apigwId:");
         sb.append((String)response.getHeaders().get("x-amz-apigw-id"));
         sb.append("\n\n");
      }

      if (body != null) {
         sb.append("body:\n");
         sb.append(body);
      } else if (response.getRawContent() != null) {
         sb.append("rawBody:\n");
         sb.append(IOUtils.toString(response.getRawContent()));
      } else {
         sb.append("noBody");
      }

      return sb.toString();
   }

   public static String invokeGateway(HttpMethodName method, String path, String body, String... headers) {
      try {
         String methodStr = method.name();
         // Headers are sanitized and copied into a list before they go into the RequestSpec,
         // together with the cached token and the session id.
         List headerPairs = ByteUtil.toList(HeaderSanitizer.sanitize(Arrays.copyOf(headers, headers.length)));
         String token = getCachedToken();
         OkHttpApi api = OkHttpApi.INSTANCE;
         String sessionId = OkHttpApi.sessionId();
         RequestSpec spec = new RequestSpec(methodStr, path, body, headerPairs, token, sessionId, 0, 0);
         // Hedging is off unless the "gatewayHedgeEnabled" config value is true. The same flag
         // goes into both HedgePolicy and the coordinator.
         boolean hedgeEnabled = ConfigReader.getBoolean("gatewayHedgeEnabled", false);
         Object activeSet = GatewayCoordinator.ACTIVE;
         HedgePolicy hedgePolicy = new HedgePolicy(1, hedgeEnabled);
         ViewBindingDelegate dispatcher = GatewayCalls.dispatcher;
         ExecutorSelector primarySelector = new ExecutorSelector(dispatcher, 0);
         ReleaseCallback primaryCall = new ReleaseCallback(primarySelector, hedgePolicy, dispatcher, 11);
         InstallationFunction attemptFactory = new InstallationFunction(1, api, OkHttpApi.class, "createGatewayAttemptCall",
               "createGatewayAttemptCall$jus_release(Lcom/zenrimex/cyvabex/http/JTGatewayRequest;)Lcom/zenrimex/cyvabex/http/JTGatewayAttemptCall;",
               0, 0);
         ExecutorSelector hedgeSelector = new ExecutorSelector(dispatcher, 1);
         ReleaseCallback hedgeCall = new ReleaseCallback(hedgeSelector, attemptFactory, dispatcher, 11);
         SimpleRunnable scheduleDelay = GatewayCalls.scheduleDelay;
         SimpleRunnable timeSource = GatewayCalls.timeSource;
         BufferSupplier supplier = new BufferSupplier(10);
         AtomicLong requestCount = ApiMetrics.requestCount;
         GatewayCoordinator coordinator = new GatewayCoordinator(spec, hedgeEnabled, primaryCall, hedgeCall, scheduleDelay, timeSource, supplier);
         AtomicReference resultHolder = new AtomicReference<>();
         CountDownLatch latch = new CountDownLatch(1);
         LambdaDispatcher completion = new LambdaDispatcher(28, resultHolder, latch);
         long startTime = SimpleRunnable.nowNanos();
         GatewayLaunch attempt;
         // The start sequence holds both coordinator locks. It marks the coordinator as started,
         // records the start time and completion callback, registers it in the ACTIVE set, and
         // launches the primary attempt. A second start attempt throws IllegalStateException.
         synchronized (coordinator.stateLock) {
            synchronized (coordinator.hedgeLock) {
               if (coordinator.started) {
                  throw new IllegalStateException("Gateway coordinator can only be started once");
               }

               coordinator.started = true;
               coordinator.startTime = startTime;
               coordinator.completion = completion;
               Set active = GatewayCoordinator.ACTIVE;
               active.add(coordinator);
               coordinator.primaryPending = true;
               attempt = coordinator.launch(AttemptKind.PRIMARY, spec, primaryCall, null);
            }

            // StartTask runs after hedgeLock has been released but still under stateLock.
            StartTask startup = new StartTask(coordinator, 0);

            try {
               startup.invoke();
            } catch (Exception ignored) {
               // startup failures do not stop the request
            }
         }

         RequestSpec startedSpec = coordinator.spec;
         String requestPath = startedSpec.path;
         String requestId = startedSpec.requestId();
         boolean hedge = coordinator.hedgeEnabled;
         GatewayCoordinator.logInfo(StringUtils3.joinFields("request start: path=", requestPath, ", requestId=", requestId, ", hedgeEnabled=").append(hedge).toString());
         scheduling: {
            if (coordinator.hedgeEnabled) {
               // The scheduled tasks reach the coordinator only through a WeakReference, so the
               // pending timers do not keep it reachable.
               WeakReference handleRef = new WeakReference<>(coordinator);
               try {
                  ScheduledThreadPoolExecutor scheduler = GatewayCalls.scheduledExecutor;
                  HedgeRunnable hedgeRunnable = new HedgeRunnable(7, new HedgeTask(0, handleRef));
                  TimeUnit unit = TimeUnit.MILLISECONDS;
                  // Two timers are armed: HedgeTask 0 after 5000 ms and HedgeTask 1 after 30000
                  // ms. Both are tracked by the coordinator, and the second is skipped if the
                  // request has already completed.
                  ScheduledFuture hedgeFuture = scheduler.schedule(hedgeRunnable, 5000L, unit);
                  coordinator.track(new HedgeHandle(hedgeFuture));
                  if (coordinator.isCompleted()) {
                     break scheduling;
                  }

                  ScheduledFuture timeoutFuture = scheduler.schedule(new HedgeRunnable(7, new HedgeTask(1, handleRef)), 30000L, unit);
                  coordinator.track(new HedgeHandle(timeoutFuture));
               } catch (Throwable t) {
                  // If scheduling throws, the coordinator is completed with that error and the
                  // primary attempt is never started.
                  coordinator.complete("result", new CallbackTask(coordinator, t, 0));
                  break scheduling;
               }

               if (!coordinator.isCompleted()) {
                  // The primary attempt starts only after the timers are registered, and only if
                  // nothing has completed it meanwhile.
                  coordinator.startAttempt(attempt);
               }
            } else {
               coordinator.startAttempt(attempt);
            }
         }

         Notification2 result;
         try {
            // The calling thread blocks until the latch is released. After that, resultHolder must
            // hold a Notification2, otherwise an IllegalArgumentException is thrown.
            latch.await();
            Object value = resultHolder.get();
            if (value == null) {
               throw new IllegalArgumentException("Required value was null.");
            }

            result = (Notification2) value;
         } catch (InterruptedException e) {
            // On interruption, the interrupt flag is restored and the coordinator is completed
            // through StartTask 1, whose return value becomes the result.
            Thread.currentThread().interrupt();
            result = coordinator.complete("result", new StartTask(coordinator, 1));
         }

         if (result.isSuccess()) {
            String responseBody = result.body;
            // A successful result with no body yields "" rather than null.
            return responseBody == null ? "" : responseBody;
         }

         int status = result.statusCode;
         // Statuses 401 and 403 map to -144 and -145 before any carried error is looked at.
         if (status == 401) {
            throw new ApiException(-144, null);
         }

         if (status == 403) {
            throw new ApiException(-145, null);
         }

         Throwable error = result.error;
         if (error instanceof ApiException) {
            throw error;
         }

         int fallbackCode = -130;
         if (error != null) {
            int code = GatewayErrors.errorCode(result);
            // An error code of -199 from GatewayErrors falls back to -130, and the error's message
            // is kept. For example, a status 500 with no error throws -130 with a message built
            // from the status and the prefix "errorCode=".
            int finalCode = code != -199 ? code : fallbackCode;
            String message = error.getMessage();
            throw new ApiException(finalCode, message);
         }

         String message = StringUtils3.prefixedInt(status, "errorCode=");
         throw new ApiException(-130, message);
      } catch (Throwable t) {
         // Every Throwable, including the ApiExceptions thrown above, is rethrown as the same
         // object, without wrapping and without a checked-exception declaration.
         throw sneakyThrow(t);
      }
   }

   /**
    * T is erased, so the cast never fails and the original throwable propagates. The
    * RuntimeException return type lets the caller write "throw sneakyThrow(t)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
