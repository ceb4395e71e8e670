/*
 * Builds XRAIN overlays and chooses which MeshArea to show for a location. resolveArea keeps the
 * current area while the location stays inside it, and searches all areas once the location
 * leaves. When no area is set yet, it falls back to the nearest centre. getXrainData then turns
 * the chosen area and a minutes-ago count into a request address and a labelled overlay.
 */
package jp.zalnorio.rainmap.radar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

import jp.zalnorio.lib.util.log.Logger;
import jp.zalnorio.rainmap.common.AppPreferences;

public class XrainSource {
	
	/**
	 * Straight-line distance in raw degrees, with no latitude correction; it is used only to rank
	 * area centres.
	 */
	private static double distance(double x1,double y1, double x2, double y2){
		return Math.sqrt(Math.pow((x1 - x2), 2) + (Math.pow((y1 - y2), 2)));
	}
	
	public static RadarOverlay getXrainData(MeshArea area, Context context, int passedMin) {
		// 現在時刻を取得
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		calendar.add(Calendar.SECOND, AppPreferences.getInstance(context).getXrainAdsec());
		calendar.add(Calendar.MINUTE, -passedMin);

		// ファイル名と、表示名とに分けて生成
		// text1→表示名「*年*月*日 **時*分」/ text2→ファイル名「yyyymmddkkmm」
		String text1 = DateFormat.format("yyyy年MM月dd日 kk時mm分", calendar).toString();
		// Nine hours are subtracted after the label is made, so only the request date moves; a
		// 12:30 label requests 03:30 of the same day.
		calendar.add(Calendar.HOUR_OF_DAY, -9);
		String text2 = DateFormat.format("yyyyMMddkkmm", calendar).toString();

		// The north-west corner goes in lat1/lng1 and the south-east corner in lat2/lng2.
		String url = "http://133.105.13.87/getSpot.cgi"
				// 左上緯度経度
				+ "?lat1=" + area.getNorth() + "&lng1=" + area.getWest()
				// 右下緯度経度
				+ "&lat2=" + area.getSouth() + "&lng2=" + area.getEast()
				// 日付 + 最新等
				+ "&date=" + text2 + "&min=0060";
		
		RadarOverlay radarData = new RadarOverlay(RadarSource.XRAIN, url, area.getDisplayName(), text1,
				area.getWest(), area.getNorth(), area.getEast(), area.getSouth());
		return radarData;
	}
	
	private static MeshArea findNearestArea(double locateY, double locateX) {

		// -1 is only a placeholder; on the first pass the else branch replaces it with the first
		// area's distance.
		double closestDistance = -1;
		int closestAreaIndex = 0;
		MeshArea[] tmpareas = MeshArea.values();
		for (int i = 0; i < tmpareas.length; i++) {
			MeshArea target = tmpareas[i];
			double distance = XrainSource.distance(
					locateX, locateY,
					target.centerLng, target.centerLat);

			if (i != 0) {
				// The comparison is strict, so on a tie the earlier area in declaration order is
				// kept.
				if (closestDistance > distance) {
					closestDistance = distance;
					closestAreaIndex = i;
				}
			} else {
				closestDistance = distance;
			}
		}
		return tmpareas[closestAreaIndex];
	}
	
	public static MeshArea resolveArea(MeshArea currentArea, double locateY, double locateX) {
		if (currentArea != null) {
			// This branch can return null when the location is in no area, unlike the nearest-area
			// branch.
			return findContainingArea(currentArea, locateY, locateX);
		} else {
			// 現在の領域がない場合は最も近い領域を返す
			return findNearestArea(locateY, locateX);
		}
	}
	
	private static MeshArea findContainingArea(MeshArea currentArea, double locateY, double locateX) {

		// 判定しない
		MeshArea nearestArea = currentArea;
		// If the point is strictly inside the current area, that area is returned unchanged, even
		// when another area also contains the point.
		if (currentArea.west < locateX && locateX < currentArea.east
				&& currentArea.south < locateY && locateY < currentArea.north) {
			Logger.log(0, "getNearArea : " + "変更なし");
		} else {
			// 判定
			int selectedNum = -1;
			MeshArea[] tmpareas = MeshArea.values();
			for (int i = 0; i < tmpareas.length; i++) {
				MeshArea target = tmpareas[i];
				// The loop has no break, so where areas overlap, such as kanto11 and hokuriku02,
				// the last matching area in declaration order wins.
				if (target.west < locateX && locateX < target.east && target.south < locateY && locateY < target.north) {
					selectedNum = i;
				}
			}
			// -1 means no area contains the point, so null is returned.
			if (selectedNum == -1) {
				Logger.log(0, "getNearArea : " + "範囲外");
				nearestArea = null;
			} else {
				Logger.log(0, "getNearArea : " + tmpareas[selectedNum].getDisplayName());
				nearestArea = tmpareas[selectedNum];
			}
		}
		
		return nearestArea;
	}
}
