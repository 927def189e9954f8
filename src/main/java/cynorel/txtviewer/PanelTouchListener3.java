/*
 * Turns touches on the reading panel into three gestures. A drag along a 40 dp strip at the screen
 * edge changes the service's touchOffset within 0 to 400. A short tap shows or hides the option
 * bar. A horizontal swipe in portrait, or a vertical one in landscape, moves service.startPosition
 * one page forward or back. All state changes go into the shared PanelService instance and its
 * static fields: a page turn redraws through refreshBackground, then stores the reading place with
 * PanelService.saveReadingPosition. A three-sample move history lets a slow drag that ends in a
 * quick flick still count as a swipe, and reaching the last page opens a popup whose OK button
 * stops the service.
 */
package cynorel.txtviewer;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Gesture state lives in instance fields that ACTION_DOWN resets, so each gesture starts from its
 * own press. Results are applied on the matching ACTION_UP or ACTION_CANCEL.
 */
final class PanelTouchListener3 implements View.OnTouchListener
{
	/**
	 * Every gesture reads and writes this object's fields directly, including startPosition,
	 * touchOffset, pageCache and imageIndex.
	 */
	final PanelService service;
	
	PanelTouchListener3(PanelService service) {
		this.service = service;
	}

	/**
	 * Distance in pixels from the down point that a move must reach before it is recorded in the
	 * history below. Smaller moves leave the history holding the down sample.
	 */
	private int minSwipeDistance = 15;
	private boolean pressed = false;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Times of the last three recorded moves, oldest first. ACTION_DOWN sets all three to the
	 * press time, so until a move is recorded the oldest entry is the press itself.
	 */
	private long eventTimes[] = new long[3];
	/**
	 * Positions paired with eventTimes along the swipe axis: X in portrait, Y in landscape.
	 */
	private float touchXs[] = new float[3];
	private float startX = 0;
	private float startY = 0;
	/**
	 * Set from a down on the edge strip until the matching up or cancel. While it is set, moves
	 * adjust touchOffset instead of building swipe history.
	 */
	private boolean edgeDrag = false;
	
	/**
	 * Last pointer position seen during an edge drag, X in portrait and Y in landscape. Each move
	 * is compared with this value, not with where the drag began.
	 */
	int dragX = 0;
	int dragY = 0;

	/**
	 * Distance a single move must exceed past the previous position, and also the amount
	 * touchOffset changes for each such move.
	 */
	final int DRAG_STEP = 2;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int leftEdge;
		
		if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = false;
				
				// In portrait the strip is the bottom 40 dp. For example, with screenHeight 1920
				// and a dpToPxInt result of 120, a down with Y above 1800 starts an edge drag.
				leftEdge = PanelService.screenHeight - service.appUtils.dpToPxInt(service.getApplicationContext(), 40);
				
				// a touch on the strip along the screen edge starts a zoom drag
				if (event.getY() > leftEdge) {
					edgeDrag = true;
					dragX = (int)event.getX();
					return true;
				}
				
				downX = event.getX();
				downY = event.getY();
				
				// Seeding all three samples with the down point means a release before any
				// recorded move compares against the press position.
				eventTimes[0] = eventTimes[1] = eventTimes[2] = System.currentTimeMillis();
				touchXs[0] = touchXs[1] = touchXs[2] = downX;
				
				startX = downX;
				startY = downY;
				
				return true;
			case MotionEvent.ACTION_MOVE:
				if (edgeDrag) {
					// Each qualifying move changes the offset by exactly 2, whatever the distance.
					// With touchOffset 10 and dragX 300, a move to X 290 gives 12 (moving left
					// raises it), a move to X 310 gives 8, and the result is held within 0 to 400.
					int zoomLevel = service.touchOffset;
					
					if (dragX > event.getX() + DRAG_STEP) {
						zoomLevel += DRAG_STEP;
						if (zoomLevel > 400)
							zoomLevel = 400;
					}
					else if (dragX < event.getX() - DRAG_STEP) {
						zoomLevel -= DRAG_STEP;
						if (zoomLevel <= 0)
							zoomLevel = 0;
					}
					
					service.touchOffset = zoomLevel;
					
					// dragX is updated even when the move stayed within DRAG_STEP. A slow drag of
					// 1 or 2 pixels per event therefore never changes the offset.
					dragX = (int)event.getX();
					
					return true;
				}
				
				int xRange;
				
