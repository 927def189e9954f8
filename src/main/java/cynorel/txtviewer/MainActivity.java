/*
 * Holds the reader's state in fields that the package's listeners, handlers and tasks read and
 * change directly, many static so other screens and the speech service can reach them. onCreate
 * sets up the window, then databases, handlers, views and listeners, and start() runs directly or
 * after the password screen. openCurrentFile clears the per-book fields and either builds an image
 * book from a folder or hands the file to FileLoadTask; finishPageUpdate then lays out the text,
 * finds the saved page and writes the history row. renderPage draws pages through a small cache
 * that layout and setting changes empty.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import cynorel.txtviewer.ColorPicker.SatValView;
import cynorel.txtviewer.Folder.MyFileListView;
import cynorel.txtviewer.curl.CurlView;
import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.Bookcase;
import cynorel.txtviewer.db.BookcaseDao;
import cynorel.txtviewer.db.BookDao;
import cynorel.txtviewer.db.Bookmark;
import cynorel.txtviewer.db.BookmarkDao;
import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.ChangePosDao;
import cynorel.txtviewer.db.DicDao;
import cynorel.txtviewer.db.Drive;
import cynorel.txtviewer.db.DriveDao;
import cynorel.txtviewer.db.FavoriteFolderDao;
import cynorel.txtviewer.db.HistoryDb;
import cynorel.txtviewer.db.ScrapDb;
import cynorel.txtviewer.db.ScrapEntry;
import cynorel.txtviewer.db.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;

/**
 * The launcher screen. Its content is one MyLayout of four panes side by side: the file browser
 * (left), the page (centre), the menus and tool panels that the page uncovers when it slides up,
 * and the options (right). The page is a curl view that shows the open text, image book, PDF or
 * EPUB chapter as page bitmaps; the listeners and handlers of this package act on the state kept
 * here.
 */
public class MainActivity extends Activity {

	// ------------------------------------------------------------------ shared state
	static AppUtils appUtils = new AppUtils();
	/** Read by AppUtils' getters to pick their second set of defaults. */
	static boolean useAlternateDefaults = false;
	/**
	 * Static so other views, such as the crop preview, can read which kind of book is open;
	 * openCurrentFile sets it before a file loads.
	 */
	public static FileKind fileKind = FileKind.FILE_KIND_TEXT;
	/** The loaded text of the open book (or EPUB chapter). */
	static StringBuilder text = null;
	/** Pages come from the laid-out text: page 0 is the title page, page n holds lines (n-1)L..nL-1. */
	static boolean curlMode = true;
	static boolean fullTextMode = true;
	static boolean layoutPaging = true;
	/** Text offset of the reading point: the start of the page shown. */
	static int currentPosition = -1;
	/**
	 * Offset the page seek bar last reported; refreshTextPosition makes it the reading position
	 * and shows the page that holds it.
	 */
	static int seekProgress = 0;
	/**
	 * Offset of the find hit to show; showFindPage turns it into a page.
	 */
	static int findStartPos = 0;
	/**
	 * Centre line of split image pages in drawImagePage, with 600 as the middle of the picture.
	 */
	static int quickImageCenter = 0;
	static int bottomMenuIndex = 0;
	static int imageMenuIndex = 0;
	/**
	 * Backgrounds by position in drawBackground: the first 19 are paper tiles, position 19 (and
	 * the last when no picture is stored) the plain background colour, the last the user's
	 * picture.
	 */
	static int backgroundCount = 21;
	public static boolean resetZoom = false;
	static boolean imageZoomed = false;
	/** The app's own fonts (assets/fonts) follow the listed ones. */
	static boolean fontExtended = true;
	/**
	 * Static so tasks and the speech service can post to the activity; the service checks them for
	 * null before posting.
	 */
	public static Handler errorHandler;
	static Handler exitHandler;
	public static Handler deleteHandler;
	static Handler refreshHandler;
	public static Handler favoriteHandler;
	static Handler ttsSpeakHandler;
	static Handler utteranceHandler;
	/** The reading history, newest last: the history list and the "being read" marks. */
	public static ArrayList<BookmarkRecord> bookmarks = new ArrayList<BookmarkRecord>();
	static boolean ttsPlaying = false;
	static long lastTtsTime = 0;
	/** The text handed to the speech service; it is also its utterance id. */
	static String ttsText = "";
	static String utteranceId = "TxtViewerWord";
	/**
	 * Built by the first syncWithDrive and kept for later syncs.
	 */
	static com.google.api.services.drive.Drive driveService = null;
	static BookcaseDao bookcaseDao;
	public static FavoriteFolderDao favoriteFolderDb;
	/** The folder shown by the file browser, as the left pane last showed it. */
	static String panelItem = "";

	// ------------------------------------------------------------------ databases
	HistoryDb historyDb;
	BookDao bookDao;
	ChangePosDao changePosDao;
	BookmarkDao favoriteDao;
	DicDao dicDao;
	DriveDao driveDao;
	SQLiteDatabase databaseA;
	SQLiteDatabase databaseB;

	// ------------------------------------------------------------------ views
	CurlView curlView;
	MyFileListView fileListView;
	MyLayout layoutContainer;
	LineView underlineView;
	View hueView;
	SatValView satValView;
	View colorPreview;
	View lastOpenView;
	/**
	 * One Toast, made in createHandlers and reused for every message through setText and show.
	 */
	Toast toast;
	LoadingDialog progress = new LoadingDialog();
	AlertDialog searchDialog;
	AlertDialog loadingDialog;
	Dialog appChooserDialog;
	/**
	 * Both start as the display's size in onCreate; screenRect's width is what the menu area is
	 * measured against when the page slides.
	 */
	Rect windowRect = new Rect();
	Rect screenRect = new Rect();
	float density = 1f;

	// ------------------------------------------------------------------ handlers
	Handler layoutReadyHandler;
	Handler layoutPollHandler;
	Handler screenWaitHandler;
	Handler periodicHandler;
	Handler loadStartHandler;
	Handler loadEndHandler;
	Handler pageChangedHandler;
	public Handler swipeHandler;
	Handler tickHandler;
	Handler delayHandler;
	public Handler longClickHandler;
	Handler searchStartHandler;
	Handler searchEndHandler;
	Handler driveHandler;
	Handler playToggleHandler;
	Handler autoScrollHandler;
	int readyRetries = 0;
	int layoutPollCount = 0;
	int lastLayoutPoll = 0;

	// ------------------------------------------------------------------ text layout and paging
	float scale = 1f;
	float lineScale = 1f;
	float fontScaleX = 1f;
	float aspectRatio = 1f;
	float widthScale = 1f;
	float heightScale = 1f;
	float charWidthFactor = 1f;
	float zoom = 1f;
	float scaleFactor = 1f;
	float lineSpacing = 1f;
	double correctionFactor = 1.0;
	/**
	 * Where the text lines start on a page, as layoutText last found it.
	 */
	int topMargin = 0;
	int viewWidth = 480;
	int viewHeight = 762;
	int barsHeight = 0;
	int bottomOffset = 0;
	/**
	 * Lines a text page holds; analyzePages uses at least 1.
	 */
	int linesPerPage = 1;
	int pageHeight = 1;
	int pageCount = 1;
	int lineCount = 0;
	int pdfHeight = 480;
	/**
	 * End offset of the page shown; the counter's percentage is taken from it.
	 */
	int positionOffset = -1;
	/**
	 * Text size a bookmark was made with; reloadText applies it only when positive.
	 */
	int textSize = -1;
	int pagePosition = -1;
	TextPaint textPaint;
	Object layoutCache = null;
	/**
	 * Built by analyzePages: entry 0 is the title page with no text range, entry n holds page n's
	 * start and end offsets, line count and line tops.
	 */
	ArrayList<PageInfo> pageInfos = new ArrayList<PageInfo>();
	/**
	 * Rendered pages found by page index alone, so the list must be emptied whenever the layout or
	 * any drawing setting changes; renderPage keeps at most six.
	 */
	ArrayList<BitmapHolder> pageCache = new ArrayList<BitmapHolder>();
	ArrayList<String> arrangeCache = new ArrayList<String>();
	boolean scrollMode = false;
	boolean chapterMode = false;
	boolean fileListMode = true;
	boolean nextFileCheckDisabled = false;
	boolean keepCurrentFile = false;

	// ------------------------------------------------------------------ image books
	List<String> imageFiles = new ArrayList<String>();
	/**
	 * Page index of an image or PDF book; with split pages each picture gives two pages, picture i
	 * showing as pages 2i and 2i + 1.
	 */
	public static int currentPage = 0;
	int imageCenterValue = 50;
	int effectPos = 0;
	int cropIndex = 0;
	int cropPage = 0;
	float cropLeft, cropTop, cropRight, cropBottom, cropZoom = 1f;
	float cropMarginLeft, cropMarginTop, cropMarginRight, cropMarginBottom;
	/**
	 * Per picture, the source and target rectangles of its last draw; drawImagePage grows the list
	 * with empty pairs up to the picture's index.
	 */
	List<RectPair> cropRects = new ArrayList<RectPair>();
	/**
	 * True for an image book made from an extracted archive; only then does finishPageUpdate take
	 * the page from the history.
	 */
	boolean fromZipEntries = false;
	boolean imageCenterDirtyX = false;
	boolean imageFileOpened = false;
	boolean isImageLoading = false;
	boolean isPageBusy = false;

	// ------------------------------------------------------------------ archives, PDF, EPUB
	nl.siegmann.epublib.domain.Book epubBook;
	List<Resource> epubContents = new ArrayList<Resource>();
	ArrayList<String> chapterTitles = new ArrayList<String>();
	/** The chapter shown of an EPUB, also kept as the history record's chapter. */
	int chapterIndex = 0;
	boolean isEpub, isZip, isPdf, isArchive;
	ArrayList<String> zipEntries = new ArrayList<String>();
	ArrayList<String> zipFolders = new ArrayList<String>();
	ArrayList<String> zipImages = new ArrayList<String>();
	/**
	 * Entry picked in the zip's entry list; extractZip does nothing when it lies outside
	 * zipEntries.
	 */
	int selectedIndex = -1;
	PdfRenderer pdfRenderer;
	ParcelFileDescriptor pdfDescriptor;

	// ------------------------------------------------------------------ file browser
	ArrayList<String> storageRoots = new ArrayList<String>();
	BaseAdapter storageRootAdapter;
	ArrayList<String> favoriteFolders = new ArrayList<String>();
	BaseAdapter favoriteFolderAdapter;
	ArrayList<String> foundFiles = new ArrayList<String>();
	BaseAdapter foundFileAdapter;
	/** The left pane's list, refreshed when the pane has slid in. */
	BaseAdapter panelAdapter;
	/**
	 * Row refreshFileList scrolls back to after reloading the folder.
	 */
	int fileListPosition = 0;
	boolean searchStopped = true;

	// ------------------------------------------------------------------ bookmarks and bookcases
	ArrayList<Bookcase> bookcases = new ArrayList<Bookcase>();
	BaseAdapter bookcaseAdapter;
	BaseAdapter bookmarkAdapter;
	ArrayList<Bookmark> favorites = new ArrayList<Bookmark>();
	boolean inShelfMode = false;

	// ------------------------------------------------------------------ find, select, scrap, dictionary
	int[] findPositions = new int[1000];
	/**
	 * Hits found so far; at most maxFindCount, the size of findPositions.
	 */
	int findCount = 0;
	int findIndex = 0;
	int maxFindCount = 1000;
	boolean findBarVisible = false;
	boolean selectTextVisible = false;
	int selectStart = -1;
	int selectEnd = -1;
	int underlineWidth = 6;
	long lastTapTime = 0;
	ArrayList<ScrapEntry> scraps = new ArrayList<ScrapEntry>();
	BaseAdapter scrapAdapter;
	ArrayList<ReadPosition> dictEntries = new ArrayList<ReadPosition>();
	ArrayList<String> checkedItems = new ArrayList<String>();
	Intent dictIntent;
	Intent dictSetting;
	ArrayList<AppEntry> appChooserItems = new ArrayList<AppEntry>();

	// ------------------------------------------------------------------ speech
	TextToSpeech tts;

	// ------------------------------------------------------------------ Drive
	ArrayList<Drive> driveList = new ArrayList<Drive>();
	ArrayList<Drive> currentList = new ArrayList<Drive>();
	List driveFiles = new ArrayList();
	ArrayList downloadableFiles = null;
	Drive selectedDrive = null;
	BaseAdapter driveFileAdapter;

	// ------------------------------------------------------------------ settings, fonts, colours
	int settingMode = 0;
	/**
	 * The text size bar's progress 0 stands for size 8, so its progress is size - 8.
	 */
	int minTextSize = 8;
	int maxTextSize = 61;
	int minLineGap = 0;
	int maxLineGap = 41;
	ArrayList<String> fontItems = new ArrayList<String>();
	ArrayList<String> fontTitles = new ArrayList<String>();
	ArrayList<String> pendingItems = new ArrayList<String>();
	int[] galleryImages;
	/**
	 * The colour picker's hue, saturation and value; initColorPicker fills it and getCurrentColor
	 * turns it back into a colour.
	 */
	private final float[] hsv = new float[] { 0f, 0f, 0f };

	// ------------------------------------------------------------------ menus, panes, tools
	ToolType toolType = ToolType.TOOLS_NONE;
	PanelPosition panelPosition = PanelPosition.PANEL_POS_CENTER;
	/**
	 * Set by delayHandler once the menu is up; toggleMenu(false) clears it at once and drops a
	 * pending message.
	 */
	boolean menuShown = false;
	boolean toolbarVisible = false;
	boolean quickMenuOpen = false;
	boolean isDialogShown = false;
	boolean useCurlByShake = false;
	int optionMenuMode = 1;
	int rightMenuTab = 0;
	int lastTouchX = 0;
	int helpMode = 0;
	Bitmap helpImage;
	AnimationType animationState = AnimationType.ANI_NONE;
	int animationFrame = 0;
	int animationFrames = 10;
	/**
	 * Pixels the page moves each tick of a slide up or down; startAnimation derives it from the
	 * menu area's height.
	 */
	int panelStep = 10;
	/**
	 * Replaced, not reused, by each startAnimation, since a cancelled Timer cannot schedule again.
	 */
	Timer animationTimer = new Timer();
	boolean smoothScrolling = false;
	int smoothStep = 0;
	int smoothSteps = 10;
	int smoothStartY = 0;
	int smoothTargetY = 0;
	Timer smoothTimer = new Timer();

	private BatteryReceiver batteryReceiver;
	private ScreenReceiver screenReceiver;
	/**
	 * Makes start() run once, whether it is reached from onCreate or from the password result.
	 */
	private boolean started = false;

