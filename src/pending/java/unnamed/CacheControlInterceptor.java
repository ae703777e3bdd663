/*
 * Intercepts responses and, when the response's d field equals 410, returns a rebuilt copy with
 * its body re-created and a Cache-Control header of public with max-age 2147483647
 * (Integer.MAX_VALUE) seconds. Any other response is returned unchanged.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class CacheControlInterceptor implements Interceptor {
   @Override
   public final Response intercept(Interceptor.Chain chain) {
      try {
         RealInterceptorChain realChain = (RealInterceptorChain)chain;
         Response response = realChain.a(realChain.e);
         if (response.d != 410) {
            return response;
         } else {
            ResponseBody body = response.g;
            MediaType type;
            byte[] bytes;
            if (body != null) {
               // bytes() reads the original body to its end, so the rebuilt response needs a new
               // body made from these bytes and the same content type.
               bytes = body.bytes();
               type = body.contentType();
            } else {
               bytes = null;
               type = null;
            }

            Response.Builder builder = response.f();
            // A missing body is replaced by an empty one rather than left null.
            builder.g = ResponseBody.create(bytes == null ? new byte[0] : bytes, type);
            Headers.Builder headers = builder.f;
            Headers.Companion.a("Cache-Control");
            Headers.Companion.b("public, max-age=2147483647", "Cache-Control");
            headers.f("Cache-Control");
            headers.c("Cache-Control", "public, max-age=2147483647");
            Response cached = builder.a();
            // The original response is closed only after the copy is built, because the copy no
            // longer refers to its body.
            response.close();
            return cached;
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