				// The distance is measured from the down point, not from the last sample. Once the
				// finger is 15 pixels away, every further move shifts the history.
				xRange = service.appUtils.maxInt((int)downX, (int)event.getX()) - service.appUtils.minInt((int)downX, (int)event.getX());
				if (minSwipeDistance <= xRange) {
					// Shifts the window by one and drops the oldest sample, so touchXs[0] then
					// holds the position from two recorded moves earlier.
					eventTimes[0] = eventTimes[1];
					eventTimes[1] = eventTimes[2];
					eventTimes[2] = System.currentTimeMillis();
					touchXs[0] = touchXs[1];
					touchXs[1] = touchXs[2];
					touchXs[2] = event.getX();
					return true;
				}
				// A move still within 15 pixels of the press records nothing and falls through to
				// return false.
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				if (edgeDrag) {
					edgeDrag = false;
					
					// The cached page bitmaps were drawn with the old offset, so each one is
					// recycled and dropped. Walking from the end keeps the remaining indices valid
					// during removal.
					for (int i = service.pageCache.size() - 1; i >= 0; i--) {
						service.pageCache.get(i).bitmap.recycle();
						service.pageCache.remove(i);
					}
					
					// Redraws with the new touchOffset and an empty cache. No tap or swipe is
					// checked for an edge drag.
					service.refreshBackground();
					break;
				}
				
				boolean checkTap = false;
				
				// A tap is a release within 10 pixels of the down point on both axes. Down at
				// (200, 300) and up at (206, 291) counts; up at (215, 300) does not and goes on to
				// swipe detection.
				if (service.appUtils.maxFloat(downX, event.getX()) - service.appUtils.minFloat(downX, event.getX()) < 10
						&& service.appUtils.maxFloat(downY, event.getY()) - service.appUtils.minFloat(downY, event.getY()) < 10) {
					checkTap = true;
				}
				
