/*
 * Shows app icons in a paged grid of 4 columns by 4 rows per page. It places them on a PanelLayout
 * by page, column and row, and handles swipes, taps and long presses on them. addApp inflates a
 * view into the first free cell, and layoutItems moves every view by its page offset from
 * currentPage plus the live drag offset. The edit modes none, select and remove decide which
 * views, check marks and remove badges are shown. Touches and taps are relayed as Messages to
 * scrollHandler and to the static handlers of PanelService. setupPanels must run before addApp,
 * because addApp relies on the screen size, icon margin and scale it sets.
 */
package cynorel.txtviewer.panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cynorel.txtviewer.PanelService;
import cynorel.txtviewer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

/** View that draws the grid of icon launcher. */
public class IconPanelLayout extends FrameLayout {
		
	/** Number of columns and rows */
	public static int columns = 4;
	/**
	 * columns and rows are static, so every instance shares them; setupPanels always sets both to
	 * 4, which matches itemsPerPage = 16.
	 */
	public static int rows = 4;
	/** Screen width, height */
	public static int screenWidth = 0;
	/**
	 * Screen size stored by setupPanels and used by addApp to size cells; it is also static and
	 * shared.
	 */
	public static int screenHeight = 0;
	private int phase = 1;
	int iconMargin = 16;
	/** Default cell width, height */
	public int cellWidth;
	public int cellHeight;	
	int swipeThreshold = 20;
	int animStep;
	int animPeriod = 10;
	/**
	 * Horizontal drag distance in pixels, added to every item's x by layoutItems; reset to 0 when
	 * a drag snaps back.
	 */
	float scrollOffset;
	Handler uiHandler = new MoveHandler(IconPanelLayout.this);
	
	private final int defaultDuration = 1000;
	private final int defaultColumns = 4;
	private final int defaultRows = 5;
	private final int itemsPerPage = 16;
	private float textSize = 15;
	
	private IconPanelView iconView = null;
	private PanelLayout pageLayout = null;
	private PanelLayout measurePanel = null;
	private Handler scrollHandler = null;
	
	/**
	 * Each IconItem keeps its page in row, its grid column in column and its row within the page
	 * in span.
	 */
	ArrayList<IconItem> items = new ArrayList<IconItem>();		
	/**
	 * Holds copies of positions only (page, column, row), paired by index with items for
	 * restoreItems.
	 */
	private ArrayList<IconItem> savedItems = new ArrayList<IconItem>();
	
	private float scale = 1.0f;
	private View templateView;
	
	/**
	 * Index of the shown page; items with another row are placed whole view widths to the left or
	 * right.
	 */
	int currentPage;
	private int pageCount = 1;				
	private float downX = 0;
	private float downY = 0;
	private float lastX = 0;
	private float lastY = 0;
	private Context context = null;
	private Bitmap cacheBitmap;
	View pendingView;
	private Toast toast = null;
	
	private int pageMode = 1;
	EditMode editMode = EditMode.EDIT_NONE;	
	
	private Handler animHandler = new ScrollForwardHandler(IconPanelLayout.this);
	private Handler refreshHandler = new ScrollBackwardHandler(IconPanelLayout.this);
	private Timer flipTimer;
	Timer scrollTimer = null;
	private Timer removeTimer;
	private Timer hideTimer;
	private PressState dragState = new PressState(this);
	
	private boolean pendingRefresh;
	private boolean useCache = false;
	private boolean isDragging = false;
	private boolean locked = false;
	boolean animating;
	/**
	 * A horizontal move of more than 20 px turns the touch into a drag, and a release past 100 px
	 * either way (dragLimit) changes page.
	 */
	private int touchSlop = 20;
	private float dragLimit = -100;

	
	public IconPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
		
		iconView = new IconPanelView(context, attrs);
		
		pageLayout = new PanelLayout(context, attrs);
		// getWidth and getHeight are still 0 before the first layout pass; setupPanels later sets
		// the real metrics.
		pageLayout.setGridMetrics(getWidth(), getHeight(), columns, rows);
		measurePanel = new PanelLayout(context, attrs);
		
