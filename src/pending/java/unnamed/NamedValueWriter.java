/*
 * Writes one named value into a ValueSink as its string form and skips nulls. Version 0 adds it as
 * a parameter and any other version as a field. The name, default type and flag are fixed at
 * construction, and the flag is passed to the sink unchanged.
 */
package unnamed;

import java.util.Objects;

public final class NamedValueWriter extends AbstractEncoder {
    public final String name;
    public final MultiTypeHelper defaultValue;
    public final boolean flag;
    public final int version;

    public NamedValueWriter(String key, int version, boolean flag) {
        this.version = version;
        // Both branches store the same values and need a non-null name, failing with "name ==
        // null" otherwise.
        switch (version) {
            case 1:
                MultiTypeHelper type = MultiTypeHelper.TYPE_0;
                Objects.requireNonNull(key, "name == null");
                this.name = key;
                this.defaultValue = type;
                this.flag = flag;
                return;
            default:
                MultiTypeHelper type2 = MultiTypeHelper.TYPE_0;
                Objects.requireNonNull(key, "name == null");
                this.name = key;
                this.defaultValue = type2;
                this.flag = flag;
        }
    }

    @Override
    public final void encode(ValueSink writer, Object value) {
        int i = this.version;
        boolean flag = this.flag;
        String key = this.name;
        MultiTypeHelper type = this.defaultValue;
        switch (i) {
            case 0:
                // A null value writes nothing, and a null toString result is skipped too, so the
                // sink never receives a null string.
                if (value != null) {
                    type.getClass();
                    String str = value.toString();
                    if (str != null) {
                        writer.addParameter(key, str, flag);
                    }
                }
                break;
            default:
                if (value != null) {
                    type.getClass();
                    String str = value.toString();
                    if (str != null) {
                        writer.addField(key, str, flag);
                    }
                }
        }
    }
}
