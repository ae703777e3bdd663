/*
 * Value holder for advertising and app-set identifiers. Each field carries the JSON key named in
 * its @JsonKey annotation, and null marks a value as absent. equals, hashCode and toString each go
 * through the same fields in declaration order, so a new field must be added to all three for
 * equal objects to keep equal hashes. The no-argument constructor leaves every field at its null
 * initializer.
 */
package unnamed;

public final class PersonallyIdentifiableInformation
{
    @JsonKey ("pvid")
    public String appSetId = null;
    /**
     * Boxed Integer, so an unset scope (null) differs from a scope of 0.
     */
    @JsonKey ("pvid_s")
    public Integer appSetIdScope = null;
    @JsonKey ("paidv1_id_android")
    public String perAppIdV1 = null;
    /**
     * The V1 creation time is held in milliseconds here and again in seconds under its own key;
     * equals compares the two separately.
     */
    @JsonKey ("paidv1_creation_time_android")
    public Long paidV1CreationTimeMilliseconds = null;
    @JsonKey ("paidv1_creation_time_android_seconds")
    public Long paidV1CreationTimeSeconds = null;
    @JsonKey ("paidv2_id_android")
    public String perAppIdV2 = null;
    @JsonKey ("paidv2_creation_time_android")
    public Long paidV2CreationTimeMilliseconds = null;
    /**
     * Boxed Booleans give three states: true, false and unset.
     */
    @JsonKey ("paidv2_user_option_android")
    public Boolean paidV2UserOption = null;
    @JsonKey ("paidv2_pub_option_android")
    public Boolean paidV2PubOption = null;
    @JsonKey ("rdid")
    public String resettableDeviceId = null;
    @JsonKey ("is_lat")
    public Boolean isLimitedAdTracking = null;
    @JsonKey ("idtype")
    public String idTypeParameter = null;
    @JsonKey ("adsid")
    public String adsId = null;
    @JsonKey ("afai")
    public String amazonFireAdId = null;
    @JsonKey ("is_afai_lat")
    public Boolean isAmazonFireAdIdLimitAdTracking = null;

    public PersonallyIdentifiableInformation (int i)
    {
    }

    /**
     * Delegates with 0; all fields keep their null initializers.
     */
    public PersonallyIdentifiableInformation ()
    {
        this (0);
    }

    @Override
    public final boolean equals (Object o)
    {
        // The identity check returns early before the fieldwise comparison.
        if (this == o)
        {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof PersonallyIdentifiableInformation))
        {
            return false;
        }
        PersonallyIdentifiableInformation other = (PersonallyIdentifiableInformation) o;
        // Fields are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (!ObjectUtils.areEqual (appSetId, other.appSetId))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (appSetIdScope, other.appSetIdScope))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (perAppIdV1, other.perAppIdV1))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (paidV1CreationTimeMilliseconds, other.paidV1CreationTimeMilliseconds))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (paidV1CreationTimeSeconds, other.paidV1CreationTimeSeconds))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (perAppIdV2, other.perAppIdV2))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (paidV2CreationTimeMilliseconds, other.paidV2CreationTimeMilliseconds))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (paidV2UserOption, other.paidV2UserOption))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (paidV2PubOption, other.paidV2PubOption))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (resettableDeviceId, other.resettableDeviceId))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (isLimitedAdTracking, other.isLimitedAdTracking))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (idTypeParameter, other.idTypeParameter))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (adsId, other.adsId))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (amazonFireAdId, other.amazonFireAdId))
        {
            return false;
        }
        if (!ObjectUtils.areEqual (isAmazonFireAdIdLimitAdTracking, other.isAmazonFireAdIdLimitAdTracking))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode ()
    {
        // 31-multiplier hash with null counted as 0. e.g. if only appSetIdScope = 1 is set, the
        // result after that step is 0*31 + 1 = 1, and it is then multiplied by 31 for each of the
        // 13 later fields, wrapping in int arithmetic.
        int result = appSetId == null ? 0 : appSetId.hashCode ();
        result = result * 31 + (appSetIdScope == null ? 0 : appSetIdScope.hashCode ());
        result = result * 31 + (perAppIdV1 == null ? 0 : perAppIdV1.hashCode ());
        result = result * 31 + (paidV1CreationTimeMilliseconds == null ? 0 : paidV1CreationTimeMilliseconds.hashCode ());
        result = result * 31 + (paidV1CreationTimeSeconds == null ? 0 : paidV1CreationTimeSeconds.hashCode ());
        result = result * 31 + (perAppIdV2 == null ? 0 : perAppIdV2.hashCode ());
        result = result * 31 + (paidV2CreationTimeMilliseconds == null ? 0 : paidV2CreationTimeMilliseconds.hashCode ());
        result = result * 31 + (paidV2UserOption == null ? 0 : paidV2UserOption.hashCode ());
        result = result * 31 + (paidV2PubOption == null ? 0 : paidV2PubOption.hashCode ());
        result = result * 31 + (resettableDeviceId == null ? 0 : resettableDeviceId.hashCode ());
        result = result * 31 + (isLimitedAdTracking == null ? 0 : isLimitedAdTracking.hashCode ());
        result = result * 31 + (idTypeParameter == null ? 0 : idTypeParameter.hashCode ());
        result = result * 31 + (adsId == null ? 0 : adsId.hashCode ());
        result = result * 31 + (amazonFireAdId == null ? 0 : amazonFireAdId.hashCode ());
        result = result * 31 + (isAmazonFireAdIdLimitAdTracking == null ? 0 : isAmazonFireAdIdLimitAdTracking.hashCode ());
        return result;
    }

    @Override
    public final String toString ()
    {
        // Builds the text in field order; a null field prints as "null", because
        // StringBuilder.append writes that for a null argument.
        StringBuilder builder = new StringBuilder ("PersonallyIdentifiableInformation(appSetId=");
        builder.append (appSetId);
        builder.append (", appSetIdScope=");
        builder.append (appSetIdScope);
        builder.append (", perAppIdV1=");
        builder.append (perAppIdV1);
        builder.append (", paidV1CreationTimeMilliseconds=");
        builder.append (paidV1CreationTimeMilliseconds);
        builder.append (", paidV1CreationTimeSeconds=");
        builder.append (paidV1CreationTimeSeconds);
        builder.append (", perAppIdV2=");
        builder.append (perAppIdV2);
        builder.append (", paidV2CreationTimeMilliseconds=");
        builder.append (paidV2CreationTimeMilliseconds);
        builder.append (", paidV2UserOption=");
        builder.append (paidV2UserOption);
        builder.append ("");
        builder.append (paidV2PubOption);
        builder.append ("");
        builder.append (resettableDeviceId);
        builder.append (", isLimitedAdTracking=");
        builder.append (isLimitedAdTracking);
        builder.append (", idTypeParameter=");
        builder.append (idTypeParameter);
        builder.append ("");
        // The last fields are appended through StringBuilderUtils.appendFields; the final field
        // and the closing parenthesis are added on the next line.
        StringBuilderUtils.appendFields (builder, adsId, ", amazonFireAdId=", amazonFireAdId, ", isAmazonFireAdIdLimitAdTracking=");
        return builder.append (isAmazonFireAdIdLimitAdTracking).append (")").toString ();
    }
}
