/*
 * Value type for a version line made of an id, a space, then name/major with an optional /minor,
 * parsed from text and compared by all four fields.
 */
package unnamed;

public final class ResourceVersion {
    public final String name;
    public final int id;
    public final int major;
    public final int minor;

    public ResourceVersion(int i, String str, int i2, int i3) {
        this.id = i;
        this.name = str;
        this.major = i2;
        this.minor = i3;
    }

    /**
     * For example, "7 res/3/1" gives id 7, name res, major 3 and minor 1, while "7 res/3" leaves
     * minor at −1. Text with no space fails the first argument check, and any non-numeric number
     * part becomes a ParseException2.
     */
    public static ResourceVersion parse(String str) throws ParseException2 {
        String[] split = str.split(" ", 2);
        Preconditions4.checkArgument(split.length == 2);
        String str2 = split[0];
        int parseInt;
        try {
            parseInt = Integer.parseInt(str2);
        } catch (NumberFormatException e) {
            throw ParseException2.forMalformedValue(str2, e);
        }
        // The −1 limit keeps trailing empty parts, so "7 res/3/" yields three parts and its empty
        // minor fails to parse. Four or more parts are accepted, but minor then stays −1.
        String[] split2 = split[1].trim().split("/", -1);
        Preconditions4.checkArgument(split2.length >= 2);
        String str3 = split2[1];
        int parseInt2;
        try {
            parseInt2 = Integer.parseInt(str3);
        } catch (NumberFormatException e) {
            throw ParseException2.forMalformedValue(str3, e);
        }
        int parseInt3 = -1;
        if (split2.length == 3) {
            String str4 = split2[2];
            try {
                parseInt3 = Integer.parseInt(str4);
            } catch (NumberFormatException e) {
                throw ParseException2.forMalformedValue(str4, e);
            }
        }
        return new ResourceVersion(parseInt, split2[0], parseInt2, parseInt3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ResourceVersion resourceVersion = (ResourceVersion) obj;
        return this.id == resourceVersion.id && this.name.equals(resourceVersion.name) && this.major == resourceVersion.major && this.minor == resourceVersion.minor;
    }

    /**
     * Combines the same four fields that equals compares, so equal values hash equally.
     */
    public final int hashCode() {
        return (StringUtils3.hashStep((217 + this.id) * 31, 31, this.name) + this.major) * 31 + this.minor;
    }
}
