/*
 * Static helpers used across the app: tinting views, sizing storage and the cache, reading media
 * metadata through the content resolver, formatting and parsing dates, hashing, making random ids,
 * and building invite JSON from free text or a contacts cursor. No method keeps instance state.
 * The only shared mutable-looking static is the compiled email pattern, and the date-format
 * constants feed the format and parse methods further down. uriToJSONObject ends by calling
 * quickhash, which calls md5, so the keys it puts must match the ones quickhash reads. Many
 * methods catch their own exceptions, print them, and return null, zero or a partial result
 * instead of throwing.
 */
package com.dorvevo.everalbumapp.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.Memorable;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * The Z is a quoted literal, so the pattern carries no zone of its own; stringToEpoch sets UTC
	 * on its parser to give the value a zone.
	 */
	public static final String dateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/**
	 * Space-separated form written in GMT by longDateToPrettyDate and dateToPrettyDate, and tried
	 * first by stringToEpoch.
	 */
	public static final String dateFormat2 = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Unpadded hour, minutes and the AM/PM marker with no space, e.g. "3:07PM", which dateToTime
	 * turns into "3:07pm".
	 */
	public static final String timeFormat = "h:mma";
	/**
	 * Abbreviated weekday name in the default locale.
	 */
	public static final String dayFormat = "E";
	/**
	 * A doubled quote is SimpleDateFormat's escape for a literal apostrophe, so the output is the
	 * full month name, an apostrophe, and a two-digit year.
	 */
	public final static String cuteDateFormat = "MMMM ''yy";

	/**
	 * CASE_INSENSITIVE lets the A-Z range of the last label also match lowercase. The pattern
	 * needs one or more dot-ended labels after the @, then a final label of 2 to 4 letters, so a
	 * longer final label does not match.
	 */
	private static Pattern _email_pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);

	/**
	 * Walks a view tree recursively and tints leaf drawables with the color resource id. A
	 * ViewGroup's own drawables are never touched, only those of its descendants. mutate() gives
	 * each drawable its own state, so the filter does not carry over to other views sharing the
	 * same drawable. Any exception is swallowed, so children tinted before the failure stay tinted
	 * and later ones are skipped.
	 */
	public static void paint(final Context ctx, final View view, final int color) {
		try {
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				for (int i=0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					paint(ctx, child, color);
				}
			} else if (view instanceof TextView) {
				// getCompoundDrawables returns four slots (left, top, right, bottom), with null
				// for any empty slot, hence the null check.
				Drawable[] drawables = ((TextView) view).getCompoundDrawables();
				for (Drawable drawable : drawables) {
					if (drawable != null)
						drawable.mutate().setColorFilter(ctx.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
				}
			} else if (view instanceof ImageView) {
				Drawable d = ((ImageView)view).getDrawable();
				if(d != null)
					d.mutate().setColorFilter(ctx.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
			}
		} catch (Exception oops){

		}
	}

	/**
	 * Returns a third of the space the cache could grow into, meaning free bytes on the data
	 * partition plus what the cache dir already holds, with a floor of 100,000,000 bytes. Example:
	 * 600,000,000 free and 30,000,000 used gives 210,000,000; 150,000,000 free and 0 used gives
	 * 50,000,000, which is raised to 100,000,000. Both the size of the cache and the free space
	 * are computed twice, once for the log lines.
	 */
	public static long getSuggestedCacheSize(Context ctx) {
		Log.w("utoh", "<CACHE> cache dir used = " + phoneStorageUsed(ctx.getCacheDir()));
		Log.w("utoh", "<CACHE> phone sto free = " + phoneStorageFree());
		return Math.max(100000000, (phoneStorageFree() + phoneStorageUsed(ctx.getCacheDir())) / 3);
	}

	/**
	 * Recursive total of file sizes under the path, using Commons IO.
	 */
	public static long phoneStorageUsed(File path) {
		return FileUtils.sizeOfDirectory(path);
	}

	/**
	 * Measures the internal data partition, not external storage. From API 18 the byte count is
	 * read directly. Before that, available blocks are multiplied by block size, with both cast to
	 * long first so the product cannot overflow int on large partitions.
	 */
	@SuppressWarnings("deprecation")
	public static long phoneStorageFree() {

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long ret;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			ret = stat.getAvailableBytes();
		} else {
			ret = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
		}

		return ret;
	}

	/**
	 * Pixel gap between the real display height and the height apps may use. Example: real 1920,
	 * usable 1794 gives 126. Returns 0 below API 17, where getRealMetrics is not available, and
	 * also 0 when the real height is not larger.
	 */
	@SuppressLint("NewApi")
	public static int getSoftButtonsHeight(Activity activity) {
		int h = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int usableHeight = dm.heightPixels;
			// The same metrics object is reused, so usableHeight has to be read before this call
			// overwrites it.
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
			int realHeight = dm.heightPixels;
			if (realHeight > usableHeight) {
				h = realHeight - usableHeight;
			}
		}
		return h;
	}

	/**
	 * True only when the EXIF orientation value is 6 or 8. An IOException is printed and gives
	 * false.
	 */
	public static boolean shouldRotateAspectRatio(String photoPath) {
		boolean shouldRotate = false;
		try {
			int r = ExifUtil.getExifOrientation(photoPath);
			shouldRotate = (r == 8 || r == 6);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return shouldRotate;
	}

	/**
	 * Inverts the ratio when the orientation check is true, e.g. 1.5 becomes about 0.667. A ratio
	 * of 0 gives Infinity from float division rather than throwing.
	 */
	public static float shouldRotateAspectRatio(String path, float aspectRatio) {
		boolean should = shouldRotateAspectRatio(path);
		return should ? (1.0f/aspectRatio) : aspectRatio;
	}

	/**
	 * Returns a file extension such as "jpg" for the MIME type the resolver reports, not the MIME
	 * type itself. Returns null when the type is not in the platform's extension table.
	 */
	public static String getContentType(Context ctx, Uri uri) {
		return MimeTypeMap.getSingleton().getExtensionFromMimeType(ctx.getContentResolver().getType(uri));
	}

	/**
	 * Exact, case-sensitive match on the stored source keys; "picasa" is shown as "Google". Any
	 * other value, including null, gives "Unknown".
	 */
	public static String sourceToName(String source) {
		if ("facebook".equals(source)) {
			return "Facebook";
		} else if ("picasa".equals(source)) {
			return "Google";
		} else {
			return "Unknown";
		}
	}

	/**
	 * Installation is decided only by whether the lookup throws NameNotFoundException; the
	 * returned info is not kept.
	 */
	public static boolean isPackageInstalled(Context ctx, String packageName) {
		PackageManager pm = ctx.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Finds activities that answer the image-capture action and logs each one. It then starts the
	 * first match's activity with ACTION_MAIN and the launcher category instead of the capture
	 * action, so no photo result comes back to the caller. NEW_TASK lets the intent be started
	 * from a non-activity context. Returns null when nothing matches. When several match, the
	 * choice follows the package manager's ordering.
	 */
	public static Intent getCameraApp(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
		Log.w("utoh", "ResolveInfo:");
		for (ResolveInfo resolveInfo : resolveInfos) {
			Log.w("utoh", resolveInfo.toString());
		}
		if (0 >= resolveInfos.size()) {
			return null;
		} else {
			Intent callCameraApplicationIntent = new Intent(Intent.ACTION_MAIN);
			callCameraApplicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			callCameraApplicationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			callCameraApplicationIntent.setClassName(resolveInfos.get(0).activityInfo.applicationInfo.packageName, resolveInfos.get(0).activityInfo.name);
			return callCameraApplicationIntent;
		}
	}

	/**
	 * Icon of the first activity that can pick from external images, or null when none can.
	 */
	public static Drawable getGalleryIcon(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
		Log.w("utoh", "ResolveInfo:");
		for (ResolveInfo resolveInfo : resolveInfos) {
			Log.w("utoh", resolveInfo.toString());
		}
		Drawable ret = null;
		if (0 >= resolveInfos.size()) {
			ret = null;
		} else {
			ret = resolveInfos.get(0).loadIcon(pm);
		}
		return ret;
	}


	/**
	 * Null passes through as null. A new formatter is built on each call, so no formatter state is
	 * shared between threads; month names follow the default locale.
	 */
	public static String makeCuteDate(Date d) {
		return d == null ? null : new SimpleDateFormat(cuteDateFormat).format(d);
	}

	/**
	 * Left-pads the decimal string with zeros up to width; longer values come back whole. pad0(3,
	 * 7) gives "007" and pad0(2, 123) gives "123". Zeros go before a minus sign, so pad0(4, -5)
	 * gives "00-5".
	 */
	public static String pad0(int width, int n) {
		String ret = Integer.toString(n);
		while (ret.length() < width) {
			ret = "0" + ret;
		}
		return ret;
	}

	/**
	 * URL-encodes using the named charset. If the runtime lacks that charset, the exception is
	 * printed and null is returned.
	 */
	public static String rtcEnc(String in) {
		String result = null;
		try {
			result = URLEncoder.encode(in, "x-iso-8859-11");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Vertical midpoint of the scroll view, as a percentage of the image's measured height.
	 * Example: scrollY 200, view height 800, image 2000 gives 100 * (200 + 400) / 2000 = 30.
	 * coverHeight reverses this. Before layout the image height is 0, and the float division gives
	 * Infinity or NaN.
	 */
	public static float getCoverOffsetFromView(ScrollView v, ImageView iv) {

		return 100.0f * ((v.getScrollY() + (v.getMeasuredHeight() / 2.0f)) / iv.getMeasuredHeight());
	}

	/**
	 * Grouping separators follow the resource locale, e.g. 1234567 becomes "1,234,567" for US
	 * English and "1.234.567" for German.
	 */
	public static String commas(Resources r, int n) {
		return NumberFormat.getNumberInstance(r.getConfiguration().locale).format(n);
	}

	/**
	 * Adds up the on-disk sizes of memorables that have a local asset URL, turning each URL into a
	 * file path through the media store. A path that cannot be resolved comes back null, and new
	 * File(null) throws NullPointerException. That exception is caught, so the item adds nothing.
	 * A resolved path to a missing file adds 0.
	 */
	public static String memorablesToDiskSize(Context ctx, ArrayList<Memorable> memorables) {
		double bytes = 0.0;
		for (Memorable m : memorables) {
			if (m.getLocalAssetURL() != null) {
				try {
					bytes += new File(uriToFilePath(ctx, Uri.parse(m.getLocalAssetURL()))).length();
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				}
			}
		}
		// Units are decimal thousands, and the value is rounded after scaling, with no space
		// before the suffix. Examples: 999 gives "999B", 2,340,000 gives "2MB", and 2,500,000
		// gives "3MB" because Math.round rounds half up.
		String postfix = "B";

		if (bytes >= 1000000000) {
			bytes = bytes / 1000000000;
			postfix = "GB";
		} else if (bytes >= 1000000) {
			bytes = bytes / 1000000;
			postfix = "MB";
		} else if (bytes >= 1000) {
			bytes = bytes / 1000;
			postfix = "KB";
		}
		bytes = Math.round(bytes);
		return commas(ctx.getResources(), (int)bytes) + postfix;
	}

	/**
	 * Reads the DATA column of the first row for a media URI. Returns null when the query gives no
	 * cursor. On an empty cursor, getString throws CursorIndexOutOfBoundsException, which is a
	 * subclass of IndexOutOfBoundsException, so it is caught and also gives null. A missing column
	 * throws IllegalArgumentException, which is not caught. The finally block closes the cursor on
	 * every path, including the early return.
	 */
	public static String uriToFilePath(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[]
			proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor == null) {
				return null;
			}
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (IndexOutOfBoundsException ooB) {
			ooB.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null drawable or one without a positive intrinsic size; a plain color
	 * drawable, for example, reports -1. A BitmapDrawable gives back its own backing bitmap, not a
	 * copy. Any other drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size, and
	 * setBounds leaves the drawable with those bounds afterwards.
	 */
	public static Bitmap drawableToBitmap (Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable == null || drawable.getIntrinsicWidth() < 1 || drawable.getIntrinsicHeight() < 1)
			return null;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		}

		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Writes a JPEG at quality 90 of 100, replacing any existing file. Closing bos first flushes
	 * its buffer into out. Errors are only printed.
	 */
	public static void saveBitmap(File f, Bitmap bitmap){
		try {
			FileOutputStream out = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whole-string match against the shared email pattern; a partial match elsewhere in the string
	 * does not count.
	 */
	public static boolean isEmailAddress(String s) {
		return _email_pattern.matcher(s).matches();
	}

	/**
	 * Turns one free-text entry into {"contact_info": {...}}. It adds "phone_numbers":
	 * [{"phone_number": E.164}] when libphonenumber can parse the trimmed text using the country
	 * of the app's locale. It adds "emails": [{"email": s}] when the text matches the email
	 * pattern. Both keys can appear for the same input. For example, with a US locale a national
	 * number gains the +1 prefix. A parse failure or a null in the locale chain only skips the
	 * phone branch; the email check still runs.
	 */
	public static JSONObject variousToInvite(Dorvevo dorvevo, String various) {
		String cc;
		String s = various.trim();
		boolean matched = false;

		JSONObject i = new JSONObject();
		JSONObject c;
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			cc = dorvevo.app.getResources().getConfiguration().locale.getCountry();
			String pn = phoneUtil.format(phoneUtil.parse(s, cc), PhoneNumberUtil.PhoneNumberFormat.E164);
			JSONArray pns = new JSONArray();
			JSONObject p = new JSONObject();
			p.put("phone_number", pn);
			pns.put(p);

			i.put("phone_numbers", pns);
			matched = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (Utils.isEmailAddress(s)) {
			try {
				JSONArray e = new JSONArray();
				JSONObject j = new JSONObject();
				j.put("email", s);
				e.put(j);
				i.put("emails", e);
				matched = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A null result tells the caller the text was neither a parseable phone number nor an
		// email.
		if (!matched) {
			return null;
		}

		try {
			c = new JSONObject();
			c.put("contact_info", i);
		} catch (JSONException e) {
			c = null;
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Builds the same contact_info shape from a Contacts cursor that is already positioned on a
	 * row. Phones and emails are looked up by the row's _ID, names come from its structured-name
	 * data row, and each part sits in its own try. Unlike variousToInvite, this returns null only
	 * when wrapping the result throws, not when nothing was found.
	 */
	public static JSONObject contactToInvite(Dorvevo dorvevo, Cursor contact) {

		JSONObject i = new JSONObject();
		JSONObject c;
		String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
		int idx;
		int pn;

		// HAS_PHONE_NUMBER is 1 when the contact has at least one number, so the phone query runs
		// only for a positive value.
		idx = contact.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		pn = contact.getInt(idx);
		if (idx != -1 && pn > 0) {
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			try {
				JSONArray pns = new JSONArray();
				// If reading the locale fails, the country stays empty and only numbers that carry
				// their own country code can be parsed.
				String cc = "";
				Cursor phones = dorvevo.app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ id }, null);
				try {
					cc = dorvevo.app.getResources().getConfiguration().locale.getCountry();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (phones != null) {
					while (phones.moveToNext()) {
						String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						try {
							phoneNumber = phoneUtil.format(phoneUtil.parse(phoneNumber, cc), PhoneNumberUtil.PhoneNumberFormat.E164);
						} catch (NumberParseException e) {
							e.printStackTrace();
							// A number that will not parse is skipped instead of being sent raw,
							// so phone_numbers may end up shorter than the contact's list, or
							// empty.
							continue;
						}
						JSONObject p = new JSONObject();
						p.put("phone_number", phoneNumber);
						pns.put(p);
					}
					phones.close();
				}
				i.put("phone_numbers", pns);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			JSONArray e = new JSONArray();
			Cursor emails = dorvevo.app.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA}, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{ id }, null);
			if (emails != null) {
				while (emails.moveToNext()) {
					String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					JSONObject j = new JSONObject();
					j.put("email", email);
					e.put(j);
				}
				emails.close();
			}
			// emails is put even when empty, whereas phone_numbers is put only when the contact
			// reports having a phone.
			i.put("emails", e);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Name parts live in the generic Data table, one row per kind of data, so the MIME
			// type filter selects the structured-name row. Only the first such row is read, and
			// null parts are left out.
			Cursor name = dorvevo.app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME }, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ?", new String[]{ id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);
			if (name != null && name.moveToFirst()) {
				String firstName = name.getString(name.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
				String lastName = name.getString(name.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
				if (firstName != null) {
					i.put("first_name", firstName);
				}
				if (lastName != null) {
					i.put("last_name", lastName);
				}
			}
			if (name != null) {
				name.close();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			c = new JSONObject();
			c.put("contact_info", i);
		} catch (JSONException e) {
			c = null;
			e.printStackTrace();
		}
		return c;
	}

	public static String pluralize(int count, String single, String plural) {
		return count == 1 ? single : plural;
	}

	public static String pluralSuffix(int count) {
		return count == 1 ? "" : "s";
	}

	/**
	 * 130 random bits from SecureRandom, printed in base 32 with digits 0-9 and letters a-v. That
	 * gives at most 26 characters (130 / 5), and fewer when the leading bits are zero.
	 */
	public static String randomString() {
		return new BigInteger(130, new SecureRandom()).toString(32);
	}

	/**
	 * 24 decimal digits, each drawn on its own from Math.random, which is in [0, 1), so each digit
	 * is 0 to 9. Leading zeros survive because the id is built as a string.
	 */
	public static String newId() {
		String r = "";
		for (int x = 0; x < 24; x++) {
			r += (int)(Math.random()*10);
		}
		return r;
	}

	/**
	 * Same as newId but with 9 digits, e.g. "004193827".
	 */
	public static String randi9() {
		String r = "";
		for (int x = 0; x < 9; x++) {
			r += (int)(Math.random()*10);
		}
		return r;
	}

	/**
	 * Caps a width at 800 and returns it as a string: 1200 gives "800", 640 gives "640".
	 */
	public static String orig800(int w) {
		return w > 800 ? "800" : Integer.toString(w);
	}

	// helper methods for converting dp to px and vice versa
	public static int dpToPx(Context ctx, float dp) {
		// Density is the dp-to-px scale, so at 2.0, 24dp gives 48px.
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return Math.round(dm.density * dp);
	}

	public static int pxToDp(Context ctx, float px){
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// The inverse, with rounding: 45px at density 2.0 is 22.5, which Math.round makes 23.
		return Math.round(px / dm.density);
	}

	/**
	 * Inverse of getCoverOffsetFromView: the scrollY that puts the view's midpoint at offset
	 * percent of the image. Example: image 2000, view 800, offset 30 gives 600 - 400 = 200. With
	 * offset 10 the result is -200, and the int cast truncates toward zero.
	 */
	public static int coverHeight(int coverImageViewHeight, int mainEAScrollViewHeight, float coverImagePositionOffset) {
		return (int)(coverImageViewHeight * (coverImagePositionOffset/100.0f) - (mainEAScrollViewHeight/2.0f));
	}

	public static String secondsToHumanReadable(long seconds) {
		// Whole hours, truncated: 5399 gives "1 hour", 7200 gives "2 hours", and 0 gives "0
		// hours".
		long hours = seconds / 3600;
		return hours + " hour" + (hours == 1 ? "" : "s");
	}

	public static String dateToTime(Date d) {
		// The replace calls only change the literal markers "AM" and "PM", so locales whose
		// markers differ keep them unchanged.
		return (new SimpleDateFormat(timeFormat)).format(d).replace("AM", "am").replace("PM", "pm");
	}

	public static String dateToDay(Date d) {
		return (new SimpleDateFormat(dayFormat)).format(d);
	}

	/**
	 * URL-safe alphabet, using - and _ instead of + and /, with no line breaks. The = padding is
	 * still added. Bytes come from the platform default charset.
	 */
	public static String base64(String n) {
		return new String(Base64.encode(n.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
	}

	/**
	 * Formats in GMT, so a local time near midnight can show the neighbouring day. Month names
	 * follow the default locale. A null date returns ifNull unchanged.
	 */
	public static String dateToHumanString(Date d, String ifNull) {
		String ret = ifNull;
		if (d != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd yyyy");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			ret = sdf.format(d);
		}
		return ret;
	}

	public static String dateToPrettyTimeAgo(Date d) {
		// A minimum resolution of 0 allows spans in seconds. A null date gives an empty string,
		// not null.
		return d == null ? "" : DateUtils.getRelativeTimeSpanString(d.getTime(), (new Date()).getTime(), 0).toString();
	}

	/**
	 * Picks the first bucket the age fits and divides by that unit, truncating. A month is 30 days
	 * (2,592,000,000 ms), a year 365 days, and a decade 3650 days. Example: 10 days falls under
	 * the week bucket, giving 10 / 7 = 1; 400 days gives 1 year. A date in the future makes dt
	 * negative, which lands in the "now" bucket.
	 */
	public static String dateToMicroTimeAgo(final Context ctx, Date d) {

		String ret = "";

		if (d == null) {
			ret = "";
		} else {
			long dt = (new Date()).getTime() - d.getTime();

			if (dt < DateUtils.MINUTE_IN_MILLIS) {
				ret = ctx.getString(R.string.microt_now);
			} else if (dt < DateUtils.HOUR_IN_MILLIS) {
				ret = String.format(ctx.getString(R.string.microt_minute), dt / DateUtils.MINUTE_IN_MILLIS);
			} else if (dt < DateUtils.DAY_IN_MILLIS) {
				ret = String.format(ctx.getString(R.string.microt_hour), dt / DateUtils.HOUR_IN_MILLIS);
			} else if (dt < DateUtils.WEEK_IN_MILLIS) {
				ret = String.format(ctx.getString(R.string.microt_day), dt / DateUtils.DAY_IN_MILLIS);
			} else if (dt < 2592000000L) {
				ret = String.format(ctx.getString(R.string.microt_week), dt / DateUtils.WEEK_IN_MILLIS);
			} else if (dt < 31536000000L) {
				ret = String.format(ctx.getString(R.string.microt_month), dt / 2592000000L);
			} else if (dt < 315360000000L) {
				ret = String.format(ctx.getString(R.string.microt_year), dt / 31536000000L);
			} else {
				ret = String.format(ctx.getString(R.string.microt_decade), dt / 315360000000L);
			}
		}
		return ret;
	}

	public static String longDateToPrettyDate(long n) {
		// The US locale keeps the digits ASCII whatever the device language. DateFormat.format
		// accepts the boxed long as epoch milliseconds, read in GMT.
		SimpleDateFormat sdf = new SimpleDateFormat(Utils.dateFormat2, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(n);
	}

	/**
	 * Same output as longDateToPrettyDate, but for a Date; null passes through.
	 */
	public static String dateToPrettyDate(Date d) {
		String ret;
		if (d == null) {
			ret = null;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(Utils.dateFormat2, Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			ret = sdf.format(d);
		}
		return ret;
	}

	/**
	 * A null string gives 0, the epoch. dateFormat2 is tried first and the 'Z' pattern second; if
	 * both fail, the second ParseException reaches the caller. dateFormat2 parses in the device's
	 * default zone and the 'Z' pattern parses in UTC.
	 */
	public static long stringToEpoch(String date) throws java.text.ParseException {
		long ret;
		if (date == null) {
			ret = 0L;
		} else {
			try {
				// DateFormat.parse(String) ignores unparsed trailing text, so input with extra
				// characters after the seconds still parses here.
				SimpleDateFormat sdf = new SimpleDateFormat(Utils.dateFormat2, Locale.US);
				ret = sdf.parse(date).getTime();
			} catch (java.text.ParseException PE) {
				SimpleDateFormat sdf = new SimpleDateFormat(Utils.dateFormat, Locale.US);
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				ret = sdf.parse(date).getTime();
			}
		}
		return ret;
	}

	/**
	 * A null string gives a Date at the epoch, not null.
	 */
	public static Date stringToDate(String date) throws java.text.ParseException {
		return new Date(stringToEpoch(date));
	}

	/**
	 * Returns {width, height, duration in ms} for a video URI. It tries three sources in order:
	 * the MediaStore columns, then MediaMetadataRetriever on the file path, then MediaPlayer, each
	 * only while any value is still below 1. Returns null only when the query throws
	 * IllegalStateException. A null or empty cursor gives {0, 0, 0}.
	 */
	public static long[] uriToSizeVideo(Context ctx, Uri uri) {
		long[] ret = {0, 0, 0};
		Cursor cursor;
		try {
			cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA }, null, null, null);
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
			return null;
		}
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			ret[0] = cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH) );
			ret[1] = cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT) );
			ret[2] = cursor.getLong( cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION) );
			final String data = cursor.getString( cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA) );
			if (ret[0] < 1 || ret[1] < 1 || ret[2] < 1) {
				MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
				metaRetriever.setDataSource(data);
				Log.e("utoh", "<VIDEO> s[0]=" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " s[1]=" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) + " s[2]=" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				try {
					// A missing metadata key gives null, and parseLong then throws
					// NumberFormatException. Fields parsed before the failure keep their new
					// values, and the rest stay as they were.
					ret[0] = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					ret[1] = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
					ret[2] = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
				try { metaRetriever.release(); } catch (IOException e) {}
			}
			if (ret[0] < 1 || ret[1] < 1 || ret[2] < 1) {
				Log.w("utoh", "<VIDEO> data = " + data + " exists = " + new File(data).exists() + " size = " + new File(data).length());
				// MediaPlayer.create returns null when it cannot open the file, in which case the
				// values stay as the earlier steps left them.
				MediaPlayer mp = MediaPlayer.create(ctx, Uri.fromFile(new File(data)));
				if(null != mp) {
					ret[0] = mp.getVideoWidth();
					ret[1] = mp.getVideoHeight();
					ret[2] = mp.getDuration();
					mp.release();
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Returns {width, height} for an image URI. It first reads only the header of the file at
	 * uri.getPath(), which works for file URIs. If that fails, it falls back to the MediaStore
	 * WIDTH and HEIGHT columns, then to decoding the header at the DATA path. Returns null only
	 * when the query throws IllegalStateException.
	 */
	public static long[] uriToSizeImage(Context ctx, Uri uri) {
		long[] ret = {0, 0};
		BitmapFactory.Options bO = new BitmapFactory.Options();
		bO.inJustDecodeBounds = true;
		// In bounds-only mode no pixels are allocated; outWidth and outHeight are -1 when the file
		// cannot be decoded, which triggers the fallback.
		BitmapFactory.decodeFile(uri.getPath(), bO);
		ret[0] = bO.outWidth;
		ret[1] = bO.outHeight;
		if (ret[0] < 1 || ret[1] < 1) {
			Cursor cursor;
			try {
				cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA }, null, null, null);
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
				return null;
			}
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				ret[0] = cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH) );
				ret[1] = cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT) );
				if (ret[0] < 1 || ret[1] < 1) {
					final String fp = cursor.getString( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) );
					BitmapFactory.decodeFile(fp, bO);
					ret[0] = bO.outWidth;
					ret[1] = bO.outHeight;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Builds upload metadata for a media URI. Images are typed "Item" and videos "Video"; any
	 * other or unknown type, a failed query, or an empty cursor returns null. Each column is read
	 * in its own try, so a missing column only leaves that key out. aspect_ratio is derived last,
	 * then original_asset_quickhash is set from quickhash. When quickhash returns null, put
	 * removes the key, so it is absent rather than null.
	 */
	public static JSONObject uriToJSONObject(ContentResolver CR, Uri uri) {
		JSONObject ret = new JSONObject();
		String type = CR.getType(uri);
		Log.e("utoh", "<VIDEO> type: " + type);
		if (type == null) {
			Log.e("utoh", "IDK WHHAT IZA NULL");
			ret = null;
		} else {
			if (type.startsWith("image")) {
				type = "Item";
			} else if (type.startsWith("video")) {
				type = "Video";
			} else {
				Log.e("utoh", "IDK WHHAT IZA " + type);
				return null;
			}
			Cursor cursor;
			try {
				// A null projection returns every column, so the optional ones below are read only
				// when present.
				cursor = CR.query(uri, null, null, null, null);
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
				return null;
			}
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				try {
					// The Audio SIZE constant names the same shared media column as for images and
					// videos.
					ret.put("filesize", cursor.getLong( cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE) ));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				}
				try {
					// DATE_TAKEN is epoch milliseconds, stored here in GMT through
					// longDateToPrettyDate, which is the same string quickhash reads.
					ret.put("captured_at", Utils.longDateToPrettyDate(cursor.getLong( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN) )));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				}
				try {
					ret.put("longitude", cursor.getDouble( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE) ));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				}
				try {
					ret.put("latitude", cursor.getDouble( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE) ));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				}
				try {
					ret.put("width", cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH) ));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				}
				try {
					ret.put("height", cursor.getInt( cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT) ));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				} catch (android.database.CursorIndexOutOfBoundsException CIOOBe) {
					CIOOBe.printStackTrace();
				} catch (IllegalArgumentException illE) {
					illE.printStackTrace();
				}
				cursor.close();
				try {
					ret.put("type", type);
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				}
				try {
					ret.put("source", "mobile");
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				}
				try {
					// Example: width 4000 and height 3000 give about 1.333. When width or height
					// is missing, getInt throws and 1.0 is stored. A height of 0 gives a
					// non-finite value, which put rejects, so it also ends up as 1.0.
					ret.put("aspect_ratio", (float)ret.getInt("width") / (float)ret.getInt("height"));
				} catch (JSONException JSONe) {
					try {
						ret.put("aspect_ratio", 1.0);
					} catch (JSONException JSONee) {
						JSONee.printStackTrace();
					}
					JSONe.printStackTrace();
				}
				try {
					ret.put("original_asset_quickhash", Utils.quickhash(ret));
				} catch (JSONException JSONe) {
					JSONe.printStackTrace();
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}
		}
		return ret;
	}
	/**
	 * Reads the stream to the end in 1024-byte chunks and closes it on success; an IOException
	 * from read propagates to the caller. The hex comes from BigInteger, which drops leading
	 * zeros, so a digest can be shorter than 32 characters.
	 */
	public static String streamToMD5( InputStream in ) throws IOException {
		byte[] buffer=new byte[1024]; MessageDigest mdEnc;
		try {
			mdEnc = MessageDigest.getInstance("MD5");
			int len = 0; while ((len = in.read(buffer)) != -1) {mdEnc.update( buffer, 0, len );};
			String ret = new BigInteger(1, mdEnc.digest()).toString(16); mdEnc.reset(); in.close();
			return ret;
		} catch (NoSuchAlgorithmException e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Hashes the UTF-8 bytes and returns hex without leading zeros, as in streamToMD5.
	 */
	public static String md5( String string ) {
		try {
			MessageDigest mdEnc = MessageDigest.getInstance("MD5");
			byte[] b = string.getBytes("UTF-8");
			byte[] digested = mdEnc.digest(b);
			BigInteger bi = new BigInteger(1, digested);
			return bi.toString(16);
		} catch (UnsupportedEncodingException e) {e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {e.printStackTrace();
		} return null;
	}

	/**
	 * Hashes the string "[filesize]:[captured_at]:[width]:[height]", e.g.
	 * "[12345]:[...]:[4000]:[3000]". Any of those four keys missing throws JSONException and gives
	 * null. Changing this format changes every hash it produces.
	 */
	public static String quickhash(JSONObject i) {
		String ret = null;
		try {
			ret = Utils.md5("[" + i.get("filesize") + "]:[" + i.get("captured_at") + "]:[" + i.get("width") + "]:[" + i.get("height") + "]");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	// begins the assimilation, retrying while the database is busy
	public static void beginAssimilationRetrying(LocalCache LC) {
		// Up to 10 attempts, sleeping 1000 ms after each SQLiteException, including the last one,
		// so giving up takes about 10 seconds and blocks the calling thread. An interrupt is
		// printed and the loop carries on. Final failure is only logged; the caller gets no
		// signal.
		final int Tries = 10; int sleepTime = 1000;
		for (int x = 0; x < Tries; x++) {
			try {
				LC.beginAssimilation();
				return;
			} catch (SQLiteException e) {
				try {Thread.sleep(sleepTime);
				} catch (InterruptedException IE) {IE.printStackTrace();
				}
			}
		}
		Log.e("utoh", "Tried to begin the assimilation " + Tries + " times, giving up.");
	}

	/**
	 * The check compares exact classes, so subclasses of these types are logged as unknown and
	 * give null. A null argument throws NullPointerException from getClass.
	 */
	public static Memorable getAssociatedMemorable(Object o) {
		Memorable ret = null;
		if (o.getClass() == Memorable.class)
			ret = (Memorable)o;
		else if (o.getClass() == Favorite.class)
			ret = ((Favorite)o).getMemorable();
		else if (o.getClass() == AlbumMemorable.class)
			ret = ((AlbumMemorable)o).getMemorable();
		else
			Log.e("utoh", "Unknown item type (gam): " + o.getClass());
		return ret;
	}

	/**
	 * Each line is added back with a '\n', so a non-empty result always ends in one, and \r\n line
	 * endings become \n. The reader uses the platform default charset. An IOException gives null.
	 * Closing the BufferedReader in finally also closes the reader and stream it wraps.
	 */
	public static String readTextFileFromRawResource(final Context ctx, final int resourceId)
	{
		final InputStream is = ctx.getResources().openRawResource(resourceId);
		final InputStreamReader isr = new InputStreamReader(is);
		final BufferedReader br = new BufferedReader(isr);

		String n;
		String text = null;
		StringBuilder body = new StringBuilder();

		try
		{
			while ((n = br.readLine()) != null) { body.append(n); body.append('\n'); }
			text = body.toString();
		} catch (IOException e) {return null;}
		finally { try { br.close(); } catch (IOException e) {} }
		return text;
	}
}
