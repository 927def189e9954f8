/*
 * Keeps the reading position in step with the seek bar and shows it in the title. Each progress
 * change is stored in both PanelService.textPosition and service.imageIndex. For text the title
 * shows a percentage while the user drags; for images it shows the current image's file name
 * without extension. isSeeking is true between the start and the stop of a touch drag.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressSeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
	final PanelService service;
	boolean isSeeking;
				
	ProgressSeekBarListener2(PanelService pourservice)
	{
		super();
		service = pourservice;
		isSeeking = false;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) 
	{
		//画像の時は、横向きなら偶数の位置を次の奇数に合わせる
		if(service.fileKind == FileKind.FILE_KIND_IMAGE)
		{
			// In landscape an even image position moves to the next odd one, so 4 becomes 5; an
			// even value equal to the max stays at the max. This happens before the value is
			// stored.
			if(service.appUtils.isPortrait(service.getApplicationContext()))
			{}
			else	//landscape
				if(progress%2==0)
				{
					progress++;
					if(progress>seekBar.getMax())
						progress=seekBar.getMax();
				}
		}
		
		PanelService.textPosition = progress;
		service.imageIndex = progress;
		
		if(service.fileKind == FileKind.FILE_KIND_TEXT)
		{
			if (isSeeking)
			{
				TextView tvTitle = ((TextView) PanelService.panelLayout.findViewById(R.id.tvTitle));
				// Example: progress 250 of max 1000 gives "25.00%". The title changes only during
				// a drag, so progress set by code while the user is not dragging leaves it alone.
				tvTitle.setText(String.format("%.2f", 1f * progress / seekBar.getMax() * 100f) + "%");
			}
		}
		else if(service.fileKind == FileKind.FILE_KIND_IMAGE)
		{
			TextView tvTitle = ((TextView) PanelService.panelLayout.findViewById(R.id.tvTitle));
			String ff = "";
			String fname="";
			// With image split 1 each file spans two positions, so progress is halved: positions 6
			// and 7 both show imageFiles[3].
			if(service.appUtils.getImageSplit(service.getApplicationContext())==1)
			{
				ff = service.imageFiles.get(progress/2);
				fname = AppUtils.getFileName(ff);
			}
			else
			{
				ff = service.imageFiles.get(progress);
				fname = AppUtils.getFileName(ff);
			}
			tvTitle.setText(AppUtils.stripExtension(fname));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
		isSeeking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) 
	{
		if(service.fileKind == FileKind.FILE_KIND_TEXT)
		{
			TextView tvTitle = ((TextView) PanelService.panelLayout.findViewById(R.id.tvTitle));
	    	// When the drag ends, the percentage is replaced by the selected file's name without
	    	// its extension.
	    	tvTitle.setText(AppUtils.stripExtension(AppUtils.getSelectedFile(service.getApplicationContext())));
			isSeeking = false;
			if (PanelService.textPosition >= 0)
			{
				int progress = PanelService.textPosition + 100;
				if(progress >= PanelService.pageText.length()-1) progress = PanelService.pageText.length()-1;
	    		
	    		if(progress<0) return;
			}
		}
		else if(service.fileKind == FileKind.FILE_KIND_IMAGE)
		{
			TextView tvTitle = ((TextView) PanelService.panelLayout.findViewById(R.id.tvTitle));
			String ff = "";
			String fname="";
			if(service.appUtils.getImageSplit(service.getApplicationContext())==1)
			{
				// Uses imageIndex as onProgressChanged last stored it, so the name matches the
				// position after the landscape adjustment.
				ff = service.imageFiles.get(service.imageIndex/2);
				fname = AppUtils.getFileName(ff);
			}
			else
			{
				ff = service.imageFiles.get(service.imageIndex);
				fname = AppUtils.getFileName(ff);
			}
			tvTitle.setText(AppUtils.stripExtension(fname));
		}
	}
};
