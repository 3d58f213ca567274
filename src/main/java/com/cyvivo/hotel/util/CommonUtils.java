/*
 * Static helpers for package version info, connectivity checks, image and document file handling,
 * string masking, drawables, bitmaps and the city lists held in PrefsCache. No method keeps state
 * of its own. The city lookups read whatever list PrefsCache returns at call time, so they only
 * find cities once a list has been stored there.
 */
package com.cyvivo.hotel.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.cache.PrefsCache;

import storage.ExternalStorageUtils;

import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.widget.sortview.PinyinHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

	/**
	 * Reads versionName from the PackageInfo of the calling context's own package.
	 */
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionName;
	}

	/**
	 * Returns the integer versionCode of the running package, or 0 when the package lookup throws
	 * NameNotFoundException.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network (such as TYPE_WIFI or
	 * TYPE_MOBILE), or -1 when there is no active network or it is not connected.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo nis = cm.getActiveNetworkInfo();
		if (nis != null && nis.isConnected()) {
			return nis.getType();
		}
		return -1;
	}

	/**
	 * Builds only a File path for a new JPEG named IMG_yyyyMMdd_HHmmss.jpg; the file itself is not
	 * created, and two calls within the same second give the same path. The shared Pictures
	 * directory is used when external storage is available, otherwise the app's private files
	 * directory.
	 */
	public static File createImageFile(Context context) {

		// Create an image file name
		if (ExternalStorageUtils.isExternalStorageAvailable()) {
			File storageDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

			if (!storageDir.exists()) {
				//TODO:修改为自己的目录
				storageDir.mkdirs();
			}
			String imageFileName = "IMG_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
							.format(new Date());
			return new File(storageDir, imageFileName + ".jpg");
		} else {
			File storageDir = context.getFilesDir();
			String imageFileName = "IMG_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
							.format(new Date());
			return new File(storageDir, imageFileName + ".jpg");
		}

	}

	/**
	 * Cuts at the first '?', e.g. "/a/b?x=1" gives "/a/b"; text without '?' comes back unchanged.
	 */
	public static String stripQuery(String url) {
		if (url.contains("?")) {
			return url.substring(0, url.indexOf("?"));
		}
		return url;
	}

	/**
	 * Builds an ACTION_VIEW intent asking an app that handles application/msword to open the local
	 * file at path param; FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
	 */
	public static Intent createWordFileIntent(String param) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的data和Type属性。
		Uri uri1 = Uri.fromFile(new File(param));
		intent.setDataAndType(uri1, "application/msword");
		return intent;
	}

	/**
	 * Keeps the first 3 and last 4 characters with four asterisks between, e.g. "13800001234"
	 * gives "138****1234"; null or empty gives "". Input shorter than 4 characters makes substring
	 * throw StringIndexOutOfBoundsException.
	 */
	public static String maskPhoneNumber(String number) {
		if (TextUtils.isEmpty(number))
			return "";
		return number.substring(0, 3) + "****"
				+ number.substring(number.length() - 4, number.length());
	}

	/**
	 * True only when an active network exists, reports isConnected, and its state is CONNECTED; a
	 * null ConnectivityManager gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Pressed and selected states both show pressedRes and every other state shows normalRes;
	 * passing -1 for either leaves that drawable null.
	 */
	public static StateListDrawable createStateDrawable(Context context,
			int normalRes, int pressedRes) {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable normalDrawable = null;
		Drawable pressedDrawable = null;
		if (normalRes != -1) {
			normalDrawable = context.getResources().getDrawable(normalRes);
		}
		if (pressedRes != -1) {
			pressedDrawable = context.getResources().getDrawable(pressedRes);
		}

		// StateListDrawable uses the first entry whose state set matches, so the empty catch-all
		// set must come last or it would hide pressed and selected.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_selected },
				pressedDrawable);
		stateDrawable.addState(new int[] {}, normalDrawable);

		return stateDrawable;
	}

	/**
	 * Converts degrees to radians, e.g. 180 gives π.
	 */
	public static double toRadians(double degrees) {
		return (degrees * Math.PI / 180);
	}

	/**
	 * Rounds half away from zero: (10 * x + 5) / 10 equals x + 0.5 and the int cast truncates
	 * toward zero, so 2.5 gives 3, 2.4 gives 2, -2.5 gives -3 through the x - 0.5 branch, and 0
	 * stays 0.
	 */
	public static int roundHalfAway(float origin) {
		int tmp = 0;
		if (origin > 0.0f)
			tmp = (int) ((10 * origin + 5) / 10.0f);
		else if (origin < 0.0f) {
			tmp = (int) ((10 * origin - 5) / 10.0f);
		}
		return tmp;
	}

	/**
	 * Inverse of toRadians, e.g. π gives 180.
	 */
	public static double toDegrees(double radians) {
		return (radians * 180 / Math.PI);
	}

	/**
	 * Runs the system ping once against a fixed host and treats exit status 0 as reachable; any
	 * IOException or InterruptedException gives false. The calling thread blocks until ping exits.
	 */
	public static boolean isPingReachable() {
		String ip = "www.baidu.com";
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		BufferedReader in = null;
		try {
			// -c 1 sends one echo request and -w 100 sets the overall deadline in seconds before
			// ping exits.
			process = runtime.exec("ping -c 1 -w 100 " + ip);
			InputStream input = process.getInputStream();
			in = new BufferedReader(new InputStreamReader(input));

			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// Output is drained before waitFor so the child cannot stall on a full output pipe;
			// the collected text is not read afterwards.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			int status = process.waitFor();
			if (status == 0) {
				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
		} catch (InterruptedException e) {

		} finally {
			// Runs on every path, including the returns inside try, so the reader is closed and
			// the process destroyed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (process != null) {
				process.destroy();
			}
		}

		return false;
	}

	/**
	 * Captures the decor view through its drawing cache; with wholeScreen false the rows above the
	 * visible display frame's top are cropped off, giving a bitmap heightPixels - top rows tall
	 * and widthPixels wide.
	 */
	public static Bitmap captureScreen(Activity activity, boolean wholeScreen) {
		View screenView = activity.getWindow().getDecorView();
		screenView.setDrawingCacheEnabled(true);
		screenView.buildDrawingCache();
		Bitmap bitmap = screenView.getDrawingCache();
		int top = 0;

		if (!wholeScreen) {
			Rect rect = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			top = rect.top;
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, top, activity.getResources()
				.getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels - top);
		// The cache is released only after the cropped bitmap has been taken from it.
		screenView.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * Applies RenderScript's intrinsic blur: allocations wrap the input and output bitmaps,
	 * forEach writes tmpOut, and copyTo moves the pixels into outBitmap. Element.U8_4 expects 4
	 * bytes per pixel such as ARGB_8888, and setRadius accepts values in (0, 25]. A RenderScript
	 * context is created and destroyed on every call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
		Bitmap outBitmap = Bitmap.createBitmap(bitmap);

		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
		scriptIntrinsicBlur.setRadius(radius);
		scriptIntrinsicBlur.setInput(tmpIn);
		scriptIntrinsicBlur.forEach(tmpOut);
		tmpOut.copyTo(outBitmap);
		rs.destroy();
		return outBitmap;
	}

	/**
	 * peekDecorView returns null before the window has a view, in which case nothing is hidden.
	 */
	public static void hideSoftInput(Activity activity) {
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Stores each city's full pinyin when its first letter is A-Z after upper-casing, otherwise
	 * "#". A null list is ignored; an empty pinyin string would make substring(0, 1) throw.
	 */
	public static void assignPinyinInitials(List<City> list) {
		if (list == null)
			return;
		PinyinHelper pinyinHelper = PinyinHelper.getInstance();
		for (City item : list) {
			String result = pinyinHelper.getPinyin(item.getCityName());
			if (result.toUpperCase().substring(0, 1).matches("[A-Z]"))
				item.setPinyin(result);
			else
				item.setPinyin("#");
		}
	}

	/**
	 * True as soon as any value is null or empty; an empty map gives false.
	 */
	public static boolean hasEmptyValue(Map<String, String> valueMap) {
		for (String key : valueMap.keySet()) {
			if (TextUtils.isEmpty(valueMap.get(key))) {
				return true;
			}
		}
		return false;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Drops one trailing 市 before an exact-name search, so "上海市" matches an entry stored as "上海".
	 * Returns null for an empty name, a missing list or no match.
	 */
	public static City findCityByName(Context context, String name) {
		if (TextUtils.isEmpty(name))
			return null;
		CityArea citys = getCityArea(context, false);
		if (citys != null && citys.cityList != null) {
			List<City> cityList = citys.cityList;
			if (name.endsWith("市"))
				name = name.substring(0, name.length() - 1);
			for (City item : cityList) {
				if (item.getCityName().equals(name))
					return item;
			}
		}
		return null;
	}

	/**
	 * Either list may be null when nothing has been cached.
	 */
	private static CityArea getCityArea(Context context, boolean isOverSea) {
		CityArea cityArea = null;
		if (isOverSea)
			cityArea = PrefsCache.getInstance(context).getForeignCityList();
		else
			cityArea = PrefsCache.getInstance(context).getInlandCityList();

		if (cityArea != null)
			return cityArea;
		return null;
	}

	/**
	 * Exact-name search of the inland list; when that list is missing or empty the result is true,
	 * so every name counts as present until a non-empty list is cached.
	 */
	public static boolean isCityInList(Context context, String cityName) {
		boolean isFound = false;
		CityArea citys = PrefsCache.getInstance(context).getInlandCityList();
		if (null != citys && null != citys.cityList && citys.cityList.size() > 0) {
			List<City> cityList = citys.cityList;
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).getCityName().equals(cityName)) {
					isFound = true;
					break;
				}
			}
		} else {
			isFound = true;
		}
		return isFound;
	}

	public static boolean isCurrentCity(Context context) {
		AddressLoc addressLoc = PrefsCache.getInstance(context).getCurrentAddressLoc();
		BaseAddress selectAddress = PrefsCache.getInstance(context).getCurrentSelectAddress();
		if (null == addressLoc || null == selectAddress
				|| TextUtils.isEmpty(selectAddress.getCity())) {
			return false;
		}
		// Prefix match, so a selected "杭州市" equals a located simple city "杭州".
		return selectAddress.getCity().startsWith(addressLoc.getSimpleCity());
	}

}
