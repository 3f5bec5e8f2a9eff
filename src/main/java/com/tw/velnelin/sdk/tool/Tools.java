/*
 * Static helpers shared by the SDK screens. They cover device and network queries through Android
 * system services, file and date utilities, XML lookups in bundled assets, and saving the login
 * session. The session helpers work as a pair: setLoginUserBean encrypts the serialized user with
 * Des and writes it both to a file through FileUtil and to the "TwPaySdk" preferences.
 * getLoginUserBean reads the file first, falls back to the preferences, then decrypts and rejects
 * incomplete records. setSDKScreen and setSDKDialogScreen choose a layout from the global
 * TwPaySetting.isLandScape flag, so that flag must be set before any SDK screen is built.
 */
package com.tw.velnelin.sdk.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.sdk.util.Des;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.UserBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class Tools {

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is connected; a missing
	 * ConnectivityManager or a null array both give false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].isConnected()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Passes on the telephony device id as is; TwSdkInitActivity puts this value into the terminal
	 * report it sends.
	 */
	public static String getMoblieImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 生成UUID，并保存到文件中
	 * 
	 * @return
	 */
	public static String genarateUUID() {
		// The id is created only once and kept at FileUtil.UUID_Path. Only a null read makes a new
		// random UUID and writes it, so later calls return the same string.
		FileUtil fileUtil = new FileUtil();
		String uuid = fileUtil.readSDFile(FileUtil.UUID_Path);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			fileUtil.writeSDFile(FileUtil.UUID_Path, uuid);
		}
		return uuid;
	}

	public static String getDisplayMetrics(Context context) {
		WindowManager mm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = mm.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		// The result is width, space, asterisk, space, height, for example "720 * 1280".
		return w + " * " + h;
	}

	/**
	 * 得到设备信息，imsi,imei,mac
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getDeviceInfo(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The imsi slot is always the empty string; the array order is imei, imsi, mac.
		String imsi = "";
		String imei = mTelephonyMgr.getDeviceId();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		return new String[] { imei, imsi, macAddress };
	}

	/**
	 * 将照片存储到SD卡上
	 * 
	 * @param filePath
	 * @param bitmap
	 * @return
	 * @throws IOException
	 */
	public static File saveMyBitmap(String filePath, Bitmap bitmap)
			throws IOException {
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			throw e;
		}

		// Writes PNG at quality 100; PNG is lossless, so the quality argument does not change the
		// output. Errors from flush and close are only printed, so the File is still returned.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * get picName in " ../../ ../../ *.jpg"
	 * 
	 * @param server_path
	 * @return
	 */
	public static String getPath_picName(String server_path) {
		// Keeps everything after the last slash, so "a/b/c.jpg" gives "c.jpg". A path with no
		// slash has lastIndexOf -1, so the whole string comes back.
		return server_path.substring(server_path.lastIndexOf("/") + 1,
				server_path.length());
	}

	/**
	 * 获取日期字符串
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate() {
		// Gives a 14-digit string, year down to second, with no separators, in the default time
		// zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return sDateFormat.format(new Date());
	}

	/**
	 * 计算两个日期的相差的天数
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getDatesDiff(String beginTime, String endTime) {
		// Both arguments are expected as eight-digit year-month-day strings with no separators.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd");
		Date date1 = null;
		Date date2 = null;
		try {
			date1 = simpleDateFormat.parse(beginTime);
			date2 = simpleDateFormat.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// The millisecond gap is divided by one day and rounded, so 172800000 ms gives 2. A day
		// shortened or lengthened by a clock change still counts as one, and an endTime before
		// beginTime gives a negative count.
		long days = Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis())
				/ (1000.0 * 60 * 60 * 24));
		System.out.println("\n\ufffd\ufffd\ufffd"+days+"\ufffd\ufffd");
		return (int) days;
	}

	/**
	 * Toast显示
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 读取assets中xml文件里channelClass的值
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            xml文件名称 带后缀
	 * @return
	 */
	public static String getChannelFromAssets(Context context, String fileName) {
		String channelName = null;
		// try-with-resources closes the asset stream on every path, including parse errors.
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Every element is visited, so with several channelClass tags the last one
					// wins. A missing file or a parse error is printed and leaves null, or
					// whatever value was found before the error.
					if ("channelClass".equals(pullParser.getName())) {
						channelName = pullParser.nextText();
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelName;
	}

	/**
	 * 返回当前程序版本号
	 */
	public static int getCurrentVersionCode(Context mContext) {
		// Stays 0 when the package lookup fails.
		int mCurVersionCode = 0;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			mCurVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return mCurVersionCode;
	}

	public static String getProgramName(Context context) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			// Leaves name null if the own package cannot be looked up.
			name = pm.getApplicationLabel(
					pm.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * True only for a non-null string with at least one non-whitespace character; null, "" and "
	 * " all give false.
	 */
	public static boolean checkStrIsOn(String str) {
		String tmp = str == null ? null : str.trim();
		if (tmp == null || tmp.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	public static String ToJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
	
	public static UserBean getLoginUserBean(Context context) {
		UserBean bean = new UserBean();
		SharedPreferences preferences = context.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE);
		FileUtil fileUtil = new FileUtil();
		// The file copy takes priority. The preference copy under "desUserStr" is read only when
		// the file gives null or an empty string.
		String desUserStr = fileUtil.readSDFile(FilePath.User_Path);
		if (desUserStr == null || desUserStr.length() == 0) {
			desUserStr = preferences.getString("desUserStr", null);
		} 
		if (desUserStr != null && desUserStr.length() != 0) {
			try {
				// If decryption or parsing fails, the error is printed and bean stays the fresh
				// empty UserBean, which the check below then turns into null.
				desUserStr = Des.decrypt(desUserStr);
				bean = bean.toBean(desUserStr);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		// A session counts only when userId, token and userPwd are all non-blank. Otherwise null
		// is returned, which TwSdkLoginActivity treats as having no saved account.
		if ((bean.userId == null || bean.userId.trim().length()<=0) || 
			(bean.token == null || bean.token.trim().length()<=0) ||
			(bean.userPwd == null || bean.userPwd.trim().length()<=0)) {
			bean = null;
		} 
		return bean;
	}

	@SuppressLint("CommitPrefEdits")
	public static void setLoginUserBean(Context context, UserBean bean) {
		SharedPreferences preferences = context.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The text from bean.toString() is what gets encrypted; getLoginUserBean expects
		// UserBean.toBean to read that same form back after decryption.
		String userStr = bean.toString();
		String desUserStr = null;
		try {
			desUserStr = Des.encrypt(userStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileUtil fileUtil = new FileUtil();
		fileUtil.writeSDFile(FilePath.User_Path, desUserStr);
		editor.putString("desUserStr", desUserStr);
		// commit writes synchronously on the calling thread; the same encrypted text was written
		// to the file just before it.
		editor.commit();
	}
	
	/**
	 * Stores a login flag separate from the saved user record; getLogined returns false while it
	 * has never been set.
	 */
	public static void setLogined(Context context, boolean flag) {
		SharedPreferences preferences = context.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("login", flag);
		editor.commit();
	}
	
	public static boolean getLogined(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TwPaySdk", Context.MODE_PRIVATE);
		return preferences.getBoolean("login", false);
	}
	
	public static boolean checkPhone(String phone) {
		if (phone == null)
			return false;
		// Anchored at both ends, so find acts as a full match: the input must be "1" followed by
		// exactly ten digits, 11 digits in all.
		String regExp = "^1\\d{10}$"; 
		Pattern p = Pattern.compile(regExp); 
		Matcher m = p.matcher(phone);
		return m.find();
	}
	
	public static void setSDKScreen(Activity activity, int resource_port, int resource_land) {
		// The orientation is requested before setContentView, so the chosen layout matches the
		// locked orientation.
		if (TwPaySetting.isLandScape) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.setContentView(resource_land);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.setContentView(resource_port);
		}
	}
	
	public static View setSDKDialogScreen(LayoutInflater inflater, int resource_port, int resource_land) {
		View view;
		if (TwPaySetting.isLandScape) {
			// Inflated with no parent, so the root element's layout parameters are not applied
			// until the caller attaches the view.
			view = inflater.inflate(resource_land, null);
		} else {
			view = inflater.inflate(resource_port, null);
		}
		return view;
	}
	
	/**
	 * Same element walk as getChannelFromAssets but for any tag name; the last matching tag wins,
	 * and paramName must not be null.
	 */
	public static String getValueFromAssetsByParamName(Context context, String fileName,
			String paramName) {
		String value = null;
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (paramName.equals(pullParser.getName())) {
						value = pullParser.nextText();
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 返回运营商独一标记
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperatorSign(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Maps a few SIM operator codes to a short tag; any unlisted code gives the empty string.
		String operator = telManager.getSimOperator();
		if (operator.equals("46001")) {
			// 中国联通
			return "CUCC";
		} else if (operator.equals("46003")) {
			// 中国电信
			return "CTCC";
		} else if (operator.equals("46000") || operator.equals("46002")
				|| operator.equals("46007")) {
			// 中国移动
			return "CMCC";
		}
		return "";
	}
	
	/**
	 * 获取手机号码
	 * @param context
	 * @return
	 */
	public static String getPhone(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		return tm.getLine1Number();
	}
}
