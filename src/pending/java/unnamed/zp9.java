/*
 * Interface of four void methods; only d declares the checked vj8.
 */
package unnamed;

public interface zp9 {
    void a(long first, long second);

    void b(v83 target, int index);

    void c(long value);

    void d(qj8 data, long timeUs, int flags, boolean last) throws vj8;
}
