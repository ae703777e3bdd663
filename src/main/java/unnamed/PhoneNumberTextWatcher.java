package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Reformats a phone number in place on every edit and keeps the cursor after the same digit.
 */
public final class PhoneNumberTextWatcher implements TextWatcher {
   public static final String[] COUNTRY_CODES;
   public final AsYouTypeFormatter formatter;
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
      // libphonenumber under its R8 names: rn8.d() = PhoneNumberUtil.getInstance(), tv_2 = AsYouTypeFormatter.
      this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
      this.countryCode = countryCode;
   }

   public final String formatNumber(Editable s, int changedPos) {
      // The formatter is fully reset before each pass because the whole text is fed through it
      // again.
      // AsYouTypeFormatter.clear(): R8 had inlined its resets of the formatter's private fields here.
      this.formatter.clear();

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
         this.formatter.inputDigit('0');
      }

      String formattedNumber = null;

      for(int j = 0; j < s.length(); ++j) {
         char currentChar = s.charAt(j);
         if(currentChar >= 48 && currentChar <= 57) {
            if(j == i) {
               formattedNumber = this.formatter.inputDigitAndRememberPosition(currentChar);
            } else {
               formattedNumber = this.formatter.inputDigit(currentChar);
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
            // AsYouTypeFormatter.getRememberedPosition(): R8 had inlined it over the private fields.
            finalOffset = this.formatter.getRememberedPosition();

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
