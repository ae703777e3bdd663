package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Reformats a phone number in place on every edit and keeps the cursor after the same digit.
 */
public final class PhoneNumberTextWatcher implements TextWatcher {
   public static final String[] COUNTRY_CODES;
   public final tv_2 formatter;
   public final String countryCode;
   /**
    * Guards against reacting to our own replace call in afterTextChanged.
    */
   public boolean selfUpdating = false;

   public static boolean isCountryCode(String countryCode) {
      for(int i = 0; i < COUNTRY_CODES.length; ++i) {
         if(TextUtils.equals(COUNTRY_CODES[i], countryCode)) {
            return true;
         }
      }

      return false;
   }

   public PhoneNumberTextWatcher(String countryCode) {
      super();
      rn8.d().getClass();
      this.formatter = new tv_2(countryCode);
      this.countryCode = countryCode;
   }

   public final String formatNumber(Editable s, int changedPos) {
      // The formatter is fully reset before each pass because the whole text is fed through it
      // again.
      this.formatter.a = "";
      this.formatter.d.setLength(0);
      this.formatter.e.setLength(0);
      this.formatter.b.setLength(0);
      this.formatter.n = 0;
      this.formatter.c = "";
      this.formatter.q.setLength(0);
      this.formatter.s = "";
      this.formatter.t.setLength(0);
      this.formatter.f = true;
      this.formatter.g = false;
      this.formatter.p = 0;
      this.formatter.o = 0;
      this.formatter.h = false;
      this.formatter.i = false;
      this.formatter.u.clear();
      this.formatter.r = false;
      if(!this.formatter.m.equals(this.formatter.l)) {
         this.formatter.m = this.formatter.f(this.formatter.k);
      }

      // For these regions a leading '0' is fed first and stripped from the result afterwards.
      boolean addedNdd = isCountryCode(this.countryCode);

      int i;
      // Finds the last digit before the cursor; i stays -1 if there is none.
      for(i = changedPos - 1; i >= 0; --i) {
         char ch = s.charAt(i);
         if(ch >= 48 && ch <= 57) {
            break;
         }
      }

      if(addedNdd) {
         this.formatter.a = this.formatter.i('0', false);
      }

      String formattedNumber = null;

      for(int j = 0; j < s.length(); ++j) {
         char currentChar = s.charAt(j);
         if(currentChar >= 48 && currentChar <= 57) {
            if(j == i) {
               formattedNumber = this.formatter.i(currentChar, true);
               this.formatter.a = formattedNumber;
            } else {
               formattedNumber = this.formatter.i(currentChar, false);
               this.formatter.a = formattedNumber;
            }
         }
      }

      // Null or empty output leaves the text unchanged.
      if(!TextUtils.isEmpty(formattedNumber)) {
         if(addedNdd) {
            formattedNumber = formattedNumber.substring(1);
         }

         if(formattedNumber.endsWith(" ")) {
            formattedNumber = formattedNumber.substring(0, formattedNumber.length() - 1);
         }
      }

      return formattedNumber;
   }

   @Override
   public final synchronized void afterTextChanged(Editable s) {
      if(!this.selfUpdating) {
         String formattedTextString = this.formatNumber(s, Selection.getSelectionEnd(s));
         if(formattedTextString != null) {
            this.selfUpdating = true;
            int finalOffset;
            // The cursor index is either taken from the formatter directly or found by walking the
            // output until the remembered digits are matched.
            if(!this.formatter.f) {
               finalOffset = this.formatter.o;
            } else {
               finalOffset = 0;
               int matched = 0;

               while(matched < this.formatter.p && finalOffset < this.formatter.a.length()) {
                  if(this.formatter.e.charAt(matched) == this.formatter.a.charAt(finalOffset)) {
                     ++matched;
                  }

                  ++finalOffset;
               }
            }

            if(isCountryCode(this.countryCode)) {
               // One position back to make up for the dropped leading '0'.
               --finalOffset;
            }

            s.replace(0, s.length(), formattedTextString, 0, formattedTextString.length());
            // A negative offset leaves the selection where replace put it.
            if(finalOffset >= 0) {
               Selection.setSelection(s, finalOffset);
            }

            this.selfUpdating = false;
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence cs, int i, int i1, int i2) {
   }

   static {
      // Regions that get the leading '0' treatment in formatNumber.
      String[] codes = new String[]{"GB", "SA", "AE", "BR", "IN", "FR", "VN", "TH", "IQ", "IT", "DE", "KR", "PK", "TW", "NL", "GG", "IM", "JE"};
      COUNTRY_CODES = codes;
   }
}
