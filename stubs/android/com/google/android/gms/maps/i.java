// Stand-in for the Google Maps SDK (not served by the registries reached here): map click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface i {
    void a(LatLng latLng);
}
