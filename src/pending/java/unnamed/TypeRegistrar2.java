/*
 * Singleton object encoder whose encode never returns normally. At class load it builds
 * single-entry config maps for ProtoField with tags 1 to 4, each using IntEncoding.DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar2 implements EncoderConfig3 {

    /**
     * 单例对象
     */
    public static final TypeRegistrar2 INSTANCE;

    static {
        INSTANCE = new TypeRegistrar2();
    }

    /**
     * 初始化
     */
    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoField.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoField.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoField.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(ProtoField.class, new EncoderConfig2(4, IntEncoding.DEFAULT)));
    }


    /**
     * o 为 null 时抛出空指针异常，否则抛出类型转换异常
     *
     * @param o 待编码对象
     * @param p 编码上下文
     */
    @Override
    public void encode(Object o, Object p) {
        if (o == null) {
            // The cast runs only on the null path. A p of another type throws ClassCastException
            // here, before the throw.
            ObjectEncoderContext context = (ObjectEncoderContext) p;
            throw null;
        }
        throw new ClassCastException();
    }

}
