/*
 * Tags each RadarOverlay with the feed that built it; each source class uses one constant.
 */
package jp.zalnorio.rainmap.radar;

public enum RadarSource {
	XRAIN, Highresorad, Amesh;
}
