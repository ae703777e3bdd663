/*
 * Four-part version number parsed from dotted text. Only type 0, which the string constructor
 * sets, formats as major.minor.patch.build; other types use Object's toString.
 */
package unnamed;

public final class VersionNumber {

    public int major;
    public int minor;
    public int patch;
    public int build;
    public final int type;


    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                int major = this.major;
                int minor = this.minor;
                int patch = this.patch;
                int build = this.build;
                return StringBuilderUtils.appendAndBuild(
                        new StringBuilder().append(major).append(".").append(minor).append(".").append(patch), ".", build);
            default:
                return super.toString();
        }
    }

    public VersionNumber(String str) {
        this.type = 0;
        String[] split = str.split("\\.");
        this.major = Integer.parseInt(split[0]);
        this.minor = Integer.parseInt(split[1]);
        this.patch = Integer.parseInt(split[2]);
        this.build = Integer.parseInt(split[3]);
    }

    public VersionNumber(int i) {
        this.type = i;
    }
}
