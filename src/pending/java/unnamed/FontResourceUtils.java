/*
 * Static helpers for two jobs. appendAppParams rewrites a URL with app identifiers.
 * parseFontFamily turns a font-family XML resource into either a font-provider request or a list
 * of bundled font files. It uses loadSignatures to read the provider's certificate arrays and
 * skipSubtree to step over elements it does not read. Event codes follow XmlPullParser: 1 is
 * END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FontResourceUtils {
   /**
    * First replaces the default placeholder token with mm.c. If hq supplies a non-null token from
    * L(), that token is replaced instead. Then it appends gmp_app_id and fbs_aiid.
    */
   public static final URL appendAppParams(URL url, dramerex.mm0 mm, dramerex.hq0 hq) throws MalformedURLException {
      String urlString = url.toString();
      String token = "%5Bgw_fbsaeid%5D";
      if (hq != null) {
         String customToken = hq.L();
         if (customToken != null) {
            token = customToken;
         }
      }

      Uri.Builder builder = Uri.parse(LongParser.replace(urlString, token, mm.c)).buildUpon();
      builder.appendQueryParameter("gmp_app_id", mm.a);
      builder.appendQueryParameter("fbs_aiid", mm.b);
      // fbs_aeid is added only when the rewritten URL lacks it, so an existing parameter is never
      // duplicated.
      if (builder.build().getQueryParameter("fbs_aeid") == null) {
         builder.appendQueryParameter("fbs_aeid", mm.c);
      }

      return new URL(builder.build().toString());
   }

   public static FontFamilyEntry parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
      int eventType;
      // Skips text and other events until the first start tag. Reaching the document end first
      // leads to the exception at the bottom.
      do {
         eventType = parser.next();
      } while(eventType != 2 && eventType != 1);

      if (eventType == 2) {
         parser.require(2, null, "font-family");
         if (parser.getName().equals("font-family")) {
            TypedArray familyAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.fontFamily);
            String authority = familyAttrs.getString(0);
            String providerPackage = familyAttrs.getString(5);
            String query = familyAttrs.getString(6);
            String alternateQuery = familyAttrs.getString(2);
            int certificatesResId = familyAttrs.getResourceId(1, 0);
            // When the attributes are absent, strategy defaults to 1 and timeout defaults to 500.
            int strategy = familyAttrs.getInteger(3, 1);
            int timeout = familyAttrs.getInteger(4, 500);
            String familyName = familyAttrs.getString(7);
            // Attributes are copied into locals before the TypedArray is recycled, because the
            // array must not be read after recycle.
            familyAttrs.recycle();
            // A provider family needs authority, package and query all present. Otherwise the
            // children are parsed as font files.
            if (authority != null && providerPackage != null && query != null) {
               // Consumes the remaining children up to the family's end tag, so the parser ends on
               // that tag.
               while(parser.next() != 3) {
                  skipSubtree(parser);
               }

               List certificates = loadSignatures(resources, certificatesResId);
               FontProviderRequest alternateRequest;
               // The alternate request reuses the authority, package and certificates, and changes
               // only the query.
               if (alternateQuery == null) {
                  alternateRequest = null;
               } else {
                  alternateRequest = new FontProviderRequest(authority, providerPackage, alternateQuery, certificates);
               }

               return new ProviderFontFamilyEntry(new FontProviderRequest(authority, providerPackage, query, certificates), alternateRequest, strategy, timeout, familyName);
            }

            ArrayList fonts = new ArrayList();

            while(parser.next() != 3) {
               if (parser.getEventType() != 2) {
                  continue;
               }

               if (parser.getName().equals("font")) {
                  TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.fontFamilyFont);
                  // Each attribute is read from its first index if set, otherwise from its
                  // fallback index. For example, weight comes from 8, else 1, defaulting to 400.
                  int weight = fontAttrs.getInt(fontAttrs.hasValue(8) ? 8 : 1, 400);
                  boolean italic;
                  // Italic is true only when the style value is exactly 1. An absent value
                  // defaults to 0, which means upright.
                  if (1 == fontAttrs.getInt(fontAttrs.hasValue(6) ? 6 : 2, 0)) {
                     italic = true;
                  } else {
                     italic = false;
                  }

                  String variationSettings = fontAttrs.getString(fontAttrs.hasValue(7) ? 7 : 4);
                  int ttcIndex = fontAttrs.getInt(fontAttrs.hasValue(9) ? 9 : 3, 0);
                  // The resource id and the file name are read from the same index, so one
                  // attribute yields both forms.
                  int fontResId = fontAttrs.getResourceId(fontAttrs.hasValue(5) ? 5 : 0, 0);
                  String fileName = fontAttrs.getString(fontAttrs.hasValue(5) ? 5 : 0);
                  fontAttrs.recycle();

                  while(parser.next() != 3) {
                     skipSubtree(parser);
                  }

                  fonts.add(new FontFileEntry(weight, ttcIndex, fontResId, fileName, variationSettings, italic));
               } else {
                  skipSubtree(parser);
               }
            }

            // A family with no font children yields null rather than an empty entry.
            if (fonts.isEmpty()) {
               return null;
            } else {
               return new FontFilesFamilyEntry((FontFileEntry[]) fonts.toArray(new FontFileEntry[0]));
            }
         } else {
            skipSubtree(parser);
            return null;
         }
      } else {
         throw new XmlPullParserException("No start tag found");
      }
   }

   /**
    * Returns a list of certificate lists, each holding Base64-decoded byte arrays. An id of 0 or
    * an empty array gives an empty list.
    */
   public static List loadSignatures(Resources resources, int arrayResId) {
      if (arrayResId == 0) {
         return Collections.EMPTY_LIST;
      } else {
         TypedArray array = resources.obtainTypedArray(arrayResId);
         ArrayList result;
         try {
            if (array.length() == 0) {
               return Collections.EMPTY_LIST;
            }

            result = new ArrayList();
            // A reference as first item means the array holds several certificate arrays.
            if (array.getType(0) == 1) {
               for(int index = 0; index < array.length(); ++index) {
                  int itemResId = array.getResourceId(index, 0);
                  // Items that do not resolve to a resource id are skipped, so the result may hold
                  // fewer lists than the array has items.
                  if (itemResId != 0) {
                     String[] encoded = resources.getStringArray(itemResId);
                     ArrayList certificates = new ArrayList();

                     for(String item : encoded) {
                        certificates.add(Base64.decode(item, 0));
                     }

                     result.add(certificates);
                  }
               }
            } else {
               // A non-reference array is itself the single string array of encoded certificates.
               String[] encoded = resources.getStringArray(arrayResId);
               ArrayList certificates = new ArrayList();

               for(String item : encoded) {
                  certificates.add(Base64.decode(item, 0));
               }

               result.add(certificates);
            }
         } finally {
            // Recycles on every exit, including the early empty return and any decoding exception.
            array.recycle();
         }

         return result;
      }
   }

   /**
    * Expects the parser on a start tag and returns once its matching end tag is consumed. For
    * <a><b/></a> starting on a, depth goes 1, 2, 1, 0.
    */
   public static void skipSubtree(XmlPullParser parser) throws IOException, XmlPullParserException {
      int depth = 1;

      while(depth > 0) {
         int eventType = parser.next();
         if (eventType != 2) {
            if (eventType == 3) {
               --depth;
            }
         } else {
            ++depth;
         }
      }

   }
}
