/*
 * Builds two JSON strings that describe consent keys and hands each one to the a method inherited
 * from do_. buildConsentJson lists eighteen key and type entries made by createConsentEntry, while
 * buildConsentCheckMap lists two key, match and type rules. Both serialize a JsonArray, pass it to
 * a together with a key string and do_.o, and return a's result cast to String.
 */
package unnamed;

import dramerex.do_;

public final class ConsentSignals extends do_ {

   /**
    * Entries keep the order of the add calls, so reordering them changes the serialized array.
    */
   public final String buildConsentJson() {
      JsonArray list = new JsonArray();
      list.add(createConsentEntry("", dramerex.mz.STRING));
      list.add(createConsentEntry("IABConsent_CMPPresent", dramerex.mz.BOOLEAN));
      list.add(createConsentEntry("", dramerex.mz.NUMBER));
      list.add(createConsentEntry("IABConsent_ConsentString", dramerex.mz.STRING));
      list.add(createConsentEntry("", dramerex.mz.NUMBER));
      list.add(createConsentEntry("", dramerex.mz.STRING));
      list.add(createConsentEntry("", dramerex.mz.STRING));
      list.add(createConsentEntry("gad_has_consent_for_cookies", dramerex.mz.NUMBER));
      list.add(createConsentEntry("IABConsent_ParsedPurposeConsents", dramerex.mz.STRING));
      list.add(createConsentEntry("personalized_ad_status", dramerex.mz.STRING));
      list.add(createConsentEntry("IABTCF_PolicyVersion", dramerex.mz.NUMBER));
      list.add(createConsentEntry("IABUSPrivacy_String", dramerex.mz.STRING));
      list.add(createConsentEntry("IABTCF_PurposeConsents", dramerex.mz.STRING));
      list.add(createConsentEntry("", dramerex.mz.NUMBER));
      list.add(createConsentEntry("IABConsent_SubjectToGDPR", dramerex.mz.STRING));
      list.add(createConsentEntry("", dramerex.mz.STRING));
      list.add(createConsentEntry("IABConsent_ParsedVendorConsents", dramerex.mz.STRING));
      list.add(createConsentEntry("", dramerex.mz.STRING));
      // The cast assumes a returns a String for this key; any other type throws
      // ClassCastException.
      return (String)a("gads:sp:json_string", list.toString(), do_.o);
   }

   public final String buildConsentCheckMap() {
      JsonArray list = new JsonArray();
      dramerex.mz stringType = dramerex.mz.STRING;
      ParameterMap cookiesEntry = new ParameterMap();
      cookiesEntry.putString("consent_key", "gad_has_consent_for_cookies");
      cookiesEntry.putString("consent_value_match", "0");
      // One boxed value 1 serves as consent_value_type for both rules. For example, the first rule
      // holds consent_key gad_has_consent_for_cookies, consent_value_match "0" and
      // consent_value_type 1.
      Integer valueType = 1;
      cookiesEntry.putNumber("consent_value_type", valueType);
      list.add(cookiesEntry);
      ParameterMap secondEntry = new ParameterMap();
      secondEntry.putString("consent_key", "");
      secondEntry.putString("consent_value_match", "1");
      secondEntry.putNumber("consent_value_type", valueType);
      list.add(secondEntry);
      return (String)a("gads:full_consent_check_map", list.toString(), do_.o);
   }

   /**
    * Each entry stores the key string, and stores the numeric a field of the given dramerex.mz
    * type under the name type.
    */
   public static ParameterMap createConsentEntry(String key, dramerex.mz type) {
      ParameterMap entry = new ParameterMap();
      entry.putString("", key);
      entry.putString("", key);
      entry.putNumber("type", type.a);
      return entry;
   }

   public ConsentSignals(AdsContext context) {
      super(context);
   }
}
