package unnamed;

/**
 * Base class for float series.
 *
 */
public abstract class FloatSeries {
	/**
	 * @param index index of the value
	 * @return data at specific index
	 */
	public abstract float getFloat(int index);

	/**
	 * copies the float series
	 * @return new float series
	 */
	public abstract FloatSeries copy();

	/**
	 * inserts a new float value into the series
	 */
	public abstract void insert(float data, int type);

	public abstract int size();
	public abstract void clear();
}
