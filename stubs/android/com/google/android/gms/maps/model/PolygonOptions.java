// Stand-in for the Google Maps SDK (not served by the registries reached here): an outline's points
// and look.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public PolygonOptions add(LatLng... latLngs) {
        points.addAll(Arrays.asList(latLngs));
        return this;
    }

    /** Stroke width in pixels. */
    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /** Stroke colour. */
    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Fill colour. */
    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
