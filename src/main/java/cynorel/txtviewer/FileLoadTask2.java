/*
 * Loads the file set through setFile into the service, with a separate path for each file type.
 * EPUB books are parsed and the saved chapter is requested. ZIP archives are scanned and marked as
 * image or text content. PDFs are opened, and any other file is decoded as text into the static
 * PanelService.pageText. onPostExecute then styles the service's tempTextView, fills it with a
 * sample of the text, works out page metrics from its size and sends message 0 to
 * imageOpenHandler. setFile must be called before the task runs, because loadFile uses the file at
 * once.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.ChangePos;
import cynorel.txtviewer.db.ChangePosDao;
import cynorel.txtviewer.db.HistoryDb;

final class FileLoadTask2 extends AsyncTask {


    /**
     * Set by setFile; each type check in loadFile reads its absolute path.
     */
    private File file = null;
    private BufferedReader reader = null;
    final PanelService service;


    FileLoadTask2(PanelService paramPanelService) {
        this.service = paramPanelService;
    }

    /**
     * Always returns null. The results are left in PanelService fields, not in the return value.
     */
    private Integer loadFile() {
        char[] buffer;
        int readLen;
        // pageText is static, so this fresh builder discards the previous file's text before any
        // branch runs.
        PanelService.pageText = new StringBuilder();
        // The type flags are reset here, so at most one of them is true once loading ends.
        this.service.isEpub = false;
        this.service.isArchive = false;
        this.service.isPdf = false;
        if (this.service.appUtils.isEpubFile(this.service.getApplicationContext(), this.file.getAbsolutePath())) {
            this.service.isEpub = true;
            try {
                FileInputStream fileInputStream = new FileInputStream(new File(this.file.getAbsolutePath()));
                try {
                    // The stream is closed in finally even when parsing throws. The IOException
                    // then reaches the catch below, which clears isEpub.
                    service.epubBook = new nl.siegmann.epublib.epub.EpubReader().readEpub(fileInputStream);
                } finally {
                    fileInputStream.close();
                }
                service.chapterTitles.clear();
                service.chapterTitles = service.buildChapterTitles();
                // The history lookup key is built from the saved folder and file settings joined
                // by "/", not from this.file's own path.
                String fileNameTemp = service.appUtils.getSelectedFolder(this.service.getApplicationContext()) + "/" + service.appUtils.getSelectedFile(this.service.getApplicationContext());
                HistoryDb db = new HistoryDb(this.service.getApplicationContext());
                BookmarkRecord record = db.findByPath(fileNameTemp);
                db.close();
                // A record id of 0 or more means a history entry exists, and its temp1 text holds
                // the chapter number to resume. An empty temp1, or no entry at all, starts at
                // chapter 0.
                if (record.id >= 0L) {
                    if (record.temp1.length() > 0) {
                        this.service.chapterCursor = Integer.parseInt(record.temp1);
                    } else {
                        this.service.chapterCursor = 0;
                    }
                } else {
                    this.service.chapterCursor = 0;
                }

                // The reload flag is reset before the chapter chosen above is requested.
                PanelService.resetChapterReloaded(service, false);
                PanelService.requestChapter(service, this.service.chapterCursor);
            } catch (IOException e) {
                this.service.isEpub = false;
                Log.e("epublib", e.getMessage());
            }
        } else {
            if (this.service.appUtils.isZipFile(this.service.getApplicationContext(), this.file.getAbsolutePath())) {
                this.service.isArchive = true;
                File src = new File(this.file.getAbsolutePath());
                // scanArchive is given a TempTextViewer folder under the storage path as its
                // destination. fileKind becomes image when scanning leaves any image files, and
                // text otherwise. Any Exception or Error is only logged, and fileKind is then left
                // as it was.
                File dest = new File(AppUtils.getStoragePath() + "/TempTextViewer");
                try {
                    this.service.scanArchive(src, dest, false);
                    if (this.service.imageFiles.size() > 0) {
                        this.service.fileKind = FileKind.FILE_KIND_IMAGE;
                    } else {
                        this.service.fileKind = FileKind.FILE_KIND_TEXT;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();

                } catch (Error error) {
                    error.printStackTrace();
                }

            } else if (this.service.appUtils.isPdfFile(this.service.getApplicationContext(), this.file.getAbsolutePath())) {
                this.service.isPdf = true;
                this.service.fileKind = FileKind.FILE_KIND_PDF;
                try {
                    PanelService.openPdf(this.service, this.file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // euc-kr stays the charset if the settings lookup or the detection throws.
                String str = "euc-kr";
                try {
                    int position = this.service.appUtils.getCharsetPosition(this.service.getApplicationContext());
                    // Position 0 means automatic: CharsetDetector inspects the file, with 4096 as
                    // its second argument. Any other position indexes charsetNames directly.
                    if (position == 0) {
                        str = CharsetDetector.detectFile(this.file, 4096).displayName();
                    } else {
                        str = CharsetDetector.charsetNames[position];
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("jsptest2", "charset = " + str);

                InputStreamReader inputStreamReader = null;
                try {
                    // A charset name the platform does not support throws
                    // UnsupportedEncodingException, an IOException, which the catch below handles.
                    inputStreamReader = new InputStreamReader(new FileInputStream(this.file), str);
                    this.reader = new BufferedReader(inputStreamReader);
                    ChangePosDao changePosDao = new ChangePosDao(this.service.getApplicationContext());
                    ChangePos changePos = changePosDao.findByPath(this.file.getAbsolutePath());
                    changePosDao.close();
                    // a stored entry for this file means it is read line by line
                    if (changePos.id >= 0L) {
                        while (true) {
                            String line = this.reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // readLine strips line endings, so this rebuilds each line with '\n'.
                            // \r\n endings become \n, and a last line without a newline gains one.
                            PanelService.pageText.append(line);
                            PanelService.pageText.append('\n');
                        }
                    } else {
                        // 파일 크기 구하기
                        int nFileLength = (int) this.file.length();
                        // The buffer is sized from the byte length. A charset never decodes to
                        // more chars than bytes, so one read usually fills it, and the loop keeps
                        // reading until -1 (an empty file's empty buffer reads 0).
                        buffer = new char[nFileLength];
                        while (true) {
                            readLen = reader.read(buffer, 0, nFileLength);
                            if (readLen <= 0) {
                                break;
                            }
                            PanelService.pageText.append(buffer, 0, readLen);
                        }
                    }
                    inputStreamReader.close();
                    reader.close();
                } catch (IOException e) {
                    // After a read failure, pageText keeps whatever was appended before the error.
                    e.printStackTrace();
                    try {
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } catch (OutOfMemoryError e) {
                    try {
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    public final void setFile(File paramFile) {
        this.file = paramFile;
    }

    /**
     * AsyncTask runs this on a background thread, which keeps file reading off the main thread.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return loadFile();
    }

    protected final void onPostExecute(Object paramObject) {

        super.onPostExecute((Integer) paramObject);
        try {
            // The text size setting is scaled by pixelScale capped at 1.6. A size of 20 gives 32
            // with pixelScale 2.0, and 30 with pixelScale 1.5.
            this.service.tempTextView.setTextSize(service.appUtils.getTextSize(this.service.getApplicationContext()) *
                    (this.service.pixelScale >= 1.6F ? 1.6F : this.service.pixelScale));
            // Adds 3 extra pixels to the saved line gap, with a spacing multiplier of 1.0.
            this.service.tempTextView.setLineSpacing(service.appUtils.getLineGap(this.service.getApplicationContext()) + 3, 1.0F);
            this.service.tempTextView.setTextColor(service.appUtils.getTextColor(this.service.getApplicationContext()));
            if (PanelService.pageText != null) {
                // Only a sample goes into the view: the first 1000 characters, or for shorter text
                // all but its last character. A 500-character text shows 499, and empty text gives
                // -1, which is clamped to 0.
                int length = 1000;
                if (PanelService.pageText.length() < 1000) {
                    length = PanelService.pageText.length() - 1;
                }
                if (length < 0) {
                    length = 0;
                }
                this.service.tempTextView.setText(PanelService.pageText.substring(0, length));
            }
            int lineHeight = this.service.tempTextView.getLineHeight();
            int height = this.service.tempTextView.getHeight();
            int lineSpacing = this.service.lineSpacing;
            this.service.linesPerPage = this.service.appUtils.getLineCountOnPage(service.getApplicationContext());

            Log.d("jsptest13", "nLineCountOnPage = " + this.service.linesPerPage);

            // With lineHeight 40 and 20 lines per page, textHeightCache is 800. A view height of
            // 2000 then gives pageCount 2000 / 800 + 1 = 3.
            this.service.textHeightCache = (lineHeight * this.service.linesPerPage);
            this.service.pageCount = (height / this.service.textHeightCache + 1);
            this.service.lineCount = this.service.tempTextView.getLineCount();
            PanelService.textPosition = -1;
        } catch (StringIndexOutOfBoundsException e) {
        }

        this.service.imageOpenHandler.sendEmptyMessage(0);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object... paramArrayOfObject) {
        super.onProgressUpdate((Integer[]) paramArrayOfObject);

    }
}
