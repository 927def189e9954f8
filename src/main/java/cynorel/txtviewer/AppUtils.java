/*
 * Holds the app's settings and a set of file, path and image helpers, nearly all as static
 * methods. Almost every accessor opens the private preferences file "saveoptiondata" and reads or
 * writes one key. A getter and its setter share that key string, and the getter supplies the
 * default used when nothing has been stored, so changing a key in only one of the pair loses the
 * stored value. Setters write with commit, one synchronous disk write per call, and a few defaults
 * switch on MainActivity.useAlternateDefaults. The rest decodes and saves bitmaps, finds storage
 * paths, splits file names, sorts name lists and looks up MediaStore rows.
 */
package cynorel.txtviewer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import com.tiffdecoder.TiffDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public final class AppUtils
{
	/**
	 * Cached copy of the "SpecialMenuPos" preference. setSpecialMenuPos writes it before storing,
	 * and getSpecialMenuPos overwrites it from storage, so it holds whichever of the two ran last;
	 * it starts at 0, the same as the stored default.
	 */
	public static int specialMenuPos = 0;
	
	/**
	 * Reads the color effect setting, 0 when none has been stored; setColorEffectValue writes the
	 * same key.
	 */
	public static int getColorEffectValue(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("ColorEffectValue", 0);
	}
	
	/**
	 * commit writes to disk before returning; its boolean result is ignored here, as in the other
	 * setters of this class.
	 */
	public static void setQuickMenuKind(Context con, int kind)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("QuickMenuKind", kind);
		ed.commit();
	}
	
	public static void setMakeHistoryUpdateDB(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("MakeHistoryUpdateDB", ischeck);
		ed.commit();
	}
	
	/**
	 * Updates the static cache before storing, so the field holds pos even when the write fails,
	 * since the commit result is not checked.
	 */
	public static void setSpecialMenuPos(Context con, int pos)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		specialMenuPos = pos;
		ed.putInt("SpecialMenuPos", AppUtils.specialMenuPos);
		ed.commit();
	}
	
	public static void setImageQuality1(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ImageQuality1", ischeck);
		ed.commit();
	}
	
	/**
	 * The key "reversed" is lowercase, unlike the other keys; setReversed uses the same spelling,
	 * and both must change together.
	 */
	public static boolean isReversed(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("reversed", false);
	}
	
	/**
	 * Stores the smart sort mode read back by getUseSmartSort, whose default is 2.
	 */
	public static void setUseSmartSort(Context con, int kind)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("UseSmartSort", kind);
		ed.commit();
	}
	
	public static void setImageQuality2(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ImageQuality2", ischeck);
		ed.commit();
	}
	
	public static boolean isAdjustReverseCurling(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("AdjustReverseCurling", false);
	}
	
	public static void setCharsetPosition(Context con, int kind)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("CharsetPosition", kind);
		ed.commit();
	}
	
	public static void setImageQuality3(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ImageQuality3", ischeck);
		ed.commit();
	}
	
	public static boolean isReverseImageMovingDirection(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("ReverseImageMovingDirection", false);
	}
	
	/**
	 * Stores the position read by getPanelButtonPosition, which defaults to 3 when nothing is
	 * stored.
	 */
	public static void setPanelButtonPosition(Context con, int btnpos)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("PanelButtonPosition", btnpos);
		ed.commit();
	}
	
	public static void setUseWebOfPanel(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("UseWebOfPanel", ischeck);
		ed.commit();
	}
	
	public static boolean isFitway1(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("Fitway1", false);
	}
	
	/**
	 * The saved screen and text-view sizes are read back by getTempScreenWidth and its siblings,
	 * each of which defaults to 480.
	 */
	public static void setTempScreenWidth(Context con, int width)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TempScreenWidth", width);
		ed.commit();
	}
	
	public static boolean isFitway2(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("Fitway2", false);
	}
	
	public static void setTempScreenHeight(Context con,  int height)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TempScreenHeight", height);
		ed.commit();
	}
	
	/**
	 * Fitway3 is the only one of the four Fitway flags that defaults to true, so with nothing
	 * stored only this option reads as set.
	 */
	public static boolean isFitway3(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("Fitway3", true);
	}

	public static void setTempTextViewWidth(Context con, int width)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TempTextViewWidth", width);
		ed.commit();
	}
	
	public static boolean isFitway4(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("Fitway4", false);
	}
	
	public static void setTempTextViewHeight(Context con, int height)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TempTextViewHeight", height);
		ed.commit();
	}
	
	/**
	 * Dictionary lookup for English words defaults to true, independent of
	 * MainActivity.useAlternateDefaults.
	 */
	public static boolean isDictionaryForEngWord(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("DictionaryForEngWord", true);
	}
	
	public static void setLineCountOnPage(Context con, int linecount)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("LineCountOnPage", linecount);
		ed.commit();
	}
	
	/**
	 * The default depends on MainActivity.useAlternateDefaults: false when it is set, true
	 * otherwise. The flag matters only until setUseDictionary stores a value; after that the
	 * stored value wins in either mode.
	 */
	public static boolean isUseDictionary(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		if(MainActivity.useAlternateDefaults) {
			return pref.getBoolean("UseDictionary", false);
		} else {
			return pref.getBoolean("UseDictionary", true);
		}
	}
	/**
	 * The line gap defaults to 7 under MainActivity.useAlternateDefaults and 6 otherwise; the 6
	 * first assigned to ret is replaced by one of the two reads on every path.
	 */
	public static int getLineGap(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		int ret = 6;
		if(MainActivity.useAlternateDefaults) {
			ret = pref.getInt("LineGap", 7);
		} else
			ret = pref.getInt("LineGap", 6);
		return ret;
	}
	
	/**
	 * Defaults to true, so with nothing stored the last open reads as successful; the fail count
	 * from getFileOpenFailCount lives under its own key and is not changed here.
	 */
	public static boolean isFileOpenSuccess(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("FileOpenSuccess", true);
	}
	
	public static int getFileOpenFailCount(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("FileOpenFailCount", 0);
	}
	
	/**
	 * The filter index defaults to 1, while the sort index in getFileSortPos defaults to 0.
	 */
	public static int getFileFilterPos(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 1;
		ret = pref.getInt("FileFilterPos", 1);
		return ret;
	}
	
	public static int getFileSortPos(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		ret = pref.getInt("FileSortPos", 0);
		return ret;
	}
	
	public static int getFontPos3(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		ret = pref.getInt("FontPos3", 0);
		return ret;
	}
	
	public static String getFontPath(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		String ret = "";
		ret = pref.getString("FontPath", "");
		return ret;
	}
	
	/**
	 * Alpha defaults to 100 when setBackgroundAlpha has never been called.
	 */
	public static int getBackgroundAlpha(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		int ret = 100;
		ret = pref.getInt("BackgroundAlpha", 100);
		return ret;
	}
	
	/**
	 * Colors are stored as packed ARGB ints; with nothing stored the text is opaque 0xFF222222 on
	 * the opaque white 0xFFFFFFFF that getBackgroundColor returns.
	 */
	public static int getTextColor(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		int ret = -1;
		ret = pref.getInt("TextColor", 0xFF222222);
		return ret;
	}
	
	public static int getBackgroundColor(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0xFFff0000;
		ret = pref.getInt("BackgroundColor", 0xFFFFFFFF);
		return ret;
	}

	/**
	 * Brightness defaults to 90; getSystemScreenBrightness starts from this value and keeps it
	 * when the system setting cannot be read.
	 */
	public static int getLCDBrightness(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 90;
		ret = pref.getInt("LCDBrightness", 90);
		return ret;
	}
	
	/**
	 * Scroll speed defaults to 50 and the slope in getTextScrollSlope to 0.
	 */
	public static int getTextScrollSpeed(Context con)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		int ret = 50;
		ret = pref.getInt("TextScrollSpeed", 50);
		return ret;
	}
	
	public static int getTextScrollSlope(Context con)
	{
		int ret = 0;
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		ret = pref.getInt("TextScrollSlope", 0);
		return ret;
	}
	
	public static String getBackgroundImagePath(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		String ret = "";
		ret = pref.getString("BackgroundImagePath", "");
		return ret;
	}
	
	/**
	 * Both AlwaysOn and SystemBrightness default to true.
	 */
	public static boolean isAlwaysOn(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("AlwaysOn", true);
	}
	
	public static boolean isSystemBrightness(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("SystemBrightness", true);
	}

	/**
	 * Returns a only when it is strictly greater, otherwise b, so ties return b. With NaN the
	 * comparison is false, so maxFloat(NaN, 1) is 1 while maxFloat(1, NaN) is NaN.
	 */
	public static float maxFloat(float a, float b)
	{
		if(a > b) {
			return a;
		} else {
			return b;
		}
	}

	/**
	 * Mirror of maxFloat: minFloat(NaN, 1) returns 1, minFloat(1, NaN) returns NaN, and equal
	 * inputs return b.
	 */
	public static float minFloat(float a, float b)
	{
		if(a < b) {
			return a;
		} else {
			return b;
		}
	}

	/**
	 * For ints the argument order only decides which of two equal values is returned, so the
	 * numeric result is the same as Math.min.
	 */
	public static int minInt(int a, int b)
	{
		if(a < b) {
			return a;
		} else {
			return b;
		}
	}


	public static int maxInt(int a, int b)
	{
		if(a > b) {
			return a;
		} else {
			return b;
		}
	}

	/**
	 * Scales density-independent pixels by the display's density factor: 16 dp on a screen with
	 * density 2.0 gives 32.0 px.
	 */
	public static float dpToPx(Context context, float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Same conversion, but the cast truncates toward zero instead of rounding: 3 dp at density
	 * 1.33 is 3.99 and becomes 3.
	 */
	public static int dpToPxInt(Context context, int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Static lock shared by every call to loadScaledBitmap, so only one image, TIFF or not, is
	 * decoded at a time across all threads.
	 */
	private static String syncLock = "sync";
	/**
	 * Decodes an image file for display near the requested width and height. TIFF paths go to
	 * TiffDecoder and come back at full size; other files go through BitmapFactory with a sample
	 * size chosen from the size ratio. Both branches ask for RGB_565, two bytes per pixel, and the
	 * result can be null when BitmapFactory cannot decode the file.
	 */
	public static Bitmap loadScaledBitmap(String scaledPath, int width, int height)
	{
		Bitmap rtnBitmap = null;
		synchronized (syncLock) {
			// Matches ".tif" or ".TIF" anywhere after the first character, so ".tiff" names also
			// take this branch, while mixed case such as ".Tif" goes to BitmapFactory.
			if (scaledPath.indexOf(".tif") > 0 || scaledPath.indexOf(".TIF") > 0) {
				// The decoder is opened and then queried for pixels, width and height with no
				// handle passed, so it keeps the current image itself; the lock stops another call
				// from opening a different file between these steps. The width and height
				// arguments are not used on this branch.
				TiffDecoder.nativeTiffOpen(scaledPath);
				long time1 = System.currentTimeMillis();
				int[] arrInt = TiffDecoder.nativeTiffGetBytes();
				long time2 = System.currentTimeMillis();
				try {
					// If building the bitmap throws, for example when the pixel array is shorter
					// than width times height, a blank 100 by 100 bitmap is returned instead of
					// null.
					rtnBitmap = Bitmap.createBitmap(arrInt, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.RGB_565);
				} catch (Exception e) {
					rtnBitmap = Bitmap.createBitmap(100,100, Bitmap.Config.RGB_565);
				}
			} else {
				BitmapFactory.Options bo = new BitmapFactory.Options();
				bo.inPreferredConfig = Bitmap.Config.RGB_565;
				bo.inJustDecodeBounds = true; // get only bounds

				// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
				// returns no bitmap; a file that cannot be read leaves them at -1, which makes
				// both ratios negative and the sample size 1.
				BitmapFactory.decodeFile(scaledPath, bo);
				float w = bo.outWidth;
				float h = bo.outHeight;
				// Ratios of image size to target size; a target of 0 with a positive image size
				// gives Infinity, which selects the largest sample size, 4.
				float w1 = ((float) w) / ((float) width);
				float h1 = ((float) h) / ((float) height);

				// use the larger of the two ratios
				float tmp = w1;
				if (!(w1 > h1)) {
					tmp = h1;
				}

				// A 2000 by 1500 image for a 480 by 800 target gives ratios 4.17 and 1.875, tmp
				// 4.17, so inSampleSize 4 and about 500 by 375 pixels. A 1600-wide image at 480
				// gives 3.33 and sample 2; a ratio of exactly 3.0 keeps sample 1.
				if (tmp >= 4.0f) {
					bo.inSampleSize = 4;
				} else if (tmp > 3.0f) {
					bo.inSampleSize = 2;
				} else {
					bo.inSampleSize = 1;
				}
				// Clears the bounds-only flag so the next decode returns pixel data.
				bo.inJustDecodeBounds = false;
				try {
					rtnBitmap = BitmapFactory.decodeFile(scaledPath, bo);
				} catch (OutOfMemoryError e1) {
					try {
						bo.inSampleSize = bo.inSampleSize * 2;
						rtnBitmap = BitmapFactory.decodeFile(scaledPath, bo);
					} catch (OutOfMemoryError e2) {
						try {
							bo.inSampleSize = bo.inSampleSize * 2;
							rtnBitmap = BitmapFactory.decodeFile(scaledPath, bo);
						} catch (OutOfMemoryError e3) {
							bo.inSampleSize = bo.inSampleSize * 2;
							rtnBitmap = BitmapFactory.decodeFile(scaledPath, bo);
						}
					}
				}
			}
			return rtnBitmap;
		}
	}

	/**
	 * On API 23 and later prefers the File stored under "sdCard" in StoragePaths.getStorageMap();
	 * when that entry is absent, or on older versions, uses
	 * Environment.getExternalStorageDirectory(). getSelectedFolder and getLastSelectedFolder use
	 * this as their fallback.
	 */
	public static String getStoragePath()
    {
        String rtnStr = null;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            File file = (File) StoragePaths.getStorageMap().get("sdCard");
            if (file != null) {
                rtnStr = file.getAbsolutePath();
            }
        }
        if (rtnStr == null) {
            File sdcardExternalDirectory = Environment.getExternalStorageDirectory();
            rtnStr = sdcardExternalDirectory.getAbsolutePath();
        }
        return rtnStr;
    }

    /**
     * Returns the OpenableColumns.DISPLAY_NAME of a content Uri, or null when the query yields no
     * row or the column is absent. The finally block closes the cursor on every return path.
     */
    public static String getDisplayName(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = contentResolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) return null;

            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex >= 0) {
                return cursor.getString(nameIndex);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

	/**
	 * Drops the text from the last '.' on: "a.b.c" gives "a.b". A dot only at index 0, as in
	 * ".hidden", or no dot at all leaves the string unchanged, and an empty string ends the loop
	 * at -1 and is returned as is. stripFileExtension below turns ".hidden" into "" instead.
	 */
	public static String stripExtension (String str) {
		// Get position of last '.'.

		int pos = str.length()-1;
		for(; pos>=0; pos--) {
			if(".".equals(str.substring(pos,pos+1))) {
				break;
			}
		}

		// If there wasn't any '.' just return the string as is.

		if (pos <= 0) return str;

		// Otherwise return the string, up to the dot.

		return str.substring(0, pos);
	}

	/**
	 * Comparators built once and reused by every sortFileNames call; the field named
	 * ascendingComparator holds a CollatorComparator and descendingComparator holds a
	 * NaturalOrderComparator.
	 */
	private static final Comparator<String> ascendingComparator =
			new CollatorComparator();
	private static final Comparator<String> descendingComparator =
			new NaturalOrderComparator();

	/**
	 * Sorts file names in stages and returns the result, which on one path is a new list, so
	 * callers must use the return value. A null list or one with fewer than two names is returned
	 * untouched, and two names get only the collator sort. With three or more, a repeated name or
	 * a name missing the shared prefix switches to the natural-order sort; otherwise
	 * TrailingNumberComparator sorts by what follows the prefix.
	 */
	public static ArrayList<String> sortFileNames(ArrayList<String> fileNames) {
		try {
			if(fileNames!=null && fileNames.size()>=2) {
				// Sorts the caller's list in place; every later branch starts from this order.
				Collections.sort(fileNames, ascendingComparator);
				if(fileNames!=null && fileNames.size()>=3) {
					// Compares every pair with equals, so the cost grows with the square of the
					// list size; the first repeated name switches to the natural-order sort and
					// returns.
					for (int j = 0; j < fileNames.size(); j++) {
						for (int k = j + 1; k < fileNames.size(); k++) {
							if (fileNames.get(j).equals(fileNames.get(k))) {
								Collections.sort(fileNames, descendingComparator);
								return fileNames;
							}
						}
					}
					// The name at index size/2 of the collator-sorted list is the sample for
					// finding the shared prefix; mid becomes that name's last character index.
					int mid = fileNames.size() / 2;
					mid = fileNames.get(mid).length() - 1;
					boolean isdig = false;
					boolean prevDigit = false;
					String beforean = "";
					//끝에서부터 비교
					int i;
					// Scans the sample name backward: characters after its last digit run, such as
					// ".txt", are skipped, the digit run sets prevDigit, and the first non-digit
					// before it stops the loop. For "book12.txt" the loop stops at 'k', i = 3,
					// giving the prefix "book". A name with no digits or starting with digits
					// leaves i at -1, and "a12.txt" stops at i = 0; both give an empty prefix.
					for (i = mid; i >= 0; i--) {
						isdig=Character.isDigit(fileNames.get(fileNames.size()/2).charAt(i));
						if (!prevDigit && isdig) {
							prevDigit = true;
						} else if (prevDigit && !isdig) {
							break;
						}
					}
					if (i > 0) beforean = fileNames.get(fileNames.size()/2).substring(0, i + 1);
					// Every name must begin with the prefix, or the list goes to the natural-order
					// sort instead. An empty prefix matches every name, since indexOf("") is 0.
					for(i=0; i<fileNames.size(); i++){
						if(fileNames.get(i).indexOf(beforean) != 0){
							Collections.sort(fileNames, descendingComparator);
							return fileNames;
						}
					}

					// Copies into an array, sorts it with TrailingNumberComparator given the
					// prefix length, and builds a new list, so this branch returns a different
					// list object from the one passed in.
					String[] origin = new String[fileNames.size()];
					for(int t=0; t<fileNames.size(); t++){
						origin[t] = fileNames.get(t);
					}
					Arrays.sort(origin, new TrailingNumberComparator(beforean.length()));
					fileNames = new ArrayList<String>();
					for(int t=0; t<origin.length; t++){
						fileNames.add(origin[t]);
					}
				}
			}
		} catch(Exception e) {
		}
		return fileNames;
	}

	/**
	 * Stores the four crop margins in one commit, so they are written together; getCropMarginLeft
	 * and its siblings read them back with 0 as each default.
	 */
	public static void saveCropMargins(Context con, float left, float top, float right, float bottom)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("CropMarginLeft", left);
		ed.putFloat("CropMarginTop", top);
		ed.putFloat("CropMarginRight", right);
		ed.putFloat("CropMarginBottom", bottom);
		ed.commit();
	}
	
	public static void setImageBackColorPos(Context con, int pos)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ImageBackColorPos", pos);
		ed.commit();
	}
	
	public static int getImageBackColorPos(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("ImageBackColorPos", 0);
	}
	
	public static void setSelectedFile(Context con, String path)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("SelectedFile", path);
		ed.commit();
	}
	
	public static void setUseCurlByShake(Context con, boolean ischeck)
	{
		SharedPreferences pref = con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("UseCurlByShake", ischeck);
		ed.commit();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, creating the file if needed; an existing file is
	 * truncated by the FileOutputStream. Errors are printed, not thrown, so the caller gets no
	 * signal that the write failed; the finally block closes the stream if it was opened.
	 */
	public static void saveBitmapAsJpeg(Bitmap bitmap, String imageJpegFilePath)
	{
		File scaledImage = new File(imageJpegFilePath);
		OutputStream stream = null;
		try {
			scaledImage.createNewFile();
			stream = new FileOutputStream(scaledImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	
	public static boolean isUseCurlByShake(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("UseCurlByShake", false);
	}

	/**
	 * Case-sensitive suffix test that returns true on the first matching ending; an empty endings
	 * array gives false, and "BOOK.TXT" would not match an ending of ".txt".
	 */
	private static boolean endsWithAny(String string, String[] endings)
	{
		boolean isPdfFile = false;
		for (String str : endings) {
			if(string.endsWith(str)) {
				isPdfFile = true;
				break;
			}
		}
		return isPdfFile;
	}

	/**
	 * The file-type checks are instance methods, so callers need an AppUtils object; each loads
	 * its suffix list from a string-array resource on every call and passes it to endsWithAny.
	 */
	public final boolean isTextFile(Context con, String file_)
	{
		String[] fileEndingText=con.getResources().getStringArray(R.array.fileEndingText);
		return endsWithAny(file_, fileEndingText);
	}
	
	public final boolean isImageFile(Context con, String file_)
	{
		String[] fileEndingImages=con.getResources().getStringArray(R.array.fileEndingImages);
		return endsWithAny(file_, fileEndingImages);
	}
	
	public final boolean isEpubFile(Context con, String file_)
	{
		String[] fileEpub=con.getResources().getStringArray(R.array.fileEpub);
		return endsWithAny(file_, fileEpub);
	}
	
	/**
	 * Below API 21 this returns false for every name, whatever its suffix.
	 */
	public final boolean isPdfFile(Context con, String file_)
	{
		if(Build.VERSION.SDK_INT>=21){
			String[] filePdf=con.getResources().getStringArray(R.array.filePdf);
			return endsWithAny(file_, filePdf);
		}else{
			return false;
		}
	}
	
	public final boolean isZipFile(Context con, String file_)
	{
		String[] fileEndingZip=con.getResources().getStringArray(R.array.fileEndingZip);
		return endsWithAny(file_, fileEndingZip);
	}

	public static float getCropMarginLeft(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("CropMarginLeft", 0.0F);
	}
	public static float getCropMarginTop(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("CropMarginTop", 0.0F);
	}
	public static float getCropMarginRight(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("CropMarginRight", 0.0F);
	}
	public static float getCropMarginBottom(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("CropMarginBottom", 0.0F);
	}
	
	/**
	 * Screen and text-view sizes all default to 480 until the matching setters store values.
	 */
	public static int getTempScreenWidth(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("TempScreenWidth", 480);
	}
	public static int getTempScreenHeight(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("TempScreenHeight", 480);
	}
	public static int getTempTextViewWidth(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("TempTextViewWidth", 480);
	}
	public static int getTempTextViewHeight(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("TempTextViewHeight", 480);
	}
	/**
	 * The line count also defaults to 480.
	 */
	public static int getLineCountOnPage(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("LineCountOnPage", 480);
	}
	/**
	 * This float setting, like the zoom, TTS speed, quality and image zoom values below, defaults
	 * to 1.
	 */
	public static float getTextPaintTextSize(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("TextPaintTextSize", 1f);
	}
	public static float getTempZoom(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("TempZoom", 1f);
	}
	public static float getTempZoomPage(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("TempZoomPage", 1f);
	}
	public static float getTempTempZoom(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("TempTempZoom", 1f);
	}

	/**
	 * True only for RINGER_MODE_NORMAL; silent, vibrate, any other mode, and any exception or
	 * Error, such as a missing audio service, all give false.
	 */
	public static boolean isRingerNormal(Context con){
		try {
			AudioManager am = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
			switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:
					return false;
				case AudioManager.RINGER_MODE_VIBRATE:
					return false;
				case AudioManager.RINGER_MODE_NORMAL:
					return true;
				default:
					return false;
			}
		} catch (Exception | Error e1) {
		}
		return false;
	}
	public static boolean isPageCurlingSound(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("PageCurlingSound", false);
	}
	public static boolean isReadWord(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("ReadWord", false);
	}
	public static float getTTSSpeed(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("TTSSpeed", 1f);
	}
	public static float getQuility(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("Quility", 1f);
	}
	public static float getImageZoom(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getFloat("ImageZoom", 1f);
	}
	public static int getClickWay(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("ClickWay", 0);
	}
	
	public static boolean isUseSoundKeyForCurling(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("UseSoundKeyForCurling", false);
	}
	public static boolean isShowCurlAni(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("ShowCurlAni", true);
	}

	public static boolean isRestart(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("IsRestart", false);
	}

	/**
	 * Reads the code last stored by setAppVersionCode, 0 when none. It is a separate key from
	 * "AppVersion", which getAppVersion reads, and separate from the installed code that
	 * getInstalledVersionCode asks the package manager for.
	 */
	public static int getAppVersionCode(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("AppVersionCode", 0);
	}
	
	/**
	 * Instance method that starts from the stored LCDBrightness, 90 by default, and replaces it
	 * with the system "screen_brightness" setting when that exists; only a missing setting keeps
	 * the stored value, and its stack trace is printed.
	 */
	public float getSystemScreenBrightness(Context con, ContentResolver contentResolver){
		float f = AppUtils.getLCDBrightness(con);
		try {
			f = Settings.System.getInt(contentResolver, "screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * Returns this package's versionCode, or 0 when the package manager cannot find it; it matches
	 * getInstalledVersionCode except that nothing is printed.
	 */
	public static int getInstalledVersionCodeQuietly(Context con)
	{	
		int ret = 0;
		try {
			PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			ret = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
	
	public static int getInstalledVersionCode(Context con)
	{
		int ret = 0;
		try {
			PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			ret = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean isMakeHistoryUpdateDB(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("MakeHistoryUpdateDB", false);

		return ret;
	}
	
	public static int getQuickMenuKind(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		ret = pref.getInt("QuickMenuKind", 0);

		return ret;
	}
	
	/**
	 * The three image quality flags each default to true.
	 */
	public static boolean isImageQuality1(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = true;
		ret = pref.getBoolean("ImageQuality1", true);

		return ret;
	}
	
	public static boolean isImageQuality2(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = true;
		ret = pref.getBoolean("ImageQuality2", true);

		return ret;
	}
	
	public static boolean isImageQuality3(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = true;
		ret = pref.getBoolean("ImageQuality3", true);

		return ret;
	}
	
	/**
	 * Reading also refreshes the static specialMenuPos cache, so code that reads the field
	 * afterwards sees the stored value.
	 */
	public static int getSpecialMenuPos(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		specialMenuPos = pref.getInt("SpecialMenuPos", 0);

		return specialMenuPos;
	}
	
	
	public static int getUseSmartSort(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 2;
		ret = pref.getInt("UseSmartSort", 2);

		return ret;
	}
	
	public static int getCharsetPosition(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		ret = pref.getInt("CharsetPosition", 0);

		return ret;
	}
	
	public static int getPanelButtonPosition(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 3;
		ret = pref.getInt("PanelButtonPosition", 3);

		return ret;
	}
	
	public static boolean isUseMoveAni(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("UseMoveAni", false);
	}
	
	/**
	 * Shadow width defaults to 3.
	 */
	public static int getShadowWidth(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 3;
		ret = pref.getInt("ShadowWidth", 3);

		return ret;
	}
	
	/**
	 * Defaults to opaque black, 0xff000000, unlike getBackgroundColor, whose default is opaque
	 * white.
	 */
	public static int getBackgroundColor2(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0xff000000;
		ret = pref.getInt("BackgroundColor2", 0xff000000);

		return ret;
	}
	
	public static String getHomeUrl(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		String ret = "";
		ret = pref.getString("HomeUrl", "");

		return ret;
	}
	
	public static boolean isUseWebOfPanel(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("UseWebOfPanel", false);

		return ret;
	}

	/**
	 * Returns the last path segment and keeps a trailing slash: "/a/b.txt" gives "b.txt" and
	 * "/a/b/" gives "b/". The search starts one before the last character, so a slash there is
	 * skipped. Empty input, input with no slash, or "ab/", where the only slash is the last
	 * character, give "".
	 */
	public static String getParentDirName (String str) 
	{
		// Handle empty case specially.

		if (str.length() == 0) return "";

		if(str.indexOf("/")<0) return "";

		// Search for a "/" before the last character.
		int pos = str.length() - 2;
		for(; pos>=0; pos--){
			if(str.substring(pos,pos+1).equals("/")){
				// Moves past the slash so the substring starts at the segment's first character.
				pos=pos+1;
				break;
			}
		}

		if (pos < 0) return "";

		return str.substring(pos);
	}
	
	/**
	 * Returns everything before the last slash: "/a/b.txt" gives "/a", "/a/b/" gives "/a/b", and
	 * "/file" gives "". The slash check above means the loop always finds one, so pos is never
	 * negative at the substring.
	 */
	public static String getParentPath (String str) 
	{
		// Handle empty case specially.

		if (str.length() == 0) return "";

		if(str.indexOf("/")<0) return "";

		int pos = str.length() - 1;
		for(; pos>=0; pos--){
			if(str.substring(pos,pos+1).equals("/")){
				break;
			}
		}

		return str.substring(0, pos);
	}
	
	/**
	 * Returns the directory part with its trailing slash: "/a/b.txt" gives "/a/", and "/a/b/"
	 * first loses its trailing slash, then also gives "/a/". A one-character path is returned
	 * unchanged, a name with no slash gives "", and any exception, such as for an empty or null
	 * path, returns the input.
	 */
	static public String getDirectoryPath(String path)
	{
		String filepath="";
		try {
			if(path.length()==1) return path;
			int pos = 0;
			if (path.substring(path.length() - 1, path.length()).equals("/")) {
				path = path.substring(0, path.length() - 1);
			}
			pos = path.length() - 1;
			for(; pos>=0; pos--){
				if("/".equals(path.substring(pos,pos+1))){
					break;
				}
			}

			pos=pos+1;
			filepath=path.substring(0, pos);
			return filepath;
		} catch (Exception e) {
			return path;
		}
	}
	
	/**
	 * Returns the text after the last slash; empty input, input without a slash, or a path ending
	 * in a slash give "".
	 */
	public static String getFileName (String str) 
	{		
		int i = str.length();
	
		// Handle empty case specially.

		if (i == 0) return "";

		if(str.indexOf("/")<0) return "";

		// Search for the last "/" character.

		for (; --i >= 0;){
			if (str.substring(i,i+1).equals("/")) {
				return str.substring(i+1);
			}
		}

		return "";
	}
	
	/**
	 * Same search as getFileName except where there is no slash: "notes.txt" comes back as
	 * "notes.txt" here but as "" from getFileName, while "/a/notes.txt" gives "notes.txt" from
	 * both.
	 */
	public static String getBaseName (String str) {

		// Handle empty case specially.
		int i = str.length();

		if (i == 0) return str;

		if(str.indexOf("/")<0) return str;

		// Search for the last "/" character.

		for (; --i >= 0;){
			if (str.substring(i,i+1).equals("/")) {
				return str.substring(i+1);
			}
		}

		return str;
	}
	
	/**
	 * Cuts from the last '.' anywhere in the string: "a.tar.gz" gives "a.tar", ".hidden" gives "",
	 * and "dir.v2/file" gives "dir" because the dot in the directory part is the last one. Strings
	 * without a dot come back unchanged.
	 */
	public static String stripFileExtension (String str) {
		// Handle empty case specially.
		int i = str.length();

		if (i == 0) return "";

		if(str.indexOf(".")<0) return str;

		// Search for the last "." character.

		for (; --i >= 0;){
			if (str.substring(i,i+1).equals(".")) {
				return str.substring(0,i);
			}
		}

		return "";
	}

	/**
	 * Splits on single spaces and joins the last two pieces with no space between: "My Book Vol 3"
	 * gives "Vol3". One word comes back as is, a string of only spaces splits into an empty array
	 * and gives "", and "a  b" gives "b" because the double space yields an empty piece.
	 */
	static public String lastTwoWordsOf(String foldername)
	{
		String[] arrfoldername = foldername.split(" ");
		if(arrfoldername.length > 1) {
			return arrfoldername[arrfoldername.length - 2] + arrfoldername[arrfoldername.length - 1];
		} else if(arrfoldername.length > 0) {
			foldername = arrfoldername[arrfoldername.length - 1];
			return foldername;
		} else
			return "";
	}
	
	/**
	 * Only ASCII A to Z and a to z count, so digits, accented letters such as "é" and other
	 * scripts leave the result false.
	 */
	static public boolean containsLetter(String foldername){
		char[] n = foldername.toCharArray();
		boolean hasLetter = false;
		for (int i = 0; i < n.length; i++) {
			char c = n[i];
			if(c>='A' && c<='Z'){
				hasLetter = true;
				break;
			}else if(c>='a' && c<='z') {
				hasLetter = true;
				break;
			}
		}
		return hasLetter;
	}

	/**
	 * Starts from true and clears it only on NameNotFoundException; the package info fetched with
	 * GET_ACTIVITIES is discarded.
	 */
	public static boolean isPackageInstalled(Context con, String myPackage)
	{
		PackageManager pm = con.getPackageManager();
		boolean installed = true;
		try {
			PackageInfo myPackageInfo = pm.getPackageInfo(myPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
			e.printStackTrace();
		}
		return installed;
	}
	
	/**
	 * Returns "" when nothing is stored, with no storage-path fallback, unlike getSelectedFolder.
	 */
	public static String getSelectedFile(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getString("SelectedFile", "");
	}
	
	public static boolean deleteAudioFile(Context con, String totalpath) {
		Uri uri = Uri.parse(totalpath);
		totalpath = uri.getPath();
		Cursor cursor = con.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, "_data=?",
				new String[]{totalpath}, null);
		int dataId;
		try {
			if (!cursor.moveToNext()) return false;

			dataId = cursor.getInt(0);
		} finally {
			cursor.close();
		}
		Uri deleteUri = ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, dataId);

		int delRow = con.getContentResolver().delete(deleteUri, null, null);
		if(delRow == 1) return true;
		else return false;
	}
	
	public static String getLastSelectedFile(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getString("LastSelectedFile", "");
	}
	
	public static String getSelectedNextFile(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getString("SelectedNextFile", "");
	}
	
	/**
	 * Reads the key "SelectedFoler", spelled as setSelectedFoler writes it. With nothing stored it
	 * falls back to getStoragePath(), and to "/" if that is null or empty.
	 */
	public static String getSelectedFolder(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		String ret = "";
		ret = pref.getString("SelectedFoler", "");
		if(ret.length()==0){
			ret = getStoragePath();
			if(ret==null || ret.length()==0) ret = "/";
		}
		return ret;
	}
	
	/**
	 * Same fallback chain for "LastSelectedFoler", written by setLastSelectedFoler.
	 */
	public static String getLastSelectedFolder(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		String ret = "";
		ret = pref.getString("LastSelectedFoler", "");
		if(ret.length()==0){
			ret = getStoragePath();
			if(ret==null || ret.length()==0) ret = "/";
		}
		return ret;	
	}
	
	public static void setFileOpenFailCount(Context con, int failcount)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("FileOpenFailCount", failcount);
		ed.commit();
	}
	
	public static void setFileFilterPos(Context con, int pos)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("FileFilterPos", pos);
		ed.commit();
	}
	
	public static void setFileSortPos(Context con, int pos)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("FileSortPos", pos);
		ed.commit();
	}
	
	public static void setFontPos3(Context con, int pos)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("FontPos3", pos);
		ed.commit();
	}
	
	public static void setDictionaryForEngWord(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("DictionaryForEngWord", ischeck);
		ed.commit();
	}
	
	public static void setUseDictionary(Context con, boolean isUseDic)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("UseDictionary", isUseDic);
		ed.commit();
	}
	public static void setLineGap(Context con, int lineGap)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("LineGap", lineGap);
		ed.commit();
	}
	
	public static void setFileOpenSuccess(Context con, boolean success)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("FileOpenSuccess", success);
		ed.commit();
	}
	
	/**
	 * The key spelling "SelectedFoler" must stay identical to the one getSelectedFolder reads.
	 */
	public static void setSelectedFoler(Context con, String path)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("SelectedFoler", path);
		ed.commit();
	}
	
	public static void setLastSelectedFoler(Context con, String path)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("LastSelectedFoler", path);
		ed.commit();
	}
	
	public static void  setReversed(Context con, boolean isReversed)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("reversed", isReversed);
		ed.commit();
	}
	
	/**
	 * Checks the keys "ShowNotice1" to "ShowNotice19", since k runs from 1 while below 20; any of
	 * them stored as true makes this false, so it is true only when none is set.
	 */
	public static boolean isNoNoticeShown(Context con){
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		for(int k=1; k<20; k++){
			if(pref.getBoolean("ShowNotice"+k, false)==true) {
				return false;
			}
		}
		return true;
	}
	
	public static void  setTextSize(Context con, int index)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TextSize", index);
		ed.commit();
	}
	
	/**
	 * The text size index defaults to 11 under MainActivity.useAlternateDefaults and 13 otherwise;
	 * getTextSizeForPlayText uses a separate key that defaults to 4.
	 */
	public static int  getTextSize(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 13;
		if(MainActivity.useAlternateDefaults) {
			ret = pref.getInt("TextSize", 11);
		} else
			ret = pref.getInt("TextSize", 13);

		return ret;
	}

	public static void  setIsPortrait(Context con, boolean isPortrait)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("IsPortrait", isPortrait);
		ed.commit();
	}
	/**
	 * Portrait defaults to true here, while isPlayTextPortrait defaults to false.
	 */
	public static boolean  isPortrait(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = true;
		ret = pref.getBoolean("IsPortrait", true);

		return ret;
	}
	
	public static void  setTextSizeForPlayText(Context con, int index)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TextSizeForPlayText", index);
		ed.commit();
	}

	public static int  getTextSizeForPlayText(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 4;
		ret = pref.getInt("TextSizeForPlayText", 4);

		return ret;
	}

	public static void  setIsPlayTextPortrait(Context con, boolean isPortrait)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("IsPlayTextPortrait", isPortrait);
		ed.commit();
	}
	
	public static boolean  isPlayTextPortrait(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("IsPlayTextPortrait", false);

		return ret;
	}

	public static int  getImageSplit(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		ret = pref.getInt("ImageSplit", 0);

		return ret;
	}
	
	
	public static boolean  isOpenNextFileFromPanel(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("OpenNextFileFromPanel", false);

		return ret;
	}
	
	public static boolean  isPasswordUse(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("PasswordUse", false);
	}
	
	public static boolean  isFullScreen(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("FullScreen", false);

		return ret;
	}
	
	public static boolean  isSmartTTS(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		ret = pref.getBoolean("SmartTTS", false);

		return ret;
	}
	
	public static boolean  isUseLongTapToZoom(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getBoolean("UseLongTapToZoom", false);
	}
	
	/**
	 * Returns -1 when nothing has been stored; isPasswordUse is a separate flag, so the two are
	 * stored and read independently.
	 */
	public static int  getPassword(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = -1;
		ret = pref.getInt("Password", -1);

		return ret;
	}
	
	public static int  getImageMoveSensitive(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 30;
		ret = pref.getInt("ImageMoveSensitive", 30);

		return ret;
	}
	
	public static int  getBackgroundPos2(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 5;
		ret = pref.getInt("BackgroundPos2", 5);

		return ret;
	}
	
	/**
	 * Line-feed arranging defaults to true under MainActivity.useAlternateDefaults and false
	 * otherwise.
	 */
	public static boolean  isArrangeLineFeed(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		boolean ret = false;
		if(MainActivity.useAlternateDefaults) {
			ret = pref.getBoolean("ArrangeLineFeed", true);
		} else
			ret = pref.getBoolean("ArrangeLineFeed", false);

		return ret;
	}

	public static void  setAppVersionCode(Context con, int appVersionCode)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("AppVersionCode", appVersionCode);
		ed.commit();
	}

	public static void  setUseSoundKeyForCurling(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("UseSoundKeyForCurling", ischeck);
		ed.commit();
	}
	
	public static void  setShowCurlAni(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ShowCurlAni", ischeck);
		ed.commit();
	}

	public static void  setClickWay(Context con, int clickway)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ClickWay", clickway);
		ed.commit();
	}

	/**
	 * Besides storing the flag, writes its value to the debug log under the tag "jsptest".
	 */
	public static void  setPasswordUse(Context con, boolean passwordUse)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("PasswordUse", passwordUse);
		ed.commit();
		Log.d("jsptest", "passworduse = " + passwordUse);
	}

	public static void  setPageCurlingSound(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("PageCurlingSound", ischeck);
		ed.commit();
	}
	
	public static void  setArrangeLineFeed(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ArrangeLineFeed", ischeck);
		ed.commit();
	}

	public static void  setAdjustReverseCurling(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("AdjustReverseCurling", ischeck);
		ed.commit();
	}

	public static void  setLeftMargin(Context con, int leftMargin)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("LeftMargin", leftMargin);
		ed.commit();
	}

	/**
	 * Margin defaults are 10 under MainActivity.useAlternateDefaults and 0 otherwise;
	 * getRightMargin follows the same rule.
	 */
	public static int  getLeftMargin(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 0;
		if(MainActivity.useAlternateDefaults) {
			ret = pref.getInt("LeftMargin", 10);
		} else
			ret = pref.getInt("LeftMargin", 0);

		return ret;
	}
	
	public static void  setRightMargin(Context con, int rightMargin)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("RightMargin", rightMargin);
		ed.commit();
	}

	/**
	 * The 10 first assigned to ret is replaced by one of the two reads on every path, so outside
	 * alternate defaults the result with nothing stored is 0.
	 */
	public static int  getRightMargin(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		int ret = 10;
		if(MainActivity.useAlternateDefaults) {
			ret = pref.getInt("RightMargin", 10);
		} else
			ret = pref.getInt("RightMargin", 0);

		return ret;
	}
	
	public static void  setFitway1(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("Fitway1", ischeck);
		ed.commit();
	}
	
	public static void  setFitway2(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("Fitway2", ischeck);
		ed.commit();
	}
	
	public static void  setFitway3(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("Fitway3", ischeck);
		ed.commit();
	}
	
	public static void  setFitway4(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("Fitway4", ischeck);
		ed.commit();
	}

	/**
	 * TempZoom, TempZoomPage and TempTempZoom are three separate keys, each read back with default
	 * 1.
	 */
	public static void  setTempZoom(Context con, float tempZoom)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("TempZoom", tempZoom);
		ed.commit();
	}
	
	public static void  setTempZoomPage(Context con, float tempZoomPage)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("TempZoomPage", tempZoomPage);
		ed.commit();
	}
	
	public static void  setTempTempZoom(Context con, float tempTempZoom)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("TempTempZoom", tempTempZoom);
		ed.commit();
	}

	public static void  setTextPaintTextSize(Context con, float textPaintTextSize)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("TextPaintTextSize", textPaintTextSize);
		ed.commit();
	}
	
	public static void  setTTSSpeed(Context con, float ttsSpeed)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("TTSSpeed", ttsSpeed);
		ed.commit();
	}
	
	public static void  setQuility(Context con, float quility)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("Quility", quility);
		ed.commit();
	}

	public static void  setImageZoom(Context con, float imageZoom)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putFloat("ImageZoom", imageZoom);
		ed.commit();
	}
	
	public static void  setIsRestart(Context con, boolean isRestart)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("IsRestart", isRestart);
		ed.commit();
	}

	public static void  setSmartTTS(Context con, boolean smartTTS)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("SmartTTS", smartTTS);
		ed.commit();
	}

	public static void  setOpenNextFileFromPanel(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("OpenNextFileFromPanel", ischeck);
		ed.commit();
	}

	/**
	 * Logs the name under the tag "jsptest35" before storing it.
	 */
	public static void  setSelectedNextFile(Context con, String fname)
	{
		Log.d("jsptest35", fname);
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("SelectedNextFile", fname);
		ed.commit();
	}
	
	public static void  setReadingWay(Context con, int readingWay)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ReadingWay", readingWay);
		ed.commit();
	}
	
	public static void  setLastSelectedFile(Context con, String fname)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("LastSelectedFile", fname);
		ed.commit();
	}
	
	public static void  setReadWord(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ReadWord", ischeck);
		ed.commit();
	}
	
	public static void  setFullScreen(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("FullScreen", ischeck);
		ed.commit();
	}
	
	public static void  setUseLongTapToZoom(Context con, boolean ischeck)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("UseLongTapToZoom", ischeck);
		ed.commit();
	}
	
	public static void  setPassword(Context con, int password)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("Password", password);
		ed.commit();
	}
		
	
	public static void setBackgroundAlpha(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("BackgroundAlpha", val);
		ed.commit();
	}
	
	public static void setFontPath(Context con, String val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("FontPath", val);
		ed.commit();
	}
	
	/**
	 * Stores val unchanged as the packed ARGB int that getTextColor reads back.
	 */
	public static void setTextColor(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		int a=Color.alpha(val);
		int r=Color.red(val);
		int g=Color.green(val);
		int b=Color.blue(val);
		
		ed.putInt("TextColor", val);
		ed.commit();
	}
	
	public static void setBackgroundColor(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("BackgroundColor", val);
		ed.commit();
	}
	public static void setLCDBrightness(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("LCDBrightness", val);
		ed.commit();
	}

	public static void setSystemBrightness(Context con, boolean val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("SystemBrightness", val);
		ed.commit();
	}
	
	public static void setColorEffectValue(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ColorEffectValue", val);
		ed.commit();
	}
	
	public static void setAlwaysOn(Context con, boolean val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("AlwaysOn", val);
		ed.commit();
	}

	public static void setTextScrollSpeed(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TextScrollSpeed", val);
		ed.commit();
	}

	public static void setTextScrollSlope(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("TextScrollSlope", val);
		ed.commit();
	}

	public static void setBackgroundImagePath(Context con, String val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("BackgroundImagePath", val);
		ed.commit();
	}

	public static void setReverseImageMovingDirection(Context con, boolean val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putBoolean("ReverseImageMovingDirection", val);
		ed.commit();
	}

	public static void setHomeUrl(Context con, String val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putString("HomeUrl", val);
		ed.commit();
	}
	
	/**
	 * Writes "AppVersion", a separate key from "AppVersionCode" used by setAppVersionCode.
	 */
	public static void setAppVersion(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("AppVersion", val);
		ed.commit();
	}
	
	public static int getAppVersion(Context con)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		return pref.getInt("AppVersion", 0);
	}
	
	/**
	 * getImageSplit reads this value back with default 0.
	 */
	public static void setImageSplit(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ImageSplit", val);
		ed.commit();
	}
	
	public static void setImageMoveSensitive(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("ImageMoveSensitive", val);
		ed.commit();
	}
	
	/**
	 * getBackgroundPos2 reads this value back with default 5.
	 */
	public static void setBackgroundPos2(Context con, int val)
	{
		SharedPreferences pref= con.getSharedPreferences("saveoptiondata", 0);
		Editor ed=pref.edit();
		ed.putInt("BackgroundPos2", val);
		ed.commit();
	}

}
