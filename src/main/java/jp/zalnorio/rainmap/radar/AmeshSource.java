/*
 * Builds the overlay for one fixed map area at a given number of minutes ago. The current time,
 * shifted by a stored offset in seconds and by passedMin, becomes the display label. A copy
 * rounded down to five minutes names the image in the address. The bounds are constants, so the
 * result does not depend on the camera.
 */
package jp.zalnorio.rainmap.radar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

import jp.zalnorio.rainmap.common.AppPreferences;

public class AmeshSource {

	private static final int[] COLOR_LIGHT_CYAN = { 204, 255, 255 };
	private static final int[] COLOR_BLUE_LIGHT = { 102, 153, 255 };
	private static final int[] COLOR_BLUE = { 51, 51, 255 };
	private static final int[] COLOR_GREEN = { 0, 255, 0 };
	private static final int[] COLOR_YELLOW = { 255, 255, 0 };
	private static final int[] COLOR_ORANGE = { 255, 153, 0 };
	private static final int[] COLOR_MAGENTA = { 255, 0, 255 };
	private static final int[] COLOR_RED = { 255, 0, 0 };

	/**
	 * A fixed path segment placed between the base address and the file name.
	 */
	private static String getSuffix() {
		return "000";
	}

	public static RadarOverlay getAmeshData(Context context, int passedMin) {
		// 現在時刻を取得
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		calendar.add(Calendar.SECOND, AppPreferences.getInstance(context).getAmeshAdsec());
		calendar.add(Calendar.MINUTE, -passedMin);

		// ファイル名と、表示名とに分けて生成
		// text1→表示名「*年*月*日 **時*分」/ text2→ファイル名「yyyyMMddkkmm」
		Calendar cal = getHistoryCal(calendar);
		String text1 = DateFormat.format("yyyy年MM月dd日 kk時mm分", calendar).toString();
		// The label keeps the exact minute, but the file name uses the rounded one: at 14:37 the
		// label reads 14:37 and the 14:35 image is fetched.
		String text2 = DateFormat.format("yyyyMMddkkmm", cal).toString();

		// 画像URLを生成
		String url = "http://tokyo-ame.jwa.or.jp/mesh/" + getSuffix() + "/" + text2 + ".gif";
		RadarOverlay radarData = new RadarOverlay(RadarSource.Amesh, url, "東京アメッシュ", text1, 
				138.43597412109375, 36.202174411834484, 
				140.527351, 35.117903);
		return radarData;
	}

	private static Calendar getHistoryCal(Calendar cal) {
		Calendar calHistory = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so the copy sits exactly on the five-minute
		// mark; minute 3 becomes 0 and minute 59 becomes 55.
		calHistory.clear();
		int minute = cal.get(Calendar.MINUTE);
		minute = (minute / 5) * 5;
		calHistory.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY), minute);
		return calHistory;
	}
}
