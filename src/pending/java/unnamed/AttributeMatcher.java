/*
 * Attribute selector condition for element queries. The constructor fixes a normalized key and a
 * prepared value. matches tests an element's attribute against that value using the operator
 * chosen by matchType, and toString prints the same operator in bracket form. matchType values 0
 * to 3 select equals, contains, ends-with and not-equals, and any other value means starts-with.
 */
package unnamed;

public final class AttributeMatcher extends QueryCondition {
   public final int matchType;
   public final String key;
   public final String value;

   public AttributeMatcher(String key, int matchType, String value, boolean normalizeValue) {
      this.matchType = matchType;
      Validate.notEmpty(key);
      Validate.notEmpty(value);
      this.key = StringsUtil.normalize(key);
      boolean quoted;
      // A value wrapped in matching single or double quotes counts as quoted and loses its outer
      // quotes before further processing.
      if (value.startsWith("'") && value.endsWith("'") || value.startsWith("\"") && value.endsWith("\"")) {
         quoted = true;
      } else {
         quoted = false;
      }

      if (quoted) {
         value = MediaUtils.substringTrimmed(1, 1, value);
      }

      String result;
      // Quoted values are only lower-cased unless normalizeValue is set. Normalization applies
      // whenever normalizeValue is true or the value is unquoted.
      if (normalizeValue) {
         result = StringsUtil.normalize(value);
      } else if (quoted) {
         result = StringsUtil.lowerCase(value);
      } else {
         result = StringsUtil.normalize(value);
      }

      this.value = result;
   }

   @Override
   public final boolean matches(Element root, Element element) {
      String key = this.key;
      String value = this.value;
      // Cases 1, 2 and the default compare against the lower-cased attribute, so the stored value
      // needs to be lower case to match. For example, contains with "nav" matches an attribute
      // "Main-NAV-bar".
      switch (this.matchType) {
         case 0:
            return element.hasAttr(key) && value.equalsIgnoreCase(element.attr(key).trim());
         case 1:
            return element.hasAttr(key) && StringsUtil.lowerCase(element.attr(key)).contains(value);
         case 2:
            return element.hasAttr(key) && StringsUtil.lowerCase(element.attr(key)).endsWith(value);
         case 3:
            // Unlike the other operators, not-equals does not require the attribute to be present.
            // It succeeds whenever attr(key) differs from the value, ignoring case.
            return !value.equalsIgnoreCase(element.attr(key));
         default:
            return element.hasAttr(key) && StringsUtil.lowerCase(element.attr(key)).startsWith(value);
      }
   }

   @Override
   public final String toString() {
      switch (this.matchType) {
         case 0:
            return StringUtils3.concat("[", this.key, "=", this.value, "]");
         case 1:
            return StringUtils3.concat("[", this.key, "*=", this.value, "]");
         case 2:
            return StringUtils3.concat("[", this.key, "$=", this.value, "]");
         case 3:
            return StringUtils3.concat("[", this.key, "!=", this.value, "]");
         default:
            return StringUtils3.concat("[", this.key, "^=", this.value, "]");
      }
   }
}
