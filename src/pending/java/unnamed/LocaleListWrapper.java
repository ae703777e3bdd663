/*
 * Adapts an Android LocaleList to the LocaleSource interface. The list is built from an arbitrary
 * object through LocaleListHelper, and each query is forwarded either to the list itself or to a
 * helper method taking the list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleSource {
   public final LocaleList localeList;

   public LocaleListWrapper(Object locales) {
      this.localeList = LocaleListHelper.localeListOf(locales);
   }

   @Override
   public final String toLanguageTags() {
      return this.localeList.toLanguageTags();
   }

   @Override
   public final boolean equals(Object other) {
      // other must be a non-null LocaleSource, or the cast or call throws. Equality compares the
      // underlying lists, in line with hashCode, which is also derived from the list.
      return this.localeList.equals(((LocaleSource) other).getLocaleList());
   }

   @Override
   public final Locale get(int index) {
      return LocaleListHelper.getLocale(this.localeList, index);
   }

   @Override
   public final Object getLocaleList() {
      return this.localeList;
   }

   @Override
   public final int hashCode() {
      return LocaleListHelper.hashLocaleList(this.localeList);
   }

   @Override
   public final boolean isEmpty() {
      return LocaleListHelper.isEmpty(this.localeList);
   }

   @Override
   public final int size() {
      return this.localeList.size();
   }

   @Override
   public final String toString() {
      return LocaleListHelper.toString(this.localeList);
   }
}
