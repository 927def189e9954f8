package cynorel.txtviewer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tiffdecoder.TiffDecoder;

import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.HistoryDb;
import cynorel.txtviewer.panel.AppInfo;
import cynorel.txtviewer.panel.IconItem;
import cynorel.txtviewer.panel.IconPanelLayout;
import cynorel.txtviewer.panel.LockableScrollView;
import cynorel.txtviewer.panel.MovableLayoutParams;
import cynorel.txtviewer.panel.MyLayout;
import cynorel.txtviewer.panel.MyRelativeLayout;
import cynorel.txtviewer.panel.NetworkStateListener;
import cynorel.txtviewer.panel.PanelLink;
import cynorel.txtviewer.panel.SnowWiFiMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PanelService extends Service{
	/**
	 * Root view of the overlay window, inflated from R.layout.panel in onCreate and added to the
	 * WindowManager there. It is static so that the static helpers, which receive the service as a
	 * parameter, and code in other classes can look up panel views through it; every method that
	 * calls findViewById on it assumes onCreate has already set it.
	 */
	static MyRelativeLayout panelLayout;
	
	/**
	 * After onCreate both screenWidth and screenHeight hold the long side of the display, because
	 * onCreate first stores the short side here and then overwrites it with screenHeight;
	 * shortSide keeps the short one. On a 1080x1920 display shortSide is 1080 and screenWidth and
	 * screenHeight are both 1920. Panel widths, the parked x position and the landscape panel
	 * height are all computed from the long value.
	 */
	public static int screenWidth = 0;
	/**
	 * Half the short side plus the difference between the sides, computed before screenWidth is
	 * overwritten: 1080 / 2 + (1920 - 1080) = 1380 on a 1080x1920 display.
	 */
	public static int panelOffsetX = 0;
	public static int screenHeight = 0;
	/**
	 * Width of the strip that stays on screen while the panel is parked: two percent of the long
	 * side, since both fields hold it when this is computed, so 1920 * 0.02 = 38 after truncation.
	 * The parked x is blankWidth - screenWidth, here 38 - 1920 = -1882, which leaves exactly those
	 * 38 pixels visible.
	 */
	public static int blankWidth = 0;
	public static int backgroundWidth = 0;
	public static int unusedOffset = 0;
	
	/**
	 * Static handlers that other classes post to; each stays null until onCreate constructs it, so
	 * anything that posts before the service has been created needs a null check.
	 */
	public static Handler appPanelHandler = null; 
	public static Handler deviceAppHandler = null;
	public static Handler searchHandler = null;
	public static Handler selectHandler = null;
	public static Handler moveHandler = null;
	public static Handler removeHandler = null;
	public static Handler widgetHandler = null;
	/**
	 * While false, relayoutPanel ends by sliding the panel in again; restorePanelPosition clears
	 * it whenever the panel is parked.
	 */
	public static boolean panelReady = false;
	public static Handler messageHandler = null;
	public static Handler webHandler = null;
	public static Handler toolHandler = null;
	public static Handler settingHandler = null;
	public static Handler fakeScreenHandler = null;
	
	/**
	 * Read once in onCreate from the saved preference. On a rotation onConfigurationChanged uses
	 * it to choose between only sliding the panel to its parked position and restorePanelPosition,
	 * which removes and re-adds the window first.
	 */
	public static boolean lockedPosition = false;
	/** Set while the tool or the setting tab is showing, so that Back returns to the app tab. */
	public static boolean toolPanelOpen = false;
	public static boolean settingPanelOpen = false;
	/** While set, shortcut and panel-button clicks are ignored (widget remove mode). */
	static boolean busy = false;
	static boolean webButtonShown = false;
	static boolean refreshPaused = false;
	static boolean resetPending = false;
	/**
	 * When set, a touch on the right-edge strip parks the panel. It stays off, because the parked
	 * panel shows only that strip and has to be dragged open from it.
	 */
	static boolean edgeTapEnabled = false;
	/**
	 * Set by showSelectButtons and cleared by hideSelectButtons and startAppRemoveMode, in step
	 * with which bottom bar of the app tab is visible.
	 */
	static boolean selectMode = false;
	
	public static int shortSide = 0;
	/**
	 * Whole text of the open text or EPUB file; loadChapter appends to it and renderPage slices
	 * pages out of it. It is static because the static helpers findSentenceStart and isLastPage
	 * read it. While it is null or empty renderPage returns no bitmap and saveHistory writes
	 * nothing for a text file.
	 */
	public static StringBuilder pageText = null;
	/**
	 * Character offset in pageText where the page being drawn begins. The value -1 selects the
	 * title page that renderPage draws ahead of the text; restorePosition and setupPageSeekBar
	 * load it from the offsetStart of the saved record.
	 */
	public static int textPosition = -1;
	public static int previousPosition = -1;
	
	private static boolean sessionFlag = false;
	
	public static boolean appRemoveMode = false;
	public static ArrayList<Object> pendingItems = new ArrayList<Object>();
	
	private static ActivityManager activityManager = null;
	public static boolean appStarted = false;
	public static boolean appPaused = false;
	
	/**
	 * Display height in pixels, refreshed in onStart. renderPdfPage scales every PDF page so that
	 * its height equals this value; it is zero until the first onStart.
	 */
	int displayHeight;
	WindowManager windowManager;
	LayoutInflater layoutInflater;
	RelativeLayout panelContainer;
	ArrayList<AppItem> leftItems;
	ArrayList<AppItem> rightItems;
	ArrayList<AppItem> centerItems;
	PackageManager packageManager;
	WindowManager.LayoutParams panelLayoutParams;
	/** PDF 파일용 pdfFileDescriptor */
	ParcelFileDescriptor pdfFileDescriptor;
	/** PDF 파일용 pdfRenderer */
	PdfRenderer pdfRenderer;
	/**
	 * The single PDF page currently open. PdfRenderer permits one open page at a time, so
	 * renderPdfPage closes it before opening another, and closePdf closes it before the renderer.
	 */
	private PdfRenderer.Page currentPdfPage;
	ObservableWebView webView;
	
	/**
	 * Action carried by the notification's PendingIntent; when onStart receives an intent with it,
	 * the service stops itself.
	 */
	private final String stopAction = "QUICK_PANEL_STOP";
	boolean hasBackground = false;
	private Notification notification = null;
	/**
	 * Set by scanArchive when it hands the archive to extractArchive. renderPage then loads
	 * split-mode images from the extracted files in TempTextViewer instead of reading them back
	 * out of the archive.
	 */
	private boolean useZipFallback = false;
	/** net.sf.jazzlib lists every entry of an archive, so scanArchive needs no extracting fallback. */
	private static final boolean listsAllEntries = true;
	boolean updatePending = false;
	/**
	 * The slot arrays are sized from tabCount when the object is created; changing the count
	 * later does not resize them.
	 */
	int tabCount = 6;
	int[] history = new int[tabCount];
	int[] positions = new int[tabCount];
	int lastPosition = 0;
	Handler layoutRetryHandler = null;
	Handler slideRightHandler = null;
	Handler slideLeftHandler = null;
	MyLayout myLayout = null;
	ConnectivityManager connectivityManager = null;
	boolean panelShowPending = false;
	private int touchCount = 0;
	private float panelAlpha = 0.7F;
	private float shadowWidth = 3.0F;
	boolean firstLaunch = true;
	boolean flashOn = false;
	boolean hasFlash = false;
	Camera camera = null;
	private final int sampleCount = 5;
	/**
	 * Five most recent drag positions and their times, oldest at index 0, shifted along by
	 * pushTouchSample.
	 */
	float[] touchSamples = new float[sampleCount];
	long[] touchTimes = new long[sampleCount];
	/**
	 * Set when renderPage gives up because tempTextView has no layout yet and returns null;
	 * cleared after a page is rendered and by resetPendingFetch.
	 */
	boolean pendingFetch = false;
	AppListAdapter appListAdapter = null;
	private final boolean isPdfFileFitHeight = false;
	private final boolean useVibration = false;
	private final boolean useSound = false;
	boolean rightAligned = false;
	private final int swipeWidth = 30;
	int rightOffset = 0;
	/** 사용자가 선택한 위젯 가로줄 갯수 */
	private final int menuSlotsB = 6;
	/** 사용자가 선택한 위젯 세로줄 갯수 */
	private final int menuSlotsA = 6;
	boolean scrollLocked = false;
	boolean lyScrollViewInited = false;
	FrameLayout fakeScreenLayout = null;
	/**
	 * Page number refreshBackground passes to renderPage. restorePosition sets it to textPosition
	 * for text and to imageIndex for images, and saveHistory stores it as the page of an archive
	 * or PDF record.
	 */
	int startPosition = -1;
	/**
	 * Off-screen TextView used only to measure text: renderPage sets a slice of pageText on it and
	 * reads its Layout to find where linesPerPage lines end. Its size comes from the saved width
	 * and height.
	 */
	TextView tempTextView = null;
	/**
	 * Number of background paints. Slots 0 to 18 tile a drawable, slot 19 (colorCount - 2) is the
	 * user's plain colour and slot 20 (colorCount - 1) is the white paint used for the custom
	 * background image; renderPage picks one by the saved background position.
	 */
	private int colorCount = 21;
	private Paint[] colorPaints = new Paint[colorCount];
	/**
	 * User-chosen background image, scaled in onCreate; null when none is set or loading failed,
	 * in which case slot 20 draws a white rectangle.
	 */
	private Bitmap customBackground = null;
	private float textScale = 1.0F;
	private float lineScale = 1.0F;
	private float widthScale = 1.0F;
	private float heightScale = 1.0F;
	AppUtils appUtils = new AppUtils();
	boolean isPdf = false;
	boolean isEpub = false;
	boolean isArchive = false;
	private File archiveFile = null;
	/** 현재 파일 타입 */
	FileKind fileKind = FileKind.FILE_KIND_TEXT;
	/** 이미지 파일 목록 */
	ArrayList<String> imageFiles = new ArrayList<String>();
	private ArrayList<String> imageEntryNames = new ArrayList<String>();
	private ArrayList<String> otherEntryNames = new ArrayList<String>();
	private ArrayList<String> textEntryNames = new ArrayList<String>();
	/**
	 * Position of the current image page. Without splitting it indexes imageFiles directly; with
	 * splitting each image has two pages, so image i covers pages 2i and 2i + 1 and image 3 starts
	 * at page 6.
	 */
	int imageIndex = 0;
	/**
	 * Start offset of the page before the current one, or -1 at the beginning of the text;
	 * pageEndPos below is the offset just past the current page's last character.
	 */
	private int pageStartPos = -1;
	int pageEndPos = -1;
	/**
	 * Rendered pages, at most three: renderPage adds a slot while there are fewer, and otherwise
	 * moves the oldest slot's bitmap into a new slot at the end so its memory is reused.
	 */
	ArrayList<BitmapHolder> pageCache = new ArrayList<BitmapHolder>();
	/**
	 * Boundaries of every text page measured so far, one PageInfo per page number. With them
	 * renderPage can step backwards and forwards and find the next page's start without measuring
	 * the text again; openCurrentFile empties the list when a file is opened.
	 */
	private ArrayList<PageInfo> pagePositions = new ArrayList<PageInfo>();
	nl.siegmann.epublib.domain.Book epubBook = null;
	ArrayList<String> chapterTitles = new ArrayList<String>();
	/**
	 * Index into chapterTitles of the EPUB chapter held in pageText; saveHistory stores it in
	 * temp1 of an existing record.
	 */
	int chapterCursor = 0;
	/**
	 * Lets loadChapter rebuild a mismatched chapter list only once; resetChapterReloaded clears it
	 * again.
	 */
	boolean chapterReloaded = false;
	/**
	 * Scale of page decorations such as the header and margins. onCreate sets it to the short side
	 * over 480 (1080 / 480 = 2.25), and renderPage replaces it with the saved page zoom for text
	 * files.
	 */
	float pixelScale = 1.6F;
	/**
	 * Defaults replaced in onCreate by the saved page size; every page bitmap and the text layer
	 * are created at this size.
	 */
	int pageHeight = 762;
	private int pageWidth = 480;
	private float aspectRatio = 1.0F;
	/**
	 * Lines that fit on one text page, read from the settings by renderPage each time it lays out
	 * text.
	 */
	int linesPerPage = 0;
	/** Figures FileLoadTask2 derives from the preview text. */
	int pageCount = 0;
	int lineCount = 0;
	int lineSpacing = 0;
	boolean longPressHandled = false;
	/** The favourite toggle of the setting tab. */
	boolean skipEnabled = false;
	int dragStartX = 0;
	int dragStartY = 0;
	int dragDistance = 0;
	/** 마지막으로 렌더링한 페이지의 페이지 번호 */
	private int lastRenderedPage = -1;
	private Paint imagePaint = null;
	/** 폰트 이름들 */
	private ArrayList<String> fontNames = new ArrayList<String>();
	/** 폰트 경로들 */
	private ArrayList<String> fontPaths = new ArrayList<String>();
	private TextPaint textPaint = null;
	/** 마지막으로 적용된 폰트 인덱스 */
	private int lastFontIndex = -1;
	int textHeightCache = 0;
	/**
	 * Transparent ARGB_4444 layer, 50 pixels taller than a page, that text is drawn into before
	 * being composited onto the page bitmap; created once and reused, and recreated when
	 * eraseColor fails.
	 */
	private Bitmap textBitmap = null;
	private Canvas textCanvas = null;
	Handler optionHandler = null;
	Timer hideTimer = null;
	Handler autoHideHandler = null;
	long touchStartTime = 0L;
	long lastMoveTime = 0L;
	private final SparseArray<PointF> touchPoints = new SparseArray<PointF>();
	/**
	 * 200 is the neutral value. In split image mode renderPage turns touchOffset - 200 into a
	 * shift of the source rectangle's inner edge by half the difference: at 260 the right edge of
	 * a left half moves 30 pixels further into the image, at 140 it moves 30 pixels back.
	 */
	int touchOffset = 200;
	MenuSelect menuSelect = MenuSelect.MENU_SELECT_NONE;
	/** 한글 유니코드 시작 값 */
	private final int hangulStart = 0xAC00;
	/** 한글 유니코드 종료 값 */
	private final int hangulEnd = 0xD7A3;
	/** 초성 하나가 가질 수 있는 글자 수 */
	private final int hangulBlock = 588;
	/** 자모음 코드 테이블 */
	private final int[] jamoCodes = new int[]{12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617,
			12618, 12619, 12620, 12621, 12622};
	/** 자모음 테이블 */
	final char[] hangulJamo = new char[]{'\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139', '\u3141', '\u3142', '\u3143',
			'\u3145', '\u3146', '\u3147', '\u3148', '\u3149', '\u314a', '\u314b', '\u314c', '\u314d', '\u314e'};
	ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
	ArrayList<PanelLink> panelLinks = new ArrayList<PanelLink>();
	private ArrayList<IconItem> iconItems = new ArrayList<IconItem>();
	Handler panelSizeHandler = null;
	int appPanelWidth = 0;
	int appPanelHeight = 0;
	TabPosition tabPosition = TabPosition.TAB_POSITION_APP;
	Handler clockHandler = null;
	float scaleFactor = 1.0F;
	private boolean webInitialized = false;
	int menuMode = 0;
	String searchText = "";
	private ArrayList<LinearLayout> widgetRows = new ArrayList<LinearLayout>();
	/** Creates the widget tab's widgets; they last while the panel runs. */
	AppWidgetHost widgetHost;
	private ArrayList<LinearLayout> webRows = new ArrayList<LinearLayout>();
	private SnowWiFiMonitor wifiMonitor = null;
	int wifiAction = 0;
	private float dragOffsetX = 0.0F;
	private float dragOffsetY = 0.0F;
	private long lastTouchTime = 0L;
	/**
	 * The receivers and handlers below are constructed with this service when the object is
	 * created; the three receivers are registered at the end of onCreate and unregistered in
	 * onDestroy.
	 */
	public BroadcastReceiver packageReceiver = new PackageReceiver(this);
	/** 스크린 상태 변화 리시버 */
	BroadcastReceiver screenReceiver = new ScreenReceiver(this);
	NetworkStateListener networkStateListener = new WifiStateLogger(this);
	BroadcastReceiver wifiReceiver = new WifiReceiver(this);
	public Handler menuMessageHandler = new MenuMessageHandler(this);
	Handler imageOpenHandler = new PageStateHandler(this);
	private Handler pageRefreshHandler = new RefreshHandler2(this);

	static void closeDeviceAppPanel(PanelService service) {
		// Returns the app tab from the device-app picker to the normal grid: the grid and search
		// bar come back, the picker and its bottom buttons go away, and restoreItems puts back the
		// item state saved when the picker or remove mode began.
		IconPanelLayout appPanel = (IconPanelLayout) panelLayout.findViewById(R.id.lyAppPanel);
		((GridView) panelLayout.findViewById(R.id.gvAppPanel)).setVisibility(View.VISIBLE);
		((IconPanelLayout) panelLayout.findViewById(R.id.lyDeviceAppPanel)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButton)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.VISIBLE);
		appPanel.finishAnimation(false, false);
		service.menuSelect = MenuSelect.MENU_SELECT_NONE;
		appPanel.restoreItems();
	}

	/**
	 * Leaves selection mode: the search bar replaces the selection bar, and selectMode follows so
	 * isSelectMode reports the bar that is shown.
	 */
	static void hideSelectButtons(PanelService service) {
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.VISIBLE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButtonSelect)).setVisibility(View.GONE);
		selectMode = false;
	}

	/**
	 * UTF-16 코드 포인트를 char로 변환한다.
	 * @param codePoint UTF-16 코드 포인트
	 * @return 변환된 char
	 */
	private char codePointToChar(int codePoint) {
		// Goes through a hexadecimal string and back, which yields the same value as casting the
		// int to char: 0xAC00 becomes ac00, parses to 44032 and is returned as that char. Inputs
		// come from toCodePoints, so they are single UTF-16 units and never negative.
		return (char) Integer.parseInt(Long.toHexString(Long.valueOf(codePoint).longValue()), 16);
	}

	/** 인자와 관계없이 70% 불투명한 검은색을 반환한다 */
	private static int fadedColor(int color, float alpha) {
		return Color.argb(Math.round(Color.alpha(Color.BLACK) * 0.7F), Color.red(Color.BLACK), Color.green(Color.BLACK),
				Color.blue(Color.BLACK));
	}

	/**
	 * Absolute difference computed without Math.abs: absDiff(s, 3, 8) and absDiff(s, 8, 3) both
	 * return 5; the service argument is not used.
	 */
	static int absDiff(PanelService service, int first, int second) {
		return first > second ? first - second : second - first;
	}

	/**
	 * 줄바꿈 정리 후 주어진 길이까지 읽는 동안 없어진 줄바꿈 문자 수를 구한다
	 * @param s 원본 텍스트
	 * @param maxLength 정리된 텍스트 기준 길이
	 * @return 없어진 문자 수
	 */
	private static int fitLineCount(String s, int maxLength) {
		// Walks the lines exactly as reflowText does, but counts how many newline characters of
		// the source have been dropped by the time the reflowed text reaches maxLength; renderPage
		// adds this count to an offset measured in reflowed text to get the matching offset in
		// pageText. Each source line first counts its line feed and any carriage return as
		// removed, and a newline that reflowing keeps is subtracted again.
		int removed;
		try {
			// A trailing newline of s produces no empty last element, because split drops trailing
			// empty strings.
			String[] lines = s.split("\n");
			int length = lines.length;
			int lineIndex = 0;
			String current = "";
			removed = 0;
			for(int i = 0; i < length; i++) {
				String line = lines[i];
				boolean hasCarriageReturn = line.indexOf("\r") >= 0;
				String stripped = line.replace("\r", "");
				current = current + stripped;
				// Stops before counting this line's break once the joined text has passed the
				// limit. For the lines ab and cd with maxLength 3, ab is kept with one break
				// counted as removed, then abcd exceeds 3 and the result is 1.
				if(current.length() > maxLength) {
					return removed;
				}
				if(hasCarriageReturn) {
					removed++;
				}
				removed++;
				if(current != null && current.length() > 0) {
					if(!Character.isLetter(current.charAt(current.length() - 1))
							&& !Character.isSpaceChar(current.charAt(current.length() - 1))
							&& current.substring(current.length() - 1).length() > 0) {
						// A line ending in neither a letter nor a space character, such as one
						// ending with a period, keeps its break, so the count goes back down. For
						// the lines ab. and cd with maxLength 3, the first line keeps its break,
						// the joined text reaches length 4 and 0 is returned.
						current = current + "\n";
						removed--;
					} else if(lines.length - 1 > lineIndex && (lines[lineIndex + 1].length() == 0 || lines[lineIndex + 1].equals("\r"))) {
						// A line followed by an empty line, or by one holding only a carriage
						// return, also keeps its break, so paragraph gaps survive the reflow.
						current = current + "\n";
						removed--;
					}
					if(current.length() >= maxLength) {
						return removed;
					}
				}
				lineIndex++;
			}
			return removed;
		} catch(StringIndexOutOfBoundsException e) {
			// Out-of-range indexing is reported as no removed characters.
			removed = 0;
		}
		return removed;
	}

	/**
	 * 화면 맞춤 설정에 따라 이미지의 원본 영역과 그릴 영역을 구한다
	 */
	private FitRects computeFitRects(int width, int height, int imageWidth, int imageHeight) {
		// dirtyRect is the part of the image to take, and clipRect is the part of the page to draw
		// it into. Auto fit chooses width fitting for images proportionally wider than the page
		// and height fitting for taller ones. Stretch leaves fitHeight true and forces fitWidth,
		// which maps the whole image onto the whole page. Example of width fitting on a 480x800
		// page with a 600x1200 image: scaledHeight = 1000, so 100 is cut from the
		// top and from the bottom of the source rect. When neither flag ends up set, both fields
		// are returned as FitRects leaves them.
		boolean fitHeight = true;
		FitRects rects = new FitRects();
		// Saved flags in the same order as the image options string: fitway1 fits width, fitway2
		// fits height, fitway3 stretches and fitway4 chooses width or height fitting from the
		// aspect ratios below.
		boolean fitWidth = AppUtils.isFitway1(getApplicationContext());
		boolean fitHeightOption = AppUtils.isFitway2(getApplicationContext());
		// Ratios are height over width. A 480x800 page has 1.667; a 600x1200 image has 2.0 and
		// counts as taller, so auto fit picks height fitting for it.
		float pageRatio = height * 1.0F / (width * 1.0F);
		float imageRatio = imageHeight * 1.0F / (imageWidth * 1.0F);
		if(AppUtils.isFitway4(getApplicationContext())) {
			if(imageRatio < pageRatio) {
				fitHeightOption = false;
				fitWidth = true;
			} else if(imageRatio > pageRatio) {
				fitHeightOption = true;
				fitWidth = false;
			} else {
				fitHeightOption = true;
				fitWidth = true;
			}
		}
		// Stretch overrides everything: fitHeight keeps its initial true and fitWidth is forced
		// on. Otherwise fitHeight takes the height flag, possibly changed by auto fit above.
		if(AppUtils.isFitway3(getApplicationContext())) {
			fitWidth = true;
		} else {
			fitHeight = fitHeightOption;
		}
		if(fitWidth || fitHeight) {
			if(fitWidth && fitHeight) {
				rects.dirtyRect = new Rect(0, 0, imageWidth, imageHeight);
				rects.clipRect = new Rect(0, 0, width, height);
			} else if(fitWidth) {
				float scaledHeight = height * 1.0F / (width * 1.0F) * (imageWidth * 1.0F);
				float scale = width * 1.0F / (imageWidth * 1.0F);
				if(imageHeight > scaledHeight) {
					rects.dirtyRect = new Rect(0, (int) ((imageHeight - scaledHeight) / 2.0F), imageWidth, imageHeight - (int) ((imageHeight - scaledHeight) / 2.0F));
					rects.clipRect = new Rect(0, 0, width, height);
				} else if(imageHeight < scaledHeight) {
					rects.dirtyRect = new Rect(0, 0, imageWidth, imageHeight);
					// Letterboxing when the image is wider than the page: a 600x600 image on a
					// 480x800 page gives scaledHeight 1000 and scale 0.8, so (1000 - 600) / 2 *
					// 0.8 = 160 pixels stay empty above and below and the image fills rows 160 to
					// 640.
					rects.clipRect = new Rect(0, (int) ((scaledHeight - imageHeight) / 2.0F * scale), width, height - (int) ((scaledHeight - imageHeight) / 2.0F * scale));
				} else {
					rects.dirtyRect = new Rect(0, 0, imageWidth, imageHeight);
					rects.clipRect = new Rect(0, 0, width, height);
				}
			} else if(fitHeight) {
				float scaledWidth = width * 1.0F / (height * 1.0F) * (imageHeight * 1.0F);
				float scale = height * 1.0F / (imageHeight * 1.0F);
				if(imageWidth > scaledWidth) {
					// Cropping the sides when the image is too wide for height fitting: a 1200x800
					// image on a 480x800 page gives scaledWidth 480, so 360 columns are cut from
					// each side and columns 360 to 840 are drawn.
					rects.dirtyRect = new Rect((int) ((imageWidth - scaledWidth) / 2.0F), 0, imageWidth - (int) ((imageWidth - scaledWidth) / 2.0F), imageHeight);
					rects.clipRect = new Rect(0, 0, width, height);
				} else if(imageWidth < scaledWidth) {
					rects.dirtyRect = new Rect(0, 0, imageWidth, imageHeight);
					rects.clipRect = new Rect((int) ((scaledWidth - imageWidth) / 2.0F * scale), 0, width - (int) ((scaledWidth - imageWidth) / 2.0F * scale), height);
				} else {
					rects.dirtyRect = new Rect(0, 0, imageWidth, imageHeight);
					rects.clipRect = new Rect(0, 0, width, height);
				}
			}
		}
		return rects;
	}

	/**
	 * Copies the rest of the zip entry the stream is positioned on into file in 2 KB blocks; read
	 * returns -1 at the end of that entry, not of the archive. Only the output is closed, because
	 * the caller goes on to the next entry of the same stream.
	 */
	private static File extractEntry(ZipInputStream stream, File file) throws IOException {
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[2048];
			while(true) {
				int read = stream.read(buffer);
				if(read == -1) {
					break;
				}
				output.write(buffer, 0, read);
			}
		} finally {
			if(output != null) {
				output.close();
			}
		}
		return file;
	}

	private void saveHistory(Context context, int page, int position, int offset) {
		// Records where the user is in the current file under the key folder + / + file. A record
		// with a negative id means nothing is stored for the path; every decision about an
		// existing record here is keyed on id >= 0.
		HistoryDb db = new HistoryDb(getApplicationContext());
		db.ensureOpen();
		// Text files, EPUB included, update their record; images and PDFs write a fresh record
		// with the image view options. Any other kind writes nothing.
		if(fileKind != FileKind.FILE_KIND_IMAGE && fileKind != FileKind.FILE_KIND_PDF) {
			if(fileKind == FileKind.FILE_KIND_TEXT) {
				// Nothing is saved before text has been loaded.
				if(pageText == null || pageText.length() <= 0) {
					db.close();
					return;
				}
				String path = AppUtils.getSelectedFolder(context) + "/" + AppUtils.getSelectedFile(context);
				BookmarkRecord record = db.findByPath(path);
				long currentTimeMillis = System.currentTimeMillis();
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
				// An existing record is deleted and inserted again with the new page, offsets and
				// time. For EPUB the chapter index goes into temp1 so the same chapter can be
				// reopened.
				if(record.id >= 0L) {
					db.deleteById(record.id);
					record.page = page;
					record.filePath = path;
					record.date = date;
					record.offsetStart = position;
					record.offsetEnd = offset;
					if(isEpub) {
						record.temp1 = "" + chapterCursor;
					}
					db.insert(record);
				} else {
					record.page = page;
					record.filePath = path;
					record.date = date;
					record.offsetStart = position;
					record.offsetEnd = offset;
					db.insert(record);
				}
			}
		} else {
			String path = AppUtils.getSelectedFolder(context) + "/" + AppUtils.getSelectedFile(context);
			long currentTimeMillis = System.currentTimeMillis();
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
			ArrayList<BookmarkRecord> records = db.getAll();
			// A folder of loose images keeps a single record: every record whose parent folder is
			// this folder is removed, whichever image it names. Archives and PDFs are one file
			// each, so only records with exactly this path are removed.
			if(!isArchive && !isPdf) {
				String folderPath = AppUtils.getSelectedFolder(context);
				for(int i = 0; i < records.size(); i++) {
					if(folderPath.equals(AppUtils.getParentPath(records.get(i).filePath))) {
						db.deleteById(records.get(i).id);
					}
				}
			} else {
				for(int i = 0; i < records.size(); i++) {
					if(path.equals(records.get(i).filePath)) {
						db.deleteById(records.get(i).id);
					}
				}
			}
			BookmarkRecord record = new BookmarkRecord();
			// For a folder the page stays 0, since the image is identified by the file name in the
			// path; an archive or PDF stores the page number held in startPosition.
			if(!isArchive && !isPdf) {
				record.page = 0L;
			} else {
				record.page = startPosition;
			}
			record.filePath = path;
			record.date = date;
			record.offsetStart = 0L;
			record.offsetEnd = 0L;
			// 이미지 보기 설정: 분할;뒤집기;가로맞춤;세로맞춤;늘이기;자동맞춤;
			record.temp2 = String.format("%d;", Integer.valueOf(AppUtils.getImageSplit(getApplicationContext())));
			boolean reversed = AppUtils.isReversed(getApplicationContext());
			AppUtils.isPortrait(getApplicationContext());
			AppUtils.getImageSplit(getApplicationContext());
			if(reversed) {
				record.temp2 = record.temp2 + "1;";
			} else {
				record.temp2 = record.temp2 + "0;";
			}
			if(AppUtils.isFitway1(getApplicationContext())) {
				record.temp2 = record.temp2 + "1;";
			} else {
				record.temp2 = record.temp2 + "0;";
			}
			if(AppUtils.isFitway2(getApplicationContext())) {
				record.temp2 = record.temp2 + "1;";
			} else {
				record.temp2 = record.temp2 + "0;";
			}
			if(AppUtils.isFitway3(getApplicationContext())) {
				record.temp2 = record.temp2 + "1;";
			} else {
				record.temp2 = record.temp2 + "0;";
			}
			if(AppUtils.isFitway4(getApplicationContext())) {
				record.temp2 = record.temp2 + "1;";
			} else {
				record.temp2 = record.temp2 + "0;";
			}
			db.insert(record);
		}
		db.close();
	}

	/**
	 * Hands the view and the flag to an AppPanelInitHandler and starts a Timer that runs
	 * LayoutWaitTask every 50 ms, first after 50 ms; the task receives both the view and that
	 * handler.
	 */
	private void animateView(View view, boolean show) {
		AppPanelInitHandler handler = new AppPanelInitHandler(this, view, show);
		new Timer().scheduleAtFixedRate(new LayoutWaitTask(this, view, handler), 50L, 50L);
	}

	/**
	 * Opens the panel: sizes the window for the current orientation, pins it to the top, refreshes
	 * the date and clock, and starts SlideRightHandler to move it in. panelShowPending marks that
	 * an animation is under way until clearPanelShowPending or restorePanelPosition resets it.
	 */
	public void showPanelRight(final WindowManager.LayoutParams params) {
		ViewGroup.LayoutParams layoutParams = panelLayout.getLayoutParams();
		int height;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			height = screenHeight;
		} else {
			// In landscape the panel's height is the long side plus the strip width minus 13 dp:
			// with density 3, 13 dp rounds to 39 pixels, so 1920 + 38 - 39 = 1919.
			int childLength = (int) (getResources().getDisplayMetrics().density * 13.0F + 0.5F);
			height = screenWidth + blankWidth - childLength;
		}
		layoutParams.height = height;
		panelLayout.setLayoutParams(layoutParams);
		
		params.y = 0;
		windowManager.updateViewLayout(panelLayout, params);
		myLayout.moveViewTo(panelContainer, params.x, 0);
		
		TextView tvDate = (TextView) panelLayout.findViewById(R.id.tvDate);
		Date today = new Date();
		tvDate.setText(DateFormat.getDateInstance(DateFormat.LONG).format(today));
		
		panelShowPending = true;
		// A park still sliding and the clock of an earlier opening give way to this one.
		if(slideLeftHandler != null) slideLeftHandler.removeMessages(0);
		if(clockHandler != null) clockHandler.removeMessages(0);
		
		// A new clock handler is created on each opening; its first tick comes after one second,
		// and updateClock runs now so the time is right at once.
		clockHandler = new RefreshHandler3(this);
		clockHandler.sendEmptyMessageDelayed(0, 1000L);
		updateClock();
		
		slideRightHandler = new SlideRightHandler(this, params);
		slideRightHandler.sendEmptyMessageDelayed(0, 1L);
		Log.d("jsptest", "hdRightAni launch");
	}

	/** 최근 터치 위치와 시간을 한 칸씩 밀어 저장한다 */
	static void pushTouchSample(PanelService service, float position, long time) {
		// Shifts the five samples one place towards index 0 and puts the newest at index 4, so
		// after pushing 10, 20, 30, 40, 50 and 60 the array holds 20 to 60.
		for(int i = 0; i < 4; i++) {
			service.touchSamples[i] = service.touchSamples[i + 1];
			service.touchTimes[i] = service.touchTimes[i + 1];
		}
		service.touchSamples[4] = position;
		service.touchTimes[4] = time;
	}

	static void resetWifiAction(PanelService service, int value) {
		service.wifiAction = 0;
	}

	static void saveReadingPosition(PanelService service, Context context, int page, int position, int offset, boolean flag) {
		service.saveHistory(context, 0, position, offset);
	}

	static void hideView(PanelService service, View view, boolean show) {
		service.animateView(view, false);
	}

	/**
	 * Static bridge to scheduleSlideLeft for helper classes.
	 */
	static void slideLeft(PanelService service, WindowManager.LayoutParams params) {
		service.scheduleSlideLeft(params);
	}

	/**
	 * Closes whatever PDF was open before opening the new one, so only one renderer and descriptor
	 * exist at a time. The read-only descriptor stays open as long as the renderer reads from it;
	 * closePdf releases both.
	 */
	static void openPdf(PanelService service, File file) throws IOException {
		service.closePdf();
		service.pdfFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		service.pdfRenderer = new PdfRenderer(service.pdfFileDescriptor);
	}

	/**
	 * Releases in dependency order: the open page first, then the renderer that owns it, then the
	 * file descriptor it reads. Each field is nulled, so a second call does nothing.
	 */
	private void closePdf() {
		if(currentPdfPage != null) {
			currentPdfPage.close();
			currentPdfPage = null;
		}
		if(pdfRenderer != null) {
			pdfRenderer.close();
			pdfRenderer = null;
		}
		if(pdfFileDescriptor != null) {
			try {
				pdfFileDescriptor.close();
			} catch(IOException e) {
			}
			pdfFileDescriptor = null;
		}
	}

	static void restorePosition(PanelService service, boolean flag) {
		// Picks the start page after a file has loaded: for text the saved offsetStart of this
		// file when a record exists, otherwise the current textPosition; for images the current
		// imageIndex. setupPageSeekBar then configures the seek bar with the same position.
		String path = AppUtils.getSelectedFolder(service.getApplicationContext()) + "/"
				+ AppUtils.getSelectedFile(service.getApplicationContext());
		HistoryDb db = new HistoryDb(service.getApplicationContext());
		BookmarkRecord record = db.findByPath(path);
		db.close();
		if(service.fileKind == FileKind.FILE_KIND_TEXT) {
			if(record.id >= 0L) {
				textPosition = (int) record.offsetStart;
			}
			service.startPosition = textPosition;
		} else if(service.fileKind == FileKind.FILE_KIND_IMAGE) {
			service.startPosition = service.imageIndex;
		}
		service.setupPageSeekBar(true);
	}

	private void setupPageSeekBar(boolean resetIndex) {
		// Sets the page seek bar's range and position for the open file. For text the bar runs
		// over character offsets, 0 to length - 1, and its position is the saved offsetStart, or 0
		// without a record; text must already be loaded because pageText is dereferenced.
		SeekBar sbPage = (SeekBar) panelLayout.findViewById(R.id.sbPage);
		if(fileKind == FileKind.FILE_KIND_TEXT) {
			sbPage.setMax(pageText.length() - 1);
			String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/"
					+ AppUtils.getSelectedFile(getApplicationContext());
			HistoryDb db = new HistoryDb(getApplicationContext());
			db.ensureOpen();
			BookmarkRecord record = db.findByPath(path);
			db.close();
			if(record.id >= 0L) {
				textPosition = (int) record.offsetStart;
			} else {
				textPosition = 0;
			}
			sbPage.setProgress(textPosition);
		} else if(fileKind == FileKind.FILE_KIND_IMAGE) {
			// Images: one step per image, or two per image when split, so ten split images give a
			// maximum of 19.
			if(AppUtils.getImageSplit(getApplicationContext()) == 1) {
				sbPage.setMax(imageFiles.size() * 2 - 1);
			} else {
				sbPage.setMax(imageFiles.size() - 1);
			}
			String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/"
					+ AppUtils.getSelectedFile(getApplicationContext());
			// For a loose image outside an archive, and when asked to, the index is looked up
			// again from the selected file's path, doubled in split mode so it points at the
			// image's first half.
			if(!appUtils.isZipFile(getApplicationContext(), path) && resetIndex) {
				imageIndex = 0;
				for(int i = 0; i < imageFiles.size(); i++) {
					if(imageFiles.get(i).equals(path)) {
						if(AppUtils.getImageSplit(getApplicationContext()) == 1) {
							imageIndex = i * 2;
							break;
						}
						imageIndex = i;
						break;
					}
				}
			}
			// The redraw is only queued here, 50 ms ahead, through requestRefresh.
			requestRefresh();
			sbPage.setProgress(imageIndex);
		}
		sbPage.setOnSeekBarChangeListener(new ProgressSeekBarListener2(this));
	}

	static boolean isBlocked(PanelService service, Context context) {
		return false;
	}

	/**
	 * 글자 하나하나를 검색하거나 초성으로 검색한다.
	 * @param text 검색 대상 텍스트
	 * @param keyword 검색어
	 * @param searchMode 검색 방식
	 * @return 일치 여부
	 */
	static boolean isTextHit(PanelService service, String text, CharSequence keyword, int searchMode) {
		// Matches keyword against text ignoring case, with initial-consonant search: each keyword
		// character found in hangulJamo is flagged, and toSearchPattern replaces the syllable at
		// the same index of text with its initial before the substring search. The flags are
		// indexed from the start of both strings, so a flag at keyword index 0 changes only the
		// first character of text.
		boolean matches = true;
		String keywordString = keyword.toString().toLowerCase();
		boolean[] decomposition;
		if(keywordString != null) {
			decomposition = new boolean[keywordString.length()];
			for(int i = 0; i < keywordString.length(); i++) {
				char c = keywordString.charAt(i);
				char[] jamo = service.hangulJamo;
				boolean isJamo = false;
				for(int j = 0; j < jamo.length; j++) {
					if(c == jamo[j]) {
						isJamo = true;
						break;
					}
				}
				decomposition[i] = isJamo;
			}
		} else {
			decomposition = null;
		}
		return service.toSearchPattern(text, decomposition).toLowerCase().indexOf(keywordString) < 0 ? false : matches;
	}

	/**
	 * Returns the UTF-16 units of s, one int per char, so a character outside the Basic
	 * Multilingual Plane becomes two entries; null gives null.
	 */
	private int[] toCodePoints(String s) {
		int[] codePoints = null;
		if(s != null) {
			codePoints = new int[s.length()];
			for(int i = 0; i < s.length(); i++) {
				codePoints[i] = s.charAt(i);
			}
			return codePoints;
		}
		return codePoints;
	}

	/** 다음 파일(또는 다음 폴더의 첫 파일, 다음 챕터)을 연다 */
	static void openNextFile(PanelService service) {
		// Chooses the next file and opens it. A loose image continues in the next numbered sibling
		// folder, another file in the folder whose trailing number is one higher, and a file in an
		// archive with the next name in its folder; when a route finds nothing, the stored
		// next-file name is used. An EPUB instead advances the chapter at the end of the current
		// one.
		int fileIndex = 0;
		if(!service.isEpub) {
			String s;
			String absolutePath;
			if(!service.isArchive) {
				s = AppUtils.getSelectedFolder(service.getApplicationContext());
				// Image route: split the folder name into a prefix and trailing digits, list the
				// sibling folders that share the prefix, natural-sort them and take the first
				// file, by name, of the folder after the current one.
				if(!service.isArchive && !service.isEpub && service.fileKind == FileKind.FILE_KIND_IMAGE) {
					try {
						String folderName = AppUtils.getFileName(s);
						String parentPath = AppUtils.getParentPath(s);
						int pos = folderName.length() - 1;
						boolean hasDigits = false;
						// Scans backwards over the trailing digits and stops at the first
						// non-digit before them. For vol09 the scan stops at index 2, so the
						// prefix is vol; if the digits start at index 0 or 1, as in 12 or a1, the
						// prefix is empty and every sibling folder qualifies.
						for(; pos >= 0; pos--) {
							if(!hasDigits && Character.isDigit(folderName.charAt(pos))) {
								hasDigits = true;
							} else if(hasDigits && !Character.isDigit(folderName.charAt(pos))) {
								break;
							}
						}
						// A folder name without trailing digits has no successor.
						if(hasDigits) {
							String prefix;
							if(pos > 0) {
								prefix = folderName.substring(0, pos + 1);
							} else {
								prefix = "";
							}
							// Only folders whose names start with the prefix take part: vol08,
							// vol09 and vol10 qualify, and volume1 does too because it also starts
							// with vol.
							File[] files = new File(AppUtils.getParentPath(s)).listFiles();
							ArrayList<String> folders = new ArrayList<String>();
							for(int i = 0; i < files.length; i++) {
								if(prefix.length() == 0 && files[i].isDirectory()) {
									folders.add(files[i].getName());
								} else if(files[i].isDirectory() && files[i].getName().indexOf(prefix) == 0) {
									folders.add(files[i].getName());
								}
							}
							// Natural sorting puts vol10 after vol09 in the example; the folder
							// after the current one is opened at the first of its files in
							// alphabetical order, and a missing, empty or last folder gives no
							// successor.
							ArrayList<String> sortedFolders = AppUtils.sortFileNames(folders);
							int k = 0;
							search: {
								for(; k < sortedFolders.size(); k++) {
									if(sortedFolders.get(k).equals(folderName)) {
										if(k < sortedFolders.size() - 1) {
											String nextFolderName = sortedFolders.get(k + 1);
											File nextFolder = new File(parentPath + "/" + nextFolderName);
											if(nextFolder.exists() && nextFolder.isDirectory()) {
												File[] nextFiles = nextFolder.listFiles();
												ArrayList<String> names = new ArrayList<String>();
												for(; fileIndex < nextFiles.length; fileIndex++) {
													if(!nextFiles[fileIndex].isDirectory()) {
														names.add(nextFiles[fileIndex].getName());
													}
												}
												Collections.sort(names);
												if(names.size() > 0) {
													absolutePath = nextFolder.getAbsolutePath();
													s = names.get(0);
													break search;
												}
												s = "";
												absolutePath = "";
												break search;
											}
											s = "";
											absolutePath = "";
											break search;
										}
										s = "";
									}
								}
								absolutePath = "";
							}
						} else {
							s = "";
							absolutePath = "";
						}
					} catch(Exception e) {
						// Any exception in this route, for example from a null directory listing,
						// falls back to the current folder and file, which are then reopened
						// below.
						absolutePath = AppUtils.getSelectedFolder(service.getApplicationContext());
						s = AppUtils.getSelectedFile(service.getApplicationContext());
					}
				} else if(s.length() > 0 && s.substring(1).indexOf("/") > 0) {
					// 폴더 이름 끝의 숫자를 하나 올린 폴더를 찾는다
					int pos = s.length() - 1;
					// Other files: this route runs only when the folder path holds a separator at
					// index 2 or later. The trailing digits of the whole path are split off and
					// incremented.
					int digitCount = 0;
					String number;
					// Example: /a/ch009 splits into the head /a/ch and the number 009; a path
					// without trailing digits leaves digitCount 0 and no successor.
					while(true) {
						if(pos >= 0) {
							if(Character.isDigit(s.charAt(pos))) {
								pos--;
								digitCount++;
								continue;
							}
							if(digitCount > 0) {
								String head = s.substring(0, pos + 1);
								pos++;
								number = s.substring(pos);
								s = head;
								break;
							}
						}
						number = s;
						break;
					}
					if(number.length() > 0 && digitCount > 0) {
						int length = number.length();
						int nextNumber = Integer.parseInt(number) + 1;
						// Leading zeros are kept when the new number is shorter than the old one:
						// 009 + 1 gives 10, which is padded to 010 for the path /a/ch010. When it
						// is as long or longer, the width only pads with spaces, so 99 + 1 gives
						// 100.
						if(String.valueOf(nextNumber).length() < length) {
							s = s + String.format("%0" + length + "d", Integer.valueOf(nextNumber));
						} else {
							s = s + String.format("%" + length + "d", Integer.valueOf(nextNumber));
						}
						File folder = new File(s);
						if(folder.exists() && folder.isDirectory()) {
							File[] files = folder.listFiles();
							// The first entry as the file system lists it is taken, unsorted, and
							// only if it is a file.
							if(files.length > 0 && files[0].isFile()) {
								String firstPath = files[0].getAbsolutePath();
								s = AppUtils.getFileName(firstPath);
								absolutePath = AppUtils.getParentPath(firstPath);
							} else {
								s = "";
								absolutePath = "";
							}
						} else {
							s = "";
							absolutePath = "";
						}
					} else {
						s = "";
						absolutePath = "";
					}
				} else {
					s = "";
					absolutePath = "";
				}
			} else {
				// Archive route: the next name in the current folder after the selected file.
				s = service.findNextFileName(AppUtils.getSelectedFile(service.getApplicationContext()));
				absolutePath = "";
			}
			// No successor from any route: fall back to the next file stored with the selection.
			if(s.length() == 0) {
				s = AppUtils.getSelectedNextFile(service.getApplicationContext());
			}
			if(s.length() > 0) {
				AppUtils.setSelectedFile(service.getApplicationContext(), s);
				// The file after the new one is stored as well, so the following call has a
				// fallback too.
				AppUtils.setSelectedNextFile(service.getApplicationContext(), service.findNextFileName(s));
				// The image-folder route and the numbered-folder route write the new folder path.
				if(!service.isArchive && !service.isEpub && service.fileKind == FileKind.FILE_KIND_IMAGE || absolutePath.length() > 0) {
					AppUtils.setSelectedFoler(service.getApplicationContext(), absolutePath);
				}
				String path = AppUtils.getSelectedFolder(service.getApplicationContext()) + "/"
						+ AppUtils.getSelectedFile(service.getApplicationContext());
				HistoryDb db = new HistoryDb(service.getApplicationContext());
				db.ensureOpen();
				BookmarkRecord record = db.findByPath(path);
				// The new file's saved record is deleted so it opens at its beginning rather than
				// at an older position.
				if(record.id >= 0L) {
					db.deleteById(record.id);
				}
				db.close();
				service.openCurrentFile();
			}
		} else if(service.getString(R.string.lng).equals("kor") && textPosition == service.pageEndPos
				&& pageText.length() - 1 == textPosition && service.chapterCursor < service.chapterTitles.size() - 1) {
			// EPUB: only when the language resource is kor and the last page reaches the final
			// character of the chapter text, the next chapter is loaded and a record with -1
			// offsets is written for it before reopening.
			service.chapterCursor++;
			service.saveHistory(service.getApplicationContext(), -1, -1, -1);
			service.openCurrentFile();
		}
	}

	static void refreshClock(PanelService service) {
		updateClock();
	}

	static void selectAppTab(PanelService service) {
		// Darkens the app tab's text at once and, only when another tab was shown, moves the
		// selection bar, shows the app content and hides the other four, sets a fade-out on the
		// old content and a fade-in on the new, and records the new tabPosition. The other tab
		// selectors follow the same steps for their own tab.
		LinearLayout lyTabApp = (LinearLayout) panelLayout.findViewById(R.id.lyTabApp);
		LinearLayout lyTabWidget = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidget);
		LinearLayout lyTabWeb = (LinearLayout) panelLayout.findViewById(R.id.lyTabWeb);
		LinearLayout lyTabTool = (LinearLayout) panelLayout.findViewById(R.id.lyTabTool);
		LinearLayout lyTabSetting = (LinearLayout) panelLayout.findViewById(R.id.lyTabSetting);
		LinearLayout lyTabAppBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabAppBtn);
		LinearLayout lyTabWidgetBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidgetBtn);
		LinearLayout lyTabWebBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWebBtn);
		LinearLayout lyTabToolBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabToolBtn);
		LinearLayout lyTabSettingBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabSettingBtn);
		TextView tvTabApp = (TextView) panelLayout.findViewById(R.id.tvTabApp);
		TextView tvTabWidget = (TextView) panelLayout.findViewById(R.id.tvTabWidget);
		TextView tvTabWeb = (TextView) panelLayout.findViewById(R.id.tvTabWeb);
		TextView tvTabTool = (TextView) panelLayout.findViewById(R.id.tvTabTool);
		tvTabApp.setTextColor(Color.BLACK);
		tvTabWidget.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWeb.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabTool.setTextColor(fadedColor(Color.BLACK, 0.7F));
		if(service.tabPosition != TabPosition.TAB_POSITION_APP) {
			lyTabAppBtn.setBackgroundResource(R.drawable.tab_selectbar);
			lyTabWidgetBtn.setBackgroundResource(0);
			lyTabWebBtn.setBackgroundResource(0);
			lyTabToolBtn.setBackgroundResource(0);
			lyTabSettingBtn.setBackgroundResource(0);
			lyTabApp.setVisibility(View.VISIBLE);
			lyTabWidget.setVisibility(View.GONE);
			lyTabWeb.setVisibility(View.GONE);
			lyTabTool.setVisibility(View.GONE);
			lyTabSetting.setVisibility(View.GONE);
			Animation fadeOut = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out);
			Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in);
			if(service.tabPosition == TabPosition.TAB_POSITION_APP) {
				lyTabApp.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WIDGET) {
				lyTabWidget.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WEB) {
				lyTabWeb.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_TOOL) {
				lyTabTool.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_SETTING) {
				lyTabSetting.setAnimation(fadeOut);
			}
			lyTabApp.setAnimation(fadeIn);
			service.tabPosition = TabPosition.TAB_POSITION_APP;
		}
	}

	static void selectWidgetTab(PanelService service) {
		// Same steps as selectAppTab with the widget tab as the target: its text is the only dark
		// one and the widget list becomes visible.
		LinearLayout lyTabApp = (LinearLayout) panelLayout.findViewById(R.id.lyTabApp);
		LinearLayout lyTabWidget = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidget);
		LinearLayout lyTabWeb = (LinearLayout) panelLayout.findViewById(R.id.lyTabWeb);
		LinearLayout lyTabTool = (LinearLayout) panelLayout.findViewById(R.id.lyTabTool);
		LinearLayout lyTabSetting = (LinearLayout) panelLayout.findViewById(R.id.lyTabSetting);
		LinearLayout lyTabAppBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabAppBtn);
		LinearLayout lyTabWidgetBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidgetBtn);
		LinearLayout lyTabWebBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWebBtn);
		LinearLayout lyTabToolBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabToolBtn);
		LinearLayout lyTabSettingBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabSettingBtn);
		TextView tvTabApp = (TextView) panelLayout.findViewById(R.id.tvTabApp);
		TextView tvTabWidget = (TextView) panelLayout.findViewById(R.id.tvTabWidget);
		TextView tvTabWeb = (TextView) panelLayout.findViewById(R.id.tvTabWeb);
		TextView tvTabTool = (TextView) panelLayout.findViewById(R.id.tvTabTool);
		tvTabApp.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWidget.setTextColor(Color.BLACK);
		tvTabWeb.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabTool.setTextColor(fadedColor(Color.BLACK, 0.7F));
		if(service.tabPosition != TabPosition.TAB_POSITION_WIDGET) {
			lyTabAppBtn.setBackgroundResource(0);
			lyTabWidgetBtn.setBackgroundResource(R.drawable.tab_selectbar);
			lyTabWebBtn.setBackgroundResource(0);
			lyTabToolBtn.setBackgroundResource(0);
			lyTabSettingBtn.setBackgroundResource(0);
			lyTabApp.setVisibility(View.GONE);
			lyTabWidget.setVisibility(View.VISIBLE);
			lyTabWeb.setVisibility(View.GONE);
			lyTabTool.setVisibility(View.GONE);
			lyTabSetting.setVisibility(View.GONE);
			Animation fadeOut = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out);
			Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in);
			if(service.tabPosition == TabPosition.TAB_POSITION_APP) {
				lyTabApp.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WIDGET) {
				lyTabWidget.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WEB) {
				lyTabWeb.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_TOOL) {
				lyTabTool.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_SETTING) {
				lyTabSetting.setAnimation(fadeOut);
			}
			lyTabWidget.setAnimation(fadeIn);
			service.tabPosition = TabPosition.TAB_POSITION_WIDGET;
		}
	}

	static void selectWebTab(PanelService service) {
		// Same steps as selectAppTab with the web tab as the target.
		LinearLayout lyTabApp = (LinearLayout) panelLayout.findViewById(R.id.lyTabApp);
		LinearLayout lyTabWidget = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidget);
		LinearLayout lyTabWeb = (LinearLayout) panelLayout.findViewById(R.id.lyTabWeb);
		LinearLayout lyTabTool = (LinearLayout) panelLayout.findViewById(R.id.lyTabTool);
		LinearLayout lyTabSetting = (LinearLayout) panelLayout.findViewById(R.id.lyTabSetting);
		LinearLayout lyTabAppBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabAppBtn);
		LinearLayout lyTabWidgetBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidgetBtn);
		LinearLayout lyTabWebBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWebBtn);
		LinearLayout lyTabToolBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabToolBtn);
		LinearLayout lyTabSettingBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabSettingBtn);
		TextView tvTabApp = (TextView) panelLayout.findViewById(R.id.tvTabApp);
		TextView tvTabWidget = (TextView) panelLayout.findViewById(R.id.tvTabWidget);
		TextView tvTabWeb = (TextView) panelLayout.findViewById(R.id.tvTabWeb);
		TextView tvTabTool = (TextView) panelLayout.findViewById(R.id.tvTabTool);
		tvTabApp.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWidget.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWeb.setTextColor(Color.BLACK);
		tvTabTool.setTextColor(fadedColor(Color.BLACK, 0.7F));
		if(service.tabPosition != TabPosition.TAB_POSITION_WEB) {
			lyTabAppBtn.setBackgroundResource(0);
			lyTabWidgetBtn.setBackgroundResource(0);
			lyTabWebBtn.setBackgroundResource(R.drawable.tab_selectbar);
			lyTabToolBtn.setBackgroundResource(0);
			lyTabSettingBtn.setBackgroundResource(0);
			lyTabApp.setVisibility(View.GONE);
			lyTabWidget.setVisibility(View.GONE);
			lyTabWeb.setVisibility(View.VISIBLE);
			lyTabTool.setVisibility(View.GONE);
			lyTabSetting.setVisibility(View.GONE);
			Animation fadeOut = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out);
			Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in);
			if(service.tabPosition == TabPosition.TAB_POSITION_APP) {
				lyTabApp.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WIDGET) {
				lyTabWidget.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WEB) {
				lyTabWeb.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_TOOL) {
				lyTabTool.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_SETTING) {
				lyTabSetting.setAnimation(fadeOut);
			}
			lyTabWeb.setAnimation(fadeIn);
			service.tabPosition = TabPosition.TAB_POSITION_WEB;
		}
	}

	static void selectToolTab(PanelService service) {
		// Same steps as selectAppTab with the tool tab as the target.
		LinearLayout lyTabApp = (LinearLayout) panelLayout.findViewById(R.id.lyTabApp);
		LinearLayout lyTabWidget = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidget);
		LinearLayout lyTabWeb = (LinearLayout) panelLayout.findViewById(R.id.lyTabWeb);
		LinearLayout lyTabTool = (LinearLayout) panelLayout.findViewById(R.id.lyTabTool);
		LinearLayout lyTabSetting = (LinearLayout) panelLayout.findViewById(R.id.lyTabSetting);
		LinearLayout lyTabAppBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabAppBtn);
		LinearLayout lyTabWidgetBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidgetBtn);
		LinearLayout lyTabWebBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWebBtn);
		LinearLayout lyTabToolBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabToolBtn);
		LinearLayout lyTabSettingBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabSettingBtn);
		TextView tvTabApp = (TextView) panelLayout.findViewById(R.id.tvTabApp);
		TextView tvTabWidget = (TextView) panelLayout.findViewById(R.id.tvTabWidget);
		TextView tvTabWeb = (TextView) panelLayout.findViewById(R.id.tvTabWeb);
		TextView tvTabTool = (TextView) panelLayout.findViewById(R.id.tvTabTool);
		tvTabApp.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWidget.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabWeb.setTextColor(fadedColor(Color.BLACK, 0.7F));
		tvTabTool.setTextColor(Color.BLACK);
		if(service.tabPosition != TabPosition.TAB_POSITION_TOOL) {
			lyTabAppBtn.setBackgroundResource(0);
			lyTabWidgetBtn.setBackgroundResource(0);
			lyTabWebBtn.setBackgroundResource(0);
			lyTabToolBtn.setBackgroundResource(R.drawable.tab_selectbar);
			lyTabSettingBtn.setBackgroundResource(0);
			lyTabApp.setVisibility(View.GONE);
			lyTabWidget.setVisibility(View.GONE);
			lyTabWeb.setVisibility(View.GONE);
			lyTabTool.setVisibility(View.VISIBLE);
			lyTabSetting.setVisibility(View.GONE);
			Animation fadeOut = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out);
			Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in);
			if(service.tabPosition == TabPosition.TAB_POSITION_APP) {
				lyTabApp.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WIDGET) {
				lyTabWidget.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_WEB) {
				lyTabWeb.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_TOOL) {
				lyTabTool.setAnimation(fadeOut);
			} else if(service.tabPosition == TabPosition.TAB_POSITION_SETTING) {
				lyTabSetting.setAnimation(fadeOut);
			}
			lyTabTool.setAnimation(fadeIn);
			service.tabPosition = TabPosition.TAB_POSITION_TOOL;
		}
	}

	static void relayoutOptions(PanelService service) {
		// Sizes the option panels and the web view from the live display, not from the static
		// screen fields. In portrait they take the short side as width and the long side as
		// height, in landscape the reverse: a 1080x1920 display gives 1080x1920 in portrait and
		// 1920x1080 in landscape. lyOption2 gets only a width.
		Display display = service.windowManager.getDefaultDisplay();
		if(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout lyOption2 = (LinearLayout) panelLayout.findViewById(R.id.lyOption2);
			ViewGroup.LayoutParams params = lyOption2.getLayoutParams();
			params.width = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
			lyOption2.setLayoutParams(params);
			LinearLayout lyOption3 = (LinearLayout) panelLayout.findViewById(R.id.lyOption3);
			ViewGroup.LayoutParams params3 = lyOption3.getLayoutParams();
			params3.width = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
			params3.height = display.getWidth() < display.getHeight() ? display.getHeight() : display.getWidth();
			lyOption3.setLayoutParams(params3);
			ViewGroup.LayoutParams webParams = service.webView.getLayoutParams();
			webParams.width = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
			webParams.height = display.getWidth() < display.getHeight() ? display.getHeight() : display.getWidth();
			service.webView.setLayoutParams(webParams);
		} else {
			LinearLayout lyOption2 = (LinearLayout) panelLayout.findViewById(R.id.lyOption2);
			ViewGroup.LayoutParams params = lyOption2.getLayoutParams();
			params.width = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
			lyOption2.setLayoutParams(params);
			LinearLayout lyOption3 = (LinearLayout) panelLayout.findViewById(R.id.lyOption3);
			ViewGroup.LayoutParams params3 = lyOption3.getLayoutParams();
			params3.width = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
			params3.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
			lyOption3.setLayoutParams(params3);
			ViewGroup.LayoutParams webParams = service.webView.getLayoutParams();
			webParams.width = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
			webParams.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
			service.webView.setLayoutParams(webParams);
		}
	}

	static String getExtraUrl(PanelService service, Context context) {
		return "";
	}

	/** EPUB 챕터 텍스트를 읽어 pageText에 붙인다 */
	private void loadChapter(int chapter) {
		// Appends one chapter's text, converted from HTML, to pageText. The loop exists only to
		// retry once from chapter 0 after the chapter list has been rebuilt; every other path
		// returns.
		while(true) {
			try {
				StringBuilder builder = new StringBuilder();
				// The sole title No Chapter comes from buildChapterTitles when the spine is empty,
				// and means the whole book: every resource is read line by line.
				if(chapterTitles.get(chapter).equals("No Chapter")) {
					try {
						for(nl.siegmann.epublib.domain.Resource resource : epubBook.getResources().getAll()) {
							InputStream stream = resource.getInputStream();
							BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
							while(true) {
								String line = reader.readLine();
								if(line == null) {
									break;
								}
								pageText.append(Html.fromHtml(line));
								pageText.append('\n');
							}
							reader.close();
						}
						return;
					} catch(IOException e) {
					}
				} else {
					List<nl.siegmann.epublib.domain.TOCReference> references = epubBook.getTableOfContents().getTocReferences();
					// The table of contents is used only if every top-level entry has a fragment
					// id; one entry without it, or an empty list, switches to the spine, the same
					// rule buildChapterTitles applies.
					boolean useSpine = references == null;
					if(!useSpine) {
						for(nl.siegmann.epublib.domain.TOCReference reference : references) {
							if(reference.getFragmentId() != null && reference.getFragmentId().length() != 0) {
								continue;
							}
							useSpine = true;
							break;
						}
					}
					if(references.size() == 0) {
						useSpine = true;
					}
					if(useSpine) {
						List<nl.siegmann.epublib.domain.SpineReference> spineReferences = epubBook.getSpine().getSpineReferences();
						if(spineReferences.size() > 0) {
							for(int i = 0; i < spineReferences.size(); i++) {
							}
						}
					}
					if(!useSpine) {
						Iterator<nl.siegmann.epublib.domain.TOCReference> iterator = references.iterator();
						int index = 0;
						while(iterator.hasNext()) {
							nl.siegmann.epublib.domain.TOCReference reference = iterator.next();
							// Chapter numbers count each top-level entry and then its children,
							// the order in which buildChapterTitles lists titles: for entries A
							// with children a1 and a2, then B, A is 0, a1 is 1, a2 is 2 and B is
							// 3. A top-level chapter appends its whole resource.
							if(index == chapter) {
								try {
									InputStream stream = reference.getResource().getInputStream();
									BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
									while(true) {
										String line = reader.readLine();
										if(line == null) {
											reader.close();
											return;
										}
										pageText.append(Html.fromHtml(line));
										pageText.append('\n');
										builder.append(line);
										builder.append('\n');
									}
								} catch(IOException e) {
									return;
								}
							}
							index++;
							int childIndex = 0;
							while(childIndex < reference.getChildren().size()) {
								nl.siegmann.epublib.domain.TOCReference child = (nl.siegmann.epublib.domain.TOCReference) reference.getChildren().get(childIndex);
								// A child chapter shares its resource with its siblings, so only
								// the part between this child's heading and the next sibling's
								// heading is kept.
								if(index == chapter) {
									try {
										InputStream stream = child.getResource().getInputStream();
										BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
										StringBuilder html = new StringBuilder();
										while(true) {
											String line = reader.readLine();
											if(line == null) {
												reader.close();
												// 이 챕터 제목부터 다음 챕터 제목 직전까지만 잘라낸다
												String title = child.getFragmentId();
												// The last child has no following sibling and keeps
												// everything to the end of the resource.
												String nextTitle;
												if(childIndex < reference.getChildren().size() - 1) {
													nextTitle = ((nl.siegmann.epublib.domain.TOCReference) reference.getChildren().get(childIndex + 1)).getFragmentId();
												} else {
													nextTitle = "";
												}
												// The fragment id is located in the raw HTML and the
												// slice starts after the first closing heading tag,
												// h1 to h6 in either case, that follows it. If c2
												// names a heading followed by body text and then the
												// heading c3, the slice for c2 starts right after
												// the closing tag of the c2 heading.
												int start = html.indexOf(title);
												int end = html.length();
												if(start >= 0) {
													String fromTitle = html.substring(start);
													int headingEnd = fromTitle.indexOf("/h1>");
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H1>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/h2>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H2>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/h3>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H3>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/h4>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H4>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/h5>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H5>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/h6>");
													}
													if(headingEnd < 0) {
														headingEnd = fromTitle.indexOf("/H6>");
													}
													if(headingEnd >= 0) {
														start = start + headingEnd + 4;
														if(nextTitle.length() > 0) {
															int nextStart = html.indexOf(nextTitle);
															if(nextStart >= 0) {
																// The opening tag of the next heading is searched
																// for only in the 100 characters before the next
																// fragment id, and the slice ends where that tag
																// begins, so the next chapter's heading is left out.
																int lookBack = nextStart - 100;
																if(lookBack < 0) {
																	lookBack = 0;
																}
																String beforeNext = html.substring(lookBack, nextStart);
																int headingStart = beforeNext.lastIndexOf("<h1");
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H1");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<h2");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H2");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<h3");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H3");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<h4");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H4");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<h5");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H5");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<h6");
																}
																if(headingStart < 0) {
																	headingStart = beforeNext.lastIndexOf("<H6");
																}
																if(headingStart >= 0) {
																	end = nextStart - (beforeNext.length() - headingStart);
																}
															}
														}
													} else {
														pageText.append(Html.fromHtml(html.toString()));
													}
													if(start >= 0 && end >= 0 && start < end) {
														pageText.append(Html.fromHtml(html.substring(start, end)));
														return;
													}
													pageText.append(Html.fromHtml(html.toString()));
													return;
												}
												pageText.append(Html.fromHtml(html.toString()));
												return;
											}
											html.append(line);
										}
									} catch(IOException e) {
										// A read failure leaves this entry's children; the
										// remaining entries are walked without a match and the
										// method returns without appending.
										break;
									}
								}
								childIndex++;
								index++;
							}
						}
						return;
					}
					// Spine route: chapter indexes the spine directly. Lines are concatenated
					// without separators and converted in one call at the end.
					String content = null;
					nl.siegmann.epublib.domain.Spine spine = epubBook.getSpine();
					StringBuilder html = new StringBuilder();
					nl.siegmann.epublib.domain.Resource resource = spine.getResource(chapter);
					try {
						InputStream stream = resource.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
						try {
							while(true) {
								String line = reader.readLine();
								if(line == null) {
									reader.close();
									pageText.append(Html.fromHtml(content));
									return;
								}
								content = html.append(line).toString();
							}
						} catch(IOException e) {
							e.printStackTrace();
						}
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			} catch(IndexOutOfBoundsException e) {
				// 챕터 목록이 맞지 않으면 한 번만 목록을 다시 만들고 처음 챕터부터 읽는다
				if(!chapterReloaded) {
					// Rebuilds the titles, deletes this file's saved record so the old chapter
					// index is not restored, and starts again at chapter 0; a second failure while
					// the flag is still set just returns.
					chapterReloaded = true;
					chapterTitles.clear();
					chapterTitles = buildChapterTitles();
					String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/"
							+ AppUtils.getSelectedFile(getApplicationContext());
					HistoryDb db = new HistoryDb(getApplicationContext());
					BookmarkRecord record = db.findByPath(path);
					if(record.id >= 0L) {
						db.deleteById(record.id);
					}
					db.close();
					chapter = 0;
					continue;
				}
			}
			return;
		}
	}

	private void scheduleSlideLeft(WindowManager.LayoutParams params) {
		// Parks the panel: cancels a slide-in still queued so the two animations do not move the
		// window against each other, and starts SlideLeftHandler one millisecond later.
		// showPanelRight does the reverse cancellation.
		panelShowPending = true;
		if(slideRightHandler != null) slideRightHandler.removeMessages(0);
		slideLeftHandler = new SlideLeftHandler(this, params);
		slideLeftHandler.sendEmptyMessageDelayed(0, 1L);
	}

	static void showPanel(PanelService service, WindowManager.LayoutParams params) {
		service.showPanelRight(params);
	}

	/** 압축 파일을 임시 폴더에 풀고 이미지와 텍스트 항목 목록을 만든다 */
	private void extractArchive(File archive, File targetDir, boolean lowerCase) throws IOException {
		// Archive reader through java.util.zip that writes images to disk. Every entry is
		// flattened to its base name inside TempTextViewer, so entries with the same name in
		// different folders share one file, and a file already there is reused instead of being
		// written again.
		FileInputStream stream = null;
		this.archiveFile = archive;
		imageFiles.clear();
		imageEntryNames.clear();
		textEntryNames.clear();
		targetDir.mkdir();
		// The .nomedia marker keeps the media scanner out of the extracted images.
		new File(AppUtils.getStoragePath() + "/TempTextViewer", ".nomedia").createNewFile();
		ZipInputStream zipStream = null;
		try {
			stream = new FileInputStream(archive);
			zipStream = new ZipInputStream(stream);
			AppUtils utils = new AppUtils();
			while(true) {
				ZipEntry nextEntry = zipStream.getNextEntry();
				if(nextEntry == null) {
					break;
				}
				String name = nextEntry.getName();
				// With lowerCase the name is lowered before the type checks and before the temp
				// file name is derived from it.
				if(lowerCase) {
					name = name.toLowerCase();
				}
				File file = new File(AppUtils.getStoragePath() + "/TempTextViewer/" + AppUtils.getBaseName(name));
				if(!nextEntry.isDirectory()) {
					if(utils.isImageFile(getApplicationContext(), name)) {
						// Skipping extraction leaves the entry unread; getNextEntry skips the rest
						// of it.
						if(!file.exists()) {
							extractEntry(zipStream, file);
						}
						// Entries whose names begin with __MACOSX are left out of the lists,
						// though such an image has already been extracted above.
						if(name.indexOf("__MACOSX") != 0) {
							imageFiles.add(file.getAbsolutePath());
							imageEntryNames.add(name);
						}
						continue;
					}
					if(utils.isTextFile(getApplicationContext(), name) && name.indexOf("__MACOSX") != 0) {
						textEntryNames.add(name);
					}
				}
			}
		} finally {
			if(zipStream != null) {
				zipStream.close();
			}
			if(stream != null) {
				stream.close();
			}
		}
		// With the lists complete, temp files belonging to other archives can be removed.
		cleanTempDir();
		// Sort setting: 0 keeps archive order, 1 sorts both lists in plain string order, 2 sorts
		// them and then applies sortFileNames; if that throws, the lists stay in plain order.
		int sortMode = AppUtils.getUseSmartSort(getApplicationContext());
		if(sortMode != 0) {
			if(sortMode == 1) {
				Collections.sort(imageFiles);
				Collections.sort(imageEntryNames);
			} else if(sortMode == 2) {
				Collections.sort(imageFiles);
				Collections.sort(imageEntryNames);
				try {
					imageFiles = AppUtils.sortFileNames(imageFiles);
					imageEntryNames = AppUtils.sortFileNames(imageEntryNames);
				} catch(Exception e) {
					Log.e("textview", e.getMessage());
				} catch(Error e) {
				}
			}
		}
	}

	/** 저장된 이미지 보기 설정 문자열을 적용한다 */
	private void applyImageOptions(String options) {
		// Restores the six flags written by saveHistory, in the same order; any value other than 0
		// counts as on, so 1;0;1;0;0;0; turns splitting and width fitting on and the rest off.
		// Null or empty strings change nothing; a non-empty string needs at least six fields.
		if(options != null && options.length() > 0) {
			String[] values = options.split(";");
			if(values[0].equals("0")) {
				AppUtils.setImageSplit(getApplicationContext(), 0);
			} else {
				AppUtils.setImageSplit(getApplicationContext(), 1);
			}
			if(values[1].equals("0")) {
				AppUtils.setReversed(getApplicationContext(), false);
			} else {
				AppUtils.setReversed(getApplicationContext(), true);
			}
			if(values[2].equals("0")) {
				AppUtils.setFitway1(getApplicationContext(), false);
			} else {
				AppUtils.setFitway1(getApplicationContext(), true);
			}
			if(values[3].equals("0")) {
				AppUtils.setFitway2(getApplicationContext(), false);
			} else {
				AppUtils.setFitway2(getApplicationContext(), true);
			}
			if(values[4].equals("0")) {
				AppUtils.setFitway3(getApplicationContext(), false);
			} else {
				AppUtils.setFitway3(getApplicationContext(), true);
			}
			if(values[5].equals("0")) {
				AppUtils.setFitway4(getApplicationContext(), false);
			} else {
				AppUtils.setFitway4(getApplicationContext(), true);
			}
		}
	}

	public static boolean isSelectMode() {
		return selectMode;
	}

	private BitmapHolder findCachedPage(int position) {
		// Linear search of the page cache, at most three entries; null when the page is not
		// cached.
		Iterator<BitmapHolder> iterator = pageCache.iterator();
		BitmapHolder holder;
		while(iterator.hasNext()) {
			holder = iterator.next();
			if(holder.pageIndex == position) {
				return holder;
			}
		}
		holder = null;
		return holder;
	}

	private void deleteRecursive(String path) {
		// Deletes children depth first and then the path itself, because a directory can only be
		// deleted once it is empty. For a plain file listFiles returns null and only the file is
		// deleted.
		File file = new File(path);
		File[] files = file.listFiles();
		if(files != null) {
			for(File child : files) {
				if(child.isDirectory()) {
					deleteRecursive(child.getAbsolutePath());
				} else {
					child.delete();
				}
			}
		}
		file.delete();
	}

	/**
	 * 페이지를 렌더링하고 결과를 캐시(비트맵 포함)에 저장한 뒤 비트맵을 반환한다
	 * @return 렌더링한 페이지 비트맵
	 */
	private Bitmap renderPage(int position) {
		// Draws page position of the open file into a cached bitmap and returns it, or null when
		// there is nothing to draw or the measuring view is not laid out yet. Text pages are
		// measured here too: the offsets found go into pagePositions and the cache slot, so later
		// calls for neighbouring pages know where to start. The scale starts at the width over a
		// 480-pixel baseline; text replaces it with saved zoom values.
		textScale = PanelService.screenWidth * 1.0F / 480.0F;
		Bitmap bitmap = null;
		try {
			if(fileKind == FileKind.FILE_KIND_TEXT) {
				textScale = AppUtils.getTempZoom(getApplicationContext());
				pixelScale = AppUtils.getTempZoomPage(getApplicationContext());
				lineScale = AppUtils.getTempTempZoom(getApplicationContext());
			}
			if(fileKind == FileKind.FILE_KIND_TEXT && (AppUtils.getSelectedFile(getApplicationContext()).length() == 0 || pageText == null || pageText.length() <= 0)) {
				bitmap = null;
			} else if(fileKind == FileKind.FILE_KIND_IMAGE && imageFiles.size() == 0) {
				bitmap = null;
			} else {
				// A cached page restores the offsets current when it was drawn; an image entry
				// whose textStart and startPos are both -1 leaves the current ones alone. A cached
				// bitmap is returned as it is, without redrawing.
				BitmapHolder cacheItem = findCachedPage(position);
				boolean cached;
				if(cacheItem != null) {
					if(fileKind != FileKind.FILE_KIND_IMAGE || cacheItem.textStart != -1 || cacheItem.startPos != -1) {
						textPosition = cacheItem.textStart;
						pageStartPos = cacheItem.startPos;
						pageEndPos = cacheItem.textEnd;
						lastRenderedPage = cacheItem.pageIndex;
					}
					if(cacheItem.bitmap != null) {
						return cacheItem.bitmap;
					}
					cached = true;
				} else {
					cached = false;
				}
				int index;
				// A cached entry without a bitmap is redrawn in its own slot.
				if(cached) {
					index = 0;
					while(true) {
						if(index >= pageCache.size()) {
							index = -1;
							break;
						}
						if(pageCache.get(index).pageIndex == position) {
							break;
						}
						index++;
					}
				} else if(pageCache.size() >= 3) {
					// Cache full: the oldest slot is dropped but its bitmap is kept in a new slot
					// at the end (index 2), so a page of memory is reused rather than allocated.
					Bitmap bitmapTemp = pageCache.get(0).bitmap;
					pageCache.remove(0);
					BitmapHolder item = new BitmapHolder();
					item.bitmap = bitmapTemp;
					pageCache.add(item);
					index = 2;
				} else {
					// Otherwise a new slot is added; its bitmap is created just below.
					BitmapHolder item = new BitmapHolder();
					pageCache.add(item);
					index = pageCache.size() - 1;
				}
				try {
					// Bitmaps are RGB_565 at the saved page size; an OutOfMemoryError here is
					// swallowed and leaves the slot without a bitmap.
					if(pageCache.get(index).bitmap == null) {
						pageCache.get(index).bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
					}
				} catch(OutOfMemoryError e) {
				}
				try {
					if(fileKind == FileKind.FILE_KIND_IMAGE) {
						// Image pages get a white or black backdrop from the saved choice, so
						// letterboxed areas show that colour; text pages start white.
						if(AppUtils.getImageBackColorPos(getApplicationContext()) == 0) {
							pageCache.get(index).bitmap.eraseColor(Color.WHITE);
						} else {
							pageCache.get(index).bitmap.eraseColor(Color.BLACK);
						}
					} else {
						pageCache.get(index).bitmap.eraseColor(Color.WHITE);
					}
				} catch(IllegalStateException e) {
					// eraseColor throws IllegalStateException on a recycled bitmap, so a fresh
					// bitmap replaces it.
					pageCache.get(index).bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
					if(fileKind == FileKind.FILE_KIND_IMAGE && AppUtils.getImageBackColorPos(getApplicationContext()) != 0) {
						pageCache.get(index).bitmap.eraseColor(Color.BLACK);
					} else {
						pageCache.get(index).bitmap.eraseColor(Color.WHITE);
					}
				}
				Canvas canvas = new Canvas(pageCache.get(index).bitmap);
				if(fileKind != FileKind.FILE_KIND_IMAGE && fileKind != FileKind.FILE_KIND_PDF) {
					int backgroundPosition = AppUtils.getBackgroundPos2(getApplicationContext());
					// The saved transparency is scaled by 2.5 into the alpha range: a setting of
					// 40 gives alpha 100.
					int backEffect = (int) (AppUtils.getBackgroundAlpha(getApplicationContext()) * 2.5F);
					// Slot 19 is recoloured with the current user colour; every other slot, 20
					// included, gets the alpha instead, and slot 20 draws the custom background
					// stretched to the page with it, or a white rectangle when there is none.
					if(backgroundPosition == colorCount - 2) {
						colorPaints[backgroundPosition].setColor(AppUtils.getBackgroundColor(getApplicationContext()));
					} else {
						colorPaints[backgroundPosition].setAlpha(backEffect);
					}
					if(backgroundPosition != colorCount - 1) {
						canvas.drawRect(new Rect(0, 0, pageWidth, pageHeight), colorPaints[backgroundPosition]);
					} else if(customBackground != null) {
						canvas.drawBitmap(customBackground, new Rect(0, 0, customBackground.getWidth(), customBackground.getHeight()), new Rect(0, 0, pageWidth, pageHeight),
								colorPaints[backgroundPosition]);
					} else {
						canvas.drawRect(new Rect(0, 0, pageWidth, pageHeight), colorPaints[backgroundPosition]);
					}
					/** 폰트 pos */
					int fontPos = AppUtils.getFontPos3(getApplicationContext());
					// Font indices: 0 is the default typeface, 1 to fontNames.size() pick
					// fontPaths[index - 1], the last being the external font, and higher values
					// pick bundled asset fonts by their distance from the list size. An index past
					// the list size is reset to 0 and saved.
					if(fontPos > fontNames.size()) {
						fontPos = 0;
						AppUtils.setFontPos3(getApplicationContext(), 0);
					}
					ViewGroup.LayoutParams params = this.tempTextView.getLayoutParams();
					params.width = AppUtils.getTempTextViewWidth(getApplicationContext());
					params.height = AppUtils.getTempTextViewHeight(getApplicationContext());
					this.tempTextView.setLayoutParams(params);
					// Page 0 starts at the current textPosition. Any other page takes its start
					// from pagePositions when it has been measured; otherwise stepping back starts
					// at the startPos kept with the following page, and stepping forward starts
					// where the preceding page ended: if page 4 ended at 1530, page 5 starts at
					// 1530.
					if(position != 0) {
						PageInfo pageInfo = findPagePosition(position);
						if(pageInfo != null) {
							textPosition = pageInfo.start;
							pageStartPos = pageInfo.startPos;
							pageEndPos = pageInfo.end;
						} else if(lastRenderedPage > position) {
							BitmapHolder nextItem = findCachedPage(position + 1);
							if(nextItem != null) {
								textPosition = nextItem.textStart;
								pageStartPos = nextItem.startPos;
								pageEndPos = nextItem.textEnd;
							}
							textPosition = pageStartPos;
						} else if(lastRenderedPage < position) {
							BitmapHolder previousItem = findCachedPage(position - 1);
							if(previousItem != null) {
								textPosition = previousItem.textStart;
								pageStartPos = previousItem.startPos;
								pageEndPos = previousItem.textEnd;
							}
							// Stepping forward from the title page, where textPosition is -1,
							// starts the text at offset 0.
							if(textPosition == -1) {
								textPosition = 0;
							} else if(pageEndPos != -1) {
								textPosition = pageEndPos;
							}
						}
						Log.d("jsptest2", "pos4");
						// textPosition -1 is the title page: the file name, centred and three
						// lines down, in the chosen font at 30 units scaled by textScale and
						// pixelScale.
						if(textPosition == -1) {
							// 파일 첫 페이지: 제목(EPUB이면 표지)을 그린다
							TextPaint textPaintNew = new TextPaint();
							textPaintNew.setColor(AppUtils.getTextColor(getApplicationContext()));
							textPaintNew.setAntiAlias(true);
							textPaintNew.setFilterBitmap(true);
							textPaintNew.setTextSize(30.0F * textScale * pixelScale);
							if(fontNames.size() == 0) {
								textPaintNew.setTypeface(Typeface.DEFAULT);
							} else if(fontNames.size() >= fontPos) {
								if(fontPos == 0) {
									textPaintNew.setTypeface(Typeface.DEFAULT);
								} else {
									try {
										ArrayList<String> paths = this.fontPaths;
										fontPos--;
										textPaintNew.setTypeface(Typeface.createFromFile(paths.get(fontPos)));
									} catch(Exception e) {
										textPaintNew.setTypeface(Typeface.DEFAULT);
									}
								}
							} else {
								switch(fontPos - fontNames.size()) {
								case 0:
									textPaintNew.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumBrush.ttf"));
									break;
								case 1:
									textPaintNew.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumGothic.ttf"));
									break;
								case 2:
									textPaintNew.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumMyeongjo.ttf"));
									break;
								case 3:
									textPaintNew.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumPen.ttf"));
									break;
								default:
									textPaintNew.setTypeface(Typeface.DEFAULT);
									break;
								}
							}
							if(isEpub) {
								try {
									// An EPUB shows its cover instead; the decoded bitmap is
									// returned directly, not through the cache slot. Without a
									// readable cover the file name and current chapter title are
									// drawn.
									return BitmapFactory.decodeStream(epubBook.getCoverImage().getInputStream());
								} catch(IOException e) {
									Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
									String fileName = AppUtils.getFileName(AppUtils.getSelectedFile(getApplicationContext()));
									String mainInfo = chapterTitles.size() > chapterCursor && chapterCursor >= 0
											? fileName + "\n\n" + chapterTitles.get(chapterCursor) : fileName;
									new StaticLayout("\n\n\n" + mainInfo, textPaintNew, pageWidth, align, 1.0F, 0.0F, false).draw(canvas);
								} catch(NullPointerException e) {
									Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
									String fileName = AppUtils.getFileName(AppUtils.getSelectedFile(getApplicationContext()));
									String mainInfo = chapterTitles.size() > chapterCursor && chapterCursor >= 0
											? fileName + "\n\n" + chapterTitles.get(chapterCursor) : fileName;
									new StaticLayout("\n\n\n" + mainInfo, textPaintNew, pageWidth, align, 1.0F, 0.0F, false).draw(canvas);
								}
							} else {
								Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
								new StaticLayout("\n\n\n" + AppUtils.getFileName(AppUtils.getSelectedFile(getApplicationContext())), textPaintNew, pageWidth, align,
										1.0F, 0.0F, false).draw(canvas);
							}
						} else {
							Log.d("jsptest2", "pos5");
							if(this.textPaint == null) {
								this.textPaint = new TextPaint();
								this.textPaint.setAntiAlias(true);
								this.textPaint.setFilterBitmap(true);
							}
							// The typeface is rebuilt only when the font index changed since the
							// last page.
							if(lastFontIndex != fontPos || lastFontIndex == this.fontPaths.size()) {
								if(fontNames.size() == 0) {
									this.textPaint.setTypeface(Typeface.DEFAULT);
								} else if(fontNames.size() >= fontPos) {
									if(fontPos == 0) {
										this.textPaint.setTypeface(Typeface.DEFAULT);
									} else if(this.fontPaths.get(fontPos - 1).length() == 0) {
										this.textPaint.setTypeface(Typeface.DEFAULT);
									} else {
										try {
											this.textPaint.setTypeface(Typeface.createFromFile(this.fontPaths.get(fontPos - 1)));
										} catch(Exception e) {
											this.textPaint.setTypeface(Typeface.DEFAULT);
										}
									}
								} else {
									switch(fontPos - fontNames.size()) {
									case 0:
										this.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumBrush.ttf"));
										break;
									case 1:
										this.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumGothic.ttf"));
										break;
									case 2:
										this.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumMyeongjo.ttf"));
										break;
									case 3:
										this.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumPen.ttf"));
										break;
									default:
										this.textPaint.setTypeface(Typeface.DEFAULT);
										break;
									}
								}
								lastFontIndex = fontPos;
							}
							Log.d("jsptest2", "pos6");
							this.textPaint.setColor(AppUtils.getTextColor(getApplicationContext()));
							this.textPaint.setTextSize(18.0F * AppUtils.getTempTempZoom(getApplicationContext()) * AppUtils.getTempZoomPage(getApplicationContext()));
							// Header: the read percentage at the right, so offset 2500 of 10000
							// characters shows 25.00%, and the file name at the left, clipped so
							// it stops short of the percentage, then a rule under both.
							String percentageText = String.format("%.2f", Float.valueOf(100.0F * textPosition / pageText.length())) + "%";
							Rect r = new Rect();
							this.textPaint.getTextBounds(percentageText, 0, percentageText.length(), r);
							canvas.drawText(percentageText, pageWidth - 10.0F * pixelScale - r.width(), 24.0F * lineScale * pixelScale, this.textPaint);
							canvas.save();
							canvas.clipRect(new Rect(0, 0, canvas.getWidth() - r.width() - (int) (20.0F * widthScale), canvas.getHeight()));
							canvas.drawText(AppUtils.getFileName(AppUtils.getSelectedFile(getApplicationContext())), 10.0F * pixelScale, 24.0F * lineScale * pixelScale, this.textPaint);
							canvas.restore();
							this.textPaint.setColor(AppUtils.getTextColor(getApplicationContext()));
							float lineLeft = pixelScale * 10.0F;
							float lineTop = 30.0F * lineScale;
							float lineY = pixelScale * lineTop;
							float lineRight = pageWidth - 10.0F * pixelScale;
							float lineBottom = 30.0F * lineScale;
							canvas.drawLine(lineLeft, lineY, lineRight, pixelScale * lineBottom, this.textPaint);
							this.textPaint.setTextSize(AppUtils.getTextPaintTextSize(getApplicationContext()));
							if(this.textPaint != null) {
								AppUtils.isUseDictionary(getApplicationContext());
								StaticLayout layout = new StaticLayout("A\ud669\r\nA\ud669", this.tempTextView.getPaint(),
										(int) (pageWidth - AppUtils.dpToPx(getApplicationContext(), 6.0F * pixelScale))
										- AppUtils.getLeftMargin(getApplicationContext()) - AppUtils.getRightMargin(getApplicationContext()),
										Layout.Alignment.ALIGN_NORMAL, 1.0F, AppUtils.getLineGap(getApplicationContext()) + 3.0F,
										false);
								if(Build.VERSION.SDK_INT < 21) {
									layout.getHeight();
									this.linesPerPage = AppUtils.getLineCountOnPage(getApplicationContext());
								} else {
									this.tempTextView.getLineHeight();
									this.linesPerPage = AppUtils.getLineCountOnPage(getApplicationContext());
								}
							}
							// Rough upper bound of characters on a page: how many periods fit
							// across the canvas times one more than the line count. A 1080-pixel
							// canvas, a 9-pixel period and 30 lines give 120 * 31 = 3720. The cap
							// of 5000 also catches a zero-width period, whose infinite quotient
							// casts to Integer.MAX_VALUE, and a negative result.
							int charsPerPage = (int) (canvas.getWidth() / this.textPaint.measureText(".") * (this.linesPerPage + 1));
							if(charsPerPage > 5000) {
								charsPerPage = 5000;
							}
							if(charsPerPage < 0) {
								charsPerPage = 5000;
							}
							// endPos is kept within 0 .. length, so the last page reaches the end
							// of the text (isLastPage looks for pageEndPos >= length).
							int endPos = textPosition + charsPerPage;
							if(endPos > pageText.length()) {
								endPos = pageText.length();
							}
							if(endPos < 0) {
								endPos = 0;
							}
							// If the next page has been measured, the text runs exactly up to its
							// start; if those offsets no longer fit pageText, the estimate is used
							// instead.
							PageInfo nextInfo = findPagePosition(position + 1);
							Log.d("jsptest2", "pos6-3");
							String sub;
							String original;
							if(nextInfo != null) {
								try {
									original = pageText.substring(textPosition, nextInfo.start);
									if(AppUtils.isArrangeLineFeed(getApplicationContext())) {
										sub = reflowText(original);
									} else {
										sub = original;
									}
									this.tempTextView.setText(sub);
								} catch(StringIndexOutOfBoundsException e) {
									original = pageText.substring(textPosition, endPos);
									if(AppUtils.isArrangeLineFeed(getApplicationContext())) {
										sub = reflowText(original);
									} else {
										sub = original;
									}
									this.tempTextView.setText(sub);
								}
							} else {
								if(AppUtils.isArrangeLineFeed(getApplicationContext())) {
									if(textPosition > endPos) {
										textPosition = endPos;
									}
									original = pageText.substring(textPosition, endPos);
									sub = reflowText(original);
								} else {
									original = pageText.substring(textPosition, endPos);
									sub = original;
								}
								this.tempTextView.setText(sub);
							}
							// A stored page with start and end both 0 marks an outdated table,
							// which is thrown away so the page is measured again.
							PageInfo currentInfo = findPagePosition(position);
							if(currentInfo != null && currentInfo.start == 0 && currentInfo.end == 0) {
								pagePositions.clear();
								currentInfo = null;
							}
							if(currentInfo == null) {
								// The measuring view gets a Layout only after it has been laid
								// out; until then null is returned with pendingFetch set, and the
								// page is drawn on a later call.
								if(this.tempTextView.getLayout() == null) {
									pendingFetch = true;
									return null;
								}
								int lineCount = this.linesPerPage;
								if(lineCount > this.tempTextView.getLayout().getLineCount()) {
									lineCount = this.tempTextView.getLayout().getLineCount();
								}
								pageEndPos = textPosition + this.tempTextView.getLayout().getLineStart(lineCount);
								if(AppUtils.isArrangeLineFeed(getApplicationContext())) {
									int lineStart = this.tempTextView.getLayout().getLineStart(lineCount);
									int removed = fitLineCount(original, lineStart);
									Log.d("jsptest13", "nRemoved = " + removed);
									// Reflowed text is shorter than pageText by the dropped
									// newlines, so the count from fitLineCount is added back; the
									// end is then aligned by finding the last two words before the
									// cut within about 100 characters of the original text.
									if(removed > 0) {
										pageEndPos = removed + pageEndPos;
										// 정리된 텍스트 끝의 두 단어를 원본에서 찾아 끝 위치를 맞춘다
										String lastWords = AppUtils.lastTwoWordsOf(sub.substring(0, lineStart));
										int wordsStart = lineStart - lastWords.length();
										int searchEnd = textPosition + wordsStart + 100;
										int limit = searchEnd > pageText.length() - 1 ? pageText.length() - 1 : searchEnd;
										int found = pageText.substring(textPosition + wordsStart, limit).indexOf(lastWords);
										if(found >= 0) {
											pageEndPos = found + (wordsStart + textPosition) + lastWords.length();
										}
									} else {
										pageEndPos = lineStart + textPosition;
									}
								}
								// pageStartPos records where the previous page begins. At the text
								// start there is none (-1); a measured page that ends here gives
								// it directly; otherwise it is measured backwards.
								startSearch: {
									if(textPosition <= 0) {
										pageStartPos = -1;
									} else if(textPosition > 0) {
										if(findPageStart(textPosition) >= 0) {
											pageStartPos = findPageStart(textPosition);
										} else {
											// 이전 페이지의 시작 위치를 거꾸로 찾는다
											int newPosition = textPosition - charsPerPage;
											// Backward measuring starts from a window of at most
											// charsPerPage characters before this page; if that
											// window fits on one page, the previous page starts at
											// 0.
											if(newPosition < 0) {
												newPosition = 0;
											}
											String previousText = pageText.substring(newPosition, textPosition - 1);
											String previousSub = AppUtils.isArrangeLineFeed(getApplicationContext()) ? reflowText(previousText) : previousText;
											this.tempTextView.setText(previousSub);
											if(this.tempTextView.getLayout().getLineCount() > this.linesPerPage) {
												int subLineCount = this.tempTextView.getLayout().getLineCount();
												int scanStart;
												chosen: {
													fallback: {
														// A first guess for the previous page's start: with
														// more than 10 lines and reflowing, the window is
														// trimmed line by line from its front until fewer
														// than linesPerPage lines are left; without
														// reflowing it jumps to line count - linesPerPage +
														// 2. Pages of 10 lines or fewer start 5 characters
														// back.
														if(this.linesPerPage > 10) {
															if(AppUtils.isArrangeLineFeed(getApplicationContext())) {
																scanStart = this.tempTextView.getLayout()
																		.getLineStart(subLineCount - this.linesPerPage - 1) + newPosition;
																do {
																	if(this.tempTextView.getLayout().getLineCount() < 2) {
																		break fallback;
																	}
																	scanStart += this.tempTextView.getLayout().getLineStart(1);
																	String scanText = reflowText(pageText.substring(scanStart, textPosition - 1));
																	this.tempTextView.setText(scanText);
																} while(this.tempTextView.getLayout().getLineCount() >= this.linesPerPage);
																break chosen;
															}
															scanStart = this.tempTextView.getLayout()
																	.getLineStart(subLineCount - this.linesPerPage + 2) + newPosition;
															break chosen;
														}
													}
													scanStart = textPosition - 5;
												}
												boolean firstTry = true;
												int step = 1;
												// The start then moves backwards until the text from
												// it to this page no longer fits; step + scanStart
												// is the start tried just before, the last one that
												// fit, and becomes pageStartPos. Running out of text
												// gives 0.
												for(; scanStart >= 0; scanStart -= step) {
													String scanText = AppUtils.isArrangeLineFeed(getApplicationContext())
															? reflowText(pageText.substring(scanStart, textPosition - 1)) : pageText.substring(scanStart, textPosition - 1);
													this.tempTextView.setText(scanText);
													if(this.tempTextView.getLayout().getLineCount() > this.linesPerPage) {
														pageStartPos = step + scanStart;
														if(firstTry) {
															Log.d("jsptest3", "bError");
														}
														break startSearch;
													}
													firstTry = false;
													// The next step is the distance back to the position
													// after the nearest space, period, exclamation or
													// question mark before scanStart, at least 1: from
													// scanStart 20 with a space at 14 the step is 5.
													step = scanStart - findSentenceStart(scanStart);
													if(step <= 0) {
														step = 1;
													}
												}
												pageStartPos = 0;
											} else {
												pageStartPos = 0;
											}
										}
									}
								}
								// The measured page is remembered, so returning to it later needs
								// no measuring.
								PageInfo item = new PageInfo();
								item.page = position;
								item.start = textPosition;
								item.startPos = pageStartPos;
								item.end = pageEndPos;
								pagePositions.add(item);
							}
							Log.d("jsptest2", "pos8");
							// A freshly drawn slot records the same offsets for findCachedPage.
							if(!cached) {
								pageCache.get(index).textStart = textPosition;
								pageCache.get(index).startPos = pageStartPos;
								pageCache.get(index).textEnd = pageEndPos;
							}
							TextPaint paint = this.textPaint;
							Context applicationContext = getApplicationContext();
							// The text size is the saved size in dp scaled by pixelScale, with the
							// scale capped at 1.6.
							float size = 1.0F * AppUtils.getTextSize(getApplicationContext());
							paint.setTextSize(AppUtils.dpToPx(applicationContext, (pixelScale >= 1.6F ? 1.6F : pixelScale) * size));
							this.textPaint.setColor(AppUtils.getTextColor(getApplicationContext()));
							this.tempTextView.getPaint().setColor(AppUtils.getTextColor(getApplicationContext()));
							Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
							// The drawn text ends at pageEndPos when it is no greater than the
							// text length; otherwise at most 1000 characters past the start,
							// clamped into the text.
							int endPos2 = textPosition + 1000;
							if(endPos2 >= pageText.length()) {
								endPos2 = pageText.length() - 1;
							}
							if(endPos2 < 0) {
								endPos2 = 0;
							}
							if(pageEndPos <= pageText.length()) {
								endPos2 = pageEndPos;
							}
							pageText.substring(textPosition, endPos2);
							String pageString = AppUtils.isArrangeLineFeed(getApplicationContext()) ? reflowText(pageText.substring(textPosition, endPos2)) : pageText.substring(textPosition, endPos2);
							Log.d("jsptest", "textsize = " + this.tempTextView.getPaint().getTextSize());
							StaticLayout slayout = new StaticLayout(pageString, this.tempTextView.getPaint(),
									(int) (pageWidth - AppUtils.dpToPx(getApplicationContext(), 6.0F * pixelScale))
									- AppUtils.getLeftMargin(getApplicationContext()) - AppUtils.getRightMargin(getApplicationContext()), alignment, 1.0F,
									AppUtils.getLineGap(getApplicationContext()) + 3.0F, false);
							// If the laid-out page has more than linesPerPage + 1 lines, the end
							// is moved back to the end of line linesPerPage, converted to a
							// pageText offset through fitLineCount, and the page is laid out again
							// with the shorter text. The stored page record and cache slot take
							// the new end.
							if(slayout.getLineCount() > this.linesPerPage + 1) {
								// 한 페이지보다 많은 줄이면 페이지 끝 위치를 다시 잡는다
								PageInfo item = findPagePosition(position);
								int lineVisibleEnd = slayout.getLineEnd(this.linesPerPage - 1);
								int relativePos = item.start + lineVisibleEnd;
								item.end = fitLineCount(pageText.substring(textPosition, endPos2), lineVisibleEnd) + relativePos;
								endPos2 = item.end;
								pageEndPos = item.end;
								String trimmed = AppUtils.isArrangeLineFeed(getApplicationContext()) ? reflowText(pageText.substring(textPosition, item.end))
										: pageText.substring(textPosition, item.end);
								slayout = new StaticLayout(trimmed, this.tempTextView.getPaint(),
										(int) (pageWidth - AppUtils.dpToPx(getApplicationContext(), 6.0F * pixelScale))
										- AppUtils.getLeftMargin(getApplicationContext()) - AppUtils.getRightMargin(getApplicationContext()), alignment,
										1.0F, AppUtils.getLineGap(getApplicationContext()) + 3.0F, false);
								if(!cached) {
									pageCache.get(index).textStart = textPosition;
									pageCache.get(index).startPos = pageStartPos;
									pageCache.get(index).textEnd = pageEndPos;
								}
							}
							// The text is laid out into the transparent layer first and the layer
							// is then drawn onto the page, offset by the left margin plus 5.5 dp
							// and pushed below the header.
							if(textBitmap == null) {
								textBitmap = Bitmap.createBitmap(pageWidth, pageHeight + 50, Bitmap.Config.ARGB_4444);
								textCanvas = new Canvas(textBitmap);
							}
							try {
								textBitmap.eraseColor(Color.TRANSPARENT);
							} catch(IllegalStateException e) {
								textBitmap = Bitmap.createBitmap(pageWidth, pageHeight + 50, Bitmap.Config.ARGB_4444);
								textCanvas = new Canvas(textBitmap);
								textBitmap.eraseColor(Color.TRANSPARENT);
							}
							slayout.draw(textCanvas);
							this.tempTextView.setTextColor(AppUtils.getTextColor(getApplicationContext()));
							if(isEpub && getString(R.string.lng).equals("kor") && textPosition == endPos2
									&& pageText.length() - 1 == textPosition) {
								TextPaint textPaint2 = new TextPaint();
								textPaint2.setAntiAlias(true);
								textPaint2.setDither(true);
								textPaint2.setColor(AppUtils.getTextColor(getApplicationContext()));
								textPaint2.setTextSize(26.0F * pixelScale);
							}
							AppUtils.dpToPxInt(getApplicationContext(), 15);
							AppUtils.dpToPxInt(getApplicationContext(), 15);
							canvas.drawBitmap(textBitmap, AppUtils.dpToPx(getApplicationContext(), 5.5F) + AppUtils.getLeftMargin(getApplicationContext()),
									40.0F * lineScale * pixelScale, null);
						}
					}
					// Only a freshly drawn slot gets its page number; a redrawn cached slot
					// already has it.
					if(!cached) {
						lastRenderedPage = position;
						pageCache.get(index).pageIndex = position;
					}
					pendingFetch = false;
					bitmap = pageCache.get(index).bitmap;
				} else {
					// Colour effects 1 to 6 rotate colours by a few degrees about the red (0),
					// green (1) or blue (2) axis of ColorMatrix.setRotate; other values leave the
					// identity matrix.
					int colorEffectType = AppUtils.getColorEffectValue(getApplicationContext());
					ColorMatrix colorMatrix = new ColorMatrix();
					if(colorEffectType == 1) {
						colorMatrix.setRotate(0, 4.0F);
					} else if(colorEffectType == 2) {
						colorMatrix.setRotate(0, 357.0F);
					} else if(colorEffectType == 3) {
						colorMatrix.setRotate(1, 4.0F);
					} else if(colorEffectType == 4) {
						colorMatrix.setRotate(1, 355.0F);
					} else if(colorEffectType == 5) {
						colorMatrix.setRotate(2, 4.0F);
					} else if(colorEffectType == 6) {
						colorMatrix.setRotate(2, 359.0F);
					}
					// imagePaint is created in onCreate; if it is missing, the exception path
					// creates it.
					try {
						imagePaint.setFilterBitmap(AppUtils.isImageQuality1(getApplicationContext()));
						imagePaint.setAntiAlias(AppUtils.isImageQuality2(getApplicationContext()));
						imagePaint.setDither(AppUtils.isImageQuality3(getApplicationContext()));
					} catch(Exception e) {
						imagePaint = new Paint();
						imagePaint.setFilterBitmap(AppUtils.isImageQuality1(getApplicationContext()));
						imagePaint.setAntiAlias(AppUtils.isImageQuality2(getApplicationContext()));
						imagePaint.setDither(AppUtils.isImageQuality3(getApplicationContext()));
					}
					imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
					// Split mode: image position / 2 supplies two pages, the even page one half
					// and the odd page the other, so page 7 is the second half of image 3.
					if(AppUtils.getImageSplit(getApplicationContext()) == 1) {
						// 한 이미지를 두 페이지로 나눠 보여준다
						Bitmap b;
						try {
							// Sources: a PDF page, a loose image file requested at page size, an
							// extracted file in TempTextViewer requested at 2000x2000 when the
							// archive was extracted, or the entry read straight from the archive.
							if(!isArchive) {
								if(isPdf) {
									b = renderPdfPage(position / 2);
								} else {
									b = AppUtils.loadScaledBitmap(imageFiles.get(position / 2), pageWidth, pageHeight);
								}
							} else if(useZipFallback) {
								b = AppUtils.loadScaledBitmap(AppUtils.getStoragePath() + "/TempTextViewer/"
										+ AppUtils.getBaseName(imageEntryNames.get(position / 2)), 2000, 2000);
							} else {
								b = decodeArchiveImage(imageEntryNames.get(position / 2));
							}
						} catch(OutOfMemoryError e) {
							e.printStackTrace();
							b = null;
						} catch(Exception e) {
							e.printStackTrace();
							b = null;
						}
						boolean leftHalf = position % 2 == 0;
						boolean reversed = AppUtils.isReversed(getApplicationContext());
						boolean portraitLayout = AppUtils.isPortrait(getApplicationContext());
						int imageSplit = AppUtils.getImageSplit(getApplicationContext());
						// Which half is drawn: even pages take the left half unless reading is
						// reversed, which swaps the halves. Since the image split is 1 in this
						// branch, reversal applies only with the portrait setting; in landscape
						// page 6 shows the left half even when reversed.
						boolean drawLeft = (!portraitLayout && imageSplit == 1 ? false : reversed) ? !leftHalf : leftHalf;
						if(b != null) {
							int touchOffset = this.touchOffset;
							boolean minus = false;
							// touchSlide is the size of the shift and minus its direction; the
							// inner edge moves by half of it.
							int touchSlide = touchOffset - 200;
							if(touchSlide < 0) {
								touchSlide *= -1;
								minus = true;
							}
							// Fitting is computed for half the image width, and the second half's
							// source rectangle is offset by that half width.
							FitRects rects = computeFitRects(pageWidth, pageHeight, b.getWidth() / 2, b.getHeight());
							if(drawLeft) {
								if(minus) {
									canvas.drawBitmap(b,
											new Rect(rects.dirtyRect.left, rects.dirtyRect.top, rects.dirtyRect.right - touchSlide / 2, rects.dirtyRect.bottom),
											new Rect(rects.clipRect.left + 0, rects.clipRect.top, rects.clipRect.right + 0, rects.clipRect.bottom), imagePaint);
								} else {
									int left = rects.dirtyRect.left;
									int top = rects.dirtyRect.top;
									int right = rects.dirtyRect.right;
									canvas.drawBitmap(b, new Rect(left, top, touchSlide / 2 + right, rects.dirtyRect.bottom),
											new Rect(rects.clipRect.left + 0, rects.clipRect.top, rects.clipRect.right + 0, rects.clipRect.bottom), imagePaint);
								}
							} else if(minus) {
								canvas.drawBitmap(b,
										new Rect(rects.dirtyRect.left + b.getWidth() / 2 - touchSlide / 2, rects.dirtyRect.top,
										rects.dirtyRect.right + b.getWidth() / 2, rects.dirtyRect.bottom),
										new Rect(rects.clipRect.left + 0, rects.clipRect.top, rects.clipRect.right + 0, rects.clipRect.bottom), imagePaint);
							} else {
								int left = rects.dirtyRect.left + b.getWidth() / 2;
								canvas.drawBitmap(b,
										new Rect(touchSlide / 2 + left, rects.dirtyRect.top, rects.dirtyRect.right + b.getWidth() / 2,
										rects.dirtyRect.bottom), new Rect(rects.clipRect.left + 0, rects.clipRect.top, rects.clipRect.right + 0, rects.clipRect.bottom),
										imagePaint);
							}
							// The decoded source is recycled once drawn; only the page bitmap is
							// kept.
							b.recycle();
						}
						lastRenderedPage = position;
						pageCache.get(index).pageIndex = position;
						bitmap = pageCache.get(index).bitmap;
					} else {
						Bitmap b;
						try {
							if(!isArchive) {
								if(isPdf) {
									b = renderPdfPage(position);
								} else {
									b = AppUtils.loadScaledBitmap(imageFiles.get(position), pageWidth, pageHeight);
								}
							} else {
								b = decodeArchiveImage(imageEntryNames.get(position));
							}
						} catch(OutOfMemoryError e) {
							e.printStackTrace();
							b = null;
						} catch(Exception e) {
							e.printStackTrace();
							b = null;
						}
						if(b != null) {
							AppUtils.isReversed(getApplicationContext());
							AppUtils.isPortrait(getApplicationContext());
							AppUtils.getImageSplit(getApplicationContext());
							// Whole-image mode fits the full bitmap onto the page.
							FitRects rects = computeFitRects(pageWidth, pageHeight, b.getWidth(), b.getHeight());
							canvas.drawBitmap(b, new Rect(rects.dirtyRect.left, rects.dirtyRect.top, rects.dirtyRect.right, rects.dirtyRect.bottom),
									new Rect(rects.clipRect.left + 0, rects.clipRect.top, rects.clipRect.right + 0, rects.clipRect.bottom), imagePaint);
							b.recycle();
						}
						lastRenderedPage = position;
						pageCache.get(index).pageIndex = position;
						bitmap = pageCache.get(index).bitmap;
					}
				}
			}
		} catch(StringIndexOutOfBoundsException e) {
		}
		// A StringIndexOutOfBoundsException anywhere above ends rendering before a bitmap is
		// chosen, so null is returned.
		return bitmap;
	}

	/** 압축 파일에서 이미지 항목 하나를 읽어 비트맵으로 만든다 (TIFF는 임시 파일로 풀어 디코딩) */
	private Bitmap decodeArchiveImage(String name) throws IOException {
		// Opens the archive afresh on each call and reads forward to the entry named exactly name,
		// so every page costs a scan from the start; null when no such image entry exists.
		Bitmap bitmap = null;
		FileInputStream stream = null;
		net.sf.jazzlib.ZipInputStream archiveStream = null;
		try {
			stream = new FileInputStream(archiveFile);
			archiveStream = new net.sf.jazzlib.ZipInputStream(stream);
			net.sf.jazzlib.ZipEntry entry;
			String entryName;
			do {
				entry = archiveStream.getNextEntry();
				if(entry == null) {
					return bitmap;
				}
				entryName = entry.getName();
			} while(entry.isDirectory() || !appUtils.isImageFile(getApplicationContext(), entryName) || !entryName.equals(name));
			// Non-TIFF images decode straight from the entry's stream. A name containing .tif or
			// .TIF after its first character, which includes .tiff, goes through the TIFF decoder
			// instead.
			if(name.indexOf(".tif") <= 0 && name.indexOf(".TIF") <= 0) {
				bitmap = BitmapFactory.decodeStream(archiveStream);
				return bitmap;
			}
			// The TIFF decoder reads from a path, so the entry is copied to temp.tif in the cache
			// folder, replacing the previous copy.
			byte[] buffer = new byte[2048];
			File cacheDir = getCacheDir();
			String tempPath = cacheDir.getAbsolutePath() + "/temp.tif";
			File tempFile = new File(tempPath);
			if(tempFile.exists()) {
				tempFile.delete();
			}
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(tempPath);
				while(true) {
					int read = archiveStream.read(buffer);
					if(read <= 0) {
						break;
					}
					output.write(buffer, 0, read);
				}
			} finally {
				if(output != null) {
					output.close();
				}
			}
			// The native decoder is opened on the temp file and its pixels become an RGB_565
			// bitmap of the size it reports.
			TiffDecoder.nativeTiffOpen(tempPath);
			int[] pixels = TiffDecoder.nativeTiffGetBytes();
			try {
				bitmap = Bitmap.createBitmap(pixels, TiffDecoder.nativeTiffGetWidth(),
						TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.RGB_565);
			} catch(Exception e) {
				// If the pixels cannot form a bitmap, a blank 100x100 bitmap is returned instead
				// of null.
				bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
			}
		} finally {
			if(archiveStream != null) {
				archiveStream.close();
			}
			if(stream != null) {
				stream.close();
			}
		}
		return bitmap;
	}

	/**
	 * Adds the widget with this id at the bottom of the widget tab's list. A tap on its row parks
	 * the panel; in remove mode (busy) the row takes the tap before the widget does, and the tap
	 * takes the widget off the list and frees its id.
	 */
	final void addWidget(final int widgetId) {
		final LinearLayout row = new LinearLayout(this) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent event) {
				return busy;
			}
		};
		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId);
		// The row is as tall as the provider's minimum height.
		row.addView(widgetHost.createView(this, widgetId, info), LinearLayout.LayoutParams.MATCH_PARENT, info.minHeight);
		final VibrateClickListener park = new VibrateClickListener(this);
		row.setOnClickListener(v -> {
			if(!busy) {
				park.onClick(v);
				return;
			}
			widgetRows.remove(row);
			((ViewGroup) row.getParent()).removeView(row);
			widgetHost.deleteAppWidgetId(widgetId);
		});
		widgetRows.add(row);
		((ViewGroup) ((ViewGroup) panelLayout.findViewById(R.id.svWidgetList)).getChildAt(0)).addView(row);
	}

	/**
	 * Resizes the panel for the current orientation, redraws the background and, unless the panel
	 * is open already (as at the end of its slide), slides it in again. x is set to -1 just before
	 * showPanelRight.
	 */
	final void relayoutPanel() {
		LinearLayout lyPanel = (LinearLayout) panelLayout.findViewById(R.id.lyPanelContainer);
		int orientation = getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams params = lyPanel.getLayoutParams();
			params.height = PanelService.screenHeight;
			lyPanel.setLayoutParams(params);
			ViewGroup.LayoutParams panelParams = panelLayout.getLayoutParams();
			panelParams.height = PanelService.screenHeight;
			panelLayout.setLayoutParams(panelParams);
			panelLayoutParams.height = PanelService.screenHeight;
			windowManager.updateViewLayout(panelLayout, panelLayoutParams);
			myLayout.moveViewTo(panelContainer, panelLayoutParams.x, 0);
		} else {
			ViewGroup.LayoutParams params = lyPanel.getLayoutParams();
			int childLength = (int) (getResources().getDisplayMetrics().density * 13.0F + 0.5F);
			params.height = screenWidth + blankWidth - childLength;
			lyPanel.setLayoutParams(params);
			ViewGroup.LayoutParams panelParams = panelLayout.getLayoutParams();
			panelParams.height = params.height;
			panelLayout.setLayoutParams(panelParams);
			panelLayoutParams.height = params.height;
			windowManager.updateViewLayout(panelLayout, panelLayoutParams);
			myLayout.moveViewTo(panelContainer, panelLayoutParams.x, 0);
		}
		// The background is drawn after the resize, so it matches the new orientation.
		refreshBackground();
		ViewGroup.LayoutParams layoutParams = panelLayout.getLayoutParams();
		int height;
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			height = PanelService.screenHeight;
		} else {
			int childLength = (int) (getResources().getDisplayMetrics().density * 13.0F + 0.5F);
			height = screenWidth + blankWidth - childLength;
		}
		layoutParams.height = height;
		panelLayout.setLayoutParams(layoutParams);
		panelLayoutParams.y = 0;
		windowManager.updateViewLayout(panelLayout, panelLayoutParams);
		myLayout.moveViewTo(panelContainer, panelLayoutParams.x, 0);
		if(!panelReady) {
			panelLayoutParams.x = -1;
			showPanelRight(panelLayoutParams);
		}
	}

	private PageInfo findPagePosition(int position) {
		// Returns the first stored page with this number, or null before it has been measured.
		Iterator<PageInfo> iterator = pagePositions.iterator();
		PageInfo info;
		while(iterator.hasNext()) {
			info = iterator.next();
			if(info.page == position) {
				return info;
			}
		}
		info = null;
		return info;
	}

	/**
	 * 문장부호나 빈 줄로 끝나지 않는 줄의 줄바꿈을 없애 문단을 이어 붙인다
	 * @param s 원본 텍스트
	 * @return 줄바꿈을 정리한 텍스트
	 */
	private static String reflowText(String s) {
		// Joins lines with nothing between them, keeping a line break only after a line that ends
		// in neither a letter nor a space character, or before an empty line. The lines Hello,
		// world., Next, an empty line and Para become Helloworld. with a break, Next with two
		// breaks, and Para. A trailing newline of s disappears, because split drops trailing empty
		// strings.
		try {
			String[] lines = s.split("\n");
			int length = lines.length;
			int lineIndex = 0;
			String current = "";
			for(int i = 0; i < length; i++) {
				String line = lines[i];
				line.indexOf("\r");
				String stripped = line.replace("\r", "");
				current = current + stripped;
				if(current != null && current.length() > 0) {
					if(!Character.isLetter(current.charAt(current.length() - 1))
							&& !Character.isSpaceChar(current.charAt(current.length() - 1))
							&& current.substring(current.length() - 1).length() > 0) {
						current = current + "\n";
					} else if(lines.length - 1 > lineIndex && (lines[lineIndex + 1].length() == 0 || lines[lineIndex + 1].equals("\r"))) {
						current = current + "\n";
					}
				}
				lineIndex++;
			}
			s = current;
			return s;
		} catch(StringIndexOutOfBoundsException e) {
		}
		return s;
	}

	final void restorePanelPosition() {
		// Parks the panel and rebuilds its window: x is set one pixel right of the parked position
		// (38 - 1920 + 1 = -1881), the flags become FLAG_LAYOUT_IN_SCREEN with
		// FLAG_NOT_TOUCH_MODAL, without the FLAG_NOT_FOCUSABLE set in onCreate, and the view is
		// removed and added again with these parameters before the slide left is scheduled.
		int x;
		if(rightAligned) {
			x = -rightOffset - screenWidth;
		} else {
			x = blankWidth - screenWidth;
		}
		WindowManager.LayoutParams params = this.panelLayoutParams;
		x++;
		params.x = x;
		myLayout.moveViewTo(panelContainer, this.panelLayoutParams.x, 0);
		panelShowPending = false;
		panelReady = false;
		this.panelLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		this.panelLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.removeView(panelLayout);
		windowManager.addView(panelLayout, this.panelLayoutParams);
		Log.d("jsptest60", "update 3");
		windowManager.updateViewLayout(panelLayout, this.panelLayoutParams);
		scheduleSlideLeft(this.panelLayoutParams);
	}

	static void startAppRemoveMode(PanelService service) {
		// Puts the app grid into remove mode. saveItems runs first so that finishAppRemoveMode or
		// closeDeviceAppPanel can restore the items afterwards; the search bar is replaced by the
		// remove-mode buttons.
		appRemoveMode = false;
		IconPanelLayout appPanel = (IconPanelLayout) panelLayout.findViewById(R.id.lyAppPanel);
		appPanel.beginRemoveMode(true);
		appPanel.saveItems();
		service.menuSelect = MenuSelect.MENU_SELECT_APP_REMOVE;
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButton)).setVisibility(View.VISIBLE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButtonSelect)).setVisibility(View.GONE);
		selectMode = false;
	}

	static void resetChapterReloaded(PanelService service, boolean flag) {
		service.chapterReloaded = false;
	}

	private int findPageStart(int position) {
		// Returns the startPos stored with the measured page whose end equals position, or -1 when
		// there is no such page.
		int startPos;
		for(PageInfo info : pagePositions) {
			if(info.end == position) {
				startPos = info.startPos;
				return startPos;
			}
		}
		startPos = -1;
		return startPos;
	}

	/** 현재 폴더에서 주어진 파일 다음 파일의 이름을 구한다 */
	private String findNextFileName(String fileName) {
		// Returns the name that follows fileName among the files of the selected folder in natural
		// order, or an empty string when fileName is last or absent. If listing or sorting throws,
		// the raw listing order is used, and a directory in the next place also gives an empty
		// string.
		String folderPath = AppUtils.getSelectedFolder(getApplicationContext());
		File[] files = new File(folderPath).listFiles();
		int i = 0;
		try {
			ArrayList<String> names = new ArrayList<String>();
			for(int j = 0; j < files.length; j++) {
				File file = files[j];
				if(file != null && !file.isDirectory()) {
					names.add(file.getName());
				}
			}
			ArrayList<String> sortedNames = AppUtils.sortFileNames(names);
			for(int j = 0; j < sortedNames.size(); j++) {
				if(sortedNames.get(j).equals(fileName)) {
					return j < sortedNames.size() - 1 ? sortedNames.get(j + 1) : "";
				}
			}
		} catch(Exception e) {
			for(; i < files.length; i++) {
				File file = files[i];
				if(file != null && file.getName().equals(fileName)) {
					if(i + 1 < files.length) {
						i++;
						File nextFile = files[i];
						return !nextFile.isDirectory() ? nextFile.getName() : "";
					}
					return "";
				}
			}
		}
		return "";
	}

	static void updateClock() {
		// Shows the time in 12-hour form behind one of two prefixes chosen by AM_PM. 13:05:09
		// becomes hour 1 with the afternoon prefix; 12:30 becomes 0 and is shown as 12, and 00:30
		// shows 12 too.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String clock;
		if(calendar.get(Calendar.AM_PM) == Calendar.AM) {
			clock = "\uc624\uc804";
		} else {
			clock = "\uc624\ud6c4";
			hour -= 12;
		}
		int displayHour = hour == 0 ? 12 : hour;
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		((TextView) panelLayout.findViewById(R.id.tvTime))
				.setText(clock + String.format(" %d:%02d:%02d", Integer.valueOf(displayHour), Integer.valueOf(minute), Integer.valueOf(second)));
	}

	static void showSelectButtons(PanelService service) {
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButtonSelect)).setVisibility(View.VISIBLE);
		selectMode = true;
	}

	static void finishAppRemoveMode(PanelService service, boolean flag) {
		// Ends remove mode with the same steps as closeDeviceAppPanel and additionally leaves the
		// grid's edit mode.
		IconPanelLayout appPanel = (IconPanelLayout) panelLayout.findViewById(R.id.lyAppPanel);
		GridView gridView = (GridView) panelLayout.findViewById(R.id.gvAppPanel);
		gridView.setVisibility(View.VISIBLE);
		((IconPanelLayout) panelLayout.findViewById(R.id.lyDeviceAppPanel)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButton)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.VISIBLE);
		appPanel.finishAnimation(false, false);
		service.menuSelect = MenuSelect.MENU_SELECT_NONE;
		appPanel.restoreItems();
		appPanel.exitEditMode(false);
		gridView.setVisibility(View.VISIBLE);
	}

	/** 주어진 위치 앞에서 가장 가까운 공백이나 문장부호 다음 위치를 구한다 */
	private static int findSentenceStart(int position) {
		// Walks left from just before position and returns the index after the first space
		// character, period, exclamation or question mark it meets, or 0 when there is none. In
		// Hi. You with position 6 the scan meets the space at 3 and returns 4. A position beyond
		// pageText makes substring throw, and the decremented position is returned.
		int start = 0;
		while(true) {
			position--;
			if(position < 0) {
				return start;
			}
			try {
				String pick = pageText.substring(position, position + 1);
				if(Character.isSpaceChar(pick.charAt(0))) {
					start = position + 1;
				} else if(pick.equals("!")) {
					start = position + 1;
				} else if(pick.equals(".")) {
					start = position + 1;
				} else {
					if(!pick.equals("?")) {
						continue;
					}
					start = position + 1;
				}
			} catch(StringIndexOutOfBoundsException e) {
				start = position;
			}
			return start;
		}
	}

	final void refreshBackground() {
		// Draws the start page through renderPage and uses it as the panel background. In
		// landscape the bitmap is rotated by 270 degrees and shown in the landscape layer; the
		// portrait layer is used otherwise. Without a page the saved background colour fills both
		// layers.
		try {
			int orientation = getResources().getConfiguration().orientation;
			LinearLayout lyPanel = (LinearLayout) panelLayout.findViewById(R.id.lyPanelBackground);
			LinearLayout lyPortraitBack = (LinearLayout) panelLayout.findViewById(R.id.lyPortraitBack);
			LinearLayout lyLandscapeBack = (LinearLayout) panelLayout.findViewById(R.id.lyLandscapeBack);
			LinearLayout line = (LinearLayout) panelLayout.findViewById(R.id.lyMenuLine);
			TextView tvMenuWeb = (TextView) panelLayout.findViewById(R.id.tvMenuWeb);
			if(AppUtils.isUseWebOfPanel(getApplicationContext())) {
				line.setVisibility(View.VISIBLE);
				tvMenuWeb.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
				tvMenuWeb.setVisibility(View.GONE);
			}
			Bitmap bitmap = renderPage(startPosition);
			if(bitmap != null) {
				hasBackground = true;
				if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Matrix matrix = new Matrix();
					matrix.postRotate(270.0F);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					lyPortraitBack.setVisibility(View.GONE);
					lyLandscapeBack.setVisibility(View.VISIBLE);
				} else {
					lyPortraitBack.setVisibility(View.VISIBLE);
					lyLandscapeBack.setVisibility(View.GONE);
				}
				try {
					// setBackground exists from API 16; on older systems the NoSuchMethodError
					// path uses setBackgroundDrawable. Running out of memory leaves white
					// backgrounds.
					lyPanel.setBackground(new BitmapDrawable(bitmap));
					if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
						lyLandscapeBack.setBackground(new BitmapDrawable(bitmap));
					} else {
						lyPortraitBack.setBackground(new BitmapDrawable(bitmap));
						panelLayout.postInvalidate();
					}
				} catch(OutOfMemoryError e) {
					lyPanel.setBackgroundColor(Color.WHITE);
					if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
						lyLandscapeBack.setBackgroundColor(Color.WHITE);
					} else {
						lyPortraitBack.setBackgroundColor(Color.WHITE);
					}
				} catch(NoSuchMethodError e) {
					lyPanel.setBackgroundDrawable(new BitmapDrawable(bitmap));
					if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
						lyLandscapeBack.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} else {
						lyPortraitBack.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}
			} else {
				int backColor = AppUtils.getBackgroundColor2(getApplicationContext());
				if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
					lyPortraitBack.setVisibility(View.GONE);
					lyLandscapeBack.setVisibility(View.VISIBLE);
				} else {
					lyPortraitBack.setVisibility(View.VISIBLE);
					lyLandscapeBack.setVisibility(View.GONE);
				}
				lyPortraitBack.setBackgroundColor(backColor);
				lyLandscapeBack.setBackgroundColor(backColor);
			}
		} catch(Exception e) {
			// Any failure is reported through message 0 of messageHandler rather than thrown.
			Log.d("jsptest", e.getMessage());
			messageHandler.sendEmptyMessage(0);
		} catch(Error e) {
			messageHandler.sendEmptyMessage(0);
		}
	}

	private Bitmap renderPdfPage(int pageIndex) {
		// Renders page pageIndex scaled so its height equals displayHeight: a 595x842 page on a
		// 1920-pixel-high display gets a ratio of about 2.28 and a bitmap of roughly 1356 by 1920.
		// The page stays open until the next call or closePdf. An index past the last page returns
		// null.
		Bitmap destBitmap = null;
		if(pdfRenderer.getPageCount() > pageIndex) {
			if(currentPdfPage != null) {
				currentPdfPage.close();
			}
			currentPdfPage = pdfRenderer.openPage(pageIndex);
			currentPdfPage.getWidth();
			float pageHeightValue = currentPdfPage.getHeight();
			float ratio = displayHeight / pageHeightValue;
			destBitmap = Bitmap.createBitmap((int) (currentPdfPage.getWidth() * ratio), (int) (ratio * currentPdfPage.getHeight()),
					Bitmap.Config.ARGB_8888);
			currentPdfPage.render(destBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		}
		return destBitmap;
	}

	final void openCurrentFile() {
		// Opens the selected file. Without a selection or with a missing file it shows a toast,
		// redraws the background and asks the activity to update after 500 ms. Images are listed
		// and positioned here and handed to imageOpenHandler; everything else is loaded by
		// FileLoadTask2 after the page state is reset.
		String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/"
				+ AppUtils.getSelectedFile(getApplicationContext());
		if(AppUtils.getSelectedFile(getApplicationContext()).length() == 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
			if(TextViewerPanelActivity.updateHandler != null) {
				refreshBackground();
				TextViewerPanelActivity.updateHandler.sendEmptyMessageDelayed(0, 500L);
			}
		} else if(!new File(path).exists()) {
			Toast.makeText(getApplicationContext(), getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
			if(TextViewerPanelActivity.updateHandler != null) {
				refreshBackground();
				TextViewerPanelActivity.updateHandler.sendEmptyMessageDelayed(0, 500L);
			}
		} else {
			HistoryDb db = new HistoryDb(getApplicationContext());
			BookmarkRecord record = db.findByPath(path);
			db.close();
			// Saved image options of this file are applied before anything is shown.
			if(record.id >= 0L) {
				applyImageOptions(record.temp2);
			}
			isEpub = false;
			isArchive = false;
			isPdf = false;
			if(appUtils.isImageFile(getApplicationContext(), path)) {
				fileKind = FileKind.FILE_KIND_IMAGE;
				imageFiles.clear();
				// The image list is every image of the folder, sorted naturally (setting 2), by
				// name (setting 1), or left in listing order.
				File[] files = new File(AppUtils.getSelectedFolder(getApplicationContext())).listFiles();
				int sortMode = AppUtils.getUseSmartSort(getApplicationContext());
				if(sortMode == 2) {
					Arrays.sort(files, new NaturalFileNameComparator2(this));
				} else if(sortMode == 1) {
					Arrays.sort(files, new FileNameComparator2(this));
				}
				for(int i = 0; i < files.length; i++) {
					if(appUtils.isImageFile(getApplicationContext(), files[i].getName())) {
						imageFiles.add(AppUtils.getSelectedFolder(getApplicationContext()) + "/" + files[i].getName());
					}
				}
				imageIndex = 0;
				for(int i = 0; i < imageFiles.size(); i++) {
					if(imageFiles.get(i).equals(path)) {
						imageIndex = i;
						break;
					}
				}
				if(record.id >= 0L) {
					applyImageOptions(record.temp2);
				} else {
					// Without a record for this image, the options saved for the folder's first
					// image apply.
					BookmarkRecord firstRecord = db.findByPath(imageFiles.size() > 0
							? AppUtils.getSelectedFolder(getApplicationContext()) + "/" + AppUtils.getFileName(imageFiles.get(0)) : "");
					if(firstRecord.id >= 0L) {
						applyImageOptions(firstRecord.temp2);
					}
				}
				// Split mode counts half pages, so the index doubles.
				if(AppUtils.getImageSplit(getApplicationContext()) == 1) {
					imageIndex *= 2;
				}
				// Without the portrait setting an even image page moves to the following odd one,
				// clamped to the last page: with 5 images and no split, index 4 becomes 5 and is
				// clamped back to 4; with splitting, image 2 becomes page 4 and then 5.
				if(!AppUtils.isPortrait(getApplicationContext()) && fileKind == FileKind.FILE_KIND_IMAGE && imageIndex % 2 == 0) {
					imageIndex++;
					int size = imageFiles.size();
					if(AppUtils.getImageSplit(getApplicationContext()) == 1) {
						size *= 2;
					}
					if(imageIndex >= size) {
						size--;
						imageIndex = size;
					}
				}
				imageOpenHandler.sendEmptyMessage(0);
				return;
			}
			fileKind = FileKind.FILE_KIND_TEXT;
			File file = new File(path);
			if(AppUtils.getSelectedFile(getApplicationContext()).length() > 0) {
				if(file.exists()) {
					// Unsupported types only produce a warning; loading still goes ahead.
					if(!appUtils.isTextFile(getApplicationContext(), file.getAbsolutePath())
							&& !appUtils.isEpubFile(getApplicationContext(), file.getAbsolutePath())
							&& !appUtils.isZipFile(getApplicationContext(), file.getAbsolutePath())
							&& !appUtils.isImageFile(getApplicationContext(), file.getAbsolutePath())
							&& !appUtils.isPdfFile(getApplicationContext(), file.getAbsolutePath())) {
						Toast.makeText(getApplicationContext(), getString(R.string.no_supported_file),
								Toast.LENGTH_SHORT).show();
					}
					FileLoadTask2 task = new FileLoadTask2(this);
					// Offsets, cached bitmaps and measured pages all describe the previous file,
					// so they are reset before the asynchronous load starts.
					textPosition = -1;
					pageEndPos = -1;
					pageStartPos = -1;
					for(BitmapHolder holder : pageCache) {
						if(holder.bitmap != null) {
							holder.bitmap.recycle();
						}
					}
					pageCache.clear();
					pagePositions.clear();
					task.setFile(file);
					task.execute(new String[]{""});
					return;
				}
				Toast.makeText(getApplicationContext(), getString(R.string.can_not_open_file), Toast.LENGTH_LONG)
						.show();
			} else if(TextViewerPanelActivity.updateHandler != null) {
				TextViewerPanelActivity.updateHandler.sendEmptyMessageDelayed(0, 500L);
			}
		}
	}

	static void resetPendingFetch(PanelService service, boolean flag) {
		service.pendingFetch = false;
	}

	/** EPUB 목차(없으면 spine)로 챕터 제목 목록을 만든다 */
	final ArrayList<String> buildChapterTitles() {
		// Builds titles in the order loadChapter counts chapters: each top-level entry of the
		// table of contents followed by its direct children. As soon as an entry without a
		// fragment id appears, or the table is empty, the list is rebuilt from the spine using
		// each resource's title, else its href, else Chapter n; an empty spine yields the single
		// title No Chapter.
		int chapter = 0;
		ArrayList<String> titles = new ArrayList<String>();
		List<nl.siegmann.epublib.domain.TOCReference> references = epubBook.getTableOfContents().getTocReferences();
		boolean useSpine = references == null;
		if(!useSpine) {
			for(nl.siegmann.epublib.domain.TOCReference reference : references) {
				if(reference.getFragmentId() != null && reference.getFragmentId().length() != 0) {
					titles.add(reference.getTitle());
					for(int i = 0; i < reference.getChildren().size(); i++) {
						titles.add(((nl.siegmann.epublib.domain.TOCReference) reference.getChildren().get(i)).getTitle());
					}
					continue;
				}
				useSpine = true;
				break;
			}
		}
		if(references.size() == 0 || useSpine) {
			titles.clear();
			nl.siegmann.epublib.domain.Spine spine = epubBook.getSpine();
			List<nl.siegmann.epublib.domain.SpineReference> spineReferences = spine.getSpineReferences();
			if(spineReferences.size() > 0) {
				for(; chapter < spineReferences.size(); chapter++) {
					nl.siegmann.epublib.domain.Resource resource = spine.getResource(chapter);
					String title = resource.getTitle();
					if(title == null || title.length() == 0) {
						title = resource.getHref();
					}
					if(title == null || title.length() == 0) {
						title = "Chapter " + chapter;
					}
					titles.add(title);
				}
				return titles;
			}
			titles.add("No Chapter");
		}
		return titles;
	}

	static void requestChapter(PanelService service, int chapter) {
		service.loadChapter(chapter);
	}

	/** 임시 폴더에서 현재 압축 파일에 속하지 않는 파일을 지운다 */
	private void cleanTempDir() {
		// Deletes every file in TempTextViewer whose path does not contain, after its first
		// character, the base name of a current image entry, and every subfolder with its
		// contents. The final delete removes the folder only when it has become empty.
		File dir = new File(AppUtils.getStoragePath() + "/TempTextViewer");
		File[] files = dir.listFiles();
		if(files != null) {
			for(File file : files) {
				if(!file.isDirectory()) {
					boolean inUse = false;
					for(int i = 0; i < imageEntryNames.size(); i++) {
						if(file.getAbsolutePath().indexOf(AppUtils.getBaseName(imageEntryNames.get(i))) > 0) {
							inUse = true;
							break;
						}
					}
					if(!inUse) {
						file.delete();
					}
				} else {
					deleteRecursive(file.getAbsolutePath());
				}
			}
		}
		dir.delete();
	}

	static void animatePanel(PanelService service, boolean show) {
		service.animateView(panelLayout, show);
	}

	private void loadFontList() {
		// Lists the TrueType files of the system font folder under the names FontNameReader reads
		// from them; unreadable files are skipped. The external font is appended last with the
		// saved path, so fontNames is never empty after this and its last index maps to that path.
		fontNames.clear();
		fontPaths.clear();
		FontNameReader reader = new FontNameReader(1042);
		File[] fontFiles = new File("/system/fonts/").listFiles(new TtfFilenameFilter(this));
		// A host without a system font folder lists nothing, and only the external font is offered.
		for(File file : fontFiles != null ? fontFiles : new File[0]) {
			String name = null;
			try {
				name = reader.readName(file);
			} catch(IOException e) {
			}
			if(name != null) {
				fontNames.add(name);
				fontPaths.add(file.getAbsolutePath());
			}
		}
		fontNames.add(getString(R.string.select_external_font));
		fontPaths.add(AppUtils.getFontPath(getApplicationContext()));
	}

	final void requestRefresh() {
		// Posts message 0 to RefreshHandler2 after 50 ms; each call queues its own message.
		pageRefreshHandler.sendEmptyMessageDelayed(0, 50L);
	}

	static void restartClock(PanelService service, int delay) {
		// Replaces clockHandler, updates the time at once and starts a CacheLoadHandler after
		// delay milliseconds.
		service.clockHandler = new AutoRefreshHandler(service);
		updateClock();
		new CacheLoadHandler(service).sendEmptyMessageDelayed(0, delay);
	}

	static void setUpdatePending(PanelService service, boolean flag) {
		service.updatePending = true;
	}

	final void updateMenuTabs() {
		// menuMode 0 underlines the viewer label and hides the web controls and lyOption3; any
		// other value underlines the web label and shows the web controls, while lyOption3 keeps
		// its visibility.
		TextView tvMenuViewer = (TextView) panelLayout.findViewById(R.id.tvMenuViewer);
		TextView tvMenuWeb = (TextView) panelLayout.findViewById(R.id.tvMenuWeb);
		LinearLayout lyWeb = (LinearLayout) panelLayout.findViewById(R.id.lyWeb);
		LinearLayout lyHomeUrl = (LinearLayout) panelLayout.findViewById(R.id.lyHomeUrl);
		LinearLayout lyOption3 = (LinearLayout) panelLayout.findViewById(R.id.lyOption3);
		if(menuMode == 0) {
			tvMenuViewer.setText(Html.fromHtml("<u>" + getString(R.string.viewer) + "</u>"));
			tvMenuWeb.setText(getString(R.string.web));
			lyWeb.setVisibility(View.GONE);
			lyHomeUrl.setVisibility(View.GONE);
			lyOption3.setVisibility(View.GONE);
		} else {
			tvMenuViewer.setText(getString(R.string.viewer));
			tvMenuWeb.setText(Html.fromHtml("<u>" + getString(R.string.web) + "</u>"));
			lyWeb.setVisibility(View.VISIBLE);
			lyHomeUrl.setVisibility(View.VISIBLE);
		}
	}

	/** 도구 탭 동작: 0 백그라운드 앱 종료, 1 배터리 사용량, 2 wifi 켜기/끄기, 3 wifi 선택, 4 데이터 사용량, 5 플래시 on/off */
	static void runAction(PanelService service, int keyNo) {
		// Key 0 asks the system to kill the background processes of every running task except one
		// package named in the code. From API 21 getRunningTasks returns only a limited list, so
		// fewer packages may be reached.
		if(keyNo == 0) {
			ActivityManager manager = (ActivityManager) service.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
			for(int i = 0; i < runningTasks.size(); i++) {
				String packageName = runningTasks.get(i).baseActivity.getPackageName();
				if(!"com.kyuapps.quicklaunchr".equals(packageName)) {
					manager.killBackgroundProcesses(packageName);
				}
			}
			return;
		}
		if(keyNo == 1) {
			Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		} else if(keyNo == 2) {
			// wifiAction records whether the last toggle turned Wi-Fi on (1) or off (2).
			WifiManager wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if(!wifiManager.isWifiEnabled()) {
				service.wifiAction = 1;
				wifiManager.setWifiEnabled(true);
			} else if(wifiManager.isWifiEnabled()) {
				service.wifiAction = 2;
				wifiManager.setWifiEnabled(false);
			}
		} else if(keyNo == 3) {
			Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		} else if(keyNo == 4) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.Settings$DataUsageSummaryActivity"));
			service.startActivity(intent);
		} else if(keyNo == 5 && service.hasFlash) {
			if(!service.flashOn) {
				try {
					if(service.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						service.camera = Camera.open();
						Camera.Parameters parameters = service.camera.getParameters();
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						service.camera.setParameters(parameters);
						service.camera.startPreview();
						service.flashOn = true;
					}
				} catch(Exception e) {
					e.printStackTrace();
					Toast.makeText(service.getBaseContext(), "Exception flashLightOn()", Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					if(service.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						service.camera.stopPreview();
						service.camera.release();
						service.camera = null;
						service.flashOn = false;
					}
				} catch(Exception e) {
					e.printStackTrace();
					Toast.makeText(service.getBaseContext(), "Exception flashLightOff", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	static void clearPanelShowPending(PanelService service, boolean flag) {
		service.panelShowPending = false;
	}

	final void updateWebNavButtons() {
		// Shows the enabled or disabled back and forward images according to the web view's
		// history.
		ImageView ivWebBack = (ImageView) panelLayout.findViewById(R.id.ivWebBack);
		ImageView ivWebForword = (ImageView) panelLayout.findViewById(R.id.ivWebForword);
		if(webView != null) {
			if(webView.canGoBack()) {
				ivWebBack.setBackgroundResource(R.drawable.web_back);
			} else {
				ivWebBack.setBackgroundResource(R.drawable.web_back_dis);
			}
			if(webView.canGoForward()) {
				ivWebForword.setBackgroundResource(R.drawable.web_foreword);
			} else {
				ivWebForword.setBackgroundResource(R.drawable.web_foreword_dis);
			}
		}
	}

	static boolean isLastPage(PanelService service, int position) {
		// For images, true once position reaches the page count: with 5 images and splitting,
		// position 10, one past the last page 9, returns true. For text, true once the current
		// page ends at or beyond the end of pageText, or in the Korean EPUB case at the chapter's
		// final character. Other kinds are never last.
		return service.fileKind == FileKind.FILE_KIND_IMAGE
				? AppUtils.getImageSplit(service.getApplicationContext()) == 1 ? service.imageFiles.size() * 2 <= position : service.imageFiles.size() <= position
				: service.fileKind == FileKind.FILE_KIND_TEXT && (service.pageEndPos >= pageText.length() || service.isEpub
				&& service.getString(R.string.lng).equals("kor") && textPosition == service.pageEndPos
				&& pageText.length() - 1 == textPosition);
	}

	static PageInfo findPagePositionOf(PanelService service, int position) {
		return service.findPagePosition(position);
	}

	/**
	 * 초성으로 표시된 글자는 한글 음절을 초성으로 바꿔 검색용 텍스트를 만든다.
	 * @param word 변환할 텍스트
	 * @param isJamo 글자마다 초성 검색 여부
	 * @return 변환된 텍스트
	 */
	public final String toSearchPattern(String word, boolean[] isJamo) {
		// Copies word, replacing each flagged Hangul syllable by its initial: (code point -
		// 0xAC00) / 588 picks the entry of hangulJamo, so 0xAC00 + 588 * 2 + 5 gives index 2.
		// Unflagged characters and positions past the flags are copied unchanged.
		StringBuffer sb = new StringBuffer();
		int[] codePoints = toCodePoints(word);
		for(int i = 0; i < codePoints.length; i++) {
			int codePoint = codePoints[i];
			if(isJamo != null && i <= isJamo.length - 1) {
				if(isJamo[i]) {
					if(hangulStart <= codePoint && codePoint <= hangulEnd) {
						int initial = (codePoint - hangulStart) / hangulBlock;
						sb.append(hangulJamo[initial]);
					} else {
						sb.append(codePointToChar(codePoint));
					}
				} else {
					sb.append(codePointToChar(codePoint));
				}
			} else {
				sb.append(codePointToChar(codePoint));
			}
		}
		return sb.toString();
	}

	/**
	 * Shows the setting tab. It has no tab text, so the other tabs' texts are all faded.
	 */
	static void selectSettingTab(PanelService service) {
		if(service.tabPosition == TabPosition.TAB_POSITION_SETTING) {
			return;
		}
		// Index 4 of tabs and buttons is the setting tab, so only it becomes visible and gets the
		// selection bar.
		int[] tabs = {R.id.lyTabApp, R.id.lyTabWidget, R.id.lyTabWeb, R.id.lyTabTool, R.id.lyTabSetting};
		int[] buttons = {R.id.lyTabAppBtn, R.id.lyTabWidgetBtn, R.id.lyTabWebBtn, R.id.lyTabToolBtn, R.id.lyTabSettingBtn};
		int[] texts = {R.id.tvTabApp, R.id.tvTabWidget, R.id.tvTabWeb, R.id.tvTabTool};
		for(int i = 0; i < tabs.length; i++) {
			panelLayout.findViewById(tabs[i]).setVisibility(i == 4 ? View.VISIBLE : View.GONE);
			panelLayout.findViewById(buttons[i]).setBackgroundResource(i == 4 ? R.drawable.tab_selectbar : 0);
		}
		for(int id : texts) {
			((TextView) panelLayout.findViewById(id)).setTextColor(fadedColor(Color.BLACK, 0.7F));
		}
		panelLayout.findViewById(R.id.lyTabSetting).setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in));
		service.tabPosition = TabPosition.TAB_POSITION_SETTING;
	}

	/** Starts the app of a row of the app list, as the row's own click listener does. */
	final void onAppItemClick(int index) {
		new AppShortcutClickListener(appListAdapter, index).onClick(panelLayout);
	}

	/**
	 * Leaves the device-app picker for the normal grid; restoreItems puts back the picker's saved
	 * state and menuSelect returns to none.
	 */
	public final void showAppPanel() {
		((GridView) panelLayout.findViewById(R.id.gvAppPanel)).setVisibility(View.VISIBLE);
		IconPanelLayout appGrid = (IconPanelLayout) panelLayout.findViewById(R.id.lyDeviceAppPanel);
		appGrid.setVisibility(View.GONE);
		appGrid.restoreItems();
		((LinearLayout) panelLayout.findViewById(R.id.lyAppBottomButton)).setVisibility(View.GONE);
		((LinearLayout) panelLayout.findViewById(R.id.lySearch)).setVisibility(View.VISIBLE);
		menuSelect = MenuSelect.MENU_SELECT_NONE;
	}

	/** 압축 파일의 항목 목록을 읽고, 직접 읽을 수 없는 형식이면 임시 폴더에 풀어서 처리한다 */
	public final void scanArchive(File archive, File targetDir, boolean lowerCase) throws IOException {
		// Lists entries through net.sf.jazzlib without extracting them; decodeArchiveImage reads them
		// later by name. If a third entry appears while listsAllEntries is false, listing stops and
		// extractArchive handles the archive through ZipInputStream. useZipFallback is then set,
		// and renderPage checks it.
		FileInputStream stream = null;
		// The file paths recorded under targetDir serve only as list entries; nothing is written
		// there, and decodeArchiveImage reads each image by its entry name.
		this.archiveFile = archive;
		imageFiles.clear();
		imageEntryNames.clear();
		textEntryNames.clear();
		targetDir.mkdir();
		// Cleared for every archive, so a previous archive's fallback never carries over.
		useZipFallback = false;
		net.sf.jazzlib.ZipInputStream archiveStream = null;
		try {
			stream = new FileInputStream(archive);
			archiveStream = new net.sf.jazzlib.ZipInputStream(stream);
			int count = 0;
			while(true) {
				net.sf.jazzlib.ZipEntry entry = archiveStream.getNextEntry();
				if(entry == null) {
					break;
				}
				if(count >= 2 && !listsAllEntries) {
					useZipFallback = true;
					break;
				}
				count++;
				String name = entry.getName();
				File file = new File(targetDir, name);
				if(!entry.isDirectory()) {
					if(appUtils.isImageFile(getApplicationContext(), name)) {
						if(name.indexOf("__MACOSX") != 0) {
							imageFiles.add(file.getAbsolutePath());
							imageEntryNames.add(name);
						}
						continue;
					}
					if(appUtils.isTextFile(getApplicationContext(), name) && name.indexOf("__MACOSX") != 0) {
						textEntryNames.add(name);
					}
				}
			}
		} finally {
			if(archiveStream != null) {
				archiveStream.close();
			}
			if(stream != null) {
				stream.close();
			}
		}
		if(useZipFallback) {
			extractArchive(archive, targetDir, false);
		} else {
			// Same sort rules as extractArchive.
			int sortMode = AppUtils.getUseSmartSort(getApplicationContext());
			if(sortMode != 0) {
				if(sortMode == 1) {
					Collections.sort(imageFiles);
					Collections.sort(imageEntryNames);
				} else if(sortMode == 2) {
					Collections.sort(imageFiles);
					Collections.sort(imageEntryNames);
					try {
						imageFiles = AppUtils.sortFileNames(imageFiles);
						imageEntryNames = AppUtils.sortFileNames(imageEntryNames);
					} catch(Exception e) {
						Log.e("textview", e.getMessage());
					} catch(Error e) {
					}
				}
			}
		}
	}

	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		LinearLayout lyPanel = (LinearLayout) panelLayout.findViewById(R.id.lyPanelContainer);
		if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams params = lyPanel.getLayoutParams();
			params.height = screenHeight;
			lyPanel.setLayoutParams(params);
			if(lockedPosition) {
				scheduleSlideLeft(panelLayoutParams);
			} else {
				restorePanelPosition();
			}
		} else if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int childLength = (int) (getResources().getDisplayMetrics().density * 13.0F + 0.5F);
			ViewGroup.LayoutParams params = lyPanel.getLayoutParams();
			params.height = screenWidth + blankWidth - childLength;
			lyPanel.setLayoutParams(params);
			if(lockedPosition) {
				scheduleSlideLeft(panelLayoutParams);
			} else {
				restorePanelPosition();
			}
		}
		refreshBackground();
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Before API 14 the panel is laid out right-aligned: it is wider by 5 dp and parks
			// further left by rightOffset.
			if(Build.VERSION.SDK_INT < 14) {
				rightAligned = true;
			}
			// hasFlash gates the torch action in runAction.
			hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			lockedPosition = AppUtils.isUseCurlByShake(getApplicationContext());
			shadowWidth = AppUtils.getShadowWidth(getApplicationContext());
			imagePaint = new Paint();
			// Slots 0 to 18 each tile a drawable from consecutive resource ids, drawn once into a
			// 128x128 bitmap used as a repeating shader.
			for(int i = 0; i < colorCount - 2; i++) {
				colorPaints[i] = new Paint();
				Paint paint = colorPaints[i];
				Drawable drawable = getResources().getDrawable(2130837751 + i);
				Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, 128, 128);
				drawable.draw(canvas);
				paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			}
			colorPaints[colorCount - 2] = new Paint();
			colorPaints[colorCount - 2].setColor(AppUtils.getBackgroundColor(getApplicationContext()));
			colorPaints[colorCount - 1] = new Paint();
			colorPaints[colorCount - 1].setColor(Color.WHITE);
			if(AppUtils.getBackgroundImagePath(getApplicationContext()).length() > 0) {
				try {
					// The custom background is loaded scaled to the short side by 1.6 times the
					// short side.
					int side = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
					customBackground = AppUtils.loadScaledBitmap(AppUtils.getBackgroundImagePath(getApplicationContext()), side, (int) (side * 1.6F));
				} catch(OutOfMemoryError e) {
					customBackground = null;
					e.printStackTrace();
				} catch(Exception e) {
					customBackground = null;
					e.printStackTrace();
				}
			}
			packageManager = getPackageManager();
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			panelLayout = (MyRelativeLayout) layoutInflater.inflate(R.layout.panel, null);
			panelContainer = (RelativeLayout) layoutInflater.inflate(R.layout.panel2, null);
			Display display = windowManager.getDefaultDisplay();
			// Short and long sides of the display, whatever the current orientation.
			screenWidth = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
			screenHeight = display.getWidth() < display.getHeight() ? display.getHeight() : display.getWidth();
			// Scales relative to a 480x800 baseline: 1080 / 480 = 2.25 and 1920 / 800 = 2.4.
			widthScale = screenWidth / 480.0F;
			heightScale = screenHeight / 800.0F;
			pixelScale = screenWidth / 480.0F;
			// 1920 / 1080 / 1.666666 gives about 1.07, above 1 for displays longer than 5:3.
			aspectRatio = (float) screenHeight / screenWidth / 1.666666F;
			pageHeight = AppUtils.getTempScreenHeight(getApplicationContext());
			panelOffsetX = screenWidth / 2 + (screenHeight - screenWidth);
			pageWidth = AppUtils.getTempScreenWidth(getApplicationContext());
			shortSide = screenWidth;
			// From here screenWidth holds the long side too, and every later use in this class
			// sees that value.
			screenWidth = screenHeight;
			// shortSide over 720, never below 1: 1080 gives 1.5, 600 gives 1.
			scaleFactor = shortSide / 720.0F;
			if(scaleFactor < 1.0F) {
				scaleFactor = 1.0F;
			}
			myLayout = (MyLayout) panelLayout.findViewById(R.id.lyMyLayout);
			// The movable container is as large as the long side in both directions and is
			// positioned inside MyLayout by moveViewTo.
			panelContainer.setLayoutParams(new MovableLayoutParams(screenWidth, screenHeight, 0, 0));
			myLayout.addView(panelContainer);
			tempTextView = (TextView) panelLayout.findViewById(R.id.tvTempText);
			ViewGroup.LayoutParams params = tempTextView.getLayoutParams();
			params.width = AppUtils.getTempTextViewWidth(getApplicationContext());
			params.height = AppUtils.getTempTextViewHeight(getApplicationContext());
			tempTextView.setLayoutParams(params);
			// The font list must exist before the measuring view's typeface is chosen from the
			// saved index.
			loadFontList();
			TextView tvTempText = (TextView) panelLayout.findViewById(R.id.tvTempText);
			int fontPos = AppUtils.getFontPos3(getApplicationContext());
			if(fontPos > fontNames.size()) {
				AppUtils.setFontPos3(getApplicationContext(), 0);
				fontPos = 0;
			}
			fontSelect: {
				if(fontNames.size() == 0) {
					tvTempText.setTypeface(Typeface.DEFAULT);
				} else if(fontNames.size() >= fontPos) {
					// Same index mapping as renderPage; the last entry is the external font and
					// falls back to the default typeface while no external path is saved.
					String fontPath = AppUtils.getFontPath(getApplicationContext());
					if(fontPos == 0) {
						tvTempText.setTypeface(Typeface.DEFAULT);
					} else if(fontPos == fontNames.size() && fontPath.length() == 0) {
						tvTempText.setTypeface(Typeface.DEFAULT);
					} else if(this.fontPaths.get(fontPos - 1).length() == 0) {
						tvTempText.setTypeface(Typeface.DEFAULT);
					} else {
						try {
							ArrayList<String> paths = this.fontPaths;
							fontPos--;
							tvTempText.setTypeface(Typeface.createFromFile(paths.get(fontPos)));
							break fontSelect;
						} catch(Exception e) {
						}
						tvTempText.setTypeface(Typeface.DEFAULT);
					}
				} else {
					switch(fontPos - fontNames.size()) {
					case 0:
						tvTempText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumBrush.ttf"));
						break;
					case 1:
						tvTempText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumGothic.ttf"));
						break;
					case 2:
						tvTempText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumMyeongjo.ttf"));
						break;
					case 3:
						tvTempText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NanumPen.ttf"));
						break;
					default:
						tvTempText.setTypeface(Typeface.DEFAULT);
						break;
					}
				}
			}
			// The window starts not focusable, so the panel does not take key input;
			// restorePanelPosition later re-adds it without that flag. TYPE_PHONE places it above
			// other apps.
			panelLayoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			blankWidth = (int) ((screenWidth > screenHeight ? screenHeight : screenWidth) * 0.02F);
			((LinearLayout) panelLayout.findViewById(R.id.lyBlank)).getLayoutParams().width = blankWidth;
			ViewGroup.LayoutParams lyPanelParams = ((LinearLayout) panelLayout.findViewById(R.id.lyPanel))
					.getLayoutParams();
			// Panel width: the long side plus 5 dp on old systems, otherwise the long side less
			// the strip, 1920 - 38 = 1882.
			if(rightAligned) {
				int extra = (int) (getResources().getDisplayMetrics().density * 5.0F + 0.5F);
				lyPanelParams.width = screenWidth + extra;
				rightOffset = blankWidth + extra;
			} else {
				lyPanelParams.width = screenWidth - blankWidth;
			}
			panelLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			// Starts parked, with only the strip on screen.
			panelLayoutParams.x = blankWidth - screenWidth;
			panelLayoutParams.y = 0;
			windowManager.addView(panelLayout, panelLayoutParams);
			int startX = rightAligned ? -rightOffset - screenWidth : blankWidth - screenWidth;
			myLayout.moveViewTo(panelContainer, startX, 0);
			LinearLayout portraitBack = (LinearLayout) panelLayout.findViewById(R.id.lyPortraitBack);
			ViewGroup.LayoutParams portraitBackParams = portraitBack.getLayoutParams();
			portraitBackParams.width = shortSide;
			portraitBack.setLayoutParams(portraitBackParams);
			LinearLayout landscapeBack = (LinearLayout) panelLayout.findViewById(R.id.lyLandscapeBack);
			ViewGroup.LayoutParams landscapeBackParams = landscapeBack.getLayoutParams();
			landscapeBackParams.height = shortSide;
			landscapeBack.setLayoutParams(landscapeBackParams);
			// Deferred layout work runs 10 ms after the window has been added.
			layoutRetryHandler = new LayoutRetryHandler(this);
			layoutRetryHandler.sendEmptyMessageDelayed(0, 10L);
			((EditText) panelLayout.findViewById(R.id.etAppName)).addTextChangedListener(new AppSearchTextWatcher(this));
			fakeScreenHandler = new OptionToggleHandler(this);
			messageHandler = new PopupHandler(this);
			webHandler = new WebHandler(this);
			toolHandler = new ToolHandler(this);
			settingHandler = new SettingHandler(this);
			panelLayout.setOnTouchListener(new PanelTouchListener2(this));
			// The app list is loaded in the background.
			new AppListTask(this, (byte) 0).execute();
			LinearLayout lyTabAppBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabAppBtn);
			LinearLayout lyTabWidgetBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWidgetBtn);
			LinearLayout lyTabWebBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabWebBtn);
			LinearLayout lyTabToolBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabToolBtn);
			LinearLayout lyTabSettingBtn = (LinearLayout) panelLayout.findViewById(R.id.lyTabSettingBtn);
			TextView tvTabApp = (TextView) panelLayout.findViewById(R.id.tvTabApp);
			TextView tvTabWidget = (TextView) panelLayout.findViewById(R.id.tvTabWidget);
			TextView tvTabWeb = (TextView) panelLayout.findViewById(R.id.tvTabWeb);
			TextView tvTabTool = (TextView) panelLayout.findViewById(R.id.tvTabTool);
			tvTabApp.setTextColor(Color.BLACK);
			tvTabWidget.setTextColor(fadedColor(Color.BLACK, 0.7F));
			tvTabWeb.setTextColor(fadedColor(Color.BLACK, 0.7F));
			tvTabTool.setTextColor(fadedColor(Color.BLACK, 0.7F));
			lyTabAppBtn.setOnClickListener(new AppTabClickListener(this));
			lyTabWidgetBtn.setOnClickListener(new WidgetTabClickListener(this));
			lyTabWebBtn.setOnClickListener(new WebTabClickListener(this));
			lyTabToolBtn.setOnClickListener(new ToolTabClickListener(this));
			lyTabSettingBtn.setOnClickListener(new SettingTabClickListener(this));
			IconPanelLayout appPanel = (IconPanelLayout) panelLayout.findViewById(R.id.lyAppPanel);
			appPanel.setScrollHandler(menuMessageHandler);
			// App panel sizing runs 50 ms later, once the views have had a chance to lay out.
			panelSizeHandler = new AppPanelSizeHandler(this);
			panelSizeHandler.sendEmptyMessageDelayed(0, 50L);
			((Button) panelLayout.findViewById(R.id.btAppCheckCancel)).setOnClickListener(new AppActionClickListener(this));
			((LinearLayout) panelLayout.findViewById(R.id.lyCloseBtn)).setOnClickListener(new PanelToggleClickListener(this));
			((ImageView) panelLayout.findViewById(R.id.ivCloseBtn)).setOnClickListener(new PanelShowClickListener2(this));
			((Button) panelLayout.findViewById(R.id.btSelectMenuCancel)).setOnClickListener(new SelectMenuCancelClickListener(this));
			((Button) panelLayout.findViewById(R.id.btSelectMenuMove)).setOnClickListener(new SelectMenuMoveClickListener(this));
			((Button) panelLayout.findViewById(R.id.btSelectMenuRemove)).setOnClickListener(new SelectMenuRemoveClickListener(this));
			((ImageView) panelLayout.findViewById(R.id.ivAddWidget)).setOnClickListener(new AddWidgetClickListener(this));
			((ImageView) panelLayout.findViewById(R.id.ivRemoveWidget)).setOnClickListener(new EnableLockClickListener(this));
			LockableScrollView svWidgetList = (LockableScrollView) panelLayout.findViewById(R.id.svWidgetList);
			ImageView ivScrollLock = (ImageView) panelLayout.findViewById(R.id.ivScrollLock);
			ivScrollLock.setOnClickListener(new ScrollLockToggleListener(this));
			if(scrollLocked) {
				ivScrollLock.setBackgroundResource(R.drawable.lock);
				svWidgetList.setScrollLocked(true);
			} else {
				ivScrollLock.setBackgroundResource(R.drawable.unlock);
				svWidgetList.setScrollLocked(false);
			}
			((Button) panelLayout.findViewById(R.id.btWidgetRemoveCancel)).setOnClickListener(new DisableLockClickListener(this));
			((Button) panelLayout.findViewById(R.id.btWebRemoveCancel)).setOnClickListener(new HideWebButtonListener(this));
			appPanelHandler = new AppPanelHandler(this);
			deviceAppHandler = new DeviceAppHandler(this);
			searchHandler = new SearchHandler(this);
			selectHandler = new SelectHandler(this);
			moveHandler = new MoveHandler(this);
			removeHandler = new RemoveHandler(this);
			widgetHandler = new PeriodicUpdateHandler2(this);
			// Widgets are created under AddWidgetClickListener.HOST_ID and receive updates from
			// startListening on; onDestroy stops listening and deletes the host.
			widgetHost = new AppWidgetHost(this, AddWidgetClickListener.HOST_ID);
			widgetHost.startListening();
			getSystemService(Context.NOTIFICATION_SERVICE);
			// A foreground notification keeps the service running; tapping it delivers stopAction
			// to this service through request code 1.
			Notification.Builder builder = new Notification.Builder(this);
			Intent stopIntent = new Intent(this, PanelService.class);
			stopIntent.setAction(stopAction);
			PendingIntent runningIntent = PendingIntent.getService(this, 1, stopIntent, 0);
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(getString(R.string.app_name));
			builder.setContentText(getString(R.string.noti_msg));
			builder.setContentIntent(runningIntent);
			startForeground(1000, builder.build());
			ListView lvWeb = (ListView) panelLayout.findViewById(R.id.lvWebShortcut);
			// The web tab's list: Add keeps the address of the page the browser shows.
			final ArrayAdapter<PanelLink> links = new ArrayAdapter<PanelLink>(this, R.layout.listrow, panelLinks);
			lvWeb.setAdapter(links);
			panelLayout.findViewById(R.id.ivAddWeb).setOnClickListener(v -> {
				if(webView == null || webView.getUrl() == null) return;
				PanelLink link = new PanelLink();
				link.url = webView.getUrl();
				links.add(link);
			});
			lvWeb.setDivider(new ColorDrawable(0x99333333));
			lvWeb.setDividerHeight(1);
			((ImageView) panelLayout.findViewById(R.id.ivRemoveWeb)).setOnClickListener(new ShowWebButtonListener(this));
			ListView lvTool = (ListView) panelLayout.findViewById(R.id.lvTool);
			lvTool.setAdapter(new ArrayAdapter<String>(this, R.layout.listrow, getResources().getStringArray(R.array.panel_tool_items)));
			lvTool.setDivider(new ColorDrawable(0x99333333));
			lvTool.setDividerHeight(1);
			lvTool.setOnItemClickListener(new ToolItemClickListener(this));
			ImageButton btFavorite = (ImageButton) panelLayout.findViewById(R.id.btFavorite);
			btFavorite.setOnClickListener(new SkipToggleListener(this, btFavorite));
			((LinearLayout) panelLayout.findViewById(R.id.lyFavorite)).setOnClickListener(new SkipToggleAltListener(this, btFavorite));
			((LinearLayout) panelLayout.findViewById(R.id.lySettingBtnPos)).setOnClickListener(new SettingButtonPositionClickListener(this));
			((ImageButton) panelLayout.findViewById(R.id.btFindAddr)).setOnClickListener(new FindAddressClickListener(this));
			LinearLayout[] botLayouts = new LinearLayout[] {
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool1),
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool2),
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool3),
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool4),
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool5),
					(LinearLayout) panelLayout.findViewById(R.id.lyBottomTool6)
			};
			for(int i = 0; i < 6; i++) {
				Drawable d = getResources().getDrawable(R.drawable.bg);
				botLayouts[i].setBackgroundDrawable(d);
			}
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// The Wi-Fi icon is hidden unless Wi-Fi is connected at start.
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(wifiInfo == null || !wifiInfo.isConnected()) {
				((ImageView) panelLayout.findViewById(R.id.ivWifi)).setVisibility(View.GONE);
			}
			fakeScreenLayout = (FrameLayout) panelLayout.findViewById(R.id.lyFakeScreen);
			((LinearLayout) panelLayout.findViewById(R.id.lyFakeScreenTouchLeft))
					.setOnClickListener(new PreviousPageListener(this));
			((LinearLayout) panelLayout.findViewById(R.id.lyFakeScreenTouchRight))
					.setOnClickListener(new NextPageListener(this));
			((LinearLayout) panelLayout.findViewById(R.id.lySmartSetting)).setOnTouchListener(new TouchScrollListener(this));
			((FrameLayout) panelLayout.findViewById(R.id.flFakeScreenTouch)).setOnTouchListener(new PanelTouchListener3(this));
			Display display2 = windowManager.getDefaultDisplay();
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				LinearLayout lyOption = (LinearLayout) panelLayout.findViewById(R.id.lyOption);
				ViewGroup.LayoutParams params2 = lyOption.getLayoutParams();
				params2.width = display2.getWidth() < display2.getHeight() ? display2.getWidth() : display2.getHeight();
				lyOption.setLayoutParams(params2);
			} else {
				LinearLayout lyOption = (LinearLayout) panelLayout.findViewById(R.id.lyOption);
				ViewGroup.LayoutParams params2 = lyOption.getLayoutParams();
				params2.width = display2.getWidth() > display2.getHeight() ? display2.getWidth() : display2.getHeight();
				lyOption.setLayoutParams(params2);
			}
			// Opening the selected file comes last, after every view it needs is in place; an
			// exception anywhere in this block skips the rest of it, but the web setup below still
			// runs.
			openCurrentFile();
		} catch(Exception e) {
			Log.d("jsptest", e.getMessage());
		} catch(Error e) {
		}
		updateMenuTabs();
		TextView tvMenuViewer = (TextView) panelLayout.findViewById(R.id.tvMenuViewer);
		TextView tvMenuWeb = (TextView) panelLayout.findViewById(R.id.tvMenuWeb);
		tvMenuViewer.setOnClickListener(new ResetModeClickListener(this));
		tvMenuWeb.setOnClickListener(new HomeModeClickListener(this));
		webView = (ObservableWebView) panelLayout.findViewById(R.id.wvWeb);
		webView.getSettings().setJavaScriptEnabled(true);
		// Below API 17 a page's scripts could reach every public method, getClass() included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) webView.addJavascriptInterface(new PanelServiceHolder(this, (byte) 0), "HTMLOUT");
		webView.setWebViewClient(new PanelWebViewClient(this, (byte) 0));
		webView.setScrollListener(new OptionPanelScrollListener(this));
		String homeUrl = AppUtils.getHomeUrl(getApplicationContext());
		String url = homeUrl.length() > 0 && homeUrl.indexOf("http://") != 0 && homeUrl.indexOf("https://") != 0 ? "http://" + homeUrl : homeUrl;
		EditText etHomeUrl = (EditText) panelLayout.findViewById(R.id.etHomeUrl);
		etHomeUrl.setText(url);
		etHomeUrl.setOnEditorActionListener(new HomeUrlEditorActionListener(this));
		((Button) panelLayout.findViewById(R.id.btHomeUrlAdjust)).setOnClickListener(new HomeUrlGoClickListener(this));
		LinearLayout lyWebBack = (LinearLayout) panelLayout.findViewById(R.id.lyWebBack);
		LinearLayout lyWebForeword = (LinearLayout) panelLayout.findViewById(R.id.lyWebForeword);
		LinearLayout lyWebGoHome = (LinearLayout) panelLayout.findViewById(R.id.lyWebGoHome);
		LinearLayout lyWebReflash = (LinearLayout) panelLayout.findViewById(R.id.lyWebReflash);
		LinearLayout lyWebToTop = (LinearLayout) panelLayout.findViewById(R.id.lyWebToTop);
		lyWebBack.setOnClickListener(new BackClickListener(this));
		lyWebForeword.setOnClickListener(new ForwardClickListener(this));
		lyWebGoHome.setOnClickListener(new HomeUrlLoadClickListener(this));
		lyWebReflash.setOnClickListener(new ReloadClickListener(this));
		lyWebToTop.setOnClickListener(new ScrollTopClickListener(this));
		updateWebNavButtons();
		// Screen, package and Wi-Fi receivers; the package filter needs the package data scheme to
		// receive add, remove and replace broadcasts.
		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenIntentFilter);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
		IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, wifiFilter);
		((LinearLayout) panelLayout.findViewById(R.id.lyPanelClose)).setOnClickListener(new ClosePanelClickListener(this));
		((Button) panelLayout.findViewById(R.id.btUrlAdjust)).setOnClickListener(new UrlGoClickListener(this));
		((EditText) panelLayout.findViewById(R.id.etUrl)).setOnEditorActionListener(new UrlEditorActionListener(this));
		optionHandler = new OptionPanelHandler(this);
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutGoogle)).setOnClickListener(new GoogleClickListener(this));
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutYahoo)).setOnClickListener(new YahooClickListener(this));
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutBing)).setOnClickListener(new BingClickListener(this));
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutNaver)).setOnClickListener(new NaverClickListener(this));
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutDaum)).setOnClickListener(new DaumClickListener(this));
		((LinearLayout) panelLayout.findViewById(R.id.lyShortCutNate)).setOnClickListener(new NateClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receivers were registered in onCreate, and the panel view is removed so that the
		// overlay does not outlive the service.
		unregisterReceiver(screenReceiver);
		unregisterReceiver(packageReceiver);
		unregisterReceiver(wifiReceiver);
		// A slide still running would move or re-add the window after it is gone.
		for(Handler handler : new Handler[] { slideRightHandler, slideLeftHandler, clockHandler }) {
			if(handler != null) handler.removeMessages(0);
		}
		if(panelLayout != null) {
			windowManager.removeView(panelLayout);
		}
		// The widgets last while the panel runs: their ids are given back with it.
		if(widgetHost != null) {
			widgetHost.stopListening();
			widgetHost.deleteHost();
		}
		// A torch left on is switched off and the camera released.
		if(camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			flashOn = false;
		}
		closePdf();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// displayHeight is refreshed on every start, before any rendering the start leads to. When
		// the intent carries stopAction the service leaves the foreground, removes its
		// notification and stops itself. A null intent, as on a restart, makes getAction throw,
		// and the catch ignores it.
		displayHeight = getResources().getDisplayMetrics().heightPixels;
		try {
			if(stopAction.equals(intent.getAction())) {
				stopForeground(true);
				stopService(new Intent(getApplicationContext(), PanelService.class));
				Toast.makeText(getApplicationContext(), R.string.service_stop, Toast.LENGTH_SHORT).show();
			}
		} catch(Exception | Error e) {
		}
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Leaves the foreground and removes the notification when a client unbinds.
		stopForeground(true);
		return super.onUnbind(intent);
	}
}
