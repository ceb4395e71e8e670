// Stand-in for the Google Maps SDK (not served by the registries reached here): an overlay on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<GroundOverlay> map;
    private final GroundOverlayOptions options;
    private float transparency;

    public GroundOverlay(List<GroundOverlay> map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the overlay from the map. */
    public void remove() {
        map.remove(this);
    }

    /** Sets the transparency, 0 opaque to 1 invisible. */
    public void setTransparency(float value) {
        // The value is not range-checked here, whereas the library rejects values outside 0 to 1.
        transparency = value;
    }
}
