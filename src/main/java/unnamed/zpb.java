/*
 * Interface of twenty void methods that share one shape: a format string followed by variable
 * arguments. The shown code gives them no contract beyond that signature, so each implementer
 * decides what every method does.
 */
package unnamed;

public interface zpb {
    /**
     * Varargs let callers pass no extra arguments, which then arrive as an empty array.
     */
    void b(String format, Object... args);

    void c(String format, Object... args);

    void d(String format, Object... args);

    void e(String format, Object... args);

    void f(String format, Object... args);

    void g(String format, Object... args);

    void h(String format, Object... args);

    void i(String format, Object... args);

    void j(String format, Object... args);

    void k(String format, Object... args);

    void l(String format, Object... args);

    void m(String format, Object... args);

    void n(String format, Object... args);

    void o(String format, Object... args);

    void p(String format, Object... args);

    void q(String format, Object... args);

    void r(String format, Object... args);

    void s(String format, Object... args);

    void u(String format, Object... args);

    void v(String format, Object... args);
}
