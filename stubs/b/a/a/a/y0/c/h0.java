// Stand-in for an obfuscated runtime type that unnamed.CastingSupplier supplies (its library is
// not served): only the type is needed.
package b.a.a.a.y0.c;

public interface h0 {
}
