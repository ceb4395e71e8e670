/*
 * Holds one radar image to place on the map: the source that made it, where to fetch it, a name, a
 * time label and its box in degrees. The bitmap is null until setBitmap is called. The corner and
 * bounds getters build new map coordinates from the stored edges on each call.
 */
package jp.zalnorio.rainmap.radar;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class RadarOverlay {

	private RadarSource source;
	private String url;
	private String name;
	private String time;
	private double west;
	private double north;
	private double east;
	private double south;
	private Bitmap bitmap;

	/**
	 * Edges arrive in west, north, east, south order, the same order MeshArea and the source
	 * classes use.
	 */
	public RadarOverlay(RadarSource source, String url, String name, String time, double west, double north,
			double east, double south) {
		this.source = source;
		this.url = url;
		this.name = name;
		this.time = time;
		this.west = west;
		this.north = north;
		this.east = east;
		this.south = south;
	}

	public RadarSource getSource() {
		return source;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	// ゲッター/セッター
	public String getUrl() {
		return url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public LatLng getNorthWest() {
		return new LatLng(north, west);
	}

	public LatLng getSouthWest() {
		return new LatLng(south, west);
	}

	public LatLng getNorthEast() {
		return new LatLng(north, east);
	}

	public LatLng getSouthEast() {
		return new LatLng(south, east);
	}

	/**
	 * LatLngBounds needs the south-west corner to lie no further north than the north-east one, so
	 * if south is greater than north, construction throws.
	 */
	public LatLngBounds getBounds() {
		return new LatLngBounds(getSouthWest(), getNorthEast());
	}
}
