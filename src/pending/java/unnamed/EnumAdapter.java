/*
 * Wraps one enum class so that a constant can be looked up from its name text; the constructor
 * rejects any class that is not an enum.
 */
package unnamed;

/**
 * EnumAdapter
 * <p>
 * 枚举适配器实现
 * <p>
 * 提供枚举类型的解析功能
 */
public final class EnumAdapter extends ValueType {
    public final Class enumType;

    /**
     * Passes 0 and the class to ValueType first, then checks isEnum, so a non-enum class fails
     * before enumType is set.
     */
    public EnumAdapter(Class cls) {
        super(0, cls);
        if (!cls.isEnum()) {
            CachePolicy.throwWithValues(cls, " is not an Enum type.");
            throw null;
        }
        this.enumType = cls;
    }

    @Override
    public final String getTypeName() {
        return this.enumType.getName();
    }

    @Override
    public final Enum fromName(String str) {
        Class cls = this.enumType;
        Object objN = null;
        for (Object obj : cls.getEnumConstants()) {
            if (StringExtensions.textEquals(((Enum) obj).name(), str, true)) {
                objN = obj;
                break;
            }
        }
        Enum r3 = (Enum) objN;
        if (r3 != null) {
            return r3;
        }
        throw new IllegalArgumentException(BuilderHelper.createBuilderTwo("Enum value ", str, " not found for type ").append(cls.getName()).append('.').toString());
    }
}
