// Stand-in for the Google Maps SDK (not served by the registries reached here): an outline on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final PolygonOptions options;

    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the outline from the map. */
    public void remove() {
        map.remove(this);
    }
}
