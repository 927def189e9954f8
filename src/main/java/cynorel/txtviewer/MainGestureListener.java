/*
 * Turns touch gestures on the curl page view into reader actions, reading preferences through
 * MainActivity.appUtils and changing the activity's views and fields directly. Double and single
 * taps flip pages or close the menu according to the click-way setting, and horizontal flings flip
 * pages. A long press on text maps the touch to a word on the current page and asks the activity
 * to highlight it, while on images it toggles zoom. A single tap in the bottom strip opens the
 * latest dictionary entry's note or a media search for it. onDoubleTap stamps lastTapTime, and
 * onLongPress reads it to ignore presses soon after a double tap.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

final class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Owning activity; every handler reads and writes its views and fields directly and reaches
	 * static state through MainActivity.
	 */
	final MainActivity activity;

	MainGestureListener(MainActivity instance) {
		this.activity = instance;
	}
	
	/**
	 * With click way 0, a double tap turns the page unless a turn is already running. It goes back
	 * when zoomed in beyond 1; otherwise it goes forward, except in landscape with reverse curling
	 * adjusted and the reversed flag set, where it goes back. With click way 1 it closes an open
	 * menu (hide toolbar, animate down, toggle off, refresh the page), or just hides the toolbar.
	 * Every click way, including ones matched by neither branch, still stamps lastTapTime.
	 */
	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		int nClickWay = MainActivity.appUtils.getClickWay(activity.getApplicationContext());
		if(nClickWay == 0) {
			if (!activity.curlView.isTurning()) {
				if(activity.curlView.getZoom() > 1) {
					activity.curlView.flipToPrev(false);
				} else if(!MainActivity.appUtils.isPortrait(activity.getApplicationContext())) {
					if(MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext())) {
						if(MainActivity.appUtils.isReversed(activity.getApplicationContext())) {
							activity.curlView.flipToPrev(false);
						} else {
							activity.curlView.flipToNext(false);
						}
					} else {
						activity.curlView.flipToNext(false);
					}
				} else {
					activity.curlView.flipToNext(false);
				}
			}
		} else if(nClickWay == 1) {
			if (activity.menuShown) {
				activity.hideToolbar();
				activity.startAnimation(AnimationType.ANI_MOVE_CENTER_DOWN);
				activity.toggleMenu(false);
				activity.updatePage();
			} else {
				activity.hideToolbar();
			}
		}
		// onLongPress ignores presses until 1500 ms after this stamp.
		activity.lastTapTime = System.currentTimeMillis();
		
		return super.onDoubleTap(e);
	}




	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTapEvent(android.view.MotionEvent)
	 */
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}




	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {

		// While the curl view is locked, a fling does nothing but is still reported as consumed.
		if (activity.curlView.locked) {
		} else {
			// Any exception thrown while judging the fling is swallowed, and true is still
			// returned.
			try {
				// A gesture straying more than 250 px vertically is not a page fling and is left
				// unconsumed, e.g. from y 400 to y 700 is 300 px, so false.
				if (Math.abs(e1.getY() - e2.getY()) > 250) {
					return false;
				}
				// A leftward fling needs over 120 px of travel and over 200 px/s horizontal speed;
				// it turns forward unless a turn is running without reverse curling, or the view
				// is on page 0 with reverse curling.
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
					boolean bReverse = MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()); 
					if((activity.curlView.isTurning() && !bReverse) || (activity.curlView.getPageIndex() == 0 && bReverse)) {
						
					} else {
						activity.curlView.flipToNext(false);
					}
				} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
					boolean bReverse = MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()); 
					if((activity.curlView.isTurning() && bReverse) || (activity.curlView.getPageIndex() == 0 && !bReverse)) {
						
					} else {
						activity.curlView.flipToPrev(false);
					}
				} else if (e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 200) {
					// vertical flings are ignored
				} else if (e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 200) {
					// vertical flings are ignored
				}
			} catch (Exception e) {
				// nothing
			}
		}
		// Every fling that passed the vertical check is reported as consumed, whether or not a
		// page turned.
		return true;
	}




	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
		// The press is ignored for 1500 ms after a double tap: with lastTapTime 10000 and now
		// 11000, 11500 < 11000 fails, so only the default handling runs.
		if(activity.lastTapTime + 1500 < System.currentTimeMillis()) {
			try {
				// Word lookup needs a text file, no selection in progress, loaded non-empty text
				// and the dictionary option on. Image files instead fall to the long-tap zoom
				// branch.
				if(MainActivity.fileKind == FileKind.FILE_KIND_TEXT && !activity.curlView.selecting && MainActivity.text != null && MainActivity.text.length() > 0 && MainActivity.appUtils.isUseDictionary(activity.getApplicationContext())) {
					final int nXPos = ((int)e.getX());
					final int nYPos = ((int)e.getY());
					Log.d("jsptest12", "y = " + nYPos);
					// Touch y is scaled by scaleFactor into the coordinate space of the hidden
					// tvTempText layout used for measuring.
					final int nYText = (int)((nYPos  * activity.scaleFactor));		
					
					final TextView tvTempText = (TextView)activity.findViewById(R.id.tvTempText);
					// Touch x is shifted left by 5.5 dp before mapping.
					final int nReal = (int)(nXPos - MainActivity.appUtils.dpToPx(activity.getApplicationContext(), 5.5f));
					boolean bAutoAdustTopText = MainActivity.appUtils.isFullScreen(activity.getApplicationContext());
					DisplayMetrics metrics = activity.getResources().getDisplayMetrics();  
					// The assumed line height is 27 dp, except in portrait on screens denser than
					// 2.0, where a fixed 52 px is used. At density 3.0, for example, 27 dp would
					// be 81 px.
					float textSize = MainActivity.appUtils.dpToPx(activity.getApplicationContext(), 27);
					if (metrics.density > 2.0f) {
						if(MainActivity.appUtils.isPortrait(activity.getApplicationContext())) {
							textSize = 52.0f;
						}
					}
					// One line height (text size times line spacing) is subtracted from the scaled
					// y.
					final int nOffsetBottom = (int)(nYText - (textSize * activity.lineSpacing));
					// touch position mapped into the off-screen text layout
					final int nRealLeft = (int)((int)(nReal / activity.charWidthFactor) * activity.zoom);
					int nRealTop;
					// In full-screen mode the mapped top is scaled by a further 0.95.
					if(bAutoAdustTopText) {
						nRealTop = (int)(nOffsetBottom * activity.zoom * 0.95f);
					} else {
						nRealTop = (int)(nOffsetBottom * activity.zoom);
					}
					// In landscape only, two device model families get their own extra scaling of
					// the mapped top.
					if(!MainActivity.appUtils.isPortrait(activity.getApplicationContext())) {
						if("SHV-E250S".equalsIgnoreCase(Build.MODEL) || "SHV-E250K".equalsIgnoreCase(Build.MODEL) || "SHV-E250L".equalsIgnoreCase(Build.MODEL)) {
							nRealTop = (int)(nRealTop * activity.correctionFactor * 0.97);
						} else if("LG-F200S".equalsIgnoreCase(Build.MODEL) || "LG-F200K".equalsIgnoreCase(Build.MODEL) || "LG-F200L".equalsIgnoreCase(Build.MODEL)) {
							nRealTop *= 1.1f;
						}
					}
					String strDisplay;
					// The current page's slice of the text (optionally reflowed by
					// convertForDisplay) is laid out in tvTempText. If the page info is missing or
					// has a negative bound, the view keeps whatever text it last held.
					PageInfo pageInfo = activity.getPageInfo(activity.curlView.getPageIndex());
					if(pageInfo != null) {
						if(pageInfo.start >= 0 && pageInfo.end >= 0) {
							strDisplay = MainActivity.text.subSequence(pageInfo.start, pageInfo.end).toString();
							
							if(MainActivity.appUtils.isArrangeLineFeed(activity.getApplicationContext())) {
								strDisplay = activity.convertForDisplay(strDisplay);
							}
							tvTempText.setText(strDisplay);
						}
					}
					
					int nLineCount = tvTempText.getLayout().getHeight();
					int nLineTotal = tvTempText.getLayout().getLineCount();
					
					Paint p = tvTempText.getPaint();
					float fLineHeight = (((float)nLineCount / (float)nLineTotal) * activity.lineSpacing);
					Log.d("jsptest", "nLineCount = " + nLineTotal + " , fLineHeight = " + fLineHeight);
					int nLine = (int) (nRealTop / fLineHeight);
					
					// prefer the measured line offsets of the current page
					if(activity.pageInfos != null && activity.pageInfos.size() > 0 && activity.curlView != null && activity.curlView.getPageIndex() >= 0) {
						for(int i=0 ; i<activity.pageInfos.size() ; i++) {
							if(activity.pageInfos.get(i).page == activity.curlView.getPageIndex() && activity.pageInfos.get(i).lineCount > 1) {
								// The page is drawn 1:1 from its top margin, so view y less the
								// margin is the y on the page. Line height is the offset of line 1,
								// hence lineCount > 1. The first line whose band holds y wins; if
								// none does, the estimate stays.
								int nYInPage = nYPos - activity.topMargin;
								int nLineHeight = activity.pageInfos.get(i).lineOffsets[1];
								for(int j=0 ; j<activity.pageInfos.get(i).lineCount ; j++) {
									if(activity.pageInfos.get(i).lineOffsets[j] <= nYInPage && activity.pageInfos.get(i).lineOffsets[j] + nLineHeight > nYInPage) {
										nLine = j;
										break;
									}
								}
								// Only the first page-info entry for this page is consulted, even
								// when none of its bands held the touch.
								break;
							}
						}
					}
					
					// The catch of IndexOutOfBoundsException below also covers out-of-range
					// indexes in the substring calls that follow.
					int nLineStart = tvTempText.getLayout().getLineStart(nLine);
					int nLineEnd = tvTempText.getLayout().getLineEnd(nLine);
					// An empty or invalid line range ends the press with only the default
					// handling.
					if(nLineStart >= nLineEnd || nLineStart < 0 || nLineEnd < 0) {
						super.onLongPress(e);
						return;
					}
					String line = tvTempText.getText().toString().substring(nLineStart, nLineEnd);
					boolean bStart = false;
					int nStart = 0, nEnd = 0;
					// Walks the line measuring each prefix. Until the prefix width passes the
					// touch x, each space, hyphen or double quote moves nStart past it. From the
					// character that passes it onward, the first delimiter ends the word. For "the
					// cat sat" touched on "cat", the space at 3 sets nStart 4, and the space at 7
					// sets nEnd 7, giving "cat".
					for(int i=0 ; i<line.length() ; i++) {
						 float x = p.measureText(line.substring(0, i + 1));
						 if(!bStart && (line.substring(i, i + 1).equals(" ") || line.substring(i, i + 1).equals("-") || line.substring(i, i + 1).equals("\""))) {
							 nStart = i + 1;
						 }
						 if(x > nRealLeft) {
							 bStart = true;
						 }
						 if(bStart && (line.substring(i, i + 1).equals(" ") || line.substring(i, i + 1).equals("\n") || line.substring(i, i + 1).equals("-") || line.substring(i, i + 1).equals("!") || line.substring(i, i + 1).equals("?") || line.substring(i, i + 1).equals(",") || line.substring(i, i + 1).equals("'") || line.substring(i, i + 1).equals("\""))) {
							 nEnd = i;
							 break;
						 }
					}
					// If no end delimiter was found, nEnd stays 0 and the whole line is kept. The
					// next step then blanks it if it holds a space, so only a single-word line
					// survives as a word.
					String strWord = line;
					if(bStart && (nStart >= 0 && nEnd >= 0) && (nStart < nEnd) && nEnd <= line.length()) {
						strWord = line.substring(nStart, nEnd);
					}
					strWord = (strWord.indexOf(" ") >= 0 ? "" : strWord).trim();
					
					if(strWord.length() > 0) {
						// The pixel width of the text before nStart is the word's left edge in the
						// layout.
						float fWidth = p.measureText(line.substring(0, nStart));
						// The fallback top is the line index times the average line height without
						// the spacing factor.
						float fTop = nLine * (fLineHeight / activity.lineSpacing);
						boolean bFound = false;
						
						// A measured offset replaces the estimate when this page has an entry with
						// more than nLine lines.
						if(activity.pageInfos != null && activity.pageInfos.size() > 0 && activity.curlView != null && activity.curlView.getPageIndex() >= 0) {
							for(int i=0 ; i<activity.pageInfos.size() ; i++) {
								if(activity.pageInfos.get(i).page == activity.curlView.getPageIndex() && activity.pageInfos.get(i).lineCount > nLine) {
									fTop = activity.pageInfos.get(i).lineOffsets[nLine];
									bFound = true;
									break;
								}
							}
						}
						// per-resolution correction of the estimated line top
						if(!bFound) {
							// Only when no measured offset was found, six exact screen sizes scale
							// the top by the line gap setting. Gaps of 5 or less or above 40 leave
							// it unchanged, and the multipliers differ between sizes only in the
							// 36–40 band. E.g. 1080×1920 with gap 18 gives ×1.01.
							if(activity.screenRect.bottom == 2560 && activity.screenRect.right == 1440) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.024f;
									}
								}
							} else if(activity.screenRect.bottom == 1440 && activity.screenRect.right == 2560) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.04f;
									}
								}
							} else if(activity.screenRect.bottom == 1280 && activity.screenRect.right == 720) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.028f;
									}
								}
							} else if(activity.screenRect.bottom == 720 && activity.screenRect.right == 1280) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.04f;
									}
								}
							} else if(activity.screenRect.bottom == 1920 && activity.screenRect.right == 1080) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.024f;
									}
								}
							} else if(activity.screenRect.bottom == 1080 && activity.screenRect.right == 1920) {
								int nLineSpacing = MainActivity.appUtils.getLineGap(activity.getApplicationContext());
								if(nLineSpacing > 5) {
									if(nLineSpacing <= 15) {
										fTop *= 1.006f;
									} else if(nLineSpacing <= 20) {
										fTop *= 1.01f;
									} else if(nLineSpacing <= 30) {
										fTop *= 1.015f;
									} else if(nLineSpacing <= 35) {
										fTop *= 1.019f;
									} else if(nLineSpacing <= 40) {
										fTop *= 1.05f;
									}
								}
							}
						}
						
						// The highlighted flag on the curl view is set only when the activity
						// reports the highlight succeeded.
						boolean bResult = activity.highlightWord(fWidth, fTop, strWord);
						
						if(bResult) {
							activity.curlView.highlighted = true;
						}
					}
				} else if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && MainActivity.appUtils.isUseLongTapToZoom(activity.getApplicationContext())) {
					// Long-tap zoom toggles between 1.0 and 1.5 using the static imageZoomed flag.
					// If the zoom is not 1 and the flag is clear, nothing changes.
					if(activity.curlView.getZoom() == 1 && !MainActivity.imageZoomed) {
						MainActivity.imageZoomed = true;
						activity.curlView.setZoom(1.5f);
					} else if(MainActivity.imageZoomed) {
						MainActivity.imageZoomed = false;
						activity.curlView.setZoom(1.0f);
					}
				}
			} catch(IndexOutOfBoundsException e1) {
				
			}
		
		}
		// The default handling runs after every press, handled or not.
		super.onLongPress(e);
	}




	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed(android.view.MotionEvent)
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Nothing happens while taps are disabled on the curl view. Otherwise a tap inside the
		// bottom strip with dictionary entries present targets the latest entry. If that entry has
		// a note and the tap lies right of 20% of the width, the note panel is shown. Otherwise a
		// media-search intent for the entry's file name plus a localized "meaning" suffix is
		// built, and the activity creates its app chooser dialog from it.
		if (activity.curlView.tapEnabled) {
			final int y = (int) e.getY();
			int x = (int) e.getX();
			int height = activity.curlView.getHeight();
			int nDicPos1 = activity.curlView.getWidth();
			
			// The strip is the bottom 30 dp: with height 1000 px at density 3.0, only y above 910
			// counts.
			if (height - MainActivity.appUtils.dpToPxInt(activity.getApplicationContext(), 30) < y && activity.dictEntries.size() > 0) {
				if (activity.dictEntries.get(activity.dictEntries.size() - 1).note.length() > 0 && (nDicPos1 * 0.2f) < x) {
					TextView tvDic = (TextView)activity.findViewById(R.id.tvDic);
					tvDic.setText(activity.dictEntries.get(activity.dictEntries.size() - 1).note);
					((LinearLayout)activity.findViewById(R.id.lyDic)).setVisibility(View.VISIBLE);
				} else {
					String query = activity.dictEntries.get(activity.dictEntries.size() - 1).fileName;
					// The "lng" string resource selects the Korean suffix when it reads "kor".
					if (activity.getString(R.string.lng).equals("kor")) {
						query += " 뜻";
					} else {
						query += " meaning";
					}
	
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.provider.MediaStore.INTENT_ACTION_MEDIA_SEARCH);
					intent.putExtra("query", query);
	
					activity.dictIntent = MainActivity.createDictIntent(activity, intent);
					activity.appChooserDialog = MainActivity.createDictDialog(activity, query,
							activity.dictIntent, activity.dictSetting);
				}
				
				// Bottom-strip taps are reported as consumed without calling the default handler.
				return true;
			} else {
				// Click ways 0, 3 and 5 close the menu, 1 flips by tapped half, 2 closes the menu
				// without crop handling; any other value does nothing.
				int nClickWay = MainActivity.appUtils.getClickWay(activity.getApplicationContext());
				
				if(nClickWay == 0 || nClickWay == 3 || nClickWay == 5) {
					if (activity.menuShown) {
						// In image crop mode, a change in any crop margin or in the crop view's
						// zoom since the activity's saved values is applied first. The seek bar is
						// set to zoom × 2000 − 800, so zoom 0.5 gives 200 and zoom 1.0 gives 1200.
						if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && activity.toolType == ToolType.TOOLS_IMAGE_CROP) {
							float fLeft = MainActivity.appUtils.getCropMarginLeft(activity.getApplicationContext());
							float fTop = MainActivity.appUtils.getCropMarginTop(activity.getApplicationContext());
							float fRight = MainActivity.appUtils.getCropMarginRight(activity.getApplicationContext());
							float fBottom = MainActivity.appUtils.getCropMarginBottom(activity.getApplicationContext());
							CropImageSetView cropImage = (CropImageSetView)activity.findViewById(R.id.lyCropSetDraw);
							if(activity.cropLeft != fLeft || activity.cropTop != fTop || activity.cropRight != fRight || activity.cropBottom != fBottom || activity.cropZoom != cropImage.getZoom()) {
								int nProgress = (int)((cropImage.getZoom() * 2000) - 800);
								SeekBar sbCenter = (SeekBar)activity.findViewById(R.id.sbImageCenter);
								sbCenter.setProgress(nProgress);
								activity.applyCropChange();
							}
						}
						activity.hideToolbar();
						activity.startAnimation(AnimationType.ANI_MOVE_CENTER_DOWN);
						activity.toggleMenu(false);
						activity.updatePage();
						
					} else {
						activity.hideToolbar();
					}
				} else if(nClickWay == 1) {
					// A tap left of the view's horizontal middle turns back; the middle itself and
					// everything right of it turn forward.
					if(activity.curlView.getWidth() / 2 > x) {
						activity.curlView.flipToPrev(false);
					} else {
						activity.curlView.flipToNext(false);
					}
				} else if(nClickWay == 2) {
					if (activity.menuShown) {
						activity.hideToolbar();
						activity.startAnimation(AnimationType.ANI_MOVE_CENTER_DOWN);
						activity.toggleMenu(false);
						activity.updatePage();
					} else {
						activity.hideToolbar();
					}
				}
			}
		}
		return super.onSingleTapConfirmed(e);
	}




	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}
}
