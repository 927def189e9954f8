/*
 * Opens a drawing screen over the image whose file path comes in the "imagepath" intent extra,
 * with a tool panel of three tool buttons and six color swatches whose click handlers are separate
 * classes given this activity. colorIndex and toolMode hold the current choice.
 * updateColorSelection and updateToolSelection clear every highlight, mark the chosen one and, for
 * colors, set the DrawingView's paint. The menu key shows or hides the panel.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ImageEditActivity extends Activity{
 
 LinearLayout pencilTool = null;
 LinearLayout brushTool = null;
 LinearLayout eraserTool = null;
 
 /**
  * Selected tool read by updateToolSelection: 0 highlights the pencil icon, 1 the brush, 2 the
  * eraser, and any other value highlights none; starts at 1.
  */
 int toolMode = 1;
 /**
  * Selected swatch read by updateColorSelection: 0 to 5 are yellow, red, green, blue, violet and
  * black. Any other value leaves every overlay cleared and the paint color as it was.
  */
 int colorIndex = 0;
 /**
  * Bound in onCreate before the first updateColorSelection call, which calls into it and would
  * throw while it is null.
  */
 DrawingView drawing = null;
 
 /**
  * Looks up the six overlay layouts on each call, then marks the swatch chosen by colorIndex and
  * sends the matching hex string to the DrawingView; for example, colorIndex 3 highlights the blue
  * overlay and sets the paint to #00a5ec.
  */
 final void updateColorSelection(){
  LinearLayout yellowOver = (LinearLayout) findViewById(R.id.lyColorYellowOver);
  LinearLayout redOver = (LinearLayout) findViewById(R.id.lyColorRedOver);
  LinearLayout greenOver = (LinearLayout) findViewById(R.id.lyColorGreenOver);
  LinearLayout blueOver = (LinearLayout) findViewById(R.id.lyColorBlueOver);
  LinearLayout violetOver = (LinearLayout) findViewById(R.id.lyColorVioletOver);
  LinearLayout blackOver = (LinearLayout) findViewById(R.id.lyColorBlackOver);
  
  // All six are cleared first so a previously chosen overlay does not stay highlighted.
  yellowOver.setBackgroundResource(0);
  redOver.setBackgroundResource(0);
  greenOver.setBackgroundResource(0);
  blueOver.setBackgroundResource(0);
  violetOver.setBackgroundResource(0);
  blackOver.setBackgroundResource(0);
  
  if (colorIndex == 0){
	  yellowOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
	  drawing.setPaintColor("#fff001");
  }else if (colorIndex == 1){
   redOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
   drawing.setPaintColor("#ff0b00");
  }else if (colorIndex == 2){
   greenOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
   drawing.setPaintColor("#1ea842");
  }else if (colorIndex == 3){
   blueOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
   drawing.setPaintColor("#00a5ec");
  }else if (colorIndex == 4){
   violetOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
   drawing.setPaintColor("#872384");
  }else if (colorIndex == 5){
   blackOver.setBackgroundResource(R.drawable.m_manage_btn_color_s);
   drawing.setPaintColor("#000000");
  }
 }
 
 // highlights the icon of the currently selected tool
 final void updateToolSelection(){
  LinearLayout pencilIcon = (LinearLayout) findViewById(R.id.lyToolPancilIcon);
  LinearLayout brushIcon = (LinearLayout) findViewById(R.id.lyToolBrushIcon);
  LinearLayout eraserIcon = (LinearLayout) findViewById(R.id.lyToolEraserIcon);
  
  // Every icon goes back to its normal drawable before the chosen one is set, so only one icon
  // shows as selected.
  pencilIcon.setBackgroundResource(R.drawable.m_manage_btn_pencil_n);
  brushIcon.setBackgroundResource(R.drawable.m_manage_btn_brush_n);
  eraserIcon.setBackgroundResource(R.drawable.m_manage_btn_eraser_n);
  
  if (toolMode == 0){
   pencilIcon.setBackgroundResource(R.drawable.m_manage_btn_pencil_s);
  }else if (toolMode == 1){
   brushIcon.setBackgroundResource(R.drawable.m_manage_btn_brush_s);
  }else if (toolMode == 2){
   eraserIcon.setBackgroundResource(R.drawable.m_manage_btn_eraser_p);
  }
 }
 
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_canvas_new);
  // Must be assigned before updateColorSelection runs below, since that method pushes the paint
  // color into it.
  drawing = (DrawingView) findViewById(R.id.drawing);
  LinearLayout ll = (LinearLayout) findViewById(R.id.lyTools);
  ll.setOnClickListener(new HideToolsClick(this));
  Intent intent = getIntent();
  String textImgPath = intent.getStringExtra("imagepath");
  LinearLayout backLy = (LinearLayout) findViewById(R.id.drawingBack);            
  // A missing extra gives a null path, for which Drawable.createFromPath returns null, leaving the
  // layer with no background.
  Drawable backImg = Drawable.createFromPath(textImgPath);      
  // setBackground exists only from API level 16 (Jelly Bean); older devices use the deprecated
  // setBackgroundDrawable.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
   backLy.setBackground(backImg);
  } else {
   backLy.setBackgroundDrawable(backImg);
  }
  
  pencilTool = (LinearLayout) findViewById(R.id.lyToolPancil);
  brushTool = (LinearLayout) findViewById(R.id.lyToolBrush);
  eraserTool = (LinearLayout) findViewById(R.id.lyToolEraser);
  pencilTool.setOnClickListener(new ImageEditResetListener(this));
  brushTool.setOnClickListener(new ImageEditApplyListener(this));
  eraserTool.setOnClickListener(new ImageModeClickListener(this));
  
  // Applies the starting colorIndex of 0, so the yellow swatch is highlighted and the paint set
  // before any click.
  updateColorSelection();
  LinearLayout yellow = (LinearLayout) findViewById(R.id.lyColorYellow);
  LinearLayout red = (LinearLayout) findViewById(R.id.lyColorRed);
  LinearLayout green = (LinearLayout) findViewById(R.id.lyColorGreen);
  LinearLayout blue = (LinearLayout) findViewById(R.id.lyColorBlue);
  LinearLayout violet = (LinearLayout) findViewById(R.id.lyColorViolet);
  LinearLayout black = (LinearLayout) findViewById(R.id.lyColorBlack);
  yellow.setOnClickListener(new ResetClickListener(this));
  red.setOnClickListener(new ImageEditClickListener(this));
  green.setOnClickListener(new ImageEditModeTwoListener(this));
  blue.setOnClickListener(new ImageEditColorThreeClickListener(this));
  violet.setOnClickListener(new ImageEditModeClickListener(this));
  black.setOnClickListener(new SaveImageClick(this));
  
 }
  
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // The menu key toggles the tool panel between VISIBLE and GONE. Every key, the menu key
	 // included, then still reaches the base handler.
	 switch (keyCode) {
	 case KeyEvent.KEYCODE_MENU:
		 LinearLayout ll = (LinearLayout) findViewById(R.id.lyTools);
		 if (ll.getVisibility() == View.VISIBLE){
			 ll.setVisibility(View.GONE);
		 }else{
			 ll.setVisibility(View.VISIBLE);
		 }
		 break;
	 }
	 
 	return super.onKeyDown(keyCode, event);
 }
}
