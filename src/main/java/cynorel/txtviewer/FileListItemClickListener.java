/*
 * Navigates Drive entries held in activity.driveList, shown through activity.currentList and
 * redrawn via driveFileAdapter. Row 0 does nothing and row 1 goes up one folder. Row n shows
 * currentList element n-2: a folder opens by listing the entries whose parentId is its driveId. A
 * file opens in the local file view when a copy already exists under buildDrivePath; otherwise the
 * user is asked to download it. activity.selectedDrive tracks the open folder and is null at the
 * Drive root.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import cynorel.txtviewer.db.Drive;

final class FileListItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    FileListItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(position != 0)
        {
            if(position == 1)
            {   // parent folder
                // At the root there is no folder to leave.
                if(activity.selectedDrive == null)
                    return;

                activity.currentList.clear();

                int i;
                // The open folder's siblings share its parentId, so collecting them lists the
                // parent folder's contents. Entries with an empty parentId are never listed.
                for(i=0;i<activity.driveList.size();i++)
                {
                    if(activity.driveList.get(i).parentId.length() > 0
                            && activity.driveList.get(i).parentId.equals(activity.selectedDrive.parentId))
                        activity.currentList.add(activity.driveList.get(i));
                }

                // If nothing was collected, currentList stays empty and selectedDrive is left
                // unchanged.
                if(activity.currentList.size() > 0)
                {
                    if(activity.currentList.get(0).isParentRoot.equals("Y"))
                    {   // Drive root
                        activity.selectedDrive = null;
                    }
                    else
                    {   // Internal folder
                        // The new selectedDrive is the entry whose driveId equals the listed
                        // entries' common parentId. If none matches, selectedDrive keeps its old
                        // value.
                        for(i=0;i<activity.driveList.size();i++)
                        {   // find parent folder
                            if(activity.driveList.get(i).driveId.equals(activity.currentList.get(0).parentId))
                            {
                                activity.selectedDrive = activity.driveList.get(i);
                                break;
                            }
                        }
                    }
                }

                activity.driveFileAdapter.notifyDataSetInvalidated();
            }
            else
            {
                // Rows from 2 on map into currentList past the two fixed rows, so tapping row 4
                // picks currentList element 2.
                final Drive item = activity.currentList.get(position-2);

                // Any type string containing "folder" counts as a folder.
                if(item.type.indexOf("folder") >= 0)
                {
                    activity.currentList.clear();
                    for(int i=0;i<activity.driveList.size();i++)
                    {
                        if(activity.driveList.get(i).parentId.length() > 0
                                && activity.driveList.get(i).parentId.equals(item.driveId))
                            activity.currentList.add(activity.driveList.get(i));
                    }

                    activity.selectedDrive = item;
                    activity.driveFileAdapter.notifyDataSetInvalidated();
                } else {
                    String folderPath = MainActivity.buildDrivePath(activity, item);
                    final String path = folderPath + "/" + item.title;
                    boolean fileExist = false;
                    final File file = new File(path);

                    fileExist = file.exists();

                    if(fileExist)
                    {
                        // The existing local copy is shown by loading its folder into fileListView
                        // and updating the folder label to match.
                        activity.fileListView.loadDirectory(new File(folderPath));
                        activity.fileListView.setFilter(file.getAbsolutePath());
                        activity.fileListView.refresh();

                        TextView pathView = (TextView) activity.findViewById(R.id.tvFolderPath);
                        pathView.setText(folderPath + "/");

                        activity.currentPage = 0;

                        activity.reloadList();

                        ImageView ivOption = (ImageView) activity.findViewById(R.id.ivOptionMenu);
                        ivOption.setVisibility(View.GONE);
                    } else {
                        String msg = activity.getString(R.string.download_drive_file);
                        // The size is shown divided by 1024 and labelled kb.
                        msg += "\n(Size : " + (item.size/1024) + "kb)";

                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                                .setIcon(R.drawable.alert_dialog_icon)
                                .setTitle(R.string.alart)
                                .setMessage(msg)
                                .setPositiveButton(R.string.yes, new DownloadConfirmListener(this, item))
                                .setNegativeButton(R.string.no, new DownloadCancelListener(this));

                        dialog.create().show();
                    }
                }
            }
        }
    }
}
