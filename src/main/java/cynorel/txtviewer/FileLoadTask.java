/*
 * Loads the selected file on a worker thread and then sizes its pages on the UI thread. The caller
 * passes the file through setFile, which also signals loadStartHandler, and then runs the task.
 * doInBackground reads the file by type (EPUB, ZIP, PDF or plain text) into the activity's fields
 * and the static MainActivity.text. onPostExecute measures that text in the hidden tvTempText view
 * to set lines per page, page height and page count. loadEndHandler gets message 1 once sizing is
 * done, and errorHandler gets message 0 if a plain-text read fails.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import cynorel.txtviewer.db.BookmarkRecord;
import nl.siegmann.epublib.epub.EpubReader;

final class FileLoadTask extends AsyncTask {
    final MainActivity activity;
    /**
     * Reader for the plain-text branch; it is kept as a field so the failure path can close it.
     */
    private BufferedReader reader;
    /**
     * File to load; setFile must set it before the task runs, since loadContent dereferences it at
     * once.
     */
    private File file;

    FileLoadTask(MainActivity activity2) {
        this.reader = null;
        this.file = null;
        this.activity = activity2;
    }

    /**
     * Picks one branch by file type and always returns null; its results are the activity fields
     * it sets, not the return value.
     */
    private Integer loadContent() {
        // The text and the three type flags are reset first, so a branch that fails leaves empty
        // text and no flag left over from the previous file.
        MainActivity.text = new StringBuilder();
        activity.isEpub = false;
        activity.isZip = false;
        activity.isPdf = false;
        if (MainActivity.appUtils.isEpubFile(activity.getApplicationContext(), file.getAbsolutePath())) {
            activity.isEpub = true;
            try {
                FileInputStream inputStream = new FileInputStream(new File(file.getAbsolutePath()));
                try {
                    activity.epubBook = new EpubReader().readEpub(inputStream);
                } finally {
                    inputStream.close();
                }
                activity.epubContents.clear();
                activity.epubContents = activity.loadEpubContents();
                // The lookup key is rebuilt from the stored folder and file name as folder + "/" +
                // name.
                StringBuilder sb = new StringBuilder(String.valueOf(AppUtils.getSelectedFolder(activity.getApplicationContext())));
                sb.append("/");
                sb.append(AppUtils.getSelectedFile(activity.getApplicationContext()));
                BookmarkRecord bookmarkRecord = activity.historyDb.findByPath(sb.toString());
                // Resume at the bookmarked page, if any
                if (bookmarkRecord.id >= 0) {
                    // A record with an empty temp1 still starts at chapter 0; a stored "3" resumes
                    // at chapter 3.
                    if (bookmarkRecord.temp1.length() > 0) {
                        activity.chapterIndex = Integer.parseInt(bookmarkRecord.temp1);
                    } else {
                        activity.chapterIndex = 0;
                    }
                } else {
                    activity.chapterIndex = 0;
                }
                activity.scrollMode = false;
                activity.showEpubPage(activity.chapterIndex);
            } catch (IOException e2) {
                Log.e("epublib", e2.getMessage());
            }
        } else if (MainActivity.appUtils.isZipFile(activity.getApplicationContext(), file.getAbsolutePath())) {
            activity.isZip = true;
            File file2Path = new File(file.getAbsolutePath());
            // Entries are unpacked under TempTextViewer in the storage path.
            File tmpDir = new File(new StringBuilder(String.valueOf(AppUtils.getStoragePath())).append("/TempTextViewer").toString());
            try {
                activity.unzip(file2Path, tmpDir, false);
                // zipImages is filled by unzip. One image or more makes the whole archive an image
                // file; none makes it text.
                if (activity.zipImages.size() > 0) {
                    MainActivity.fileKind = FileKind.FILE_KIND_IMAGE;
                } else {
                    MainActivity.fileKind = FileKind.FILE_KIND_TEXT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MainActivity.appUtils.isPdfFile(activity.getApplicationContext(), file.getAbsolutePath())) {
            try {
                activity.isPdf = true;
                // If openPdf throws, the exception is dropped: isPdf is already true, but fileKind
                // keeps its earlier value.
                activity.openPdf(file);
                MainActivity.fileKind = FileKind.FILE_KIND_PDF;
            } catch (Exception e3) {
            }
        } else {
            // euc-kr is kept as the charset when detection throws before a name is chosen.
            String charsetName = "euc-kr";
            try {
                // Position 0 asks CharsetDetector.detectFile to choose; any other position indexes
                // charsetNames directly, so position 2 uses charsetNames[2].
                int charsetIndex = AppUtils.getCharsetPosition(activity.getApplicationContext());
                if (charsetIndex == 0) {
                    charsetName = CharsetDetector.detectFile(file, 4096).displayName();
                } else {
                    charsetName = CharsetDetector.charsetNames[charsetIndex];
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Log.d("jsptest2", "charset = " + charsetName);
            InputStreamReader isr = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis, charsetName);
                reader = new BufferedReader(isr);
                // Files without a history record are read in blocks, the others line by line
                if (activity.historyDb.findByPath(file.getAbsolutePath()).id < 0) {
                    // The buffer holds as many chars as the file has bytes. For example, a
                    // 10000-byte file gets a 10000-char buffer. The loop keeps reading until -1,
                    // since one read may return fewer chars; an empty file's empty buffer reads 0.
                    int imgSize = (int) file.length();
                    char[] chBuf = new char[imgSize];
                    while (true) {
                        int textLen = reader.read(chBuf, 0, imgSize);
                        if (textLen <= 0) {
                            break;
                        }
                        MainActivity.text.append(chBuf, 0, textLen);
                    }
                } else {
                    // readLine drops each line ending, whether \n, \r or \r\n, and one '\n' is
                    // added back. Endings therefore become '\n', and a final newline is added even
                    // when the file lacks one.
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        MainActivity.text.append(line);
                        MainActivity.text.append('\n');
                    }
                }
                // Closing isr also closes the FileInputStream under it.
                isr.close();
                reader.close();
            } catch (IOException | OutOfMemoryError e11) {
                // Since closing isr closes fis, fis is closed directly only when the
                // InputStreamReader was never built. Chars already appended stay in text.
                try {
                    if (isr != null) {
                        isr.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
                // The failure is stored in the settings and added to the fail count before
                // errorHandler is told.
                AppUtils.setFileOpenSuccess(activity.getApplicationContext(), false);
                AppUtils.setFileOpenFailCount(activity.getApplicationContext(), AppUtils.getFileOpenFailCount(activity.getApplicationContext()) + 1);
                MainActivity.errorHandler.sendEmptyMessage(0);
            }
        }
        return null;
    }

    /**
     * Must be called before the task is executed; it also sends message 0 to loadStartHandler.
     */
    public final void setFile(File file2) {
        this.file = file2;
        activity.loadStartHandler.sendEmptyMessage(0);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadContent();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // startPos caps the text used for measuring in paged mode at 1000 chars, and 1.6 caps the
        // scale applied to the text size.
        int startPos = 1000;
        float textSizeFactor = 1.6F;
        super.onPostExecute((Integer) result);
        try {
            TextView tempTextView = (TextView) activity.findViewById(R.id.tvTempText);
            ViewGroup.LayoutParams tvParams = tempTextView.getLayoutParams();
            // The usable width is the view width less a 6dp * scale gutter and both margins. For
            // example, it is 1080 - 18 - 20 - 20 = 1022 px when the gutter comes to 18 px and each
            // margin is 20.
            int availWidth = (int) (activity.viewWidth - AppUtils.dpToPx(activity.getApplicationContext(), 6.0F * activity.scale));
            availWidth = availWidth - AppUtils.getLeftMargin(activity.getApplicationContext());
            availWidth = availWidth - AppUtils.getRightMargin(activity.getApplicationContext());
            tvParams.width = availWidth;
            tempTextView.setLayoutParams(tvParams);
            if (MainActivity.fullTextMode) {
                // The size is the stored text size times min(scale, 1.6): size 18 gives 28.8 at
                // scale 2.0 and 18 at scale 1.0.
                tempTextView.setTextSize(AppUtils.getTextSize(activity.getApplicationContext()) * ((activity.scale >= textSizeFactor) ? textSizeFactor : activity.scale));
                // The stored line gap plus 3 px is added to each line's height.
                tempTextView.setLineSpacing((float) (AppUtils.getLineGap(activity.getApplicationContext()) + 3), 1.0F);
                tempTextView.setTextColor(AppUtils.getTextColor(activity.getApplicationContext()));
                tempTextView.setText(MainActivity.text.substring(0));
                int lineHeight = tempTextView.getLineHeight();
                // The height is measured for the new text at the available width.
                tempTextView.measure(android.view.View.MeasureSpec.makeMeasureSpec(availWidth, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
                int tvHeight = tempTextView.getMeasuredHeight();
                int topGap = activity.viewHeight;
                int i = activity.barsHeight;
                // Lines per page come from the height left after the bars. With viewHeight 1920,
                // barsHeight 200 and a 40 px line, (1920 - 200) / 40 = 43 lines and a page height
                // of 1720.
                activity.linesPerPage = (topGap - i) / lineHeight;
                Log.d("jsptest13", "nLineCountOnPage = " + activity.linesPerPage);
                activity.pageHeight = activity.linesPerPage * lineHeight;
                // One is added to the count of whole pages. A 10000 px text gives 10000 / 1720 =
                // 5, so 6 pages; an exact multiple also gets one more.
                activity.pageCount = (tvHeight / activity.pageHeight) + 1;
                activity.lineCount = tempTextView.getLineCount();
            } else {
                float textSize = AppUtils.getTextSize(activity.getApplicationContext());
                if (!(activity.scale >= textSizeFactor)) {
                    textSizeFactor = activity.scale;
                }
                tempTextView.setTextSize(textSizeFactor * textSize);
                tempTextView.setLineSpacing((float) (AppUtils.getLineGap(activity.getApplicationContext()) + 3), 1.0F);
                tempTextView.setTextColor(AppUtils.getTextColor(activity.getApplicationContext()));
                // Only a leading part of the text is needed to measure the lines
                if (MainActivity.text != null) {
                    // Text shorter than 1000 chars is cut before its last char, so 500 chars
                    // measure as 499. Empty text measures as an empty string once startPos is
                    // raised from -1 to 0.
                    if (MainActivity.text.length() < 1000) startPos = MainActivity.text.length() - 1;
                    if (startPos < 0) startPos = 0;
                    tempTextView.setText(MainActivity.text.substring(0, startPos));
                }
                int lineHeight = tempTextView.getLineHeight();
                // getHeight reports the view's current laid-out height; unlike the full-text
                // branch, this branch makes no measure call.
                int tvHeight = tempTextView.getHeight();
                int topGap = activity.viewHeight;
                int i2 = activity.barsHeight;
                activity.linesPerPage = (topGap - i2) / lineHeight;
                Log.d("jsptest13", "nLineCountOnPage = " + activity.linesPerPage);
                activity.pageHeight = activity.linesPerPage * lineHeight;
                activity.pageCount = (tvHeight / activity.pageHeight) + 1;
                activity.lineCount = tempTextView.getLineCount();
                // Only this paged branch resets currentPage to -1 and chooses between the image
                // and text views.
                MainActivity.currentPage = -1;
                ImageView arrangeModeView = (ImageView) activity.findViewById(R.id.ivArrangeMode);
                // Image archives hide the arrange-mode icon and show the image view; every other
                // kind shows the icon with the text view.
                if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                    arrangeModeView.setVisibility(android.view.View.GONE);
                    activity.showImageView();
                } else {
                    arrangeModeView.setVisibility(android.view.View.VISIBLE);
                    activity.showTextView();
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        // This is sent whether or not sizing threw, and the full text then also goes into the
        // scroll view.
        activity.loadEndHandler.sendEmptyMessage(1);
        if (MainActivity.text != null) {
            ((TextView) activity.findViewById(R.id.txtScrollPage)).setText(MainActivity.text);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        super.onProgressUpdate((Integer[]) values);
    }
}