				if (checkTap == true) {
					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
					}
					else {
						linear.setVisibility(View.VISIBLE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in));
					}
					
					// Returns before swipe detection, so a tap never turns a page.
					return false;
				}
				
				boolean swipeLeft = false;
				boolean swipeRight = false;
				
				// Both swipe tests need more than 30 pixels of travel. A gesture shorter than 300
				// ms compares the down and up positions. A longer one compares the up position
				// with the oldest recorded sample, but only if that sample is under 300 ms old.
				// For example, after a slow drag, a flick whose oldest sample is X 400 and that
				// ends 200 ms later at X 350 has moved 50 pixels and counts as a left swipe.
				if (event.getEventTime() - event.getDownTime() < 300) {
					if (downX - event.getX() > 30) {
						swipeLeft = true;
					}
					else if (event.getX() - downX > 30) {
						swipeRight = true;
					}
				}
				else if (System.currentTimeMillis() - eventTimes[0] < 300) {
					if (touchXs[0] - event.getX() > 30) {
						swipeLeft = true;
					}
					else if (event.getX() - touchXs[0] > 30) {
						swipeRight = true;
					}
				}
				
				// A left swipe, with the finger moving toward smaller X, moves one page forward; a
				// right swipe moves one page back.
				if (swipeLeft == true) {
					// startPosition is advanced before the check so isLastPage sees the candidate
					// page. If that page is at the end, the increment is undone and nothing is
					// redrawn or saved.
					service.startPosition++;
					if (PanelService.isLastPage(service, service.startPosition) == true) {
						service.startPosition--;
						LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup);
						linear.setVisibility(View.VISIBLE);
						linear.startAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in));
						
						// New click listeners are set each time the popup opens;
						// setOnClickListener replaces any earlier one on the same button.
						Button button = (Button)linear.findViewById(R.id.btDlgCancel);
						button.setOnClickListener(new PopupCancelListener(this));
						
						button = (Button)linear.findViewById(R.id.btDlgOk);
						button.setOnClickListener(new PopupOkListener(this));
						
						break;
					}
					
					// The new page is rendered first, so the place saved below is the page shown.
					service.refreshBackground();
					if (service.fileKind == FileKind.FILE_KIND_TEXT) {
						// The saved range starts at the page start from findPagePositionOf when
						// that is found and non-negative, otherwise at PanelService.textPosition.
						// It spans 100 characters, clamped to pageText. With start 950 and a
						// pageText length of 1000, the end is 1050, clamped to 999. With an empty
						// pageText the end becomes -1 and then 0.
						PageInfo pi = PanelService.findPagePositionOf(service, service.startPosition);
						
						int startPos = PanelService.textPosition;
						if (pi != null && pi.start >= 0) {
							startPos = pi.start;
						}
						
						// A negative start skips saving altogether.
						if (startPos >= 0) {
							int endPos = startPos+100;
							if (endPos >= PanelService.pageText.length() - 1) {
								endPos = PanelService.pageText.length() - 1;
							}
							
							if (endPos < 0) {
								endPos = 0;
							}
							
							PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, startPos, endPos, true);
						}
					}
					else if (service.fileKind == FileKind.FILE_KIND_IMAGE) {
						// imageIndex follows startPosition and is then clamped. With split setting
						// 1 each file supplies two pages, so 10 files allow indices 0 to 19;
						// otherwise they allow 0 to 9. requestRefresh is called before this clamp.
						service.imageIndex = service.startPosition;
						service.requestRefresh();
						
						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.imageIndex >= service.imageFiles.size()*2) {
								service.imageIndex = service.imageFiles.size()*2 - 1;
							}
						}
						else {
							if (service.imageIndex >= service.imageFiles.size()) {
								service.imageIndex = service.imageFiles.size() - 1;
							}
						}
						
						// With an empty imageFiles list either upper bound is -1, and this floor
						// raises it to 0.
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						// For loose image files, the selected file is the one that holds the
						// current page. In split mode that is imageIndex/2, so pages 4 and 5 both
						// select file 2. For archives the current selected-file value is written
						// back unchanged.
						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex/2)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						else {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						
						// Image positions pass zero for both text bounds.
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					else if (service.fileKind == FileKind.FILE_KIND_PDF) {
						// PDF pages are tracked in imageIndex too, floored at 0.
						service.imageIndex = service.startPosition;
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					
					// A page turn always hides the option bar if it was showing (the page was redrawn
					// above).
					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
					}
					
				}
				else if (swipeRight == true) {
					// Going back from the first page resets startPosition to 0 and leaves without
					// redrawing or saving.
					service.startPosition--;
					if (service.startPosition < 0) {
						service.startPosition = 0;
						break;
					}
					
					// The new page is rendered first, so the place saved below is the page shown.
					service.refreshBackground();
					// After the redraw, text, image and PDF handling is the same as in the forward
					// branch.
					if (service.fileKind == FileKind.FILE_KIND_TEXT) {
						PageInfo pi = PanelService.findPagePositionOf(service, service.startPosition);
						
						int startPos = PanelService.textPosition;
						if (pi != null && pi.start >= 0) {
							startPos = pi.start;
						}
						
						if (startPos >= 0) {
							int endPos = startPos+100;
							if (endPos >= PanelService.pageText.length() - 1) {
								endPos = PanelService.pageText.length() - 1;
							}
							
							if (endPos < 0) {
								endPos = 0;
							}
							
							PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, startPos, endPos, true);
						}
					}
					else if (service.fileKind == FileKind.FILE_KIND_IMAGE) {
						service.imageIndex = service.startPosition;
						service.requestRefresh();
						
						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.imageIndex >= service.imageFiles.size()*2) {
								service.imageIndex = service.imageFiles.size()*2 - 1;
							}
						}
						else {
							if (service.imageIndex >= service.imageFiles.size()) {
								service.imageIndex = service.imageFiles.size() - 1;
							}
						}
						
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex/2)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						else {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					else if (service.fileKind == FileKind.FILE_KIND_PDF) {
						service.imageIndex = service.startPosition;
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					
					// A backward turn also hides the option bar if it is showing.
					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
					}
					
				}
				break;
			}
		}
		else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = false;
				
				// In landscape the strip is the right 40 dp of the screen, measured from
				// screenWidth.
				leftEdge = PanelService.screenWidth - service.appUtils.dpToPxInt(service.getApplicationContext(), 40);
				
				// a touch on the strip along the screen edge starts a zoom drag
				if (event.getX() > leftEdge) {
					edgeDrag = true;
					dragY = (int)event.getY();
					return true;
				}
				
				downX = event.getX();
				downY = event.getY();
				
				eventTimes[0] = eventTimes[1] = eventTimes[2] = System.currentTimeMillis();
				// In landscape the history tracks Y, so touchXs holds vertical positions from here
				// on.
				touchXs[0] = touchXs[1] = touchXs[2] = downY;
				
				startX = downX;
				startY = downY;
				
				return true;
			case MotionEvent.ACTION_MOVE:
				if (edgeDrag) {
					// Moving down (larger Y) raises the offset by 2 and moving up lowers it, held
					// within 0 to 400. dragY is always updated afterwards.
					int zoomLevel = service.touchOffset;
					
					if (dragY > event.getY() + DRAG_STEP) {
						zoomLevel -= DRAG_STEP;
						if (zoomLevel <= 0)
							zoomLevel = 0;
					}
					else if (dragY < event.getY() - DRAG_STEP) {
						zoomLevel += DRAG_STEP;
						if (zoomLevel > 400)
							zoomLevel = 400;
					}
					
					service.touchOffset = zoomLevel;
					
					dragY = (int)event.getY();
					
					return true;
				}
				
				int yRangeCheck;
				
				// Applies the same 15-pixel rule as portrait, measured on the Y axis.
				yRangeCheck = service.appUtils.maxInt((int)downY, (int)event.getY()) - service.appUtils.minInt((int)downY, (int)event.getY());
				if (minSwipeDistance <= yRangeCheck) {
					eventTimes[0] = eventTimes[1];
					eventTimes[1] = eventTimes[2];
					eventTimes[2] = System.currentTimeMillis();
					touchXs[0] = touchXs[1];
					touchXs[1] = touchXs[2];
					touchXs[2] = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				if (edgeDrag) {
					edgeDrag = false;
					
					// Flushes the page cache the same way as portrait, because those bitmaps used
					// the old offset.
					for (int i = service.pageCache.size() - 1; i >= 0; i--) {
						service.pageCache.get(i).bitmap.recycle();
						service.pageCache.remove(i);
					}
					
					service.refreshBackground();
					break;
				}
				
				boolean checkTap = false;
				
				// Uses the same 10-pixel tap test. In this branch the option bar is toggled
				// without a fade animation.
				if (service.appUtils.maxFloat(downX, event.getX()) - service.appUtils.minFloat(downX, event.getX()) < 10
						&& service.appUtils.maxFloat(downY, event.getY()) - service.appUtils.minFloat(downY, event.getY()) < 10) {
					checkTap = true;
				}
				
				if (checkTap == true) {
					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
					}
					else {
						linear.setVisibility(View.VISIBLE);
					}
					
					return false;
				}
				
				// Vertical swipes use the same 300 ms and 30-pixel rules, applied to Y.
				boolean swipeUp = false;
				boolean swipeDown = false;

				if (event.getEventTime() - event.getDownTime() < 300) {
					if (downY - event.getY() > 30) {
						swipeUp = true;
					}
					else if (event.getY() - downY > 30) {
						swipeDown = true;
					}
				}
				else if (System.currentTimeMillis() - eventTimes[0] < 300) {
					if (touchXs[0] - event.getY() > 30) {
						swipeUp = true;
					}
					else if (event.getY() - touchXs[0] > 30) {
						swipeDown = true;
					}
				}

				// A downward swipe moves forward and is checked first; an upward swipe moves back.
				if (swipeDown == true) {
					service.startPosition++;
					if (PanelService.isLastPage(service, service.startPosition) == true) {
						service.startPosition--;
						// Landscape uses its own popup, lyPopup2, with its own buttons and
						// listeners.
						LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup2);
						linear.setVisibility(View.VISIBLE);
						linear.startAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_in));
						
						Button button = (Button)linear.findViewById(R.id.btDlgCancel2);
						button.setOnClickListener(new Popup2CancelListener(this));
						
						button = (Button)linear.findViewById(R.id.btDlgOk2);
						button.setOnClickListener(new Popup2OkListener(this));
						
						break;
					}

					// The new page is rendered first, so the place saved below is the page shown.
					service.refreshBackground();
					// Saves a text position with the same 100-character window as in portrait.
					if (service.fileKind == FileKind.FILE_KIND_TEXT) {
						PageInfo pi = PanelService.findPagePositionOf(service, service.startPosition);

						int startPos = PanelService.textPosition;
						if (pi != null && pi.start >= 0) {
							startPos = pi.start;
						}

						if (startPos >= 0) {
							int endPos = startPos + 100;
							if (endPos >= PanelService.pageText.length() - 1) {
								endPos = PanelService.pageText.length() - 1;
							}

							if (endPos < 0) {
								endPos = 0;
							}

							PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, startPos, endPos, true);
						}
					} else if (service.fileKind == FileKind.FILE_KIND_IMAGE) {
						// Applies the same image index clamps and file selection as in portrait.
						service.imageIndex = service.startPosition;
						service.requestRefresh();

						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.imageIndex >= service.imageFiles.size()*2) {
								service.imageIndex = service.imageFiles.size()*2 - 1;
							}
						}
						else {
							if (service.imageIndex >= service.imageFiles.size()) {
								service.imageIndex = service.imageFiles.size() - 1;
							}
						}

						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}

						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex/2)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						else {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					else if (service.fileKind == FileKind.FILE_KIND_PDF) {
						service.imageIndex = service.startPosition;
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}

					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
					}

				}
				else if (swipeUp == true) {
					// An upward swipe from the first page stops at 0 without redrawing or saving.
					service.startPosition--;
					if (service.startPosition < 0) {
						service.startPosition = 0;
						break;
					}

					// The new page is rendered first, so the place saved below is the page shown.
					service.refreshBackground();
					if (service.fileKind == FileKind.FILE_KIND_TEXT) {
						PageInfo pi = PanelService.findPagePositionOf(service, service.startPosition);

						int startPos = PanelService.textPosition;
						if (pi != null && pi.start >= 0) {
							startPos = pi.start;
						}

						if (startPos >= 0) {
							int endPos = startPos+100;
							if (endPos >= PanelService.pageText.length() - 1) {
								endPos = PanelService.pageText.length() - 1;
							}

							if (endPos < 0) {
								endPos = 0;
							}

							PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, startPos, endPos, true);
						}
					} else if (service.fileKind == FileKind.FILE_KIND_IMAGE) {
						service.imageIndex = service.startPosition;
						service.requestRefresh();

						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.imageIndex >= service.imageFiles.size()*2) {
								service.imageIndex = service.imageFiles.size()*2 - 1;
							}
						}
						else {
							if (service.imageIndex >= service.imageFiles.size()) {
								service.imageIndex = service.imageFiles.size() - 1;
							}
						}

						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}

						if (service.appUtils.getImageSplit(service.getApplicationContext()) == 1) {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex/2)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						else {
							if (service.isArchive == false) {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getFileName(service.imageFiles.get(service.imageIndex)));
							}
							else {
								service.appUtils.setSelectedFile(service.getApplicationContext(), service.appUtils.getSelectedFile(service.getApplicationContext()));
							}
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}
					else if (service.fileKind == FileKind.FILE_KIND_PDF) {
						service.imageIndex = service.startPosition;
						if (service.imageIndex < 0) {
							service.imageIndex = 0;
						}
						
						PanelService.saveReadingPosition(service, service.getApplicationContext(), 0, 0, 0, true);
					}

					LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
					if (linear.getVisibility() == View.VISIBLE) {
						linear.setVisibility(View.GONE);
						linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
					}

				}
				break;
			}
		}

		// Returned for releases, moves below the threshold and any other action.
		return false;
	}

	/**
	 * Hides the portrait last-page popup and leaves startPosition on the last page.
	 */
	private class PopupCancelListener implements View.OnClickListener {
		final PanelTouchListener3 listner;

		public PopupCancelListener(PanelTouchListener3 listner) {
			this.listner = listner;
		}

		public void onClick(View v) {
			LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup);
			if (linear != null) {
				linear.setVisibility(View.GONE);
				linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
			}
		}
	}

	/**
	 * Hides the portrait popup, then stops the service through onCloseClick.
	 */
	private class PopupOkListener implements View.OnClickListener {
		final PanelTouchListener3 listner;

		public PopupOkListener(PanelTouchListener3 listner) {
			this.listner = listner;
		}

		public void onClick(View v) {
			LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup);
			if (linear != null) {
				linear.setVisibility(View.GONE);
				linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
				onCloseClick(listner);
			}
		}
	}

	/**
	 * Calls stopSelf on the shared service when the portrait popup is confirmed.
	 */
	private void onCloseClick(PanelTouchListener3 listner) {
		service.stopSelf();
	}

	/**
	 * Landscape counterpart of PopupCancelListener, acting on lyPopup2.
	 */
	private class Popup2CancelListener implements View.OnClickListener {
		final PanelTouchListener3 listner;

		public Popup2CancelListener(PanelTouchListener3 listner) {
			this.listner = listner;
		}

		public void onClick(View v) {
			LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup2);
			if (linear != null) {
				linear.setVisibility(View.GONE);
				linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
			}
		}
	}

	/**
	 * Landscape counterpart of PopupOkListener: it hides lyPopup2, then stops the service.
	 */
	private class Popup2OkListener implements View.OnClickListener {
		final PanelTouchListener3 listner;

		public Popup2OkListener(PanelTouchListener3 listner) {
			this.listner = listner;
		}

		public void onClick(View v) {
			LinearLayout linear = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPopup2);
			if (linear != null) {
				linear.setVisibility(View.GONE);
				linear.setAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade_out));
				onCloseClick2(listner);
			}
		}
	}

	/**
	 * Calls stopSelf on the shared service when the landscape popup is confirmed.
	 */
	private void onCloseClick2(PanelTouchListener3 listner) {
		service.stopSelf();
	}
}
