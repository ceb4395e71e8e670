/*
 * Lists the fixed regions for XRAIN data. Each has a display name, a code, a box in degrees and a
 * centre point. XrainSource reads the box and centre directly through package access, both to test
 * whether a location is inside an area and to pick the nearest one. The getters feed the overlay
 * bounds and the request. Declaration order matters: the nearest-area search keeps the earlier
 * entry on a tie, and the containment search keeps the last match.
 */
package jp.zalnorio.rainmap.radar;

/**
 * XRAINデータの領域情報
 * 
 */
public enum MeshArea {
	/**
	 * Arguments run west, north, east, south, then centre longitude and centre latitude. In this
	 * entry the centre is the midpoint of the box, for example (140.3333 + 142.5708) / 2 ≈
	 * 141.4521.
	 */
	hokkaido11("札幌周辺", "hokkaido11", 140.33333333333334, 43.922222222222224, 142.57083333333333, 42.275, 141.45208333333335, 43.09861111111111),
	tohoku11("岩手・宮城", "tohoku11", 139.94583333333333, 39.65972222222222, 142.09305555555557, 37.361111111111114, 141.01944444444445, 38.51041666666667),
	tohoku12("福島", "tohoku12", 139.64980555555556, 38.57397222222222, 141.46847222222223, 36.71063888888889, 140.5591388888889, 37.64230555555555),
	kanto11("関東", "kanto11", 138.3015138888889, 37.40833333333333, 140.88265277777776, 34.79931944444444, 139.59208333333333, 36.10382638888889),
	hokuriku02("新潟", "hokuriku02", 138.0, 38.55833333333333, 140.09166666666667, 36.9, 139.04583333333335, 37.729166666666664),
	hokuriku01("富山・石川", "hokuriku01", 135.8, 37.43333333333333, 138.15, 35.725, 136.97500000000002, 36.579166666666666),
	chubu02("静岡", "chubu02", 137.975, 35.916666666666664, 139.625, 34.475, 138.8, 35.19583333333333),
	chubu01("中部", "chubu01", 135.69166666666666, 36.03333333333333, 137.975, 34.15833333333333, 136.83333333333331, 35.09583333333333),
	kinki01("近畿", "kinki01", 134.35833333333332, 35.56666666666667, 136.80833333333334, 33.61666666666667, 135.58333333333331, 34.59166666666667),
	chugoku01("岡山", "chugoku01", 133.0, 35.5, 135.01666666666668, 33.78333333333333, 134.00833333333333, 34.641666666666666),
	chugoku02("広島", "chugoku02", 131.375, 35.25, 133.625, 33.63333333333333, 132.5, 34.44166666666666),
	kyushu01("九州北部", "kyushu01", 129.55, 34.666666666666664, 131.875, 32.68333333333333, 130.7125, 33.675),
	kyushu13("熊本", "kyushu13", 129.7664861111111, 33.731855555555555, 131.5507, 31.944458333333333, 130.65859305555557, 32.83815694444444),
	kyushu02("桜島周辺", "kyushu02", 129.875, 32.225, 131.5, 30.833333333333332, 130.6875, 31.52916666666667), ;

	private final String displayName;
	private final String code;
	/**
	 * XrainSource compares against these edges strictly, so a point exactly on an edge counts as
	 * outside.
	 */
	final double west;
	final double north;
	final double east;
	final double south;
	/**
	 * No getters exist for the centre fields; the nearest-area search in XrainSource reads them
	 * directly.
	 */
	final double centerLng;
	final double centerLat;
	
	MeshArea(String displayName, String code, double west, double north, double east, double south, double centerLng, double centerLat) {
		this.displayName = displayName;
		this.code = code;
		this.west = west;
		this.north = north;
		this.east = east;
		this.south = south;
		this.centerLng = centerLng;
		this.centerLat = centerLat;
	}

	public String getDisplayName() {
		return displayName;
	}

	public double getWest() {
		return west;
	}

	public double getNorth() {
		return north;
	}

	public double getEast() {
		return east;
	}

	public double getSouth() {
		return south;
	}
}
