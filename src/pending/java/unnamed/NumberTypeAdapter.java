/*
 * JSON adapter whose behaviour is fixed by type: 0 reads and writes Double, 1 reads and writes
 * Float, and any other type skips the input value and writes JSON null. For types 0 and 1, JSON
 * null and Java null map onto each other in both directions. On write, each number passes
 * NumberChecks.checkValidFloatingPoint before it is output.
 */
package unnamed;

public final class NumberTypeAdapter extends JsonTypeAdapter
{

    public final int type;

    @Override // JsonTypeAdapter
    public final Object read(JsonInputReader reader)
    {
        switch (type)
        {
        case 0: // '\0'
            if (reader.peek() == JsonTokenType.NULL)
            {
                reader.nextNull();
                return null;
            } else
            {
                double d = reader.nextDouble();
                return Double.valueOf(d);
            }

        case 1: // '\001'
            if (reader.peek() == JsonTokenType.NULL)
            {
                reader.nextNull();
                return null;
            } else
            {
                // The value is read as a double and narrowed, so 0.1 becomes 0.1f and a magnitude
                // beyond float range, such as 1e40, becomes infinity.
                float f = (float)reader.nextDouble();
                return Float.valueOf(f);
            }

        default:
            reader.skipValue();
            return null;
        }
    }

    @Override
    public String toString()
    {
        switch (type)
        {
        case 2: // '\002'
            // Type 2 changes only this description; every other type uses the superclass string.
            return "AnonymousOrNonStaticLocalClassAdapter";
        }
        return super.toString();
    }

    @Override // JsonTypeAdapter
    public final void write(JsonOutputWriter writer, Object obj)
    {
        java.lang.Number number;
label0:
        {
            switch (type)
            {
            default:
                writer.nullValue();
                return;

            case 0: // '\0'
                number = (java.lang.Number)obj;
                if (number != null)
                {
                    // This break leaves only the switch and falls into the double path below,
                    // while break label0 for type 1 jumps past it to the float path.
                    break;
                }
                writer.nullValue();
                return;

            case 1: // '\001'
                number = (java.lang.Number)obj;
                if (number != null)
                {
                    break label0;
                }
                writer.nullValue();
                return;
            }
            double d = number.doubleValue();
            NumberChecks.checkValidFloatingPoint(d);
            writer.writeDouble(d);
            return;
        }
        float f = number.floatValue();
        NumberChecks.checkValidFloatingPoint(f);
        // A number that is not a Float is replaced by its float value, so an Integer 3 is written
        // as the Float 3.0.
        if (!(number instanceof Float))
        {
            number = Float.valueOf(f);
        }
        writer.writeNumber(number);
    }

    public NumberTypeAdapter(int i)
    {
        super();
        type = i;
    }
}
