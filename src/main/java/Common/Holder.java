/*
 * Provides mutable boxes for primitives, strings and byte arrays, so a method can hand a value
 * back through an argument by setting the public value field.
 */
package Common;

/* 引用类型
 * 在Java中有些方法执行后需要传入参数修改生效，则需用到引用类型传递参数，
 * 内置数据类型及字符串封装为引用类型代码如下。
 */
public final class Holder {
	public static final class Bool {
		public boolean value;
		public Bool() {}
		public Bool(boolean ref) {value = ref;}
	}
	public static final class Byte {
		public byte value;
		public Byte() {}
		public Byte(byte ref) {value = ref;}
	}
	public static final class Short {
		public short value;
		public Short() {}
		public Short(short ref) {value = ref;}
	}
	public static final class Int {
		public int value;
		public Int() {}
		public Int(int ref) {value = ref;}
	}
	public static final class Long {
		public long value;
		public Long() {}
		public Long(long ref) {value = ref;}
	}
	public static final class Float {
		public float value;
		public Float() {}
		public Float(float ref) {value = ref;}
	}
	public static final class Double {
		public double value;
		public Double() {}
		public Double(double ref) {value = ref;}
	}
	/**
	 * This nested String hides java.lang.String inside Holder, which is why its field and
	 * constructor spell out java.lang.String.
	 */
	public static final class String {
		public java.lang.String value;
		public String() {}
		public String(java.lang.String ref) {value = ref;}
	}
	public static final class Stream {
		public byte[] value;
		public Stream() {}
		public Stream(byte[] ref) {value = ref;}
	}
}