	// ================================================================== lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen, keep-awake and brightness come from the stored options before the content
		// view is set.
		if (AppUtils.isFullScreen(getApplicationContext())) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (AppUtils.isAlwaysOn(getApplicationContext())) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (!AppUtils.isSystemBrightness(getApplicationContext())) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Stored as a percentage and taken by the window as a fraction: 40 becomes 0.4.
			lp.screenBrightness = AppUtils.getLCDBrightness(getApplicationContext()) / 100f;
			getWindow().setAttributes(lp);
		}
		// The orientation chosen with "Rotate" holds from the start.
		setRequestedOrientation(AppUtils.isPortrait(getApplicationContext())
				? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.main);
		density = getResources().getDisplayMetrics().density;
		// Sizes start as the display's; onLayoutFinished later takes the page view's own size once
		// it has been laid out.
		screenRect.set(0, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		windowRect.set(screenRect);
		viewWidth = screenRect.width();
		viewHeight = screenRect.height();
		pdfHeight = viewWidth;
		// Sizes drawn on pages are given for a 480 px wide screen and multiplied by scale: a 720
		// px screen gives 1.5, a 1080 px screen 2.25.
		scale = viewWidth / 480f;
		// The panes carry their positions in PositionLayoutParams, which must be in place before
		// the first layout pass.
		layoutContainer = (MyLayout) findViewById(R.id.lyContainer);
		layoutContainer.initChildren(screenRect.width(), screenRect.height());

		// The databases open before initViews, which reloads favourite folders, bookcases, history
		// and bookmarks from them; the handlers exist before the listeners that post to them are
		// bound.
		openDatabases();
		createHandlers();
		initViews();
		bindListeners();

		batteryReceiver = new BatteryReceiver(this);
		// The battery broadcast is sticky, so the receiver gets the current state as soon as it
		// registers.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		screenReceiver = new ScreenReceiver(this);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenFilter);

		// With the lock on, nothing of the reader is shown until the password is given.
		if (AppUtils.isPasswordUse(getApplicationContext()) && AppUtils.getPassword(getApplicationContext()) >= 0) {
			layoutContainer.setVisibility(View.INVISIBLE);
			// Request 4: onActivityResult calls start() on RESULT_OK and finishes the activity
			// otherwise, so a wrong or cancelled password closes the reader.
			startActivityForResult(new Intent(this, PasswordCheckActivity.class), 4);
		} else {
			start();
		}
	}

	/** Lists the storage, restores the last file once the window has settled, starts the clock. */
	private void start() {
		if (started) return;
		started = true;
		layoutContainer.setVisibility(View.VISIBLE);
		// The storage button's listener runs once without a view, as if the button had been
		// pressed.
		new StoragePermissionClickListener(this).onClick(null);
		if (AppUtils.getSelectedFile(getApplicationContext()).length() == 0) {
			// Nothing to read yet: the file list is what the user sees first.
			layoutContainer.shiftChildren(0);
			panelPosition = PanelPosition.PANEL_POS_LEFT;
		}
		// LayoutReadyHandler gets message 1 after 50 ms; onDestroy removes it if it is still
		// waiting.
		layoutReadyHandler.sendEmptyMessageDelayed(1, 50);
		periodicHandler.sendEmptyMessage(0);
		// Release notes show once per installed version: the stored version is updated before they
		// are posted, so the next start does not show them again.
		int installed = AppUtils.getInstalledVersionCodeQuietly(getApplicationContext());
		if (AppUtils.getAppVersion(getApplicationContext()) != installed) {
			AppUtils.setAppVersion(getApplicationContext(), installed);
			new ReleaseNoteHandler(this).sendEmptyMessageDelayed(0, 500);
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws for a receiver that is not registered; the catch keeps the
		// rest of the cleanup running.
		try {
			unregisterReceiver(batteryReceiver);
			unregisterReceiver(screenReceiver);
		} catch (Exception ignored) {
		}
		periodicHandler.removeMessages(0);
		layoutReadyHandler.removeMessages(1);
		// Both timers are cancelled so no tick reaches a destroyed activity, then the PDF is
		// closed.
		animationTimer.cancel();
		smoothTimer.cancel();
		closePdf();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		listenForShake();
	}

	/** The accelerometer is listened to only while shake paging is on. */
	final void listenForShake() {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Removed first, so the call made on every onResume never registers the listener twice.
		sensors.unregisterListener(shakeListener);
		android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
		if (useCurlByShake && accelerometer != null) sensors.registerListener(shakeListener, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_UI);
	}

	/** A shake turns the page. */
	private final android.hardware.SensorEventListener shakeListener = new android.hardware.SensorEventListener() {
		private long lastShake;

		@Override
		public void onSensorChanged(android.hardware.SensorEvent event) {
			float x = event.values[0], y = event.values[1], z = event.values[2];
			// Acceleration in multiples of gravity, about 1 at rest: only a jolt above 2.2 g turns
			// the page, at most once a second and never while a turn is under way.
			double force = Math.sqrt(x * x + y * y + z * z) / android.hardware.SensorManager.GRAVITY_EARTH;
			long now = System.currentTimeMillis();
			if (force < 2.2 || now - lastShake < 1000 || curlView.isTurning()) return;
			lastShake = now;
			if (!curlView.handleLastPage()) curlView.flipToNext(false);
		}

		@Override
		public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
		}
	};

	/** The page-turn sound, while its option is on. */
	final void playTurnSound() {
		if (!AppUtils.isPageCurlingSound(getApplicationContext())) return;
		// The tone generator is made at the first turn and kept, at volume 60 of ToneGenerator's
		// 0..100.
		if (turnSound == null) turnSound = new android.media.ToneGenerator(android.media.AudioManager.STREAM_MUSIC, 60);
		turnSound.startTone(android.media.ToneGenerator.TONE_PROP_ACK, 80);
	}

	private android.media.ToneGenerator turnSound;

	@Override
	protected void onPause() {
		super.onPause();
		((android.hardware.SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
		// Every pause saves the reading position: for text the range of the page shown, for image
		// and PDF books the page alone.
		if (fileKind == FileKind.FILE_KIND_TEXT && text != null && text.length() > 0) {
			PageInfo pi = getPageInfo(curlView.getPageIndex());
			if (pi != null) saveReadPosition(getApplicationContext(), curlView.getPageIndex(), pi.start, pi.end, true);
		} else if (fileKind != FileKind.FILE_KIND_TEXT && imageFiles.size() > 0) {
			saveReadPosition(getApplicationContext(), currentPage, 0, 0, true);
		}
	}

	private void openDatabases() {
		historyDb = new HistoryDb(getApplicationContext());
		bookDao = new BookDao(getApplicationContext());
		bookcaseDao = new BookcaseDao(getApplicationContext());
		favoriteFolderDb = new FavoriteFolderDao(getApplicationContext());
		changePosDao = new ChangePosDao(getApplicationContext());
		favoriteDao = new BookmarkDao(getApplicationContext());
		dicDao = new DicDao(getApplicationContext());
		driveDao = new DriveDao(getApplicationContext());
	}

	private void createHandlers() {
		errorHandler = new FailToastHandler(this);
		exitHandler = new ExitHandler(this);
		deleteHandler = new DeleteFileHandler(this);
		refreshHandler = new RefreshHandler(this);
		// Reloads the favourite folders whenever a message arrives.
		favoriteHandler = new Handler(msg -> {
			reloadFavoriteFolders();
			return true;
		});
		utteranceHandler = new TtsMessageHandler(this);
		layoutReadyHandler = new LayoutReadyHandler(this);
		periodicHandler = new PeriodicUpdateHandler(this);
		loadStartHandler = new LoadingDialogHandler(this);
		loadEndHandler = new MainRefreshHandler(this);
		// After a text's page turn loadPage has set the counter and the seek bar, and the title
		// stays: nothing is left to do. (An image page's title comes from PageUpdateHandler.)
		pageChangedHandler = new Handler();
		swipeHandler = new NextFileHandler(this);
		tickHandler = new ScrollAnimationHandler(this);
		// Marks the menu as shown when its message arrives; toggleMenu(false) removes a pending
		// one.
		delayHandler = new Handler(msg -> {
			menuShown = true;
			return true;
		});
		longClickHandler = new DirectoryFileMessageHandler(this);
		searchStartHandler = new SearchHandler(this);
		// Closes the search dialog and shows the files found.
		searchEndHandler = new Handler(msg -> {
			if (searchDialog != null) searchDialog.dismiss();
			foundFileAdapter.notifyDataSetChanged();
			return true;
		});
		driveHandler = new DriveConnectHandler(this);
		// Works as a tap on the speech play key.
		playToggleHandler = new Handler(msg -> {
			findViewById(R.id.ivTTSPlay).performClick();
			return true;
		});
		autoScrollHandler = new Handler();
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
	}

	private void click(int id, View.OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}

	private void seek(int id, SeekBar.OnSeekBarChangeListener listener) {
		((SeekBar) findViewById(id)).setOnSeekBarChangeListener(listener);
	}

	/**
	 * Checked before the listener is attached, so restoring the stored state does not run the
	 * listener.
	 */
	private void check(int id, boolean checked, CheckBox.OnCheckedChangeListener listener) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(checked);
		box.setOnCheckedChangeListener(listener);
	}

	private void initViews() {
		Context ctx = getApplicationContext();
		curlView = (CurlView) findViewById(R.id.txtPage);
		// The curl view is given this activity, its gesture detector, page provider and listeners
		// before it draws anything.
		curlView.activity = this;
		curlView.gestureDetector = new GestureDetector(this, new MainGestureListener(this));
		curlView.setPageProvider(new CurlPageProvider(this, (byte) 0));
		curlView.setPageListener(new PageTurnListener(this));
		curlView.setSizeListener(new CurlFlipListener(this));
		curlView.setCurlSpeed(AppUtils.getImageMoveSensitive(ctx));
		curlView.setShowBack(AppUtils.isReverseImageMovingDirection(ctx));
		curlView.setBackgroundColor(AppUtils.getBackgroundColor(ctx));

		fileListView = (MyFileListView) findViewById(R.id.lvFile);
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
		// panelAdapter follows the list's adapter; refreshFileList reads it again after each
		// reload.
		panelAdapter = (BaseAdapter) fileListView.getAdapter();
		underlineView = (LineView) findViewById(R.id.lvUnderline);
		lastOpenView = findViewById(R.id.lyLastOpen);
		hueView = findViewById(R.id.vHue);
		satValView = (SatValView) findViewById(R.id.vSatVal);
		colorPreview = findViewById(R.id.vColorPreview);

		ListView lvStorage = (ListView) findViewById(R.id.lvStorage);
		storageRootAdapter = new ArrayAdapter<String>(this, R.layout.listrow, storageRoots);
		lvStorage.setAdapter(storageRootAdapter);
		// A tapped storage root opens in the file browser.
		lvStorage.setOnItemClickListener((parent, view, position, id) -> {
			fileListView.loadDirectory(new File(storageRoots.get(position)));
			refreshFileList();
		});
		favoriteFolderAdapter = new FavoriteFolderAdapter(this, ctx);
		((ListView) findViewById(R.id.lvFavoriteFolder)).setAdapter(favoriteFolderAdapter);
		foundFileAdapter = new HistoryAdapter(this, ctx);
		((ListView) findViewById(R.id.lvFound)).setAdapter(foundFileAdapter);
		MyFileListView lvDrive = (MyFileListView) findViewById(R.id.lvDrive);
		driveFileAdapter = new FolderListAdapter(this, ctx);
		lvDrive.setAdapter(driveFileAdapter);
		lvDrive.setOnItemClickListener(new FileListItemClickListener(this));
		bookmarkAdapter = new BookmarkAdapter(this, ctx);
		((ListView) findViewById(R.id.lvHistory)).setAdapter(bookmarkAdapter);
		bookcaseAdapter = new ShelfAdapter(this, ctx);
		((ListView) findViewById(R.id.lvBookcase)).setAdapter(bookcaseAdapter);
		scrapAdapter = new ScrapAdapter(this);
		((ListView) findViewById(R.id.lvScrap)).setAdapter(scrapAdapter);
		// A scrap opens at the page where it starts, as a bookmark does.
		((ListView) findViewById(R.id.lvScrap)).setOnItemClickListener((parent, view, position, id) -> {
			beforeBookmarkJump();
			// The scrap's start offset becomes the reading position before the jump.
			currentPosition = (int) scraps.get(position).startPos;
			goToReadPosition();
			afterBookmarkJump();
		});
		((ListView) findViewById(R.id.lvBookmark)).setAdapter(new BaseAdapter() {
			// One row more than there are bookmarks: row 0 jumps to the start of the book and
			// cannot be removed, row i shows favorites[i - 1].
			public int getCount() { return favorites.size() + 1; }
			public Object getItem(int i) { return i; }
			public long getItemId(int i) { return i; }
			public View getView(int i, View view, ViewGroup parent) {
				if (view == null) view = getLayoutInflater().inflate(R.layout.historyitem, null);
				TextView top = (TextView) view.findViewById(R.id.tvTop);
				TextView bottom = (TextView) view.findViewById(R.id.tvBottom);
				if (i == 0) {
					top.setText(getString(R.string.start_position));
					bottom.setText("");
				} else {
					Bookmark bm = favorites.get(i - 1);
					// A bookmark's own title wins; otherwise bookmarkSummary gives up to 40
					// characters from its offset, or its page number.
					top.setText(bm.temp1.length() > 0 ? bm.temp1 : bookmarkSummary(bm));
					bottom.setText(bm.date);
				}
				view.findViewById(R.id.lyMain).setOnClickListener(new BookmarkJumpListener(MainActivity.this, i));
				view.findViewById(R.id.lyRemove).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
				view.findViewById(R.id.lyRemove).setOnClickListener(new BookmarkDeleteListener(MainActivity.this, i));
				return view;
			}
		});

		galleryImages = new int[backgroundCount];
		// Relies on the 19 paper drawables having consecutive ids from paper01; bg and picture
		// fill the last two positions.
		for (int i = 0; i < backgroundCount - 2; i++) galleryImages[i] = R.drawable.paper01 + i;
		galleryImages[backgroundCount - 2] = R.drawable.bg;
		galleryImages[backgroundCount - 1] = R.drawable.picture;
		Gallery gallery = (Gallery) findViewById(R.id.gaBackground);
		gallery.setAdapter(new GalleryAdapter(this, this));
		gallery.setOnItemClickListener(new ColorMenuItemClickListener(this));

		TextView tvTempText = (TextView) findViewById(R.id.tvTempText);
		tvTempText.setTextColor(AppUtils.getTextColor(ctx));
		tvTempText.setLineSpacing(AppUtils.getLineGap(ctx) + 3, 1.0f);
		// Scaled with the screen but never more than 1.6 times: 14 pt at scale 2.0 becomes 22.4.
		tvTempText.setTextSize(AppUtils.getTextSize(ctx) * (scale >= 1.6f ? 1.6f : scale));
		// The measuring view's own paint object, so later size and typeface changes on that view
		// show in textPaint.
		textPaint = tvTempText.getPaint();
		// The font list is loaded before applyFont, which looks the stored position up in it.
		loadFontList();
		applyFont();
		// After the font, each setting bar takes its stored value as an offset from its lowest
		// one: text size - 8, brightness - 1, speech speed × 100 - 50 (1.0x is 50), zoom (z - 1) ×
		// 100, sensitivity - 20, quality (q - 0.5) / 0.05 (1.0x is 10). The colour code field
		// shows the lower 24 bits as six hex digits, 0xFF336699 as 336699.
		updateFontName();
		((TextView) findViewById(R.id.tvEncording)).setText(Html.fromHtml("<u>" + CharsetDetector.charsetNames[AppUtils.getCharsetPosition(ctx)] + "</u>"));
		((TextView) findViewById(R.id.tvTextSize)).setText(getString(R.string.text_size) + " : " + AppUtils.getTextSize(ctx) + " pt");
		((SeekBar) findViewById(R.id.sbTextSize)).setProgress(AppUtils.getTextSize(ctx) - minTextSize);
		((SeekBar) findViewById(R.id.sbTextLineGap)).setProgress(AppUtils.getLineGap(ctx));
		((SeekBar) findViewById(R.id.sbTextPadding)).setProgress(AppUtils.getLeftMargin(ctx));
		((SeekBar) findViewById(R.id.sbTextFont)).setMax(fontItems.size() + (fontExtended ? 3 : 0));
		((SeekBar) findViewById(R.id.sbTextFont)).setProgress(AppUtils.getFontPos3(ctx));
		((SeekBar) findViewById(R.id.sbBackgroundAlpha)).setProgress(AppUtils.getBackgroundAlpha(ctx));
		((EditText) findViewById(R.id.etColorCode)).setText(String.format("%06X", 0xFFFFFF & AppUtils.getTextColor(ctx)));
		((ImageView) findViewById(R.id.ivArrangeMode)).setBackgroundResource(AppUtils.isArrangeLineFeed(ctx) ? R.drawable.arrangeset : R.drawable.arrangenor);
		((CheckBox) findViewById(R.id.cbArrangeLineFeed)).setChecked(AppUtils.isArrangeLineFeed(ctx));
		((SeekBar) findViewById(R.id.sbLCDBrightness)).setProgress(AppUtils.getLCDBrightness(ctx) - 1);
		((TextView) findViewById(R.id.tvLCDBrightness)).setText(getString(R.string.brightness) + " : " + AppUtils.getLCDBrightness(ctx));
		((SeekBar) findViewById(R.id.sbTTSSpeed)).setProgress((int) (AppUtils.getTTSSpeed(ctx) * 100 - 50));
		((TextView) findViewById(R.id.tvTTSSpeed)).setText(getString(R.string.tts_speed) + " : " + String.format("%.2f", AppUtils.getTTSSpeed(ctx)) + "x");
		((SeekBar) findViewById(R.id.sbZoom)).setProgress((int) ((AppUtils.getImageZoom(ctx) - 1.0f) * 100.0f));
		((TextView) findViewById(R.id.tvZoom)).setText(getString(R.string.ratio) + " : " + String.format("%.1f", AppUtils.getImageZoom(ctx)) + "x");
		((SeekBar) findViewById(R.id.sbSencitive)).setProgress(AppUtils.getImageMoveSensitive(ctx) - 20);
		effectPos = AppUtils.getColorEffectValue(ctx);
		((SeekBar) findViewById(R.id.sbFilter)).setProgress(effectPos);
		((SeekBar) findViewById(R.id.sbQuility)).setProgress((int) ((AppUtils.getQuility(ctx) - 0.5f) / 0.05f));
		((TextView) findViewById(R.id.tvQuility)).setText(getString(R.string.set_quility) + String.format(" %.2fx", AppUtils.getQuility(ctx)));
		((CheckBox) findViewById(R.id.rbFilterTxt)).setChecked(AppUtils.getFileFilterPos(ctx) == 0);
		((CheckBox) findViewById(R.id.rbFilterAll)).setChecked(AppUtils.getFileFilterPos(ctx) == 1);
		((CheckBox) findViewById(R.id.rbFilterImage)).setChecked(AppUtils.getFileFilterPos(ctx) == 2);
		((CheckBox) findViewById(R.id.rbFilterZip)).setChecked(AppUtils.getFileFilterPos(ctx) == 3);
		// Exactly one sort box is checked, the one at the stored sort position, as with the filter
		// boxes above.
		for (int i = 0; i < 4; i++) {
			((CheckBox) findViewById(new int[] { R.id.rbSort1, R.id.rbSort2, R.id.rbSort3, R.id.rbSort4 }[i])).setChecked(AppUtils.getFileSortPos(ctx) == i);
		}
		RadioButton[] smart = { (RadioButton) findViewById(R.id.rbSmartSort0), (RadioButton) findViewById(R.id.rbSmartSort1), (RadioButton) findViewById(R.id.rbSmartSort2) };
		// A stored value outside 0..2 is clamped to the nearest of the three buttons.
		smart[Math.max(0, Math.min(2, AppUtils.getUseSmartSort(ctx)))].setChecked(true);
		((RadioButton) findViewById(AppUtils.getImageBackColorPos(ctx) == 0 ? R.id.rbBackBlack : R.id.rbBackWhite)).setChecked(true);
		CheckBox curlLeft = (CheckBox) findViewById(R.id.cbViewCurlLeft);
		// The reverse-curl box shows only for reversed books.
		curlLeft.setVisibility(AppUtils.isReversed(ctx) ? View.VISIBLE : View.GONE);
		curlLeft.setChecked(AppUtils.isAdjustReverseCurling(ctx));
		helpMode = AppUtils.getQuickMenuKind(ctx);
		useCurlByShake = AppUtils.isUseCurlByShake(ctx);
		AppUtils.getSpecialMenuPos(ctx);
		// From top to bottom the strip's hue falls from 360 through magenta, blue, cyan, green and
		// yellow back to 0, red at both ends.
		hueView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 }));
		((LinearLayout) findViewById(R.id.lyColorPickerContainer)).getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));
		// The picker opens on the text colour.
		initColorPicker(ctx, AppUtils.getTextColor(ctx));
		updateRightMenuTabs();
		refreshOptionViews();
		reloadFavoriteFolders();
		refreshShelf();
		refreshBookmarks();
	}

	private void bindListeners() {
		// files
		click(R.id.btLeftClose, new AnimateLeftToCenterListener(this));
		click(R.id.btStorage, new StoragePermissionClickListener(this));
		click(R.id.btRefresh, new RefreshClickListener(this));
		click(R.id.btFavoriteAdd, new FavoriteClickListener(this));
		click(R.id.rbFilterTxt, new FilterTxtListener(this));
		click(R.id.rbFilterAll, new FilterAllListener(this));
		click(R.id.rbFilterImage, new FilterImageListener(this));
		click(R.id.rbFilterZip, new FilterZipListener(this));
		click(R.id.rbSort1, new SortByOneListener(this));
		click(R.id.rbSort2, new SortByTwoListener(this));
		click(R.id.rbSort3, new SortTypeTwoClickListener(this));
		click(R.id.rbSort4, new SortTypeThreeClickListener(this));
		click(R.id.btFindInDir, new FindWordInDirListener(this));
		click(R.id.btFindGlobal, new FindWordGlobalSearchListener(this));
		click(R.id.btDriveConnect, new RefreshClickListener2(this));
		// page
		// A tap on the page opens the menu; the tap gesture closes it (applying a crop first). In
		// "Halves" a tap turns the page instead.
		curlView.setOnClickListener(v -> {
			if (AppUtils.getClickWay(getApplicationContext()) != 1) toggleMenu(true);
		});
		click(R.id.btFiles, new ClickDelegate(this));
		click(R.id.btMenu, new ActionClickListener(this));
		click(R.id.btPanel, new PanelClickListener(this));
		click(R.id.ivQuickMenu, new QuickMenuClickListener(this));
		click(R.id.ivOptionMenu, new OptionsMenuClickListener(this));
		findViewById(R.id.ivQuickMenuHelp).setOnLongClickListener(new HelpToggleLongClickListener(this));
		click(R.id.btBrightDown, new BrightnessDecreaseListener(this));
		click(R.id.btBrightUp, new BrightnessIncreaseListener(this));
		seek(R.id.sbLCDBrightness, new BrightnessSeekBarListener(this));
		check(R.id.chSystemBrightness, AppUtils.isSystemBrightness(getApplicationContext()), new BrightnessCheckListener(this));
		findViewById(R.id.lyBrightTouch).setOnTouchListener(new BrightnessTouchListener(this));
		findViewById(R.id.lyModeTouch).setOnTouchListener(new ModeTouchListener(this));
		findViewById(R.id.lyQuickMenu).setOnTouchListener(new ConsumeTouchListener(this));
		findViewById(R.id.lyLoadingProgress).setOnTouchListener(new ConsumeTouchListenerOne(this));
		findViewById(R.id.lyToolFindContainer).setOnTouchListener(new ConsumeTouchListenerTwo(this));
		findViewById(R.id.lyMenuArea).setOnTouchListener(new ConsumeTouchListenerThree(this));
		// Tapping the dictionary note hides it.
		click(R.id.lyDic, v -> v.setVisibility(View.GONE));
		underlineView.setOnTouchListener(new TextSelectionTouchListener(this));
		EditText etFind = (EditText) findViewById(R.id.etFind);
		etFind.addTextChangedListener(new FindTextWatcher(this));
		etFind.setOnEditorActionListener(new FindEditorActionListener(this));
		click(R.id.btFind, new FindClickListener(this));
		click(R.id.btHideFind, new HideFindToolbarListener(this));
		click(R.id.btToFirst, new FirstResultClickListener(this));
		click(R.id.btPre, new PrevResultClickListener(this));
		click(R.id.btNext, new NextResultClickListener(this));
		click(R.id.btCopySelect, v -> copySelection());
		// The selection goes to the clipboard before the scrap listener gets the click.
		click(R.id.btScrapSelect, v -> {
			copySelection();
			new ClipboardScrapClickListener(this).onClick(v);
		});
		// menus
		click(R.id.btMore1, new HideBottomMenu1Listener(this));
		click(R.id.btMore2, new HideBottomMenu2Listener(this));
		click(R.id.btMore3, new HideBottomMenu3Listener(this));
		click(R.id.btMore4, new HideBottomMenu4Listener(this));
		click(R.id.btMoreImage1, new HideImageMenu1Listener(this));
		click(R.id.btMoreImage2, new HideImageMenu2Listener(this));
		click(R.id.btMoreImage3, new HideImageMenu3Listener(this));
		click(R.id.btToolTextSize, new TextSizeToolClick(this));
		click(R.id.btToolTextColor, new TextColorToolClick(this));
		click(R.id.btToolBackground, new BackgroundToolClick(this));
		click(R.id.btLcdMenu, new LcdMenuListener(this));
		click(R.id.btSoundMenu, new SoundMenuListener(this));
		click(R.id.btFindBar, new FindBarShowClick(this));
		click(R.id.btFavorite, new FavoriteClick(this));
		click(R.id.ivEditLineBtn, new EditLineToggle(this));
		click(R.id.btScrap, new ClipboardScrapClickListener(this));
		click(R.id.btShare, new SharePageClick(this));
		click(R.id.btToolsCurling, new ToolsCurlingListener(this));
		click(R.id.btToolsPlayText, new ToolsPlayTextListener(this));
		click(R.id.btPlayText, new PlayTextClick(this));
		click(R.id.btToolsDictionary, new ToolsDictionaryListener(this));
		click(R.id.btSelectable, new SelectableTextToggleListener(this));
		click(R.id.btToolsShare, new ToolsShareListener(this));
		click(R.id.btToolsRecommend, new ToolsRecommendListener(this));
		click(R.id.btHidePanel, new HidePanelClickListener(this));
		click(R.id.btHidePanelImage, new HidePanelClickListener(this));
		click(R.id.btToolsSetting, new ToolsSettingListener(this));
		click(R.id.btToolsImageViewOption, new ToolsImageViewOptionListener(this));
		click(R.id.btToolsImageViewZoom, new ToolsImageViewZoomListener(this));
		click(R.id.btImageColorize, new ImageColorizeToolListener(this));
		click(R.id.btLcdTool, new LcdToolListener(this));
		click(R.id.btImageCrop, new ImageCropApplyListener(this));
		click(R.id.btImageQuality, new ImageQualityToolListener(this));
		click(R.id.btImageSort, new ImageSortToolListener(this));
		click(R.id.btImageEdit, v -> openImageEditor());
		click(R.id.btSpecialMenu, new SpecialMenuClickListener(this));
		click(R.id.btSoundTool, new SoundToolListener(this));
		click(R.id.btToolsCurlingAlt, new ToolsCurlingAltListener(this));
		click(R.id.btToolsShareAlt, new ToolsShareAltListener(this));
		seek(R.id.sbPage, new PageSeekListener(this));
		// tool panels
		click(R.id.btModeSize, v -> selectSettingMode(0));
		click(R.id.btModeGap, v -> selectSettingMode(1));
		click(R.id.btModeFont, v -> selectSettingMode(2));
		click(R.id.btModePadding, v -> selectSettingMode(3));
		click(R.id.btTextMinus, new TextSizeResetClickListener(this));
		click(R.id.btTextPlus, new ReaderSettingsClickListener(this));
		seek(R.id.sbTextSize, new TextSizeSeekListener(this));
		seek(R.id.sbTextLineGap, new LineGapSeekListener(this));
		seek(R.id.sbTextFont, new FontSeekListener(this));
		seek(R.id.sbTextPadding, new PaddingSeekListener(this));
		click(R.id.btFontSelect, new FontSelectClickListener(this));
		click(R.id.tvEncording, new EncodingPickerClickListener(this));
		click(R.id.btEncoding2, new EncodingPickerTwoClickListener(this));
		click(R.id.ivArrangeMode, new ArrangeModeToggle(this));
		((CheckBox) findViewById(R.id.cbArrangeLineFeed)).setOnCheckedChangeListener(new ArrangeModeCheckListener(this));
		click(R.id.btReadingWay0, new OptionZeroClickListener(this));
		click(R.id.btReadingWay1, new OptionOneClickListener(this));
		hueView.setOnTouchListener(new HueTouchListener(this));
		satValView.setOnTouchListener(new SaturationTouchListener(this));
		((EditText) findViewById(R.id.etColorCode)).addTextChangedListener(new ColorInputWatcher(this));
		seek(R.id.sbBackgroundAlpha, new SeekBarProgressListener(this));
		check(R.id.chKeepScreen, AppUtils.isAlwaysOn(getApplicationContext()), new KeepScreenOnListener(this));
		// Both full-screen keys toggle the stored option, then apply it to the window and the
		// indicators.
		View.OnClickListener fullScreen = v -> {
			new FullScreenToggleListener(this).onClick(null, 0);
			applyFullScreen();
		};
		click(R.id.ivFullScreen, fullScreen);
		click(R.id.ivFullScreen2, fullScreen);
		click(R.id.btRotate, new NextPageClick(this));
		click(R.id.ivSoundOnOff, new SoundToggleListener(this));
		click(R.id.ivMute, new MuteToggleListener(this));
		click(R.id.ivVolumeKey, new KeepScreenToggleListener(this));
		click(R.id.ivShake, new AudioFlagToggleListener(this));
		click(R.id.btReverse, new PageCurlToggleClickListener(this));
		click(R.id.cbViewCurlLeft, new CurlOptionToggleClickListener(this));
		check(R.id.chCurlAni, AppUtils.isShowCurlAni(getApplicationContext()), new ShowInfoListener(this));
		click(R.id.btClickWay0, new PageOptionZeroListener(this));
		click(R.id.btClickWay1, new PageOptionOneListener(this));
		click(R.id.btClickWay3, new PageOptionThreeListener(this));
		click(R.id.btClickWay5, new PageOptionFiveListener(this));
		click(R.id.btClickWay0b, new PageOptionZeroAltListener(this));
		click(R.id.btClickWay1b, new PageOptionOneAltListener(this));
		click(R.id.btClickWay5b, new PageOptionFiveAltListener(this));
		click(R.id.ivTTSPlay, new TtsPlayListener(this));
		click(R.id.btTtsDown, new TtsSpeedDownListener(this));
		click(R.id.btTtsUp, new TtsSpeedIncreaseListener(this));
		seek(R.id.sbTTSSpeed, new TtsSpeedSeekListener(this));
		click(R.id.ivSmartTTS, new SmartTTSToggleListener(this));
		check(R.id.chUseDictionary, AppUtils.isUseDictionary(getApplicationContext()), new ListCheckListener(this));
		click(R.id.ivDictionary1, new DictionaryToggleListener(this));
		click(R.id.ivDictionary2, new DictionaryToggleListener2(this));
		click(R.id.ivReadWord, new ReadWordToggleListener(this));
		click(R.id.btSingleView, new SingleViewModeClickListener(this));
		click(R.id.btDoubleView, new DoubleViewModeClickListener(this));
		click(R.id.btFit1, new ScrollModeOneClickListener(this));
		click(R.id.btFit2, new ScrollModeTwoClickListener(this));
		click(R.id.btFit3, new ScrollModeThreeClickListener(this));
		click(R.id.btFit4, new ScrollModeFourClickListener(this));
		RadioButton s0 = (RadioButton) findViewById(R.id.rbSmartSort0);
		RadioButton s1 = (RadioButton) findViewById(R.id.rbSmartSort1);
		RadioButton s2 = (RadioButton) findViewById(R.id.rbSmartSort2);
		// Each smart-sort button's listener is given the whole group of three buttons.
		s0.setOnClickListener(new RadioZeroClickListener(this, s0, s1, s2));
		s1.setOnClickListener(new RadioOneClickListener(this, s0, s1, s2));
		s2.setOnClickListener(new RadioTwoClickListener(this, s0, s1, s2));
		check(R.id.chReverseMove, AppUtils.isReverseImageMovingDirection(getApplicationContext()), new OptionToggleCheckListener(this));
		check(R.id.chLongTapZoom, AppUtils.isUseLongTapToZoom(getApplicationContext()), new PreferenceToggleListener(this));
		click(R.id.btZoomIn, new ZoomInClickListener(this));
		click(R.id.btZoomOut, new ZoomOutClickListener(this));
		seek(R.id.sbZoom, new ZoomSeekBarListener(this));
		click(R.id.btSensDown, new SensitivityDownClickListener(this));
		click(R.id.btSensUp, new SensitivityUpClickListener(this));
		seek(R.id.sbSencitive, new SensitivitySeekBarListener(this));
		click(R.id.btEffectDown, new EffectDecreaseClickListener(this));
		click(R.id.btEffectUp, new EffectIncreaseClickListener(this));
		seek(R.id.sbFilter, new EffectSeekBarListener(this));
		RadioButton black = (RadioButton) findViewById(R.id.rbBackBlack);
		RadioButton white = (RadioButton) findViewById(R.id.rbBackWhite);
		black.setOnClickListener(new RadioToggleClickListener(this, black, white));
		white.setOnClickListener(new RadioToggleInverseClickListener(this, white, black));
		seek(R.id.sbImageCenter, new QuickImageCenterSeekBarListener(this));
		seek(R.id.sbQuickImageCenter, new ImageCenterSeekBarListener(this));
		seek(R.id.sbQuility, new QualitySeekListener(this));
		click(R.id.ivQuality1, new FlagCheckToggleListener(this, (ImageView) findViewById(R.id.ivQuality1)));
		click(R.id.ivQuality2, new SecondFlagCheckToggleListener(this, (ImageView) findViewById(R.id.ivQuality2)));
		click(R.id.ivQuality3, new ThirdFlagCheckToggleListener(this, (ImageView) findViewById(R.id.ivQuality3)));
		click(R.id.ivQuality1b, new FlagCheckToggleAltListener(this, (ImageView) findViewById(R.id.ivQuality1b)));
		click(R.id.ivQuality2b, new SecondFlagCheckToggleAltListener(this, (ImageView) findViewById(R.id.ivQuality2b)));
		click(R.id.ivQuality3b, new ThirdFlagCheckToggleAltListener(this, (ImageView) findViewById(R.id.ivQuality3b)));
		click(R.id.btSpecialPos0, new ModeZeroClickListener(this));
		click(R.id.btSpecialPos1, new ModeOneClickListener(this));
		click(R.id.btSpecialPos2, new Option2ClickListener(this));
		click(R.id.btSpecialPos3, new Option3ClickListener(this));
		click(R.id.btSpecialPos4, new Option4ClickListener(this));
		// options and lists
		click(R.id.btRightClose, new AnimateRightToCenterListener(this));
		click(R.id.tabRight0, new ModeZeroClickListener2(this));
		click(R.id.tabRight1, new ModeOneClickListener2(this));
		click(R.id.tabRight2, new ModeTwoClickListener(this));
		check(R.id.chPassword, AppUtils.isPasswordUse(getApplicationContext()), new PasswordToggleListener(this));
		click(R.id.btPassword, new PasswordClick(this));
		click(R.id.btHelp, new HelpDialogListener(this));
		click(R.id.btNotice, v -> new ReleaseNoteHandler(this).sendEmptyMessage(0));
		click(R.id.btBugReport, new BugReportClickListener(this));
		click(R.id.btBugReport2, new ShowBugReportDialogListener(this));
		click(R.id.btDeleteAll, new DeleteAllDataClickListener(this));
		click(R.id.btOptionMode0, new OptionMenuMode0HideListener(this));
		click(R.id.btOptionMode1, new OptionMenuMode1ShowListener(this));
		click(R.id.btOptionMode2, new OptionMenuMode2ShowListener(this));
		click(R.id.btOptionMode3, new OptionMenuMode3HideListener(this));
		click(R.id.btOptionMode4, new OptionMenuMode4HideListener(this));
		click(R.id.btOptionMode5, new OptionMenuMode5ShowListener(this));
		click(R.id.btImageQualityTool, new ImageQualityToolListener(this));
		click(R.id.btToolsImageViewOptionAlt, new ToolsImageViewOptionListener(this));
		click(R.id.btSetPage, new PageActionClickListener(this));
		click(R.id.btSetup, new ThirdActionClickListener(this));
		click(R.id.btFind2, new SecondActionClickListener(this));
		click(R.id.btPageIndex, new PageIndexClick(this));
		click(R.id.btToolsRecommendAlt, new ToolsRecommendAltListener(this));
		click(R.id.btToolsSettingAlt, new ToolsSettingAltListener(this));
		click(R.id.btToolsDictionaryAlt, new ToolsDictionaryListener(this));
		seek(R.id.sbProgress, new ProgressSeekBarListener(this));
		// Makes a bookcase with no folder and no book to file into it.
		click(R.id.btMakeBookcase, v -> showMakeBookcaseDialog(false, "", ""));
		click(R.id.btOpenBookcase, v -> chooseBookcase(new OpenBookcaseListener(this)));
		click(R.id.btRemoveBookcase, v -> chooseBookcase(new RemoveBookcaseListener(this)));
		click(R.id.btAddToBookcase, v -> addFavoriteByName(this, "", ""));
		click(R.id.lyButtonChapter, new NoOpClickListener(this));
		click(R.id.lyTopBar, new EmptyClickListener(this));
		click(R.id.lyQuickMenu, new EmptyClickListener2(this));
		click(R.id.lyEdit, new MainActivityNoOpClickListener(this));
		click(R.id.lyToolContainer, new NoOpClickListener2(this));
	}

	// ================================================================== the ETC menu

	/** The ETC key's menu: settings, help and bug report, as the option tab's buttons give them. */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Item ids are the ids of the matching buttons, so onOptionsItemSelected can click the
		// button with the same id.
		menu.add(0, R.id.btToolsSetting, 0, R.string.panel_settings);
		menu.add(0, R.id.btHelp, 1, R.string.help);
		menu.add(0, R.id.btBugReport, 2, R.string.bug_report);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		View button = findViewById(item.getItemId());
		// An id with no such view falls back to the default handling.
		if (button == null) return super.onOptionsItemSelected(item);
		button.performClick();
		return true;
	}

	// ================================================================== results of other screens

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Context ctx = getApplicationContext();
		switch (requestCode) {
		case 1: // a picture for the page background
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				try {
					// The picked picture is copied to background.jpg in the app's files, and the
					// stored path points at that copy.
					File out = new File(getFilesDir(), "background.jpg");
					InputStream in = getContentResolver().openInputStream(data.getData());
					copyStream(in, new FileOutputStream(out));
					AppUtils.setBackgroundImagePath(ctx, out.getAbsolutePath());
					updateDisplay();
				} catch (IOException e) {
					toast.setText(R.string.can_not_open_file);
					toast.show();
				}
			}
			break;
		case 2: // password set: the lock stays on only with a password
			if (AppUtils.getPassword(ctx) < 0) {
				AppUtils.setPasswordUse(ctx, false);
				((CheckBox) findViewById(R.id.chPassword)).setChecked(false);
			}
			break;
		case 4: // password check at the start
			if (resultCode == RESULT_OK) {
				start();
			} else {
				finish();
			}
			break;
		case 5: // play text: the position it reached
			// Only a text book with a known position moves; the play view's ticks have kept
			// currentPosition up to date.
			if (fileKind == FileKind.FILE_KIND_TEXT && text != null && currentPosition >= 0) {
				goToReadPosition();
			}
			break;
		case 6: // an outside font file
			if (resultCode == RESULT_OK && data != null) {
				AppUtils.setFontPath(ctx, data.getStringExtra("path"));
				// The picker was opened from the last entry of the font list, which names this file.
				AppUtils.setFontPos3(ctx, data.getIntExtra("position", 0));
				// The font list is reloaded so the new file is in it, then the font is applied and
				// the text laid out and drawn again.
				loadFontList();
				applyFont();
				updateFontName();
				recalcLayout();
				updateDisplay();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request 1234 granted: the file list is loaded.
		if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadFileList(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean volume = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
		// With the option on, volume down turns forward and volume up back (not from page 0);
		// during a turn the key falls through to the default handling.
		if (volume && AppUtils.isUseSoundKeyForCurling(getApplicationContext()) && curlView != null && !curlView.isTurning()) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (!curlView.handleLastPage()) curlView.flipToNext(false);
			} else if (curlView.getPageIndex() > 0) {
				curlView.flipToPrev(false);
			}
			return true;
		}
		// Back from a side pane slides to the centre, but only once a text has been loaded.
		if (keyCode == KeyEvent.KEYCODE_BACK && panelPosition != PanelPosition.PANEL_POS_CENTER && text != null) {
			startAnimation(panelPosition == PanelPosition.PANEL_POS_LEFT ? AnimationType.ANI_MOVE_LEFT_TO_CENTER : AnimationType.ANI_MOVE_RIGHT_TO_CENTER);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean volume = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
		// The matching key-up is consumed as well while the option is on.
		if (volume && AppUtils.isUseSoundKeyForCurling(getApplicationContext())) return true;
		return super.onKeyUp(keyCode, event);
	}

	// ================================================================== status, layout

	final void updateStatus() {
		((TextView) findViewById(R.id.tvClock)).setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
	}

	static void onLayoutFinished(MainActivity a) {
		// The page view's measured size replaces the screen size; a view not yet laid out keeps
		// the old values.
		if (a.curlView.getWidth() > 0 && a.curlView.getHeight() > 0) {
			a.viewWidth = a.curlView.getWidth();
			a.viewHeight = a.curlView.getHeight();
		}
		new StorageRootsHandler(a).sendEmptyMessage(0);
		new LastOpenPageHandler(a).sendEmptyMessage(0);
	}

	final void refresh(boolean all) {
		// Runs on the UI thread, so loader threads can call it; true also drops the cached page
		// bitmaps.
		runOnUiThread(() -> {
			if (all) pageCache.clear();
			curlView.redraw();
		});
	}

	final void refreshActivity() {
		refreshOptionViews();
		updateDisplay();
	}

	final void applyFullScreen() {
		if (AppUtils.isFullScreen(getApplicationContext())) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The battery and clock stand in for the status bar only in full screen.
		findViewById(R.id.lyIndicatorInfo).setVisibility(AppUtils.isFullScreen(getApplicationContext()) ? View.VISIBLE : View.GONE);
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		// Closes both streams itself, so callers hand over fresh ones.
		in.close();
		out.close();
	}

	// ================================================================== file browser

	final void loadFileList(MainActivity a) {
		File dir = new File(AppUtils.getSelectedFolder(getApplicationContext()));
		// A stored folder that is gone or not a folder falls back to the storage root.
		if (!dir.isDirectory()) dir = new File(AppUtils.getStoragePath());
		fileListView.loadDirectory(dir);
		refreshFileList();
	}

	final void refreshFileList() {
		// Reloads the folder already shown, marks the selected file and scrolls back to the kept
		// row.
		fileListView.loadDirectory(new File(fileListView.getCurrentPath()));
		fileListView.setFilter(AppUtils.getSelectedFile(getApplicationContext()));
		fileListView.setSelectionFromTop(fileListPosition, 0);
		panelAdapter = (BaseAdapter) fileListView.getAdapter();
		((TextView) findViewById(R.id.tvFolderPath)).setText(fileListView.getCurrentPath() + "/");
		((TextView) findViewById(R.id.tvFolderPathInFind)).setText(fileListView.getCurrentPath() + "/");
		reloadFavoriteFolders();
	}

	final void reloadFavoriteFolders() {
		favoriteFolders.clear();
		for (cynorel.txtviewer.db.FavoriteFolder f : favoriteFolderDb.listAll()) favoriteFolders.add(f.path);
		favoriteFolderAdapter.notifyDataSetChanged();
	}

	/** Left pane slid in: it shows the folder the browser is in. */
	final String makeLeftBookinfo(String folder) {
		((TextView) findViewById(R.id.tvFolderPath)).setText(folder + "/");
		return folder;
	}

	/** A file picked in the list: it becomes the book on the page. */
	final void updateFileState() {
		((TextView) findViewById(R.id.tvTitle)).setText(AppUtils.stripExtension(AppUtils.getSelectedFile(getApplicationContext())));
		openCurrentFile();
	}

	final void openSelectedFile() {
		openCurrentFile();
	}

	/** Long press on a row: the entry goes to a bookcase. */
	final void setEntryDirectoryAlt(String dir, String name) {
		if (name.startsWith("/")) name = name.substring(1);
		// The '.' and '..' rows are not books.
		if (name.equals(".") || name.equals("..")) return;
		addFavoriteByName(this, dir, name);
	}

	static boolean endsWithAny(String name, String[] endings) {
		for (String ending : endings) {
			// Case-sensitive suffix test: 'A.TXT' does not match '.txt'.
			if (name.endsWith(ending)) return true;
		}
		return false;
	}

	/**
	 * Lists a zip's entries that the reader reads as text (for the entry picker, as the panel
	 * lists them) and its folders; pictures make an image book. The flag is not read.
	 */
	final void openFile(File zip, boolean textOnly) throws IOException {
		zipEntries.clear();
		zipFolders.clear();
		String[] texts = getResources().getStringArray(R.array.fileEndingText);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					zipFolders.add(entry.getName());
				} else if (endsWithAny(entry.getName(), texts) && entry.getName().indexOf("__MACOSX") < 0) {
					zipEntries.add(entry.getName());
				}
			}
		} finally {
			in.close();
		}
	}

	/** Before an entry is taken out: the zip picked in the list becomes the selected file it is read from. */
	final void resetZipState(MainActivity a) {
		zipImages.clear();
		fromZipEntries = false;
		isZip = false;
		AppUtils.setSelectedFoler(getApplicationContext(), fileListView.getCurrentPath());
		AppUtils.setSelectedFile(getApplicationContext(), fileListView.getSelectedName());
	}

	/** Extracts the entry picked in the zip's entry list next to the zip, then opens it. */
	final void extractZip(String zipName, File zipFile) {
		if (selectedIndex < 0 || selectedIndex >= zipEntries.size()) return;
		String entryName = zipEntries.get(selectedIndex);
		File target = new File(fileListView.getCurrentPath() + "/" + entryName);
		try {
			// The target must resolve inside the browser's folder; an entry named '../x.txt' is
			// refused and reported like an unreadable file.
			if (!target.getCanonicalPath().startsWith(new File(fileListView.getCurrentPath()).getCanonicalPath() + File.separator)) throw new IOException(entryName);
			ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// The zip is read from its start until the entry with that name; a name not found
				// writes nothing, and opening it then reports that the file does not exist.
				if (entry.getName().equals(entryName)) {
					if (target.getParentFile() != null) target.getParentFile().mkdirs();
					copyStream(in, new FileOutputStream(target));
					break;
				}
			}
		} catch (IOException e) {
			toast.setText(R.string.can_not_open_file);
			toast.show();
			return;
		}
		// The extracted file becomes the selected file and is opened.
		AppUtils.setSelectedFoler(getApplicationContext(), target.getParent());
		AppUtils.setSelectedFile(getApplicationContext(), target.getName());
		refreshFileList();
		updateFileState();
	}

	/** Extracts a whole archive into dir; the images found are the pages of an image book. */
	final void unzip(File zip, File dir, boolean keepOld) throws IOException {
		// Unless keepOld is set, the target folder is emptied first.
		if (!keepOld) deleteTree(dir);
		dir.mkdirs();
		zipImages.clear();
		String canonical = dir.getCanonicalPath() + File.separator;
		String[] images = getResources().getStringArray(R.array.fileEndingImages);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File out = new File(dir, entry.getName());
				// Entries that would resolve outside dir, such as '../a.jpg', are skipped.
				if (!out.getCanonicalPath().startsWith(canonical)) continue;
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
				os.close();
				if (endsWithAny(entry.getName(), images) && entry.getName().indexOf("__MACOSX") < 0) {
					zipImages.add(out.getAbsolutePath());
				}
			}
		} finally {
			in.close();
		}
		// Sorted into a copy, then copied back, so zipImages ends in the image sort option's
		// order.
		ArrayList<String> sorted = sortImages(getApplicationContext(), new ArrayList<String>(zipImages));
		zipImages.clear();
		zipImages.addAll(sorted);
	}

	/** Pictures in the order of the image sort option, as the panel reads it: 0 as listed, 1 by name, 2 by name and number. */
	static ArrayList<String> sortImages(Context ctx, ArrayList<String> names) {
		int mode = AppUtils.getUseSmartSort(ctx);
		// Modes 1 and 2 sort by plain string order, where 'p10' comes before 'p2'; mode 2 then
		// passes that list to AppUtils.sortFileNames.
		if (mode != 0) java.util.Collections.sort(names);
		return mode == 2 ? AppUtils.sortFileNames(names) : names;
	}

	private static void deleteTree(File file) {
		// Children go first, as File.delete removes only an empty folder; listFiles gives null for
		// a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) for (File child : children) deleteTree(child);
		file.delete();
	}

	// ================================================================== opening a file

	/** Opens the selected folder/file: image files directly, everything else through FileLoadTask. */
	final void openCurrentFile() {
		Context ctx = getApplicationContext();
		String folder = AppUtils.getSelectedFolder(ctx);
		String name = AppUtils.getSelectedFile(ctx);
		if (name.length() == 0) return;
		File file = new File(folder + "/" + name);
		if (!file.exists()) {
			toast.setText(R.string.file_not_exist);
			toast.show();
			return;
		}
		((TextView) findViewById(R.id.tvTitle)).setText(AppUtils.stripExtension(name));
		// Every per-book field is reset before loading, so nothing of the previous book (PDF
		// renderer, pages, chapters, zip state) shows with the new one.
		closePdf();
		text = null;
		pageInfos.clear();
		pageCache.clear();
		imageFiles.clear();
		zipImages.clear();
		chapterTitles.clear();
		epubContents = new ArrayList<Resource>();
		isEpub = isZip = isPdf = isArchive = false;
		fromZipEntries = false;
		keepCurrentFile = false;
		chapterMode = false;
		nextFileCheckDisabled = false;
		imageFileOpened = false;
		curlView.clearPages();
		// Cleared now and set again once the file shows: a crash in between leaves the mark.
		AppUtils.setFileOpenSuccess(ctx, false);
		if (appUtils.isImageFile(ctx, name)) {
			loadStartHandler.sendEmptyMessage(0);
			fileKind = FileKind.FILE_KIND_IMAGE;
			// Every picture in the picked one's folder becomes a page, in the image sort option's
			// order.
			ArrayList<String> names = new ArrayList<String>();
			File[] files = new File(folder).listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile() && appUtils.isImageFile(ctx, f.getName())) names.add(f.getName());
				}
			}
			names = sortImages(ctx, names);
			for (String n : names) imageFiles.add(folder + "/" + n);
			imageFileOpened = true;
			int index = names.indexOf(name);
			// With split pages each picture has two pages: picture index 3 opens at page 6; a name
			// not found (-1) opens page 0.
			currentPage = Math.max(0, index) * (AppUtils.getImageSplit(ctx) == 1 ? 2 : 1);
			showImageView();
			// Image books skip the loader task; loadEndHandler gets message 1 at once.
			loadEndHandler.sendEmptyMessage(1);
			return;
		}
		fileKind = FileKind.FILE_KIND_TEXT;
		// Everything else goes to FileLoadTask, with the kind set to text first.
		FileLoadTask task = new FileLoadTask(this);
		task.setFile(file);
		task.execute();
	}

	/** After the next file or chapter was chosen. */
	final void refreshContent() {
		// An EPUB in chapter mode lays out the loaded chapter again and shows it from page 1, or 0
		// when empty; anything else reopens the file.
		if (isEpub && chapterMode) {
			layoutText();
			curlView.setPageIndex(text.length() > 0 ? 1 : 0);
			showPageState();
			return;
		}
		openCurrentFile();
	}

	final void showTextView() {
		findViewById(R.id.ivArrangeMode).setVisibility(View.VISIBLE);
		showMenuRow(R.id.lyBottomMenu1);
	}

	final void showImageView() {
		findViewById(R.id.ivArrangeMode).setVisibility(View.GONE);
		showMenuRow(R.id.lyBottomMenuImage);
	}

	private void showMenuRow(int shown) {
		int[] rows = { R.id.lyBottomMenu1, R.id.lyBottomMenu2, R.id.lyBottomMenu3, R.id.lyBottomMenu4,
				R.id.lyBottomMenuImage, R.id.lyBottomMenuImage2, R.id.lyBottomMenuImage3 };
		// Exactly one of the seven rows shows, and both menu indexes return to the first row.
		for (int row : rows) findViewById(row).setVisibility(row == shown ? View.VISIBLE : View.GONE);
		bottomMenuIndex = 0;
		imageMenuIndex = 0;
	}

	/** The menus and the seek bar follow the kind of the loaded file. */
	static void updateLayoutState(MainActivity a, boolean loaded) {
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			a.showTextView();
		} else {
			// An extracted archive's pictures become the pages of the image book.
			if (a.isZip) {
				a.imageFiles.clear();
				a.imageFiles.addAll(a.zipImages);
				a.fromZipEntries = true;
				a.keepCurrentFile = true;
				a.isArchive = true;
			}
			a.showImageView();
		}
		a.chapterMode = a.isEpub;
		a.findViewById(R.id.lyLoadingProgress).setVisibility(View.GONE);
	}

	/** Last step once a file is shown: its pages, the saved position, the history record. */
	static void finishPageUpdate(MainActivity a) {
		Context ctx = a.getApplicationContext();
		String path = AppUtils.getSelectedFolder(ctx) + "/" + AppUtils.getSelectedFile(ctx);
		// findByPath answers with id < 0 when the file has no history row.
		BookmarkRecord record = a.historyDb.findByPath(path);
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			if (text == null) text = new StringBuilder();
			a.layoutText();
			int page;
			// A file read before resumes at its saved offset; a new one starts at page 1, or at
			// page 0 when the text is empty.
			if (record.id >= 0) {
				currentPosition = (int) record.offsetStart;
				page = a.analyzePages(currentPosition);
			} else {
				currentPosition = 0;
				page = text.length() > 0 ? 1 : 0;
			}
			a.curlView.setPageIndex(page);
			// The reading position, the page end and the page counter follow the page shown, and
			// the file goes into the history, as after a turn.
			a.loadPage(ctx, page, 0, 0, true);
		} else {
			// Only an archive's image book takes its page from the history; a folder of pictures
			// keeps the page of the picture picked.
			if (a.fromZipEntries && record.id >= 0) a.currentPage = (int) record.page;
			int pages = a.curlPageCount();
			// Clamped to the last page; an empty book gives page 0.
			if (a.currentPage >= pages) a.currentPage = Math.max(0, pages - 1);
			a.curlView.setPageIndex(a.currentPage);
			a.applyImageOptions(record.temp2);
			a.showPageState();
		}
		if (a.loadingDialog != null && a.loadingDialog.isShowing()) a.loadingDialog.dismiss();
		// The open mark cleared in openCurrentFile is set again and the failure count reset, now
		// that the file shows.
		AppUtils.setFileOpenSuccess(ctx, true);
		AppUtils.setFileOpenFailCount(ctx, 0);
		a.refreshBookmarks();
		new LastOpenPageHandler(a).sendEmptyMessage(0);
	}

	private int curlPageCount() {
		// A new CurlPageProvider is asked each time, so the count follows the current book and
		// settings.
		return new CurlPageProvider(this, (byte) 0).getPageCount();
	}

	/** View flags kept with an image book's history: "split;reversed;fit1;fit2;fit3;fit4;". */
	private void applyImageOptions(String options) {
		// Fewer than six fields, as for text books, leaves the options alone; '1;0;1;0;0;0;' sets
		// split pages, not reversed, fit 1 only.
		if (options == null || options.split(";").length < 6) return;
		String[] f = options.split(";");
		Context ctx = getApplicationContext();
		AppUtils.setImageSplit(ctx, f[0].equals("0") ? 0 : 1);
		AppUtils.setReversed(ctx, !f[1].equals("0"));
		AppUtils.setFitway1(ctx, !f[2].equals("0"));
		AppUtils.setFitway2(ctx, !f[3].equals("0"));
		AppUtils.setFitway3(ctx, !f[4].equals("0"));
		AppUtils.setFitway4(ctx, !f[5].equals("0"));
	}

	private String imageOptions() {
		Context ctx = getApplicationContext();
		// Written in the order applyImageOptions reads, each flag as 0 or 1.
		return AppUtils.getImageSplit(ctx) + ";" + (AppUtils.isReversed(ctx) ? 1 : 0) + ";" + (AppUtils.isFitway1(ctx) ? 1 : 0) + ";"
				+ (AppUtils.isFitway2(ctx) ? 1 : 0) + ";" + (AppUtils.isFitway3(ctx) ? 1 : 0) + ";" + (AppUtils.isFitway4(ctx) ? 1 : 0) + ";";
	}

	// ================================================================== text layout and pages

	/** Lays the whole text out in the measuring view at the page's text width. */
	final void layoutText() {
		Context ctx = getApplicationContext();
		TextView tv = (TextView) findViewById(R.id.tvTempText);
		// The text width is the view's width less a 6 dp gutter (times scale) and both margins,
		// and never under 50 px.
		int width = (int) (viewWidth - AppUtils.dpToPx(ctx, 6.0f * scale)) - AppUtils.getLeftMargin(ctx) - AppUtils.getRightMargin(ctx);
		if (width < 50) width = 50;
		ViewGroup.LayoutParams lp = tv.getLayoutParams();
		lp.width = width;
		tv.setLayoutParams(lp);
		tv.setTextSize(AppUtils.getTextSize(ctx) * (scale >= 1.6f ? 1.6f : scale));
		// The line gap plus 3 px of extra spacing between lines.
		tv.setLineSpacing(AppUtils.getLineGap(ctx) + 3, 1.0f);
		tv.setTextColor(AppUtils.getTextColor(ctx));
		// "Join lines" swaps single line breaks for spaces, so offsets into the text stay the same.
		tv.setText(text == null ? "" : convertForDisplay(text.toString()));
		// Exact width with unbounded height, so the layout holds every line of the book.
		tv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		textPaint = tv.getPaint();
		// The lines of a page fit below the top bar; a touch on the page maps from there.
		topMargin = pageTextTop();
		// How far the top bar reaches below the 34-unit header band; 0 when the bar is not taller.
		bottomOffset = topMargin - (int) (34 * scale);
		// Old page ranges and bitmaps do not fit the new layout, so all are dropped.
		pageInfos.clear();
		pageCache.clear();
		curlView.clearPages();
	}

	/**
	 * Pages of the laid-out text: page 0 is the title page, page n the lines (n-1)L to nL-1. Returns
	 * the page that holds the given text offset.
	 */
	final int analyzePages(int offset) {
		TextView tv = (TextView) findViewById(R.id.tvTempText);
		// Before the first layout there is nothing to page, so the title page is answered.
		if (tv.getLayout() == null || text == null) return 0;
		// The provider's page count caps how many pages are built.
		pageCount = curlPageCount();
		Layout layout = tv.getLayout();
		lineCount = layout.getLineCount();
		pageInfos.clear();
		PageInfo title = new PageInfo();
		title.page = 0;
		pageInfos.add(title);
		int lines = Math.max(1, linesPerPage);
		for (int page = 1; page < pageCount; page++) {
			int first = (page - 1) * lines;
			if (first >= lineCount) break;
			int last = Math.min(first + lines, lineCount) - 1;
			PageInfo info = new PageInfo();
			info.page = page;
			info.start = layout.getLineStart(first);
			info.end = layout.getLineEnd(last);
			info.lineCount = last - first + 1;
			info.lineOffsets = new int[info.lineCount];
			for (int i = 0; i < info.lineCount; i++) {
				// Line tops relative to the page's first line.
				info.lineOffsets[i] = layout.getLineTop(first + i) - layout.getLineTop(first);
			}
			pageInfos.add(info);
		}
		// An offset of 0 or less maps to page 1, the first page of text, or to page 0 when the
		// text is empty.
		if (offset <= 0 || text.length() == 0) return text.length() > 0 ? 1 : 0;
		int line = layout.getLineForOffset(Math.min(offset, text.length()));
		return Math.min(pageInfos.size() - 1, 1 + line / lines);
	}

	/** Start and end offsets of a page, or null when the page holds no text. */
	final PageInfo getPageInfo(int page) {
		if (fileKind != FileKind.FILE_KIND_TEXT || text == null) return null;
		// Pages are built on first use, so callers need not run analyzePages first.
		if (pageInfos.isEmpty()) analyzePages(0);
		if (page < 0 || page >= pageInfos.size()) return null;
		return pageInfos.get(page);
	}

	/** The page just turned to becomes the reading position. */
	final void loadPage(Context ctx, int page, int start, int end, boolean save) {
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			// For text the range comes from the page the curl view shows; start and end are kept
			// only when that page has no entry.
			PageInfo info = getPageInfo(curlView.getPageIndex());
			if (info != null) {
				start = info.start;
				end = info.end;
			}
			currentPosition = start;
			positionOffset = end;
			// At the last page the reading point is the end of the text.
			if (text != null && text.length() > 0 && curlView.getPageIndex() >= pageInfos.size() - 1) {
				currentPosition = text.length() - 1;
			}
			pagePosition = currentPosition;
			if (save) saveReadPosition(ctx, curlView.getPageIndex(), start, end, true);
		} else {
			if (fileKind == FileKind.FILE_KIND_IMAGE) new PageUpdateHandler(this).sendEmptyMessage(0);
			if (save) saveReadPosition(ctx, currentPage, 0, 0, true);
		}
		showPageState();
	}

	/** The page counter and the seek bar follow the page shown. */
	final void showPageState() {
		SeekBar sb = (SeekBar) findViewById(R.id.sbPage);
		TextView tvPageInfo = (TextView) findViewById(R.id.tvPageInfo);
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			int length = text == null ? 0 : text.length();
			// For text the bar runs over character offsets: its max is the text length (at least
			// 1), its progress the reading position.
			sb.setMax(Math.max(1, length));
			sb.setProgress(Math.max(0, currentPosition));
			// Percent read is taken from the page's end: end 5000 of 20000 shows 25.0%; the
			// counter's total leaves out the title page.
			float percent = length == 0 ? 0 : 100f * Math.max(0, positionOffset) / length;
			tvPageInfo.setText(curlView.getPageIndex() + "/" + Math.max(0, pageInfos.size() - 1) + " " + String.format("%.1f", percent) + "%");
			// Its listener turns to the progress it reports, so it is set back to the page shown.
			int page = curlView.getPageIndex();
			// Builds the page list when it is empty, so the progress bar gets the right maximum.
			getPageInfo(0);
			SeekBar progress = (SeekBar) findViewById(R.id.sbProgress);
			progress.setMax(Math.max(1, pageInfos.size() - 1));
			progress.setProgress(page);
		} else {
			int pages = curlPageCount();
			// A new maximum makes the bar report its old progress to its listener, which takes it
			// as the page: the page shown is kept and set after.
			int page = currentPage;
			sb.setMax(Math.max(0, pages - 1));
			currentPage = page;
			sb.setProgress(currentPage);
			tvPageInfo.setText((currentPage + 1) + "/" + pages);
		}
	}

	final void saveReadPosition(Context ctx, int page, int start, int end, boolean now) {
		String path = AppUtils.getSelectedFolder(ctx) + "/" + AppUtils.getSelectedFile(ctx);
		// Nothing is saved without a selected file.
		if (AppUtils.getSelectedFile(ctx).length() == 0) return;
		BookmarkRecord old = historyDb.findByPath(path);
		// One history row per path: the old one is deleted and a new one inserted.
		if (old.id >= 0) historyDb.deleteById(old.id);
		BookmarkRecord record = new BookmarkRecord();
		record.filePath = path;
		record.page = page;
		record.date = DateFormat.getDateTimeInstance().format(new Date());
		record.offsetStart = Math.max(0, start);
		// The end never lies before the start: start 300 with end 0 stores 300..300.
		record.offsetEnd = Math.max(record.offsetStart, end);
		// An EPUB keeps its chapter here, and an image or PDF book its view flags in temp2.
		record.temp1 = isEpub ? String.valueOf(chapterIndex) : "";
		record.temp2 = fileKind == FileKind.FILE_KIND_TEXT ? "" : imageOptions();
		historyDb.insert(record);
		// With now false the reading position also moves to start.
		if (!now) currentPosition = start;
	}

	/** Shows the page that holds the reading position (text) or the current image page. */
	final void goToReadPosition() {
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			// The page list is rebuilt and the page that holds the reading position shown.
			curlView.setPageIndex(analyzePages(Math.max(0, currentPosition)));
			loadPage(getApplicationContext(), curlView.getPageIndex(), 0, 0, true);
		} else {
			curlView.setPageIndex(currentPage);
			loadPage(getApplicationContext(), 0, 0, 0, true);
		}
	}

	/** Lays the text out again in the size a bookmark was made with, at the bookmark's place. */
	final void reloadText() {
		if (textSize > 0) AppUtils.setTextSize(getApplicationContext(), textSize);
		layoutText();
		goToReadPosition();
	}

	/** After the seek bar let go: the page holding the chosen offset. */
	static void refreshTextPosition(MainActivity a) {
		currentPosition = seekProgress;
		a.curlView.setPageIndex(a.analyzePages(seekProgress));
	}

	final void setNextFileChecked(boolean checked) {
		nextFileCheckDisabled = checked;
	}

	final void resetPageState() {
		highlightStart = highlightEnd = -1;
		isPageBusy = false;
	}

	final void prepareImagePage() {
		isPageBusy = true;
	}

	final boolean isAutoScrolling() {
		return false;
	}

	/** Redraws the pages with the current settings. */
	final void updateDisplay() {
		// Cached bitmaps drop first, so every page is drawn with the new settings.
		pageCache.clear();
		curlView.setBackgroundColor(AppUtils.getBackgroundColor(getApplicationContext()));
		if (fileKind == FileKind.FILE_KIND_TEXT && text != null) {
			// The reading position is kept across the new layout: the page that now holds it is
			// shown.
			int anchor = Math.max(0, currentPosition);
			layoutText();
			curlView.setPageIndex(analyzePages(anchor));
			PageInfo info = getPageInfo(curlView.getPageIndex());
			if (info != null) positionOffset = info.end;
		} else {
			curlView.refresh();
		}
		curlView.requestRender();
		showPageState();
	}

	static void refreshPageDisplay(MainActivity a, boolean indicator) {
		a.updateDisplay();
	}

	final void resetPageView() {
		pageCache.clear();
		curlView.clearPages();
	}

	final void beginRelayout() {
		findViewById(R.id.lyLoadingProgress).setVisibility(View.VISIBLE);
	}

	final void endRelayout() {
		findViewById(R.id.lyLoadingProgress).setVisibility(View.GONE);
	}

	final void recalcLayout() {
		pendingItems.clear();
		layoutText();
	}

	final void calculateTouchXY() {
		widthScale = 1f;
		heightScale = 1f;
		charWidthFactor = 1f;
		zoom = 1f;
	}

	private int highlightStart = -1;
	private int highlightEnd = -1;

	// ================================================================== page bitmaps

	/** The bitmap of a page: text lines, an image (or half of one), a PDF page or the title page. */
	final Bitmap renderPage(int index) {
		for (BitmapHolder holder : pageCache) {
			// A cached bitmap is used only while it has not been recycled.
			if (holder.pageIndex == index && holder.bitmap != null && !holder.bitmap.isRecycled()) return holder.bitmap;
		}
		// At least 1 px, since createBitmap refuses a zero size.
		int w = Math.max(1, viewWidth);
		int h = Math.max(1, viewHeight);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (fileKind == FileKind.FILE_KIND_TEXT) {
			drawTextPage(canvas, index, w, h);
		} else if (fileKind == FileKind.FILE_KIND_PDF) {
			drawPdfPage(bitmap, index);
		} else {
			drawImagePage(canvas, index, w, h);
		}
		BitmapHolder holder = new BitmapHolder();
		holder.bitmap = bitmap;
		holder.pageIndex = index;
		PageInfo info = getPageInfo(index);
		if (info != null) {
			holder.textStart = info.start;
			holder.textEnd = info.end;
		}
		pageCache.add(holder);
		// At most six pages are kept; the one added first goes first.
		if (pageCache.size() > 6) pageCache.remove(0);
		return bitmap;
	}

	private void drawBackground(Canvas canvas, int w, int h) {
		Context ctx = getApplicationContext();
		canvas.drawColor(Color.WHITE);
		int pos = AppUtils.getBackgroundPos2(ctx);
		Paint paint = new Paint();
		// Alpha is stored as 0..100, clamped, then scaled to 0..255: 50 gives 127.
		paint.setAlpha(255 * Math.max(0, Math.min(100, AppUtils.getBackgroundAlpha(ctx))) / 100);
		// Positions below backgroundCount - 2 repeat a paper tile drawn into a 128 px square; the
		// last position stretches the user's picture over the page; anything else fills with the
		// background colour.
		if (pos >= 0 && pos < backgroundCount - 2) {
			Bitmap tile = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
			Drawable d = getResources().getDrawable(galleryImages[pos]);
			d.setBounds(0, 0, 128, 128);
			d.draw(new Canvas(tile));
			paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			canvas.drawRect(0, 0, w, h, paint);
		} else if (pos == backgroundCount - 1 && AppUtils.getBackgroundImagePath(ctx).length() > 0) {
			Bitmap image = BitmapFactory.decodeFile(AppUtils.getBackgroundImagePath(ctx));
			if (image != null) canvas.drawBitmap(image, null, new Rect(0, 0, w, h), paint);
		} else {
			paint.setColor(AppUtils.getBackgroundColor(ctx));
			// setColor also sets the alpha from the colour, so the chosen alpha is applied again.
			paint.setAlpha(255 * Math.max(0, Math.min(100, AppUtils.getBackgroundAlpha(ctx))) / 100);
			canvas.drawRect(0, 0, w, h, paint);
		}
	}

	/** Where the text lines start on a page: below the header line and the top bar. */
	private int pageTextTop() {
		// At least the 34-unit header band, lower when the top bar is taller.
		return Math.max((int) (34 * scale), findViewById(R.id.lyTopBar).getHeight());
	}

	private void drawTextPage(Canvas canvas, int index, int w, int h) {
		Context ctx = getApplicationContext();
		drawBackground(canvas, w, h);
		String name = AppUtils.stripExtension(AppUtils.getSelectedFile(ctx));
		// The background is drawn even with no text or no file.
		if (text == null || AppUtils.getSelectedFile(ctx).length() == 0) return;
		TextPaint header = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		header.setColor(AppUtils.getTextColor(ctx));
		header.setTextSize(14 * scale);
		if (index == 0) {
			drawTitlePage(canvas, name, w, h);
			return;
		}
		PageInfo info = getPageInfo(index);
		if (info == null) return;
		String percent = String.format("%.2f", text.length() == 0 ? 0f : 100f * info.end / text.length()) + "%";
		// Header: the name at the left, the percent right-aligned, and a rule at 28 units.
		canvas.drawText(name, 10 * scale, 22 * scale, header);
		canvas.drawText(percent, w - 10 * scale - header.measureText(percent), 22 * scale, header);
		canvas.drawLine(10 * scale, 28 * scale, w - 10 * scale, 28 * scale, header);
		TextView tv = (TextView) findViewById(R.id.tvTempText);
		Layout layout = tv.getLayout();
		if (layout == null) return;
		// The page's lines are found again in the measuring view's layout from its start offset
		// and line count.
		int first = layout.getLineForOffset(info.start);
		int last = first + info.lineCount - 1;
		int top = layout.getLineTop(first);
		int bottom = layout.getLineBottom(last);
		canvas.save();
		// Translated so the page's first line lands at pageTextTop; the clip keeps the lines of
		// other pages out.
		canvas.translate(AppUtils.getLeftMargin(ctx) + AppUtils.dpToPx(ctx, 3 * scale), pageTextTop() - top);
		canvas.clipRect(0, top, w, bottom);
		Paint mark = new Paint();
		mark.setColor(0x66FFD54F);
		android.graphics.Path path = new android.graphics.Path();
		String keyword = findBarVisible ? ((EditText) findViewById(R.id.etFind)).getText().toString() : "";
		// Every find hit starting inside the page is marked in yellow, cut at the page end.
		if (keyword.length() > 0) {
			int at = text.indexOf(keyword, info.start);
			while (at >= 0 && at < info.end) {
				path.reset();
				layout.getSelectionPath(at, Math.min(info.end, at + keyword.length()), path);
				canvas.drawPath(path, mark);
				at = text.indexOf(keyword, at + keyword.length());
			}
		}
		// The highlight, a looked-up word or the text being read, is marked in blue where it
		// overlaps the page.
		if (highlightStart >= 0 && highlightEnd > highlightStart && highlightStart < info.end && highlightEnd > info.start) {
			path.reset();
			layout.getSelectionPath(Math.max(info.start, highlightStart), Math.min(info.end, highlightEnd), path);
			mark.setColor(0x6642A5F5);
			canvas.drawPath(path, mark);
		}
		// The layout's paint takes the text colour only when the measuring view draws itself.
		layout.getPaint().setColor(tv.getCurrentTextColor());
		layout.draw(canvas);
		canvas.restore();
	}

	private void drawTitlePage(Canvas canvas, String name, int w, int h) {
		Context ctx = getApplicationContext();
		// An EPUB cover is scaled to fit and centred: 600 by 800 on a 1080 by 1920 page scales by
		// 1.8 to 1080 by 1440, 240 px from the top. Without a cover, or when it does not decode,
		// the name is drawn a third of the way down.
		if (isEpub && epubBook != null && epubBook.getCoverImage() != null) {
			try {
				byte[] data = epubBook.getCoverImage().getData();
				Bitmap cover = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (cover != null) {
					float s = Math.min((float) w / cover.getWidth(), (float) h / cover.getHeight());
					int cw = (int) (cover.getWidth() * s);
					int ch = (int) (cover.getHeight() * s);
					canvas.drawBitmap(cover, null, new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2), null);
					return;
				}
			} catch (IOException ignored) {
			}
		}
		TextPaint title = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		title.setColor(AppUtils.getTextColor(ctx));
		title.setTextSize(26 * scale);
		title.setFakeBoldText(true);
		StaticLayout layout = new StaticLayout(name, title, (int) (w - 40 * scale), Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, false);
		canvas.save();
		canvas.translate(20 * scale, h / 3f);
		layout.draw(canvas);
		canvas.restore();
	}

	private void drawImagePage(Canvas canvas, int index, int w, int h) {
		Context ctx = getApplicationContext();
		// Black behind the picture at back colour position 0, white otherwise.
		canvas.drawColor(AppUtils.getImageBackColorPos(ctx) == 0 ? Color.BLACK : Color.WHITE);
		boolean split = AppUtils.getImageSplit(ctx) == 1;
		// With split pages page n shows picture n / 2: pages 4 and 5 are picture 2.
		int fileIndex = split ? index / 2 : index;
		if (fileIndex < 0 || fileIndex >= imageFiles.size()) return;
		float quality = AppUtils.getQuility(ctx);
		Bitmap src = null;
		try {
			// Decoded at the page size times the quality, twice as wide when split; any failure,
			// out of memory included, leaves the page blank.
			src = AppUtils.loadScaledBitmap(imageFiles.get(fileIndex), (int) (w * quality * (split ? 2 : 1)), (int) (h * quality));
		} catch (Throwable e) {
			src = null;
		}
		if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) return;
		Rect from = new Rect(0, 0, src.getWidth(), src.getHeight());
		// Crop margins are fractions of the decoded picture: 0.1 on the left of a 1000 px wide
		// picture drops 100 px.
		from.left += (int) (src.getWidth() * AppUtils.getCropMarginLeft(ctx));
		from.top += (int) (src.getHeight() * AppUtils.getCropMarginTop(ctx));
		from.right -= (int) (src.getWidth() * AppUtils.getCropMarginRight(ctx));
		from.bottom -= (int) (src.getHeight() * AppUtils.getCropMarginBottom(ctx));
		// Margins that leave nothing fall back to the whole picture.
		if (from.width() <= 0 || from.height() <= 0) from.set(0, 0, src.getWidth(), src.getHeight());
		if (split) {
			// The cut sits at the middle of the cropped picture, moved by quickImageCenter: 1200
			// shifts it a tenth of the width right, 0 a tenth left.
			int centre = from.left + from.width() / 2 + (quickImageCenter - 600) * from.width() / 6000;
			// Even pages show the left half and odd ones the right, swapped when reversed.
			boolean firstHalf = (index % 2 == 0) != AppUtils.isReversed(ctx);
			if (firstHalf) from.right = centre;
			else from.left = centre;
		}
		Rect to = new Rect(0, 0, w, h);
		float sw = (float) w / from.width();
		float sh = (float) h / from.height();
		float s = 1f;
		// Fit 1 scales to the page width, fit 2 to its height, fit 4 to fit inside; with none of
		// them the scale stays 1.
		if (AppUtils.isFitway1(ctx)) s = sw;
		else if (AppUtils.isFitway2(ctx)) s = sh;
		else if (AppUtils.isFitway4(ctx)) s = Math.min(sw, sh);
		// Fit 3 on its own stretches over the whole page; otherwise the picture is centred at the
		// chosen scale: 500 by 1000 on 1000 by 1500 with fit 4 scales by 1.5 to 750 by 1500 at x
		// 125.
		if (!AppUtils.isFitway3(ctx) || AppUtils.isFitway1(ctx) || AppUtils.isFitway2(ctx) || AppUtils.isFitway4(ctx)) {
			int dw = (int) (from.width() * s);
			int dh = (int) (from.height() * s);
			to.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
		}
		Paint paint = new Paint();
		// The three quality options switch filtering, dithering and anti-aliasing.
		paint.setFilterBitmap(AppUtils.isImageQuality1(ctx));
		paint.setDither(AppUtils.isImageQuality2(ctx));
		paint.setAntiAlias(AppUtils.isImageQuality3(ctx));
		paint.setColorFilter(new ColorMatrixColorFilter(effectMatrix(AppUtils.getColorEffectValue(ctx))));
		canvas.drawBitmap(src, from, to, paint);
		// The rectangles of this draw are kept per picture, and the crop tool's page follows the
		// last picture drawn.
		RectPair pair = new RectPair();
		pair.dirtyRect.set(from);
		pair.clipRect.set(to);
		while (cropRects.size() <= fileIndex) cropRects.add(new RectPair());
		cropRects.set(fileIndex, pair);
		cropIndex = index;
		cropPage = fileIndex;
	}

	/** Colour effect 0 none, 1 grey, 2 sepia, 3 negative, 4 contrast, 5 warm, 6 cool. */
	static ColorMatrix effectMatrix(int effect) {
		ColorMatrix m = new ColorMatrix();
		switch (effect) {
		case 1:
			m.setSaturation(0);
			break;
		case 2:
			// Sepia: grey first, then red kept, green at 90% and blue at 70%.
			m.setSaturation(0);
			ColorMatrix sepia = new ColorMatrix();
			sepia.setScale(1.0f, 0.9f, 0.7f, 1.0f);
			m.postConcat(sepia);
			break;
		case 3:
			// Each colour becomes 255 minus itself; alpha is kept.
			m.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
			break;
		case 4:
			// Each colour times 1.5 less 64: 128 stays 128 and 200 becomes 236.
			m.set(new float[] { 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0 });
			break;
		case 5:
			// Warm raises red by 10% and lowers blue by 15%; cool does the reverse.
			m.setScale(1.1f, 1.0f, 0.85f, 1.0f);
			break;
		case 6:
			m.setScale(0.85f, 1.0f, 1.1f, 1.0f);
			break;
		default:
			break;
		}
		return m;
	}

	// ================================================================== image book settings

	final void applyDisplayOptions() {
		resetPageView();
		updateDisplay();
	}

	final void applyImageEffect() {
		resetPageView();
		updateDisplay();
	}

	/** The second kind of the quick strip ("Quick menu: volume"): the media volume, in percent. */
	static void applyImageCenter(MainActivity a, int value) {
		a.imageCenterValue = value;
		android.media.AudioManager audio = (android.media.AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
		// Half of a maximum of 15 gives Math.round(7.5) = 8.
		audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, Math.round(max * value / 100f), 0);
	}

	final void applyCropChange() {
		CropImageSetView crop = (CropImageSetView) findViewById(R.id.lyCropSetDraw);
		// The zoom comes from the crop view and the margins from what it saved on release.
		cropZoom = crop.getZoom();
		cropLeft = AppUtils.getCropMarginLeft(getApplicationContext());
		cropTop = AppUtils.getCropMarginTop(getApplicationContext());
		cropRight = AppUtils.getCropMarginRight(getApplicationContext());
		cropBottom = AppUtils.getCropMarginBottom(getApplicationContext());
		resetPageView();
		updateDisplay();
	}

	final void applyViewSettings() {
		resetPageView();
	}

	/** After the orientation option changed. */
	final void updateLayout() {
		setRequestedOrientation(AppUtils.isPortrait(getApplicationContext())
				? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		updateDisplay();
	}

	/** The image editor draws over the picture of the page shown. */
	final void openImageEditor() {
		if (fileKind != FileKind.FILE_KIND_IMAGE || imageFiles.isEmpty()) return;
		// Split pages map back to their picture; the index is clamped to the list.
		int fileIndex = AppUtils.getImageSplit(getApplicationContext()) == 1 ? currentPage / 2 : currentPage;
		Intent intent = new Intent(this, ImageEditActivity.class);
		intent.putExtra("imagepath", imageFiles.get(Math.max(0, Math.min(fileIndex, imageFiles.size() - 1))));
		startActivity(intent);
	}

	// ================================================================== PDF

	private PdfStandIn pdfStandIn;

	/** Opens a PDF: its pages become the book's pages. */
	final void openPdf(File file) throws IOException {
		closePdf();
		int pages;
		try {
			// A PdfRenderer is tried first; any failure falls back to PdfStandIn.
			pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			pdfRenderer = new PdfRenderer(pdfDescriptor);
			pages = pdfRenderer.getPageCount();
		} catch (Throwable noRenderer) {
			pdfRenderer = null;
			pdfStandIn = new PdfStandIn(file);
			pages = pdfStandIn.getPageCount();
		}
		imageFiles.clear();
		// Each page is listed as 'path#n', n from 1, so imageFiles.size() is the page count for
		// PDFs too.
		for (int i = 0; i < pages; i++) imageFiles.add(file.getAbsolutePath() + "#" + (i + 1));
		currentPage = 0;
	}

	private void drawPdfPage(Bitmap bitmap, int index) {
		// The page starts white; an index out of range stays blank.
		bitmap.eraseColor(Color.WHITE);
		if (index < 0 || index >= imageFiles.size()) return;
		if (pdfRenderer != null) {
			// Each page is opened and closed around its render, as PdfRenderer allows one open
			// page at a time.
			PdfRenderer.Page page = pdfRenderer.openPage(index);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			page.close();
		} else if (pdfStandIn != null) {
			pdfStandIn.render(bitmap);
		}
	}

	private void closePdf() {
		// Renderer before its descriptor; errors are ignored and all three fields are cleared
		// anyway.
		try {
			if (pdfRenderer != null) pdfRenderer.close();
			if (pdfDescriptor != null) pdfDescriptor.close();
		} catch (Throwable ignored) {
		}
		pdfRenderer = null;
		pdfDescriptor = null;
		pdfStandIn = null;
	}

	// ================================================================== EPUB

	/** The chapters: the table of contents, or the spine when it has none. */
	final List<Resource> loadEpubContents() {
		List<Resource> contents = new ArrayList<Resource>();
		chapterTitles.clear();
		if (epubBook == null) return contents;
		// The table of contents is walked depth first; a resource named twice is listed once, and
		// chapterTitles stays parallel to the list.
		addTocReferences(epubBook.getTableOfContents().getTocReferences(), contents);
		if (contents.isEmpty()) {
			for (nl.siegmann.epublib.domain.SpineReference ref : epubBook.getSpine().getSpineReferences()) {
				Resource r = ref.getResource();
				if (r == null) continue;
				contents.add(r);
				// Titled by the resource's own title, else by its href.
				chapterTitles.add(r.getTitle() != null && r.getTitle().length() > 0 ? r.getTitle() : r.getHref());
			}
		}
		return contents;
	}

	private void addTocReferences(List<TOCReference> refs, List<Resource> contents) {
		if (refs == null) return;
		for (TOCReference ref : refs) {
			if (ref.getResource() != null && !contents.contains(ref.getResource())) {
				contents.add(ref.getResource());
				chapterTitles.add(ref.getTitle());
			}
			addTocReferences(ref.getChildren(), contents);
		}
	}

	/** Loads a chapter's text; runs on the loader's thread, so it touches no view. */
	final void showEpubPage(int chapter) {
		if (epubContents.isEmpty()) return;
		// Clamped to the chapters: -1 gives 0, an index past the end the last chapter.
		chapterIndex = Math.max(0, Math.min(chapter, epubContents.size() - 1));
		String html;
		try {
			Resource r = epubContents.get(chapterIndex);
			// The resource's own encoding, UTF-8 when it names none.
			html = new String(r.getData(), r.getInputEncoding() == null ? "UTF-8" : r.getInputEncoding());
		} catch (IOException e) {
			html = "";
		}
		// The head is removed so its title and styles do not show as text; the rest becomes plain
		// text.
		html = html.replaceAll("(?is)<head.*?</head>", "");
		text = new StringBuilder(Html.fromHtml(html).toString().trim());
	}

	/** Shows the chapter chapterIndex from its first page. */
	final void loadChapter(Context ctx, int page, int start, int end, boolean save) {
		// The chapterIndex field chooses the chapter, which is shown from page 1, or 0 when empty.
		showEpubPage(chapterIndex);
		layoutText();
		currentPosition = 0;
		curlView.setPageIndex(text.length() > 0 ? 1 : 0);
		loadPage(ctx, curlView.getPageIndex(), 0, 0, true);
		if (!chapterTitles.isEmpty()) {
			((TextView) findViewById(R.id.tvChapter)).setText(getString(R.string.chapter) + " : " + chapterTitles.get(chapterIndex));
		}
	}

	// ================================================================== history, bookmarks, bookcases

	/** Reloads the history, the open file's bookmarks and its scraps. */
	final void refreshBookmarks() {
		bookmarks.clear();
		ArrayList<BookmarkRecord> all = historyDb.getAll();
		// A reversed copy of getAll.
		for (int i = all.size() - 1; i >= 0; i--) bookmarks.add(all.get(i));
		bookmarkAdapter.notifyDataSetChanged();
		favorites.clear();
		String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/" + AppUtils.getSelectedFile(getApplicationContext());
		// Bookmarks are only those of the open file.
		if (AppUtils.getSelectedFile(getApplicationContext()).length() > 0) favorites.addAll(favoriteDao.listByPath(path));
		((BaseAdapter) ((ListView) findViewById(R.id.lvBookmark)).getAdapter()).notifyDataSetChanged();
		reloadScraps();
		if (fileListView != null) fileListView.refresh();
	}

	final void reloadScraps() {
		scraps.clear();
		String path = AppUtils.getSelectedFolder(getApplicationContext()) + "/" + AppUtils.getSelectedFile(getApplicationContext());
		// A ScrapDb is opened for each reload and closed after; only the open file's scraps are
		// kept.
		ScrapDb db = new ScrapDb(getApplicationContext());
		db.ensureOpen();
		for (ScrapEntry entry : db.getAll()) {
			if (entry.filePath.equals(path)) scraps.add(entry);
		}
		db.close();
		scrapAdapter.notifyDataSetChanged();
	}

	private String bookmarkSummary(Bookmark bm) {
		int length = text == null ? 0 : text.length();
		if (fileKind == FileKind.FILE_KIND_TEXT && length > 0) {
			// Up to 40 characters from the offset, line breaks as spaces; an offset past the end
			// gives an empty summary.
			int end = (int) Math.min(length, bm.offsetStart + 40);
			return text.substring((int) Math.min(bm.offsetStart, length), end).replace('\n', ' ');
		}
		return String.valueOf(bm.page + 1);
	}

	/** Bookmarks the page shown at the given text offsets; false when that place is marked already. */
	static boolean addFavorite(MainActivity a, Context ctx, int page, int position, int offset) {
		String path = AppUtils.getSelectedFolder(ctx) + "/" + AppUtils.getSelectedFile(ctx);
		int pageIndex = a.curlView.getPageIndex();
		// Image and PDF books are marked by page, with offsets 0.
		if (fileKind != FileKind.FILE_KIND_TEXT) {
			position = 0;
			offset = 0;
			pageIndex = a.currentPage;
		}
		Bookmark found = fileKind == FileKind.FILE_KIND_TEXT ? a.favoriteDao.findByPathAndOffset(path, position)
				: a.favoriteDao.findByPathAndPage(path, pageIndex);
		// A place already marked, text by offset and other books by page, adds nothing.
		if (found.id >= 0) return false;
		Bookmark bm = new Bookmark();
		bm.path = path;
		bm.page = pageIndex;
		bm.date = DateFormat.getDateTimeInstance().format(new Date());
		bm.offsetStart = Math.max(0, position);
		bm.offsetEnd = Math.max(bm.offsetStart, offset);
		if (fileKind != FileKind.FILE_KIND_TEXT && !a.imageFiles.isEmpty()) {
			int fileIndex = AppUtils.getImageSplit(ctx) == 1 ? a.currentPage / 2 : a.currentPage;
			// The picture's file name becomes the bookmark's title, which the bookmark list shows.
			bm.temp1 = AppUtils.getFileName(a.imageFiles.get(Math.max(0, Math.min(fileIndex, a.imageFiles.size() - 1))));
		}
		// The text size goes with the bookmark.
		bm.temp2 = String.valueOf(AppUtils.getTextSize(ctx));
		a.favoriteDao.insert(bm);
		return true;
	}

	/** Marks the file selected in the list as a favourite, read from its start (page 0). */
	static boolean addFavorite(MainActivity a, Context ctx, int listPosition) {
		String path = a.fileListView.getSelectedPath();
		// A negative row, or a path already marked at page 0, adds nothing.
		if (listPosition < 0 || a.favoriteDao.findByPathAndPage(path, 0).id >= 0) return false;
		Bookmark bm = new Bookmark();
		bm.path = path;
		bm.date = DateFormat.getDateTimeInstance().format(new Date());
		bm.temp2 = String.valueOf(AppUtils.getTextSize(ctx));
		a.favoriteDao.insert(bm);
		return true;
	}

	/** Files a book (dir and name, or the open file when empty) into a bookcase the user picks. */
	static void addFavoriteByName(MainActivity a, String dir, String name) {
		a.refreshShelf();
		// With no bookcase yet, the make-bookcase dialog opens with the folder and name.
		if (a.bookcases.isEmpty()) {
			a.showMakeBookcaseDialog(true, dir, name);
			return;
		}
		CharSequence[] names = new CharSequence[a.bookcases.size()];
		for (int i = 0; i < names.length; i++) names[i] = a.bookcases.get(i).name;
		// The first bookcase is checked to start with.
		new AlertDialog.Builder(a).setIcon(R.drawable.shelfname).setTitle(R.string.bookcase_name_select)
				.setSingleChoiceItems(names, 0, null)
				.setPositiveButton(R.string.add, new AddBookToShelfListener(a, dir, name))
				.setNeutralButton(R.string.make, new OpenBookListener(a, dir, name))
				.setNegativeButton(R.string.cancel, new ReaderDismissListener(a)).create().show();
	}

	/** Reloads the bookcases with their books and counts. */
	final void refreshShelf() {
		bookcases = bookcaseDao.listAll();
		for (Bookcase b : bookcases) {
			b.books = bookDao.listByBookcase(b.id);
			b.bookCount = bookDao.countInBookcase(b.id);
		}
		bookcaseAdapter.notifyDataSetChanged();
		// The list shows when there are bookcases, the help otherwise.
		findViewById(R.id.lvBookcase).setVisibility(bookcases.isEmpty() ? View.GONE : View.VISIBLE);
		findViewById(R.id.lyBookcaseHelp).setVisibility(bookcases.isEmpty() ? View.VISIBLE : View.GONE);
	}

	final void showMakeBookcaseDialog(boolean createFolder, String folderPath, String folderName) {
		EditText name = new EditText(this);
		name.setSingleLine(true);
		new AlertDialog.Builder(this).setIcon(R.drawable.shelfname).setTitle(R.string.bookcase).setView(name)
				.setPositiveButton(R.string.make, new AddBookcaseListener(this, name, createFolder, folderPath, folderName))
				.setNegativeButton(R.string.cancel, new BookcaseHelpDismissListener(this)).create().show();
	}

	/** Long press on a bookcase's name: rename it. */
	final void showEditBookcaseDialog(String shelfName) {
		Bookcase bookcase = bookcaseDao.findByName(shelfName);
		// An unknown name opens nothing.
		if (bookcase.id < 0) return;
		EditText name = new EditText(this);
		name.setSingleLine(true);
		name.setText(shelfName);
		new AlertDialog.Builder(this).setIcon(R.drawable.shelfname).setTitle(R.string.bookcase).setView(name)
				.setPositiveButton(R.string.ok, new EditBookcaseListener(this, name, bookcase))
				.setNegativeButton(R.string.cancel, new SettingsDismissListener(this)).create().show();
	}

	/** Long press on a shelved book: take it off the shelf. */
	final void showRemoveBookDialog(String shelfName, String directory, String fileName) {
		new AlertDialog.Builder(this).setIcon(R.drawable.book2).setTitle(R.string.bookcase)
				.setMessage(R.string.remove_book_from_shelf)
				.setPositiveButton(R.string.yes, new AddBookmarkListener(this, shelfName, directory, fileName))
				.setNegativeButton(R.string.no, new RemoveDismissListener(this)).create().show();
	}

	/** A single-choice list of the bookcases; the positive button gets the checked one. */
	final void chooseBookcase(DialogInterface.OnClickListener listener) {
		refreshShelf();
		if (bookcases.isEmpty()) return;
		CharSequence[] names = new CharSequence[bookcases.size()];
		for (int i = 0; i < names.length; i++) names[i] = bookcases.get(i).name;
		new AlertDialog.Builder(this).setIcon(R.drawable.shelfname).setTitle(R.string.bookcase_name_select)
				.setSingleChoiceItems(names, 0, null).setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, new OpenDismissListener(this)).create().show();
	}

	final void openBookcase(String name) {
		inShelfMode = true;
		rightMenuTab = 2;
		updateRightMenuTabs();
		// Scrolls to the bookcase with that name; with duplicate names the last one wins.
		for (int i = 0; i < bookcases.size(); i++) {
			if (bookcases.get(i).name.equals(name)) ((ListView) findViewById(R.id.lvBookcase)).setSelection(i);
		}
		if (panelPosition != PanelPosition.PANEL_POS_RIGHT) startAnimation(AnimationType.ANI_MOVE_TO_RIGHT);
	}

	/** Opens the book picked on a shelf, in the page. */
	final void openBook() {
		inShelfMode = true;
		openCurrentFile();
		if (panelPosition == PanelPosition.PANEL_POS_RIGHT) startAnimation(AnimationType.ANI_MOVE_RIGHT_TO_CENTER);
	}

	final void beforeBookmarkJump() {
		highlightStart = highlightEnd = -1;
	}

	final void afterBookmarkJump() {
		showPageState();
		refreshBookmarks();
	}

	final void selectBookmark(int position, int top) {
		((ListView) findViewById(R.id.lvBookmark)).setSelectionFromTop(position, top);
	}

	// ================================================================== find in the text

	final void toggleFind() {
		View bar = findViewById(R.id.lyToolFindContainer);
		// Each call flips the bar; closing it redraws the pages without find marks, opening it
		// brings the page pane back.
		findBarVisible = bar.getVisibility() != View.VISIBLE;
		bar.setVisibility(findBarVisible ? View.VISIBLE : View.GONE);
		if (!findBarVisible) updateDisplay();
		else bringPageIntoView();
	}

	/** A tool opened from a side pane lies on the page pane, which comes back on screen. */
	private void bringPageIntoView() {
		if (panelPosition == PanelPosition.PANEL_POS_CENTER) return;
		panelPosition = PanelPosition.PANEL_POS_CENTER;
		arrangeCenterPanel();
	}

	final void showFindProgress() {
		findViewById(R.id.pbFind).setVisibility(View.VISIBLE);
	}

	final void hideFindProgress() {
		findViewById(R.id.pbFind).setVisibility(View.GONE);
		pageCache.clear();
		curlView.refresh();
	}

	/** Distance from the given offset to the next occurrence of the word, or -1. */
	final int findNextIndex(int from, String keyword) {
		// With 'abcabc', from 1 and keyword 'a', the hit at 3 gives 2; a start past the end finds
		// nothing.
		if (text == null || from > text.length()) return -1;
		int at = text.indexOf(keyword, from);
		return at < 0 ? -1 : at - from;
	}

	/** Offsets in the loaded text are the offsets the pages show. */
	final int convPosFromOrgtoEnc(int position) {
		return position;
	}

	final int convPosFromEncToOrg(String pageText, int position) {
		return position;
	}

	final void showFindPage() {
		pageCache.clear();
		curlView.setPageIndex(analyzePages(findStartPos));
		loadPage(getApplicationContext(), curlView.getPageIndex(), 0, 0, true);
	}

	// ================================================================== selection, scraps, sharing

	/** Page text arranged for display: with "join lines" the single line breaks inside paragraphs go. */
	final String convertForDisplay(String pageText) {
		if (!AppUtils.isArrangeLineFeed(getApplicationContext())) return pageText;
		// A newline with no newline next to it becomes a space; blank lines stay, and one
		// character replaces one, so offsets do not shift.
		return pageText.replaceAll("(?<!\n)\n(?!\n)", " ");
	}

	private void copySelection() {
		TextView tv = (TextView) findViewById(R.id.tvSelectText);
		CharSequence chosen = null;
		// A selection in the select-text view wins; otherwise the range selectStart..selectEnd of
		// the loaded text, when it is valid.
		if (tv.getSelectionEnd() > tv.getSelectionStart()) {
			chosen = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd());
		} else if (text != null && selectStart >= 0 && selectEnd > selectStart && selectEnd <= text.length()) {
			chosen = text.subSequence(selectStart, selectEnd);
		}
		if (chosen == null) return;
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", chosen));
	}

	final void invalidateTextSelectedMarking() {
		highlightStart = highlightEnd = -1;
		underlineView.startX = underlineView.endX = 0;
		underlineView.invalidate();
		pageCache.clear();
		curlView.refresh();
	}

	final void fixTextSelectionCenter() {
		invalidateTextSelectedMarking();
		goToReadPosition();
	}

	/** Opens a file in another app, or shares it (true) through the chooser. */
	static void openFilePath(MainActivity a, String path, boolean share) {
		// Sharing always sends the file as image/jpeg; viewing picks image, PDF or plain text by
		// the file's name.
		Uri uri = Uri.fromFile(new File(path));
		Intent intent;
		if (share) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent = Intent.createChooser(intent, a.getString(R.string.app_name));
		} else {
			String type = a.appUtils.isImageFile(a, path) ? "image/*" : a.appUtils.isPdfFile(a, path) ? "application/pdf" : "text/plain";
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, type);
		}
		// With no app for the intent a toast shows instead.
		try {
			a.startActivity(intent);
		} catch (Exception e) {
			a.toast.setText(R.string.can_not_open_file);
			a.toast.show();
		}
	}

	// ================================================================== dictionary

	/** Marks a long-pressed word and looks it up: its note from the dictionary, else the apps that search it. */
	final boolean highlightWord(float x, float y, String word) {
		if (word == null || word.length() == 0) return false;
		// The word was found in the page's text put into the measuring view: the whole text goes back.
		layoutText();
		PageInfo info = getPageInfo(curlView.getPageIndex());
		if (info != null && text != null) {
			// The pressed occurrence: on the line y below the page's first, from x on.
			Layout layout = ((TextView) findViewById(R.id.tvTempText)).getLayout();
			int line = layout.getLineForVertical(layout.getLineTop(layout.getLineForOffset(info.start)) + (int) y + 1);
			// The search starts at the page start or the pressed column, whichever is later; a hit
			// past the page end is not marked.
			int at = text.indexOf(word, Math.max(info.start, layout.getOffsetForHorizontal(line, x + 1)));
			if (at >= 0 && at < info.end) {
				highlightStart = at;
				highlightEnd = at + word.length();
				pageCache.clear();
				curlView.refresh();
			}
		}
		Word entry = dicDao.findWord(word);
		ReadPosition found = new ReadPosition(this, (byte) 0);
		found.fileName = word;
		found.note = entry.id >= 0 ? entry.meaning : "";
		dictEntries.add(found);
		if (AppUtils.isReadWord(getApplicationContext())) {
			// Any earlier engine is shut down before a new one speaks the word.
			if (tts != null) tts.shutdown();
			tts = new TextToSpeech(this, new SpeakOnInitListener(this, word));
		}
		if (found.note.length() > 0) {
			((TextView) findViewById(R.id.tvDic)).setText(word + " : " + found.note);
			findViewById(R.id.lyDic).setVisibility(View.VISIBLE);
		} else {
			// With no note, the apps that take a media search offer to look the word up.
			Intent search = new Intent(android.provider.MediaStore.INTENT_ACTION_MEDIA_SEARCH);
			search.putExtra("query", word);
			dictIntent = createDictIntent(this, search);
			appChooserDialog = createDictDialog(this, word, dictIntent, dictSetting);
		}
		return true;
	}

	/** Finds the apps that answer the search intent; they become the chooser's items. */
	static Intent createDictIntent(MainActivity a, Intent intent) {
		a.appChooserItems.clear();
		PackageManager pm = a.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			// One explicit copy of the search intent per app, each started in a new task.
			Intent target = new Intent(intent);
			target.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			a.appChooserItems.add(new AppEntry(String.valueOf(info.loadLabel(pm)), info.loadIcon(pm), target));
		}
		return intent;
	}

	/**
	 * The app chooser for a word. An app remembered earlier (the box ticked) gets the word at once;
	 * otherwise the list shows, and a pick with the box ticked is remembered.
	 */
	static Dialog createDictDialog(MainActivity a, String word, Intent intent, Intent remembered) {
		if (remembered != null) {
			Intent again = new Intent(remembered);
			again.putExtra("query", word);
			a.startActivity(again);
			return null;
		}
		final Dialog dialog = new Dialog(a);
		dialog.setTitle(word);
		LinearLayout box = new LinearLayout(a);
		box.setOrientation(LinearLayout.VERTICAL);
		final CheckBox remember = new CheckBox(a);
		remember.setText(R.string.add);
		ListView list = new ListView(a);
		list.setAdapter(new IntentChooserAdapter(a, R.layout.intent_chooser, new ArrayList<AppEntry>(a.appChooserItems)));
		final IntentListItemClickListener launch = new IntentListItemClickListener(a);
		list.setOnItemClickListener((parent, view, position, id) -> {
			if (remember.isChecked() && id >= 0 && id < a.appChooserItems.size()) {
				a.dictSetting = a.appChooserItems.get((int) id).intent;
			}
			launch.onItemClick(parent, view, position, id);
		});
		box.addView(list);
		box.addView(remember);
		dialog.setContentView(box);
		a.appChooserDialog = dialog;
		dialog.show();
		return dialog;
	}

	// ================================================================== reading aloud

	/** Hands text to the speech service, which speaks it and reports back when it is done. */
	final void speak(String message) {
		ttsText = message;
		lastTtsTime = System.currentTimeMillis();
		ttsPlaying = true;
		// Two start requests: the first brings the service into the foreground with its
		// notification, the second carries the message.
		Intent start = new Intent(this, TTSPlayService.class);
		start.setAction("ACTION_START_TTS_SERVICE");
		startService(start);
		Intent speak = new Intent(this, TTSPlayService.class);
		speak.setAction("ACTION_SPEAK_TTS_SERVICE");
		speak.putExtra("message", message);
		startService(speak);
	}

	final void stopSpeaking() {
		ttsPlaying = false;
		if (ttsSpeakHandler != null) ttsSpeakHandler.removeMessages(0);
		// The service stops speaking and leaves the foreground.
		Intent stop = new Intent(this, TTSPlayService.class);
		stop.setAction("ACTION_STOP_TTS_SERVICE");
		startService(stop);
		highlightStart = highlightEnd = -1;
	}

	final void hideTtsPlayIcon() {
		((ImageView) findViewById(R.id.ivTTSPlay)).setBackgroundResource(R.drawable.forwardnormal);
	}

	final void resetTtsState() {
		ttsPlaying = false;
		highlightStart = highlightEnd = -1;
	}

	/** Marks the text being read on its page. */
	final void highlightText(Context ctx, int page, int start, int end, boolean mark) {
		// False clears the highlight; the page's range is then saved as the reading position.
		highlightStart = mark ? start : -1;
		highlightEnd = mark ? end : -1;
		pageCache.clear();
		curlView.refresh();
		curlView.requestRender();
		loadPage(ctx, page, start, end, true);
	}

	// ================================================================== Google Drive

	/** Connects to Drive (through the settings' root URL) and lists its files in the background. */
	final void syncWithDrive() {
		if (driveService == null) {
			// Built once and kept in the static field.
			driveService = new com.google.api.services.drive.Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
					.setRootUrl(DriveAccount.rootUrl(this)).setApplicationName(getString(R.string.app_name)).build();
		}
		new FileListLoadTask(this, 1).execute();
	}

	/** Every file record of the Drive, with its parent folder; folders need no download URL. */
	final List listDriveFiles(com.google.api.services.drive.Drive service) throws IOException {
		ArrayList<Drive> list = new ArrayList<Drive>();
		String pageToken = null;
		// Asks page by page, each request carrying the last token, until none is returned.
		do {
			com.google.api.services.drive.Drive.Files.List request = service.files().list().setPageToken(pageToken);
			com.google.api.services.drive.model.FileList result = request.execute();
			if (result.getItems() != null) {
				for (com.google.api.services.drive.model.File f : result.getItems()) {
					Drive d = new Drive();
					// Missing fields become empty strings or 0.
					d.title = f.getTitle() == null ? "" : f.getTitle();
					d.type = f.getMimeType() == null ? "" : f.getMimeType();
					d.exe = f.getFileExtension() == null ? "" : f.getFileExtension();
					d.driveId = f.getId() == null ? "" : f.getId();
					d.size = f.getFileSize() == null ? 0 : f.getFileSize();
					if (f.getParents() != null && !f.getParents().isEmpty()) {
						d.parentId = f.getParents().get(0).getId();
						d.isParentRoot = Boolean.TRUE.equals(f.getParents().get(0).getIsRoot()) ? "Y" : "N";
					}
					// Folders without a download URL get '-', other files without one an empty
					// string.
					d.downUrl = f.getDownloadUrl() == null ? (d.type.indexOf("folder") >= 0 ? "-" : "") : f.getDownloadUrl();
					// Trashed files are marked 'N'.
					d.available = f.getLabels() != null && Boolean.TRUE.equals(f.getLabels().getTrashed()) ? "N" : "Y";
					list.add(d);
				}
			}
			pageToken = result.getNextPageToken();
		} while (pageToken != null && pageToken.length() > 0);
		// The local Drive table is replaced as a whole.
		driveDao.deleteAll();
		for (Drive d : list) driveDao.insert(d);
		driveList = list;
		currentList = new ArrayList<Drive>();
		for (Drive d : list) {
			// The first view lists the items whose first parent is the root.
			if ("Y".equals(d.isParentRoot)) currentList.add(d);
		}
		selectedDrive = null;
		return list;
	}

	/** Local folder of a Drive item: the download folder, where DownloadConfirmListener puts every file. */
	static String buildDrivePath(MainActivity a, Drive item) {
		return a.getDownloadPath();
	}

	final String getDownloadPath() {
		File dir = new File(AppUtils.getStoragePath() + "/Download");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** After a Drive folder with a downloaded file: the browser shows that folder. */
	/** The file list, just moved to a downloaded Drive file's folder, shows its rows again. */
	final void reloadList() {
		((BaseAdapter) fileListView.getAdapter()).notifyDataSetChanged();
	}

	// ================================================================== menus, panes, tools

	/** Shows or hides the menus: the page slides up to uncover them, and back down. */
	final void toggleMenu() {
		// Shows when hidden and not already sliding up; otherwise hides.
		toggleMenu(!menuShown && animationState != AnimationType.ANI_MOVE_CENTER_UP);
	}

	final void toggleMenu(boolean show) {
		if (show) {
			// Already shown or sliding up: nothing starts twice.
			if (menuShown || animationState == AnimationType.ANI_MOVE_CENTER_UP) return;
			findViewById(R.id.lyMenuArea).setVisibility(View.VISIBLE);
			startAnimation(AnimationType.ANI_MOVE_CENTER_UP);
		} else {
			// Cleared at once, so a second call does not slide down again.
			if (menuShown) startAnimation(AnimationType.ANI_MOVE_CENTER_DOWN);
			menuShown = false;
			delayHandler.removeMessages(0);
		}
	}

	final void hideMenu() {
		if (menuShown) toggleMenu(false);
	}

	/** Closes an open tool panel; the menu rows stay. */
	final void hideToolbar() {
		if (toolType == ToolType.TOOLS_NONE) return;
		showTool(ToolType.TOOLS_NONE);
	}

	final void updatePage() {
		curlView.requestRender();
	}

	/** Opens the panel of a tool, or closes all of them with TOOLS_NONE; a few tools act at once. */
	final void showTool(ToolType type) {
		Context ctx = getApplicationContext();
		switch (type) {
		// Sharing and recommending both go to the share click.
		case TOOLS_SHARE:
			new KakaoShareClick(this).onClick(null);
			return;
		case TOOLS_RECOMMAND:
			new KakaoShareClick(this).onClick(null);
			return;
		case TOOLS_SETTING:
			startAnimation(AnimationType.ANI_MOVE_TO_RIGHT);
			return;
		case TOOLS_IMAGE_SORT:
			// Image sort has no panel of its own; it opens the image view options.
			type = ToolType.TOOLS_IMAGE_VIEW_OPTION;
			break;
		default:
			break;
		}
		int[] panels = { R.id.lyToolText, R.id.lyToolColor, R.id.lyToolLcd, R.id.lyToolSound, R.id.lyToolCurl,
				R.id.lyToolTts, R.id.lyToolDictionary, R.id.lyToolImageView, R.id.lyToolImageEffect, R.id.lyToolSpecial };
		int shown = 0;
		switch (type) {
		case TOOLS_TEXT_SIZE: shown = R.id.lyToolText; break;
		case TOOLS_TEXT_COLOR:
		case TOOLS_BACKGROUND_COLOR:
		case TOOLS_BACKGROUND: shown = R.id.lyToolColor; break;
		case TOOLS_LCD: shown = R.id.lyToolLcd; break;
		case TOOLS_SOUND: shown = R.id.lyToolSound; break;
		case TOOLS_CURLING: shown = R.id.lyToolCurl; break;
		case TOOLS_PLAY_TEXT: shown = R.id.lyToolTts; break;
		case TOOLS_DICTIONARY: shown = R.id.lyToolDictionary; break;
		case TOOLS_IMAGE_VIEW_OPTION:
		case TOOLS_IMAGE_VIEW_ZOOM: shown = R.id.lyToolImageView; break;
		case TOOLS_IMAGE_COLORIZE:
		case TOOLS_IMAGE_QUALITY:
		case TOOLS_IMAGE_CROP: shown = R.id.lyToolImageEffect; break;
		case TOOLS_SPECIAL_MENU: shown = R.id.lyToolSpecial; break;
		default: break;
		}
		// Exactly the chosen panel shows; TOOLS_NONE and tools without a panel hide all ten.
		for (int panel : panels) findViewById(panel).setVisibility(panel == shown ? View.VISIBLE : View.GONE);
		if (shown != 0) bringPageIntoView();
		// With no panel and no menu the empty menu area hides, but not in the middle of a slide.
		if (shown == 0 && !menuShown && animationState == AnimationType.ANI_NONE) {
			findViewById(R.id.lyMenuArea).setVisibility(View.INVISIBLE);
		}
		toolType = type;
		toolbarVisible = shown != 0;
		// Colour tools start the picker on the text or background colour; the background gallery
		// shows only for the background tool.
		if (type == ToolType.TOOLS_TEXT_COLOR || type == ToolType.TOOLS_BACKGROUND_COLOR || type == ToolType.TOOLS_BACKGROUND) {
			initColorPicker(ctx, type == ToolType.TOOLS_TEXT_COLOR ? AppUtils.getTextColor(ctx) : AppUtils.getBackgroundColor(ctx));
			findViewById(R.id.gaBackground).setVisibility(type == ToolType.TOOLS_BACKGROUND ? View.VISIBLE : View.GONE);
		}
		if (type == ToolType.TOOLS_IMAGE_CROP) {
			CropImageSetView crop = (CropImageSetView) findViewById(R.id.lyCropSetDraw);
			crop.setPage(cropPage);
			crop.setCenter(cropZoom);
			crop.invalidate();
		}
		// With the menu up or rising, the page moves to fit the new panel; otherwise a shown panel
		// slides the menu up first.
		if (menuShown || animationState == AnimationType.ANI_MOVE_CENTER_UP) {
			updateToolbar(this, type);
		} else if (shown != 0) {
			toggleMenu(true);
		}
	}

	/** Slides the page up as far as the menu area is tall, once the tool panel has its height. */
	final void updateToolbar(MainActivity a, ToolType type) {
		findViewById(R.id.lyMenuArea).setVisibility(View.VISIBLE);
		View menu = findViewById(R.id.lyMenuArea);
		// Measured at the screen width with free height, then the page pane moves up by that
		// height.
		menu.measure(View.MeasureSpec.makeMeasureSpec(screenRect.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layoutContainer.setSecondChildY(-menu.getMeasuredHeight());
		layoutContainer.requestLayout();
	}

	final void setToolbarVisible(MainActivity a, boolean visible) {
		toolbarVisible = visible;
		if (!visible) showTool(ToolType.TOOLS_NONE);
	}

	final void resetPanel() {
		layoutContainer.setSecondChildY(0);
		layoutContainer.requestLayout();
	}

	final void destroySettingLayout(boolean animate) {
		showTool(ToolType.TOOLS_NONE);
	}

	/** The setting layout gives way to the given tool's (the background colour after its swatch). */
	final void destroySettingLayout(ToolType type) {
		showTool(type);
	}

	/** The "Files" key: the file browser slides in from the left. */
	static void handleDelegateClick(MainActivity a) {
		a.startAnimation(AnimationType.ANI_MOVE_TO_LEFT);
	}

	final void toggleSetPage() {
		rightMenuTab = 1;
		updateRightMenuTabs();
		startAnimation(AnimationType.ANI_MOVE_TO_RIGHT);
	}

	final void toggleSetup() {
		rightMenuTab = 0;
		updateRightMenuTabs();
		startAnimation(AnimationType.ANI_MOVE_TO_RIGHT);
	}

	final void updateRightMenuTabs() {
		int[] tabs = { R.id.lyRightTab0, R.id.lyRightTab1, R.id.lyRightTab2 };
		for (int i = 0; i < tabs.length; i++) findViewById(tabs[i]).setVisibility(i == rightMenuTab ? View.VISIBLE : View.GONE);
	}

	final void refreshRightPanel() {
		refreshBookmarks();
		refreshShelf();
		new LastOpenPageHandler(this).sendEmptyMessage(0);
	}

	final void updateOptionMenu() {
		findViewById(R.id.ivOptionMenu).setVisibility(optionMenuMode == 1 || optionMenuMode == 2 || optionMenuMode == 5 ? View.VISIBLE : View.GONE);
	}

	final void updateSpecialOptions() {
		int[] keys = { R.id.btSpecialPos0, R.id.btSpecialPos1, R.id.btSpecialPos2, R.id.btSpecialPos3, R.id.btSpecialPos4 };
		int pos = AppUtils.getSpecialMenuPos(getApplicationContext());
		for (int i = 0; i < keys.length; i++) findViewById(keys[i]).setSelected(i == pos);
	}

	final void applySpecialMenuPos() {
		updateSpecialOptions();
	}

	final void applyReadingWay() {
		updateDisplay();
	}

	/** The on/off pictures of the options follow the stored settings. */
	final void refreshOptionViews() {
		Context ctx = getApplicationContext();
		((ImageView) findViewById(R.id.ivSoundOnOff)).setBackgroundResource(AppUtils.isPageCurlingSound(ctx) ? R.drawable.speaker_on : R.drawable.speaker_off2);
		((ImageView) findViewById(R.id.ivMute)).setBackgroundResource(AppUtils.isUseSoundKeyForCurling(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		((ImageView) findViewById(R.id.ivVolumeKey)).setBackgroundResource(AppUtils.isUseSoundKeyForCurling(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		((ImageView) findViewById(R.id.ivShake)).setBackgroundResource(AppUtils.isUseCurlByShake(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		((ImageView) findViewById(R.id.ivSmartTTS)).setBackgroundResource(AppUtils.isSmartTTS(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		((ImageView) findViewById(R.id.ivDictionary1)).setImageResource(AppUtils.isDictionaryForEngWord(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		int readWord = AppUtils.isReadWord(ctx) ? R.drawable.speaker_on : R.drawable.speaker_off2;
		((ImageView) findViewById(R.id.ivDictionary2)).setBackgroundResource(readWord);
		((ImageView) findViewById(R.id.ivReadWord)).setBackgroundResource(readWord);
		((ImageView) findViewById(R.id.ivFullScreen)).setImageResource(AppUtils.isFullScreen(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n);
		((ImageView) findViewById(R.id.ivFullScreen2)).setImageResource(AppUtils.isFullScreen(ctx) ? R.drawable.fullscreenoff : R.drawable.fullscreenon);
		int q1 = AppUtils.isImageQuality1(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n;
		int q2 = AppUtils.isImageQuality2(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n;
		int q3 = AppUtils.isImageQuality3(ctx) ? R.drawable.list_checkbox_s : R.drawable.list_checkbox_n;
		((ImageView) findViewById(R.id.ivQuality1)).setBackgroundResource(q1);
		((ImageView) findViewById(R.id.ivQuality1b)).setBackgroundResource(q1);
		((ImageView) findViewById(R.id.ivQuality2)).setBackgroundResource(q2);
		((ImageView) findViewById(R.id.ivQuality2b)).setBackgroundResource(q2);
		((ImageView) findViewById(R.id.ivQuality3)).setBackgroundResource(q3);
		((ImageView) findViewById(R.id.ivQuality3b)).setBackgroundResource(q3);
		int way = AppUtils.getClickWay(ctx);
		int[][] ways = { { R.id.btClickWay0, 0 }, { R.id.btClickWay1, 1 }, { R.id.btClickWay3, 3 }, { R.id.btClickWay5, 5 },
				{ R.id.btClickWay0b, 0 }, { R.id.btClickWay1b, 1 }, { R.id.btClickWay5b, 5 } };
		for (int[] w : ways) findViewById(w[0]).setBackgroundColor(w[1] == way ? 0xFF90CAF9 : 0xFFDDE3EA);
		curlView.tapToFlip = way != 5;
		updateOptionMenu();
		updateSpecialOptions();
	}

	final void selectSettingMode(int mode) {
		settingMode = mode;
		int[] bars = { R.id.sbTextSize, R.id.sbTextLineGap, R.id.sbTextFont, R.id.sbTextPadding };
		for (int i = 0; i < bars.length; i++) findViewById(bars[i]).setVisibility(i == mode ? View.VISIBLE : View.GONE);
		Context ctx = getApplicationContext();
		String label;
		if (mode == 0) label = getString(R.string.text_size) + " : " + AppUtils.getTextSize(ctx) + " pt";
		else if (mode == 1) label = getString(R.string.line_gap) + " : " + AppUtils.getLineGap(ctx) + " pt";
		else if (mode == 3) label = getString(R.string.padding) + " : " + AppUtils.getLeftMargin(ctx) + " pt";
		else label = getString(R.string.font);
		((TextView) findViewById(R.id.tvTextSize)).setText(label);
		if (mode == 2) updateFontName();
	}

	// ================================================================== pane animations

	/** Starts a pane move; the timer's ticks step it in ScrollAnimationHandler. */
	final void startAnimation(AnimationType type) {
		animationTimer.cancel();
		animationState = type;
		animationFrame = 0;
		animationFrames = 10;
		if (type == AnimationType.ANI_MOVE_CENTER_UP || type == AnimationType.ANI_MOVE_CENTER_DOWN) {
			View menu = findViewById(R.id.lyMenuArea);
			menu.setVisibility(View.VISIBLE);
			menu.measure(View.MeasureSpec.makeMeasureSpec(screenRect.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// (height - 15) / 10 px a tick: a 315 px menu gives 30 px steps, and never less than
			// 1.
			panelStep = Math.max(1, (menu.getMeasuredHeight() - 15) / animationFrames);
			if (type == AnimationType.ANI_MOVE_CENTER_DOWN) menuShown = false;
		} else if (type == AnimationType.ANI_MOVE_LEFT_TO_CENTER || type == AnimationType.ANI_MOVE_RIGHT_TO_CENTER) {
			ImageView temp = (ImageView) findViewById(R.id.ivScrollingTemp);
			// A slide back to the centre shows a snapshot of the page during the move; none for a
			// text book with no text.
			if (fileKind != FileKind.FILE_KIND_TEXT || text != null) {
				temp.setBackgroundDrawable(new BitmapDrawable(getResources(), renderPage(curlView.getPageIndex())));
				temp.setVisibility(View.VISIBLE);
			}
		}
		animationTimer = new Timer();
		// Ticks every 30 ms, the first at once.
		animationTimer.scheduleAtFixedRate(new PollTickTask(this), 0, 30);
	}

	final void setSmoothScrolling(boolean on) {
		smoothScrolling = on;
	}

	final void arrangeCenterPanel() {
		// The left pane moves off screen, leaving the page pane in view.
		layoutContainer.shiftChildren(-layoutContainer.getFirstWidth());
		layoutContainer.requestLayout();
		curlView.requestRender();
	}

	final void arrangeSidePanel() {
		if (panelPosition == PanelPosition.PANEL_POS_LEFT) {
			// Left: panes at their start and the file list refreshed; right: shifted past the
			// first and fourth panes' widths.
			layoutContainer.shiftChildren(0);
			fileListView.refresh();
		} else {
			layoutContainer.shiftChildren(-layoutContainer.getFirstWidth() - layoutContainer.getFourthWidth());
		}
		layoutContainer.requestLayout();
	}

	// ================================================================== colours and fonts

	final void initColorPicker(Context ctx, int color) {
		// The colour's HSV goes into the shared array that the picker's setters change and
		// getCurrentColor reads.
		Color.colorToHSV(color, hsv);
		satValView.setHue(hsv[0]);
		colorPreview.setBackgroundColor(color);
		updateHueCursor();
		updateSatValCursor();
	}

	final float getHue() {
		return hsv[0];
	}

	final void setHue(float hue) {
		hsv[0] = hue;
	}

	final void setSaturation(float saturation) {
		hsv[1] = saturation;
	}

	final void setBrightness(float value) {
		hsv[2] = value;
	}

	final int getCurrentColor() {
		return Color.HSVToColor(hsv);
	}

	final void updateHueCursor() {
		satValView.setHue(hsv[0]);
		// The hue goes to the strip as its tag.
		hueView.setTag(hsv[0]);
		hueView.invalidate();
	}

	final void updateSatValCursor() {
		satValView.setCursor(hsv[1], hsv[2]);
	}

	/** A colour chosen elsewhere: it goes to the tool open (text or background). */
	final void applyPickedColor(int color) {
		// Any tool but the text colour takes the colour as the background.
		if (toolType == ToolType.TOOLS_TEXT_COLOR) {
			AppUtils.setTextColor(getApplicationContext(), color);
		} else {
			AppUtils.setBackgroundColor(getApplicationContext(), color);
		}
		initColorPicker(getApplicationContext(), color);
		updateDisplay();
	}

	final void resetPages() {
		pageCache.clear();
		curlView.clearPages();
		updateDisplay();
	}

	/** System fonts and the TTF files on the storage, named by their own name tables. */
	final void loadFontList() {
		fontItems.clear();
		fontTitles.clear();
		FontNameReader reader = new FontNameReader(1042);
		ArrayList<File> files = new ArrayList<File>();
		// Fonts from the system folder, the storage root and its fonts folder, in that order.
		for (String dir : new String[] { "/system/fonts", AppUtils.getStoragePath(), AppUtils.getStoragePath() + "/fonts" }) {
			File[] found = new File(dir).listFiles(new TtfFileFilter(this));
			if (found != null) for (File f : found) files.add(f);
		}
		// fontItems (names) and fontTitles (paths) stay parallel; a file that cannot be read or
		// has no name table is left out.
		for (File file : files) {
			try {
				String name = reader.readName(file);
				if (name != null) {
					fontItems.add(name);
					fontTitles.add(file.getAbsolutePath());
				}
			} catch (IOException ignored) {
			}
		}
		// The last entry opens the external font picker; its path is the stored external font.
		fontItems.add(getString(R.string.select_external_font));
		fontTitles.add(AppUtils.getFontPath(getApplicationContext()));
		SeekBar bar = (SeekBar) findViewById(R.id.sbTextFont);
		if (bar != null) bar.setMax(fontItems.size() + (fontExtended ? 3 : 0));
	}

	/** Font 0 is the system font, 1..n the fonts listed, past them the app's own three, as the panel reads them. */
	final void applyFont() {
		Context ctx = getApplicationContext();
		TextView tv = (TextView) findViewById(R.id.tvTempText);
		int pos = AppUtils.getFontPos3(ctx);
		Typeface face = Typeface.DEFAULT;
		try {
			// Position p from 1 up loads fontTitles[p - 1]; an empty path keeps the default.
			if (pos > 0 && pos <= fontTitles.size() && fontTitles.get(pos - 1).length() > 0) {
				face = Typeface.createFromFile(fontTitles.get(pos - 1));
			} else if (pos > fontTitles.size()) {
				String[] own = { "NanumBrush", "NanumGothic", "NanumMyeongjo", "NanumPen" };
				// Past the list, k = pos - count picks an asset font: with 5 listed, position 6
				// gives k = 1.
				int k = pos - fontTitles.size();
				if (k >= 0 && k < own.length) face = Typeface.createFromAsset(getAssets(), "fonts/" + own[k] + ".ttf");
			}
		} catch (Exception e) {
			face = Typeface.DEFAULT;
		}
		tv.setTypeface(face);
		((TextView) findViewById(R.id.tvSelectText)).setTypeface(face);
	}

	final void updateFontName() {
		int pos = AppUtils.getFontPos3(getApplicationContext());
		// 0 shows 'System', a listed position its name, and a position beyond the list 'Nanum'
		// with its number past the list.
		String name = pos == 0 ? "System" : pos <= fontItems.size() ? fontItems.get(pos - 1) : "Nanum " + (pos - fontItems.size());
		if (settingMode == 2) ((TextView) findViewById(R.id.tvTextSize)).setText(getString(R.string.font) + " : " + name);
	}

	final void refreshFontLayout() {
		applyFont();
		updateFontName();
	}

	// ================================================================== help

	final void loadHelpImage() {
		// Decoded once: the brightness help for mode 0, the volume help otherwise.
		if (helpImage == null) helpImage = BitmapFactory.decodeResource(getResources(), helpMode == 0 ? R.drawable.brightnesshelp : R.drawable.volumehelp);
	}


    /**
     * Started service that owns the TextToSpeech engine and is steered by action strings in
     * onStart; while active it runs in the foreground under notification id 1000.
     */
    public static class TTSPlayService extends android.app.Service 
    implements 
    android.media.AudioManager.OnAudioFocusChangeListener,
    android.speech.tts.TextToSpeech.OnUtteranceCompletedListener
    {
    	
    	/**
    	 * One engine at a time: each speak request shuts the last one down and makes a new one.
    	 */
    	android.speech.tts.TextToSpeech tts = null ;
    	private Notification notification = null ;
    	
    	@Override
    	public android.os.IBinder onBind(Intent intent)
    	{
    		// Not bindable; it is only ever started.
    		return null;
    	}
    	
    	/**
    	 * Stops before shutting down, and nulls tts so repeated calls do nothing; audio focus is
    	 * released only when an engine existed.
    	 */
    	private void shutdownTts()
    	{
    		if ( this.tts != null )
    		{
    			this.tts.stop();
    			this.tts.shutdown();
    			this.tts = null ;
    			android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
	            audioManager.abandonAudioFocus(this);
    		}
    	}
    	
    	@Override
        public void onAudioFocusChange(int focusChange) 
        {
            // Permanent and transient focus loss both end the whole session the same way as the
            // stop action; nothing resumes when focus returns.
            switch (focusChange) 
            { 
	            case android.media.AudioManager.AUDIOFOCUS_LOSS: 
		    		{
		    			Intent intentService = new Intent(this,TTSPlayService.class);
		    			this.shutdownTts() ;
		    			this.stopForeground(true) ;
		    			this.stopService(intentService);
		    			if ( MainActivity.ttsSpeakHandler != null ) MainActivity.ttsSpeakHandler.removeMessages(0);
		    			MainActivity.ttsPlaying = false ;
		    			((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(1000);
		    			break ;
		    		}
	            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: 
		    		{
		    			Intent intentService = new Intent(this,TTSPlayService.class);
		    			this.shutdownTts() ;
		    			this.stopForeground(true) ;
		    			this.stopService(intentService);
		    			if ( MainActivity.ttsSpeakHandler != null ) MainActivity.ttsSpeakHandler.removeMessages(0);
		    			MainActivity.ttsPlaying = false ;
		    			((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(1000);
		    			break ;
		    		}
            	default:
            		break ;
            }            
        }
    	
    	@Override
    	public void onStart(Intent intent, int startId)
    	{
    		// The intent is null when the system restarts the service; such calls are ignored.
    		if ( intent != null )
    		{
	    		String action = intent.getAction() ;
	    		if ( action != null )
	    		{
	    			if ( action.equals("ACTION_START_TTS_SERVICE") )
		            {
		            	android.app.NotificationManager notiManager = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE) ;
		            	android.app.Notification.Builder notiBuilder = new android.app.Notification.Builder(this) ;
		            	
		            	Intent notiIntent1 = new Intent(this,TTSPlayService.class) ;
		            	notiIntent1.setAction("ACTION_STOP_TTS_SERVICE") ;
		            	// Tapping the notification sends ACTION_STOP_TTS_SERVICE back to this
		            	// service, so the tap ends reading.
		            	android.app.PendingIntent notiPendingIntent1 = android.app.PendingIntent.getService(this, 1, notiIntent1, 0);
		            	
		        		notiBuilder.setAutoCancel(false);
		        		notiBuilder.setSmallIcon(R.drawable.ic_launcher);
		        		notiBuilder.setContentTitle(getString(R.string.app_name));
		        		notiBuilder.setContentText(getString(R.string.noti_msg));
		        		notiBuilder.setContentIntent(notiPendingIntent1);
		        		
		        		Notification noti = notiBuilder.build();
		        		
		        		// Same id 1000 that the focus-loss path cancels.
		        		startForeground(1000, noti);
		            }
		            else if ( action.equals("ACTION_STOP_TTS_SERVICE") )
		            {
		    			this.shutdownTts();
		    			this.stopForeground(true) ;
		    			// stopService with the incoming intent stops this service.
		    			this.stopService(intent);
		    			
		    			if ( MainActivity.ttsSpeakHandler != null ) MainActivity.ttsSpeakHandler.removeMessages(0);
		    			MainActivity.ttsPlaying = false ;
		    			try
		    			{
		    				if ( MainActivity.refreshHandler != null ) MainActivity.refreshHandler.sendEmptyMessage(0);
		    			}
		    			catch (Exception e){}
		    			catch (Error e){}
		            }
		            else if ( action.equals("ACTION_SPEAK_TTS_SERVICE") )
		            {
		            	// tts is still null before the first speak request; the catch absorbs that
		            	// case.
		            	try
		            	{
		            		this.tts.stop();	
		            		this.tts.shutdown();
		            	}
		            	catch (Exception e){}
	            		// A null message leaves the service without an engine.
	            		String message = intent.getStringExtra("message") ;
	            		if ( message != null )
	            		{
	            			android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
	            			// The engine is created only when focus is granted; otherwise the
	            			// message is dropped.
	            			if (audioManager.requestAudioFocus(this, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN) == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) 
	            			{
	            				// Set before the engine is created, because TextToSpeech
	            				// initializes asynchronously and reports through the listener.
	            				MainActivity.ttsText = message ;
	    	            		// TtsInitListener gets this service when the engine has started.
	    	            		this.tts = new android.speech.tts.TextToSpeech(this,new TtsInitListener(this)) ;
	            			}
	            		}
		            }
		            else if ( action.equals("ACTION_STOP_SPEAK_TTS_SERVICE") )
		            {
		            	// Speech ends and audio focus goes, but the service and its notification
		            	// stay.
		            	this.shutdownTts();
			            
		            }
		    		// Reached only for a non-null action.
		    		super.onStart(intent,startId);
	    		}
    		}
    	}
    	
    	@Override
    	public void onUtteranceCompleted(String utteranceId) 
        {
        	// Hands the utterance id to utteranceHandler under the key "text"; utteranceHandler
        	// must be non-null here.
        	android.os.Message msg = MainActivity.utteranceHandler.obtainMessage() ;
			Bundle bl = new Bundle() ;
			bl.putString("text", utteranceId) ;
			msg.setData(bl);
			MainActivity.utteranceHandler.sendMessage(msg);
        }
    }
}