		this.addView(iconView);
		this.addView(pageLayout);
		this.addView(measurePanel);
	}

	
	private void drawPageDots(Canvas canvas) {
		// With a single page no indicator is drawn.
		if (pageCount <= 1)
			return;

		// Draw current page indicator
		final int PAGE_WIDTH = 34;
		final int MARGIN = 9;

		RectF r = new RectF();
		// Centres a strip of 34 px slots; each dot is inset 9 px per side, so it is 16×16. At
		// width 480 with 3 pages, x = 189 and the first dot spans 198–214.
		int x = (int) ((getWidth() - pageCount * PAGE_WIDTH) / 2);
		Drawable ctrlA = getResources().getDrawable(R.drawable.page_ctrl_a);
		Drawable ctrlD = getResources().getDrawable(R.drawable.page_ctrl_d);

		for (int i = 0; i < pageCount; i++) {

			r.left = i * PAGE_WIDTH + x + MARGIN;
			r.right = r.left + PAGE_WIDTH - MARGIN * 2;
			r.top = 25;
			r.bottom = 41;

			if (i == currentPage) {
				ctrlA
						.setBounds((int) r.left, (int) r.top, (int) r.right,
								(int) r.bottom);
				ctrlA.draw(canvas);
			} else {
				ctrlD
						.setBounds((int) r.left, (int) r.top, (int) r.right,
								(int) r.bottom);
				ctrlD.draw(canvas);
			}
		}
	
	}
	
	/** 그리드 라인 그리기 */
	private void drawGridLines(Canvas canvas) {
		Paint p = new Paint();
		int h;
		p.setAntiAlias(true);

		p.setColor(0xffa19d93);	// 그리드 선 색
		p.setStrokeWidth(0.5f);
		Drawable drawable = getResources().getDrawable(R.drawable.bg_line); 

		// Grid height excludes a 50 px top band and a 45 px bottom band; at height 895, h = 200
		// and lines fall at 250, 450 and 650. Three lines separate the four rows, each 2 px thick.
		h = (getHeight() - 45 - 50) / rows;
		drawable.setBounds(new Rect(0, h + 50 - 1, getWidth(), h + 50 + 1));
		drawable.draw(canvas);
		
		drawable.setBounds(new Rect(0, h * 2 + 50 - 1, getWidth(), h * 2 + 50 + 1));
		drawable.draw(canvas);

		drawable.setBounds(new Rect(0, h * 3 + 50 - 1, getWidth(), h * 3 + 50 + 1));
		drawable.draw(canvas);
	}
	
	/** Positions every item view for the current page and scroll offset,
	 * and updates its marks for the edit mode. */
	private void layoutItems() {
		int xPos;
		int yPos;

		for (IconItem item : items) {
			// Pages sit side by side one view width apart: at width 480, iconMargin 16 and
			// cellWidth 112, column 2 of page 1 viewed from page 0 lands at x = 480 + 224 + 16 =
			// 720, off screen.
			xPos = (item.row - currentPage) * getWidth()
					+ item.column * cellWidth + iconMargin;
			yPos = item.span * cellHeight + 50;
			
			item.view.getLayoutParams();

			int sOffset = (int) scrollOffset;
			
			// half the scroll offset past the first and the last page
			if (currentPage == 0 && sOffset > 0)
				sOffset = sOffset / 2;
			if (currentPage == pageCount - 1 && sOffset < 0)
				sOffset = sOffset / 2;
			
			xPos = (int) (xPos + sOffset); 
			if (item.selected)
				((ImageView) item.view.findViewById(R.id.ivCheck)).setBackgroundResource(R.drawable.skip);
			else
				((ImageView) item.view.findViewById(R.id.ivCheck)).setBackgroundResource(R.drawable.skip_s);
			
			// Remove badges appear only on apps with no positive timestamp that are not the add
			// button; items flagged removable are hidden.
			if (editMode == EditMode.EDIT_REMOVE_APP) {	// remove mode button draw
				if (item.app.getTimestamp() <= 0
						&& !"add app button".equals(item.app.getIconUri())) {
					item.view.findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
				} else {
					item.view.findViewById(R.id.ivRemove).setVisibility(View.GONE);
				}
				if (item.removable == true)
					item.view.setVisibility(View.GONE);
			} else {
				// Item select mode - hide these items
				if (editMode == EditMode.EDIT_SELECT_APP) {
					// In select mode, items flagged visible are hidden and skipped, so they keep
					// their old position.
					if (item.visible) {
						item.view.setVisibility(View.GONE);
						continue;
					}
				} else {	// show item in normal mode
					item.view.setVisibility(View.VISIBLE);
					item.view.findViewById(R.id.ivRemove).setVisibility(View.GONE);
				}
			}
			// Every other item gets its position here, including items hidden in remove mode.
			PanelLayout.setChildPosition(item.view, xPos, yPos);
		}
	}

	/** Removes all the item views and recycles their icons. */	
	public final void clearItems() {
		// Views are detached before their icon bitmaps are recycled; recycled bitmaps must not be
		// drawn again.
		pageLayout.removeAllViews();
		
		for (IconItem item : items) {
			if (item.app.getIcon() != null) {
				item.app.getIcon().recycle();
			}
		}
		items.clear();
	}
	
	/** Sets up the panels for the given screen size.	
	 * @param context
	 * @param width
	 * @param height
	 * @param columns unused
	 * @param rows unused
	 */		
	public final void setupPanels(Context context, int width, int height, int columns, int rows) {
		// The columns and rows arguments are ignored.
		this.columns = 4;
		this.rows = 4;		
		
		// adjusting various sizes of the panel based on the screen width ------------------
		scale = (width - 480) * 0.0008f + 1.0f;	// screen size basis - 480px width
		if (scale < 1.0f)
			scale = 1.0f;
		if (scale > 1.2f)
			scale = 1.2f;
		
		// iconMargin uses the scale before the 0.78 reduction; icon sizes below use the reduced
		// value.
		iconMargin = (int)(16 * scale);
		scale *= 0.78f;

		IconPanelLayout.screenWidth = width;
		IconPanelLayout.screenHeight = height;		
		
		pageLayout.setGridMetrics(width, height, this.columns, this.rows);		
		measurePanel.setGridMetrics(width, height, this.columns, this.rows);
		// ---------------------------------------------------------------
		
		// Enable onDraw()
		setWillNotDraw(false);
		
		// Template item view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		templateView = inflater.inflate(R.layout.griditem, null);
		
		// The template is sized from this view's own width and height, not from the width and
		// height arguments.
		templateView
				.setLayoutParams(new PanelLayoutParams((int) (getWidth() / this.columns),
						(int) ((getHeight() - 45 - 50) / this.rows),
						0, 0));
	
		// textSize is multiplied on each call, so repeated calls compound it.
		textSize *= getWidth() / 480.0f;

		ImageView img = (ImageView) templateView.findViewById(R.id.img_appIcon);
		ViewGroup.LayoutParams oldParam = img.getLayoutParams();

		oldParam.width = (int) ((oldParam.width) * scale) + 8;
		oldParam.height = (int) ((oldParam.height) * scale) + 8;
		img.setLayoutParams(oldParam);

		img.setAlpha(255);
				
		// The template lives in measurePanel, separate from the item views in pageLayout.
		measurePanel.addView(templateView);
	}
	
	
	public final void setScrollHandler(Handler scrollHandler) {
		this.scrollHandler = scrollHandler;
	}	
	
	public final void beginRemoveMode(boolean animating) {
		for (IconItem item : items) {
			item.removable = false;}

		// Entering remove mode first clears every removable flag, so no item starts hidden.
		editMode = EditMode.EDIT_REMOVE_APP;

		layoutItems();
	}
	
	/** Leaves the edit mode and lays the items out again. In page mode 0
	 * the running animations of the item views are stopped first. */
	public final void finishAnimation(boolean shrink, boolean stopTimer) {
		// Only page mode 0 stops the item views' animations; the mode reset and relayout happen in
		// every case.
		if (pageMode == 0) {
			PanelLayout v = pageLayout;
			int count = v.getChildCount();
			for (int i = 0; i < count; i++) {
				v.getChildAt(i).clearAnimation();
			}
		}
		
		// The mode is reset first, so the layout sees the normal mode.
		editMode = EditMode.EDIT_NONE;
		layoutItems();
	}
	
	/** Add a new item at the first empty slot. 
	 * Returns false if there's no empty slot available. */
	public final boolean addApp(Context context, AppInfo app) {
		// Marks occupied cells as [page][column][row] over at most 11 pages; every item must lie
		// within those bounds, or indexing throws.
		boolean[][][] occupied = new boolean[11][columns][rows];
		for (int i = 0; i < items.size(); i++) {
			IconItem temp = items.get(i);
			occupied[temp.row][temp.column][temp.span] = true;
		}
		
		// finds the first page with an empty slot
		int targetRow = -1;
		// Finds the first page that has any free cell; if all 11 pages are full the method returns
		// false without adding.
		pages: for (int page = 0; page < 11; page++) {
			for (int i = 0; i < columns; i++) {
				for (int j = 0; j < rows; j++) {
					if (!occupied[page][i][j]) {
						targetRow = page;
						break pages;
					}
				}
			}
		}
		
		if (targetRow >= 0) {
			// finds the first empty slot on that page, row by row
			Point cell = new Point(-1, -1);
			// Scans row by row, so cells fill left to right, then top to bottom: if page 0 is full
			// and page 1 holds only (0,0), the new item goes to page 1, column 1, row 0.
			slots: for (int j = 0; j < rows; j++) {
				for (int i = 0; i < columns; i++) {
					if (!occupied[targetRow][i][j]) {
						cell = new Point(i, j);
						break slots;
					}
				}
			}

			IconItem item = new IconItem();
			item.row = targetRow;
			item.column = cell.x;	
			item.span = cell.y;
			item.app = app;
			
			LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.griditem, null);
			// Cell width is the screen width minus both margins, divided by columns: 480 − 32 =
			// 448 gives 112 px; at a height of 800 the cell height is (800 − 95)/4 = 176.
			view.setLayoutParams(new PanelLayoutParams(
					(int) (screenWidth - iconMargin * 2) / columns, (int) (screenHeight - 45 - 50) / rows,
					(int) item.column * (screenWidth - iconMargin * 2) / columns
							+ item.row * screenWidth + iconMargin, 
					(int) item.span * (screenHeight - 45 - 50) / rows + 50));
		
			// These values are reset on every add and are also what layoutItems and itemAt use;
			// they stay 0 until the first app is added.
			cellWidth = (int) (screenWidth - iconMargin * 2) / columns;
			cellHeight = (screenHeight - 45 - 50) / rows;
			
			ImageView img = (ImageView) view.findViewById(R.id.img_appIcon);		
			img.setAdjustViewBounds(false);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.LayoutParams oldParam = img.getLayoutParams();
			oldParam.width = (int) (getResources().getDimension(R.dimen.app_icon_width) * scale);
			oldParam.height = (int) (getResources().getDimension(R.dimen.app_icon_height) * scale);
			// In select mode the icon shrinks by 20 px to make room for the check mark, and the
			// label widens by 80·scale.
			if (editMode == EditMode.EDIT_SELECT_APP) {
				oldParam.width = oldParam.width - 20;
				oldParam.height = oldParam.height - 20;
				((ImageView)view.findViewById(R.id.ivCheck)).setVisibility(View.VISIBLE);
			}
			img.setLayoutParams(oldParam);
			
			// 텍스트뷰 아이콘 크기별 수정
			if (editMode == EditMode.EDIT_SELECT_APP) {
				TextView txt = (TextView) view.findViewById(R.id.txt_appName);	
				ViewGroup.LayoutParams param = txt.getLayoutParams();
				param.width = oldParam.width + (int)(80 * scale);
				txt.setLayoutParams(param);
			}
			
			if (app.getIcon() != null) {
				img.setImageBitmap(app.getIcon());
			} else {
				String[] t = null;
				// Without a bitmap, the icon name is the last path segment of the data directory.
				// If the directory is null, the name is null, and toLowerCase throws inside the
				// try, so the icon stays empty.
				String path = app.getDataDir();
				String name = null;
				if (path != null)
					t = path.split("\\/");
	
				if (t != null && t.length > 0)
					name = t[t.length - 1];
	
				// Load the icon from the data directory, else from the assets
				try {
					InputStream ims = null;
					// The file in the app's private data directory is tried first under the
					// lower-cased name; otherwise the asset with the name as given is opened.
					String dataPath = context.getDir("data", 0).getAbsolutePath()
							+ "/" + name.toLowerCase();
					File dataFile = new File(dataPath);
					if (!dataFile.exists()) {
						ims = context.getAssets().open(name);
					} else {
						ims = new FileInputStream(dataFile);
					}
					if (ims != null) {
						img.setImageBitmap(BitmapFactory.decodeStream(ims));
						ims.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String label = null;
			// Korean locale shows the label; other locales show the package name and fall back to
			// the label only when it is null.
			if (getResources().getConfiguration().locale.toString().equals("ko_KR")) {
				label = app.getLabel();
			} else {
				label = app.getPackageName();
				if (label == null)
					label = app.getLabel();
			}
			((TextView) view.findViewById(R.id.txt_appName)).setText(label);
			
			pageLayout.addView(view);
			item.view = view;
			items.add(item);
			// Pages are counted from the item count: 16 items give 1 page, and 17 give 2.
			pageCount = ((items.size() - 1) / itemsPerPage) + 1;
			
			return true;
		} else {
			return false;
		}
	}
		
	public final void saveItems() {
		// Only positions are copied into fresh items, so a later restore moves views without
		// touching apps or views.
		savedItems.clear();
		for (IconItem item : items) {
			IconItem newItem = new IconItem();
			newItem.row = item.row;
			newItem.column = item.column;
			newItem.span = item.span;
			savedItems.add(newItem);
		}
	}
	
	public final void exitEditMode(boolean cancelEdit) {
		// Only the mode changes; marks and visibility update at the next layoutItems.
		editMode = EditMode.EDIT_NONE;
	}
					
	/** Restore all locations of this items. */
	public final void restoreItems() {
		int idx = 0;
		for (IconItem item : savedItems) {
			// Positions are paired by index, so items must still be in the same order and at least
			// as long as savedItems.
			items.get(idx).row = item.row;
			items.get(idx).column = item.column;
			items.get(idx).span = item.span;
			idx++;
		}
		
		// A running scroll timer is cancelled before a new one starts, so only one ScrollTask
		// repeats at a time.
		if (scrollTimer != null)
			scrollTimer.cancel();
		
		for (IconItem i : items) {
			if (i.selected)
				((ImageView) i.view.findViewById(R.id.ivCheck)).setBackgroundResource(R.drawable.skip);
			else
				((ImageView) i.view.findViewById(R.id.ivCheck)).setBackgroundResource(R.drawable.skip_s);
			
			if (editMode == EditMode.EDIT_REMOVE_APP) {
				// As in layoutItems, the badge shows only on items with no timestamp that are not the add button.
				if (i.app.getTimestamp() <= 0
						&& !"add app button".equals(i.app.getIconUri())) {
					i.view.findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
				} else {
					i.view.findViewById(R.id.ivRemove).setVisibility(View.GONE);
				}
				if (i.removable == true)
					i.view.setVisibility(View.GONE);
			} else {
				i.view.setVisibility(View.VISIBLE);
				i.view.findViewById(R.id.ivRemove).setVisibility(View.GONE);
			}
		}
		animStep = 0;

		scrollTimer = new Timer();
		// Starts ScrollTask after 12 ms and repeats it every 12 ms (animPeriod + 2), with animStep
		// reset to 0.
		scrollTimer.scheduleAtFixedRate(new ScrollTask(this), animPeriod + 2, animPeriod + 2);
	}
		
	/**
	 * A sideways drag scrolls the pages, a tap acts on the icon under the finger and a long press
	 * starts select mode.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			isDragging = false;
			// Returning true on down is what lets the view receive the move and up events of the
			// same gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once past the slop, the gesture stays a drag until the next down.
			if (Math.abs(event.getX() - downX) > touchSlop)
				isDragging = true;
			if (isDragging) {
				scrollOffset = event.getX() - downX;
				layoutItems();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				float moved = event.getX() - downX;
				// A drag of more than 100 px left with a next page sends to animHandler, and one
				// of more than 100 px right with a previous page sends to refreshHandler; anything
				// shorter snaps back.
				if (moved < dragLimit && currentPage < pageCount - 1) {
					animHandler.sendEmptyMessage(0);
				} else if (moved > -dragLimit && currentPage > 0) {
					refreshHandler.sendEmptyMessage(0);
				} else {
					scrollOffset = 0;
					layoutItems();
				}
			} else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
				if (editMode == EditMode.EDIT_NONE && scrollHandler != null) {
					editMode = EditMode.EDIT_SELECT_APP;
					setCheckMarks(View.VISIBLE);
					layoutItems();
					sendFlag("selectmode");
				}
			} else {
				IconItem item = itemAt(event.getX(), event.getY());
				if (item != null)
					onItemTap(item);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** The item whose cell on the current page holds the point, or null. */
	private IconItem itemAt(float x, float y) {
		if (cellWidth <= 0 || cellHeight <= 0)
			return null;
		// Truncation toward zero puts points up to one cell left of the margin, and up to one cell
		// above the 50 px band, into column 0 and row 0. With margin 16 and cell size 112×176,
		// (200, 300) gives column 1, row 1. Only items on currentPage are matched.
		int column = (int) ((x - iconMargin) / cellWidth);
		int span = (int) ((y - 50) / cellHeight);
		for (IconItem item : items) {
			if (item.row == currentPage && item.column == column && item.span == span)
				return item;
		}
		return null;
	}

	/**
	 * Select mode toggles the item, remove mode unpins it, the add button opens the device-app
	 * panel, an app of that panel is pinned, and any other app is started.
	 */
	private void onItemTap(IconItem item) {
		boolean addButton = "add app button".equals(item.app.getIconUri());
		if (editMode == EditMode.EDIT_SELECT_APP) {
			item.selected = !item.selected;
			layoutItems();
		} else if (editMode == EditMode.EDIT_REMOVE_APP) {
			// Items without a remove badge, which are the add button and apps with a positive
			// timestamp, cannot be removed.
			if (addButton || item.app.getTimestamp() > 0)
				return;
			int index = items.indexOf(item);
			items.remove(index);
			// The same index is dropped from savedItems to keep the index pairing that
			// restoreItems relies on.
			if (index < savedItems.size())
				savedItems.remove(index);
			pageLayout.removeView(item.view);
			// Pages are recounted as the highest page in use plus one, with a minimum of 1; the
			// remaining items are not repacked.
			pageCount = 1;
			for (IconItem other : items)
				pageCount = Math.max(pageCount, other.row + 1);
			if (PanelService.removeHandler != null)
				PanelService.removeHandler.sendMessage(Message.obtain(PanelService.removeHandler, 0, item.app));
		} else if (addButton) {
			if (PanelService.deviceAppHandler != null)
				PanelService.deviceAppHandler.sendEmptyMessage(0);
		} else if (getId() == R.id.lyDeviceAppPanel) {
			if (PanelService.appPanelHandler != null)
				PanelService.appPanelHandler.sendMessage(Message.obtain(PanelService.appPanelHandler, 0, item.app));
		} else {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(item.app.getPackageName());
			if (launch != null) {
				// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
				// activity.
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			}
			// The close flag is sent even when the package has no launch intent.
			sendFlag("closepanel");
		}
	}

	/** Tells the scroll handler (the service's menu handler) of an action, as a Bundle flag. */
	private void sendFlag(String key) {
		if (scrollHandler == null)
			return;
		// The receiver reads the action from a Bundle boolean set to true under the given key;
		// without a handler nothing is sent.
		Message message = Message.obtain();
		Bundle data = new Bundle();
		data.putBoolean(key, true);
		message.setData(data);
		scrollHandler.sendMessage(message);
	}

	private void setCheckMarks(int visibility) {
		for (IconItem item : items)
			item.view.findViewById(R.id.ivCheck).setVisibility(visibility);
	}

	/** Leaves select mode with nothing selected. */
	public final void clearSelection() {
		for (IconItem item : items)
			item.selected = false;
		editMode = EditMode.EDIT_NONE;
		setCheckMarks(View.GONE);
		layoutItems();
	}

	/** Puts the selected items in the first cells, keeping the order of the rest, and leaves select mode. */
	public final void moveSelectedToFront() {
		ArrayList<IconItem> ordered = new ArrayList<IconItem>();
		for (IconItem item : items)
			if (item.selected)
				ordered.add(item);
		for (IconItem item : items)
			if (!item.selected)
				ordered.add(item);
		for (int i = 0; i < ordered.size(); i++) {
			IconItem item = ordered.get(i);
			// Positions are packed densely in list order: i = 17 goes to page 1, column 1, row 0,
			// so the selected items occupy the first cells.
			item.row = i / itemsPerPage;
			item.column = (i % itemsPerPage) % columns;
			item.span = (i % itemsPerPage) / columns;
		}
		items.clear();
		items.addAll(ordered);
		// clearSelection also leaves select mode and lays out the new positions.
		clearSelection();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// useCache starts false and nothing in this class sets it, so the cached branch runs only
		// after an outside change.
		if (useCache) {
			try {
				if (cacheBitmap == null) {
					// Cache the background with the grid lines
					Drawable drawable = getResources().getDrawable(R.drawable.common_bg);
					
					// The bitmap is 5 px taller than the view and uses RGB_565, which has no alpha
					// and takes 2 bytes per pixel.
					cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight() + 5, Bitmap.Config.RGB_565);
					
					drawable.setBounds(new Rect(0, 0, getWidth(), getHeight() + 5));
					Canvas c = new Canvas(cacheBitmap);
					drawable.draw(c);
					drawGridLines(c);
				}

				canvas.drawBitmap(cacheBitmap, 0, 0, null);
				
				drawPageDots(canvas);

				return;

			} catch (OutOfMemoryError e) {
			}
		}

		// Without the cache, or after an OutOfMemoryError, the background drawable is not painted;
		// only the dots and grid lines are drawn.
		drawPageDots(canvas);
		drawGridLines(canvas);
	}

		
}
