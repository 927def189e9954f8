/*
 * Acts on the open-panel question, and only on Yes. In landscape it refuses with a toast. From
 * Android 6.0 up, without overlay permission, it opens the system overlay settings for this
 * package and stops. Otherwise it stores the current view size, text view size, lines per page,
 * text size and zoom values through AppUtils. It then starts TextViewerPanelActivity and closes
 * this activity.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

final class PanelLaunchDialogListener implements DialogInterface.OnClickListener {
            final HidePanelClickListener parent;

            PanelLaunchDialogListener(HidePanelClickListener parent) {
                this.parent = parent;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Only BUTTON_POSITIVE has a case, so No falls through and does nothing.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (AppUtils.isPortrait(parent.activity.getApplicationContext()) == false) {
                            Toast.makeText(parent.activity.getApplicationContext(), R.string.not_support_landscape, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // canDrawOverlays exists only from API 23, so older versions skip the
                        // check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(parent.activity)) {
                                Intent intent = null;
                                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + parent.activity.getPackageName()));

                                // Request code 4321 marks the result, and the panel does not open
                                // on this tap; it opens only after the user grants permission and
                                // answers Yes again.
                                parent.activity.startActivityForResult(intent, 4321);
                                return;
                            }
                        }

                        // These values are saved while this activity still holds them, before
                        // finish() below.
                        AppUtils.setTempScreenWidth(parent.activity.getApplicationContext(), parent.activity.viewWidth);
                        AppUtils.setTempScreenHeight(parent.activity.getApplicationContext(), parent.activity.viewHeight);

                        TextView tvTempText = (TextView) parent.activity.findViewById(R.id.tvTempText);
                        AppUtils.setTempTextViewWidth(parent.activity.getApplicationContext(), tvTempText.getWidth());
                        AppUtils.setTempTextViewHeight(parent.activity.getApplicationContext(), tvTempText.getHeight());
                        AppUtils.setLineCountOnPage(parent.activity.getApplicationContext(), parent.activity.linesPerPage);

                        // When textPaint is null, the stored text size is left unchanged.
                        if (parent.activity.textPaint != null) AppUtils.setTextPaintTextSize(parent.activity.getApplicationContext(), parent.activity.textPaint.getTextSize());

                        AppUtils.setTempZoom(parent.activity.getApplicationContext(), parent.activity.fontScaleX);
                        AppUtils.setTempZoomPage(parent.activity.getApplicationContext(), parent.activity.aspectRatio);

                        AppUtils.setTempTempZoom(parent.activity.getApplicationContext(), parent.activity.scale);

                        Intent intent = new Intent(parent.activity, TextViewerPanelActivity.class);
                        parent.activity.startActivity(intent);
                        // Finishing removes this activity from the back stack, so Back from the
                        // panel does not return to it.
                        parent.activity.finish();
                        break;
                }
            }
        }
