package unnamed;

import java.util.HashMap;

import okhttp3.Call;
import kotlin.text.StringsKt;

public final class EncryptedDataSourceFactory
   implements ModelHandler {
   public final Call.Factory callFactory;

   public EncryptedDataSourceFactory(Call.Factory factory) {
      // getClass() throws NullPointerException for a null factory before it is stored.
      factory.getClass();
      this.callFactory = factory;
   }

   @Override
   public final LoadRequest decode(Object obj, int width, int height, FilterParams options) {
      String stringUri = (String) obj;
      stringUri.getClass();
      options.getClass();

      HashMap hashMap = MapHolder.entries;
      StringKey encryptedFetcher;
      if (!LongParser.startsWith(stringUri, "encrypted://", false)) {
         encryptedFetcher = new StringKey(stringUri);
      } else {
         String baseUri = stringUri;
         int queryIndex = StringsKt.indexOf(baseUri, "?fromUid=", 0, false);
         if (queryIndex != -1) {
            baseUri = baseUri.substring(0, queryIndex);
         }
         encryptedFetcher = new StringKey(baseUri);
      }

      return new LoadRequest(encryptedFetcher, new EncryptedDataFetcher(this.callFactory, stringUri));
   }

   @Override
   public final boolean matches(Object obj) {
      String stringUri = (String) obj;
      stringUri.getClass();

      HashMap hashMap = MapHolder.entries;
      if (LongParser.startsWith(stringUri, "encrypted://", false)) {
         return true;
      }
      return false;
   }
}
