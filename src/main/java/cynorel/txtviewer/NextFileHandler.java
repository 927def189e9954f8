/*
 * Decides, when its message arrives, whether to offer the next file or the next chapter, and shows
 * a confirm dialog whose listeners do the switch. Outside chapter mode it derives a candidate
 * folder s1 and file s2. In file list mode these come from the list; for image folders, from the
 * next sibling folder sharing the name prefix; otherwise, from the folder path with its trailing
 * number incremented. An empty candidate falls back to the stored next file. flag2 gates the
 * prompt, and flag1 becomes the listener's folder-reload flag.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class NextFileHandler extends Handler {
    final MainActivity activity;

    NextFileHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // flag records that the stored next file was used as a fallback. flag1 is passed as
        // resetFolder to NextFileConfirmListener.
        boolean flag = false;
        boolean flag1 = true;
        // In chapter mode, the next-chapter prompt shows only when all of these hold: lng equals
        // "kor", the current and page positions match, the position is the last character of text,
        // and chapterIndex is below the last chapter title index.
        if (!activity.chapterMode) {
            if (!activity.nextFileCheckDisabled) {
                activity.setNextFileChecked(true);
                String s1;
                String s2;
                boolean flag2;
                if (!activity.fileListMode) {
                    // s2 starts as the selected folder path; each branch below replaces it with
                    // the candidate file name.
                    s2 = AppUtils.getSelectedFolder(activity.getApplicationContext());
                    if (!activity.fileListMode && !activity.chapterMode && MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                        try {
                            String s4 = AppUtils.getFileName(s2);
                            String s5 = AppUtils.getDirectoryPath(s2);
                            // find the last run of digits in the folder name
                            int endNumber = s4.length() - 1;
                            boolean digitFound = false;
                            // Trailing non-digits are skipped, and the scan stops on the first
                            // non-digit before the digits. For "vol12a" it stops at index 2,
                            // giving the prefix "vol".
                            while (endNumber >= 0) {
                                if (Character.isDigit(s4.charAt(endNumber))) {
                                    digitFound = true;
                                } else if (digitFound) {
                                    break;
                                }
                                endNumber--;
                            }
                            if (digitFound) {
                                String lowerPrefix;
                                // endNumber is -1 for an all-digit name and 0 for a name like
                                // "a12". Both give an empty prefix, which admits every sibling
                                // folder.
                                if (endNumber > 0) {
                                    lowerPrefix = s4.substring(0, endNumber + 1);
                                } else {
                                    lowerPrefix = "";
                                }
                                File dirFile = new File(AppUtils.getDirectoryPath(s2));
                                File flist[] = dirFile.listFiles();
                                ArrayList<String> dirArray = new ArrayList<String>();
                                // Only directories are collected. With a prefix, a sibling counts
                                // only if its name starts with it: "vol3" and "vol10" match "vol",
                                // but "extra" does not.
                                for (int j = 0; j < flist.length; j++) {
                                    if (lowerPrefix.length() == 0 && flist[j].isDirectory()) {
                                        dirArray.add(flist[j].getName());
                                    } else if (flist[j].isDirectory() && flist[j].getName().indexOf(lowerPrefix) == 0) {
                                        dirArray.add(flist[j].getName());
                                    }
                                }
                                // The order comes from AppUtils.sortFileNames, and the candidate
                                // is the folder right after the current one in that order.
                                ArrayList<String> sfiles = AppUtils.sortFileNames(dirArray);
                                s1 = "";
                                for (int j = 0; j < sfiles.size(); j++) {
                                    if (sfiles.get(j).equals(s4)) {
                                        // When the current folder is last, s2 is cleared just
                                        // below and no folder is offered.
                                        if (j < sfiles.size() - 1) {
                                            String s10 = sfiles.get(j + 1);
                                            File file02 = new File(s5 + "/" + s10);
                                            if (file02.exists() && file02.isDirectory()) {
                                                File flist2[] = file02.listFiles();
                                                // Only plain files in the next folder count, sorted
                                                // by name. The first one is offered, and s1 takes
                                                // the folder so the confirm listener switches to it.
                                                ArrayList nlist = new ArrayList();
                                                for (int k = 0; k < flist2.length; k++) {
                                                    if (!flist2[k].isDirectory()) {
                                                        nlist.add(flist2[k].getName());
                                                    }
                                                }
                                                Collections.sort(nlist);
                                                if (nlist.size() > 0) {
                                                    s1 = file02.getAbsolutePath();
                                                    s2 = (String) nlist.get(0);
                                                } else {
                                                    s2 = "";
                                                }
                                            } else {
                                                s2 = "";
                                            }
                                            break;
                                        }
                                        s2 = "";
                                    }
                                }
                            } else {
                                s2 = "";
                                s1 = "";
                            }
                            // In this branch an empty result turns the prompt off, so the
                            // stored-next-file fallback below is never shown for image folders.
                            flag2 = s2.length() != 0;
                        } catch (Exception exception) {
                            // Any exception here, such as listFiles returning null for an
                            // unreadable folder, falls back to the current folder and file and
                            // still prompts.
                            s1 = AppUtils.getSelectedFolder(activity.getApplicationContext());
                            s2 = AppUtils.getSelectedFile(activity.getApplicationContext());
                            flag2 = true;
                        }
                    } else if (s2.length() > 0 && s2.substring(1).indexOf("/") > 0) {
                        // split the trailing number off the folder path
                        int digitLength = 0;
                        // Example: "/sdcard/comic/vol09" stops pos at 'l' with digitLength 2,
                        // leaving s2 as "/sdcard/comic/vol" and s9 as "09".
                        int pos = s2.length() - 1;
                        while (pos >= 0 && Character.isDigit(s2.charAt(pos))) {
                            pos--;
                            digitLength++;
                        }
                        String s9;
                        if (pos >= 0 && digitLength > 0) {
                            String s3 = s2.substring(0, pos + 1);
                            s9 = s2.substring(pos + 1);
                            s2 = s3;
                        } else {
                            s9 = s2;
                        }
                        if (s9.length() > 0 && digitLength > 0) {
                            int endNumber = s9.length();
                            // "09" becomes 10; "10" already fills width 2, so "%2d" adds nothing
                            // and the path ends in "vol10". "007" becomes "008" through "%03d",
                            // and "99" becomes "100". A digit run beyond int range makes parseInt
                            // throw NumberFormatException, which this branch does not catch.
                            int newNumber = Integer.parseInt(s9) + 1;
                            if (String.valueOf(newNumber).length() < endNumber)
                                s2 = s2 + String.format("%0" + endNumber + "d", new Object[] {
                                    Integer.valueOf(newNumber)
                                });
                            else
                                s2 = s2 + String.format("%" + endNumber + "d", new Object[] {
                                    Integer.valueOf(newNumber)
                                });
                            File destDir = new File(s2);
                            if (destDir.exists() && destDir.isDirectory()) {
                                File destDirFiles[] = destDir.listFiles();
                                // Only the first entry from listFiles is checked, in the order the
                                // file system returns it. If that entry is a folder, this branch
                                // offers nothing.
                                if (destDirFiles.length > 0 && destDirFiles[0].isFile()) {
                                    String s6 = destDirFiles[0].getAbsolutePath();
                                    s2 = AppUtils.getFileName(s6);
                                    s1 = AppUtils.getParentPath(s6);
                                } else {
                                    s1 = "";
                                    s2 = "";
                                }
                            } else {
                                s1 = "";
                                s2 = "";
                            }
                        } else {
                            s1 = "";
                            s2 = "";
                        }
                        // Unlike the image branch, flag2 stays true here, so an empty result still
                        // reaches the stored-next-file fallback.
                        flag2 = true;
                    } else {
                        s1 = "";
                        s2 = "";
                        flag2 = true;
                    }
                } else {
                    // In file list mode the list supplies the next name and s1 stays empty, so no
                    // folder change is stored.
                    s2 = activity.fileListView.getNextFileName(AppUtils.getSelectedFile(activity.getApplicationContext()));
                    s1 = "";
                    flag2 = true;
                }
                if (s2.length() == 0)
                {
                    s2 = AppUtils.getSelectedNextFile(activity.getApplicationContext());
                    flag = true;
                }
                // resetFolder is true when a new folder was found or the stored fallback was used.
                // It is false when the candidate came from the current folder or the list.
                if (s1.length() <= 0)
                    flag1 = flag;
                // No dialog appears when both the candidate and the fallback are empty, or for
                // image folders when no file in a next folder was found.
                if (s2.length() > 0 && flag2)
                    (new AlertDialog.Builder(activity)).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alart).setMessage(R.string.want_to_read_next_file).setPositiveButton(R.string.ok, new NextFileConfirmListener(this, s2, s1, flag1)).setNegativeButton(R.string.cancel, new NextFileCancelListener(this)).create().show();
            }
        } else
        if (activity.getString(R.string.lng).equals("kor") && MainActivity.currentPosition == activity.pagePosition && MainActivity.text.length() - 1 == MainActivity.currentPosition && activity.chapterIndex < activity.chapterTitles.size() - 1)
            (new AlertDialog.Builder(activity)).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alart).setMessage(R.string.want_to_read_next_chapter).setPositiveButton(R.string.ok, new NextChapterConfirmListener(this)).setNegativeButton(R.string.cancel, new NextChapterCancelListener(this)).create().show();
        super.handleMessage(message);
    }
}
