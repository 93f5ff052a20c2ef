// Stand-in for an obfuscated runtime type that unnamed.CastingSupplier casts to (its library is
// not served): only the type is needed, assignable to h0.
package b.a.a.a.y0.c;

public interface n0 extends h0 {
}
