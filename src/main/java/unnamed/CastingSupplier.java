/*
 * Stores an object with a kind number and returns it as an h0 each time invoke is called, casting
 * it to n0 first; super(0) gives the lambda an arity of zero, as Function0 expects.
 */
package unnamed;

import b.a.a.a.y0.c.h0;
import b.a.a.a.y0.c.n0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CastingSupplier extends Lambda<h0> implements Function0<h0> {
    public final int kind;
    public final Object value;

    // Both known kinds return the captured value; any other kind is invalid.
    @Override
    public final h0 invoke() {
        if (kind == 0) {
            // A value that is not an n0 makes this cast throw ClassCastException.
            return (n0) this.value;
        }
        if (kind == 1) {
            return (n0) this.value;
        }
        throw null;
    }

    public CastingSupplier(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }
}
