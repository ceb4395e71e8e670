/*
 * Finds the tile that holds a location and builds its overlay at a given number of minutes ago.
 * Longitude and latitude map to a column and row on a fixed grid counted from the top-left, and
 * these name the image and set the tile's bounds. Times are worked in GMT: a copy rounded to five
 * minutes names the file, and the unrounded time shifted by nine hours becomes the label. A point
 * west or north of the grid gives null.
 */
package jp.zalnorio.rainmap.radar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.TimeZone;

import jp.zalnorio.lib.util.log.Logger;
import jp.zalnorio.rainmap.common.AppPreferences;

public class HighresoradSource {

	/**
	 * y1 is latitude and x1 is longitude, as the log line shows, so the usual order of the pair is
	 * reversed.
	 */
	public static RadarOverlay getHighresoradData(Context context, int passedMin, double y1, double x1) {
		// 投影領域のレイヤ（indexは左上を0とする）
		int mesh_x = (int) Math.floor((x1 - 108.574299) / 4.40547);
		int mesh_y = (int) Math.floor((57.557085 - y1) / 3.363076);
		
		Logger.log(0, "longitude : " + x1 + "   latitude : " + y1);
		Logger.log(0, "x : " + mesh_x + "   y : " + mesh_y);

		RadarOverlay result = null;
		
		// Only the lower bounds are checked here.
		if (mesh_x >= 0 && mesh_y >= 0) {
			// 実際に使うレイヤ名
			String mesh_name = (mesh_x + 2) + "_" + (mesh_y + 1);

			// 上記Meshに対応する緯度・経度
			x1 = 108.574299 + 4.40547 * mesh_x;
			y1 = 57.557085 - 3.363076 * mesh_y;
			double x2 = x1 + 4.40547;
			double y2 = y1 - 3.363076;

			// 現在時刻を取得
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			calendar.add(Calendar.SECOND, AppPreferences.getInstance(context).getHighresoradAdsec());
			calendar.add(Calendar.MINUTE, -passedMin);

			// ファイル名と、表示名とに分けて生成
			// text1→表示名「*年*月*日 **時*分」/ text2→ファイル名「yyyyMMddkkmm」
			Calendar cal = getHistoryCal(calendar);
			String text2 = DateFormat.format("yyyyMMddkkmm", cal).toString();
			// Added after the file name is made, so only the label is shifted.
			calendar.add(Calendar.HOUR, 9); // JST
			String text1 = DateFormat.format("yyyy年MM月dd日 kk時mm分", calendar).toString();

			// 画像URLを生成
			String url = "http://www.jma.go.jp/jp/highresorad/highresorad_tile/HRKSNC/" + text2 + "/" + text2 + "/zoom4/" + mesh_name
					+ ".png";
			Logger.log(0, "text1 : " + text2);
			
			result = new RadarOverlay(RadarSource.Highresorad, url, mesh_name, text1, x1, y1, x2, y2);
		}
		return result;
	}
	
	private static Calendar getHistoryCal(Calendar cal) {
		// The copy is also built in GMT, so its hour and day match the calendar it is copied from.
		Calendar calHistory = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calHistory.clear();
		int minute = cal.get(Calendar.MINUTE);
		minute = (minute / 5) * 5;
		calHistory.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY), minute);
		return calHistory;
	}
}
