// Stand-in for the Google Maps SDK (not served by the registries reached here): the map's UI
// switches, kept in the order of their setters a..g.
package com.google.android.gms.maps;

public final class UiSettings {
    private final boolean[] values = new boolean[7];

    public void a(boolean enabled) { values[0] = enabled; }
    public void b(boolean enabled) { values[1] = enabled; }
    public void c(boolean enabled) { values[2] = enabled; }
    public void d(boolean enabled) { values[3] = enabled; }
    public void e(boolean enabled) { values[4] = enabled; }
    public void f(boolean enabled) { values[5] = enabled; }
    public void g(boolean enabled) { values[6] = enabled; }
}
