/*
 * Runs a drawing screen with two modes: a freehand canvas over an optional gallery background
 * image, or a gesture handwriting layout. The drawType extra picks the starting mode, and the two
 * mode labels switch between them. Every click goes through onClick, which first handles the
 * toolbar button and then checks whether the view is one of the six colour swatches or six width
 * circles built in initItems, updating the highlight and pen settings. Canvas undo goes through
 * undoHandler and gallery picks come back through onActivityResult. Send writes an image file and
 * returns its path to the launching activity under graffitiUrlExtra before finishing.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinelin.msm.application.MSMApplication;
import cn.fingersoft.liuan.liuan0001.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewGraffiti extends Activity implements View.OnClickListener {

	private ImageView colorButton, picButton;
	
	private LinearLayout colorsLayout, thicknessLayout ;

	private TuyaView tuyaView;
	private RoundPenItem roundItem;
	/**
	 * Index into roundItems of the width circle most recently clicked.
	 */
	private int selectedRoundIndex;

	/**
	 * Counts undo calls that found nothing to undo. The handler resets it to zero as soon as it
	 * reaches one, and clear-all also resets it.
	 */
	private int undoFailCount;
	private ImageView backgroundImage;

	/**
	 * Scratch reference reused while the swatch list is built in initItems; afterwards it points
	 * at the last swatch.
	 */
	private ColorItem colorItem;
	private int spareIndex = 0;
	private List<ColorItem> colorItems = new ArrayList<ColorItem>();
	private List<RoundPenItem> roundItems = new ArrayList<RoundPenItem>();

	private RelativeLayout tuyaLayout;
	private ImageView allDeleteButton;

	/**
	 * Sentinel meaning the clicked view matched no swatch and no width circle.
	 */
	private final int defaultIndex = -1;
	/**
	 * True while the freehand canvas and background image are shown; false while the gesture
	 * layout is shown in their place.
	 */
	private boolean isTuyaMode = true;
	private LTGestureLayout gestureLayout;
	/**
	 * Label colours read from resources: the active mode label uses whiteColor and the inactive
	 * one greyColor, and whiteColor also resets the background image.
	 */
	private int whiteColor, greyColor;
	private TextView textButton, picTextButton;
	private MSMApplication app;
	private ImageView penColorButton;
	private LinearLayout penColorLayout;
	/**
	 * Runs a canvas undo on the main thread for each message with what == 1, which the back-delete
	 * button posts.
	 */
	Handler undoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int index = tuyaView.undo();
				System.out.println("可以撤销：" + index);
				// A negative result from undo means no stroke was removed, so the gallery
				// background is cleared next. Example: undo returns -1, undoFailCount goes from 0
				// to 1, case 1 matches, the image and colour are reset and the counter returns to
				// 0, so every failed undo clears the background.
				if (index < 0) {
					undoFailCount++;
					switch (undoFailCount) {
					case 1:
						System.out.println("设置imageview为默认");
						backgroundImage.setBackgroundColor(whiteColor);
						backgroundImage.setImageBitmap(null);
						undoFailCount = 0;
						break;
					default:
						break;
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doodle);
		// A missing extra defaults to 0, which is drawing mode; any other value opens handwriting
		// mode.
		final int drawType=getIntent().getIntExtra("drawType", 0);//获取从哪里键进入到画图界面（绘图还是手写）
		app = (MSMApplication) getApplication();
		tuyaLayout = (RelativeLayout) findViewById(R.id.tuya_layout);
		textButton = (TextView)findViewById(R.id.doodletext);
		picTextButton = (TextView)findViewById(R.id.doodlepic);
		penColorLayout =(LinearLayout)findViewById(R.id.p_pen_color);
		whiteColor = getResources().getColor(R.color.color_bai);
		greyColor = getResources().getColor(R.color.color_zhongqianhui);
		colorsLayout = (LinearLayout) findViewById(R.id.colors);
		colorButton = (ImageView) findViewById(R.id.color);
		
		thicknessLayout = (LinearLayout) findViewById(R.id.thickness);
		tuyaView = (TuyaView) findViewById(R.id.tuyaView);
		gestureLayout = (LTGestureLayout) findViewById(R.id.shouxie);
		backgroundImage = (ImageView) findViewById(R.id.imageview_background);
		penColorButton = (ImageView)findViewById(R.id.pen_color);
		ImageView penThicknessButton = (ImageView) findViewById(R.id.pen_thickness);
		ImageView backDeleteButton = (ImageView) findViewById(R.id.backdelete);
		picButton = (ImageView) findViewById(R.id.pic);

		allDeleteButton = (ImageView) findViewById(R.id.alldelete);
		TextView sendButton = (TextView) findViewById(R.id.send);

		colorButton.setOnClickListener(this);
		penColorButton.setOnClickListener(this);
		penThicknessButton.setOnClickListener(this);
		backDeleteButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		allDeleteButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		picTextButton.setOnClickListener(this);
		
		
		// Only the handwriting branch changes visibility, so drawing mode relies on the
		// visibilities set in the layout.
		if (drawType == 0) {//绘图
			isTuyaMode = true;
		} else {
			tuyaView.setVisibility(View.GONE);
			backgroundImage.setVisibility(View.GONE);
			gestureLayout.setVisibility(View.VISIBLE);
			isTuyaMode = false;
		}
		// The active mode label is shown white and the other grey. The gallery button is hidden in
		// handwriting mode because only the canvas has a background image.
		if (isTuyaMode == true) {
			picTextButton.setTextColor(whiteColor);
			textButton.setTextColor(greyColor);
		} else {
			textButton.setTextColor(whiteColor);
			picTextButton.setTextColor(greyColor);
		}
		if (isTuyaMode == false) {
			picButton.setVisibility(View.GONE);
		}
		initItems();

	}

	/**
	 * Builds the six colour swatches and six width circles, wires them to onClick, and selects the
	 * first of each as the default. List order matters: index 0 is the default, and onClick finds
	 * a clicked view by comparing its id with each item's id.
	 */
	private void initItems() {

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_0));
		colorItem.setColor("#ff000000");
		colorItem.setId(R.id.rect_0);
		colorItems.add(colorItem);

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_1));
		colorItem.setColor("#ffda3f13");
		colorItem.setId(R.id.rect_1);
		colorItems.add(colorItem);

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_2));
		colorItem.setColor("#fff9a125");
		colorItem.setId(R.id.rect_2);
		colorItems.add(colorItem);

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_3));
		colorItem.setColor("#ffedd22b");
		colorItem.setId(R.id.rect_3);
		colorItems.add(colorItem);

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_4));
		colorItem.setColor("#ff6bb019");
		colorItem.setId(R.id.rect_4);
		colorItems.add(colorItem);

		colorItem = new ColorItem();
		colorItem.setImageView((ImageView) findViewById(R.id.rect_5));
		colorItem.setColor("#ff217edd");
		colorItem.setId(R.id.rect_5);
		colorItems.add(colorItem);

		for (int i = 0; i < colorItems.size(); i++) {
			colorItems.get(i).getImageView().setOnClickListener(this);
		}

		colorItems.get(0).getImageView().setBackgroundResource(R.drawable.shape_doodle_rect_select);
		// The default colour goes to both the canvas and the gesture layout, so either mode starts
		// with the same pen.
		tuyaView.color = Color.parseColor(colorItems.get(0).getColor());
		gestureLayout.setPenColor(Color.parseColor(colorItems.get(0).getColor()));

		// Widths run from 15 down to 6. Only the canvas ever receives a width; the gesture layout
		// gets colour only.
		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_0));
		roundItem.setWidth(15);
		roundItem.setId(R.id.round_0);
		roundItems.add(roundItem);

		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_1));
		roundItem.setWidth(13);
		roundItem.setId(R.id.round_1);
		roundItems.add(roundItem);

		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_2));
		roundItem.setWidth(12);
		roundItem.setId(R.id.round_2);
		roundItems.add(roundItem);

		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_3));
		roundItem.setWidth(10);
		roundItem.setId(R.id.round_3);
		roundItems.add(roundItem);

		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_4));
		roundItem.setWidth(8);
		roundItem.setId(R.id.round_4);
		roundItems.add(roundItem);

		roundItem = new RoundPenItem();
		roundItem.setImageView((ImageView) findViewById(R.id.round_5));
		roundItem.setWidth(6);
		roundItem.setId(R.id.round_5);
		roundItems.add(roundItem);

		for (int i = 0; i < roundItems.size(); i++) {
			roundItems.get(i).getImageView().setOnClickListener(this);
		}

		roundItems.get(0).getImageView().setBackgroundResource(R.drawable.shape_doodle_round_select);
		// The canvas starts at 15, matching the highlighted first circle.
		tuyaView.srokeWidth = roundItems.get(0).getWidth();

	}

	/**
	 * Handles the toolbar buttons in the switch and then, for every click, looks the view up among
	 * the swatches and width circles. A toolbar id matches neither list, so the lookup leaves
	 * everything unchanged for it.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Switching to handwriting hides the canvas, its background, both pickers and the gallery
		// button, and clears the colour button highlight. Tapping the label of the mode already
		// active does nothing.
		case R.id.doodletext://点击了 手写按钮
			if(isTuyaMode==true){
				tuyaView.setVisibility(View.GONE);
				backgroundImage.setVisibility(View.GONE);
				gestureLayout.setVisibility(View.VISIBLE);
				isTuyaMode=false;
				textButton.setTextColor(whiteColor);
				picTextButton.setTextColor(greyColor);
				colorsLayout.setVisibility(View.GONE);
				thicknessLayout.setVisibility(View.GONE);
				colorButton.setBackgroundResource(0);
				picButton.setVisibility(View.GONE);
			}
			
			break;
		// Reverses the handwriting switch, restoring the canvas, its background and the gallery
		// button.
		case	R.id.doodlepic://点击了 绘图按钮
			if(isTuyaMode==false){
				tuyaView.setVisibility(View.VISIBLE);
				backgroundImage.setVisibility(View.VISIBLE);
				gestureLayout.setVisibility(View.GONE);
				isTuyaMode=true;
				picTextButton.setTextColor(whiteColor);
				textButton.setTextColor(greyColor);
				colorsLayout.setVisibility(View.GONE);
				thicknessLayout.setVisibility(View.GONE);
				colorButton.setBackgroundResource(0);
				picButton.setVisibility(View.VISIBLE);
			}
			break;
		// Toggles the picker panel. When both strips are hidden, it highlights the button and
		// opens the colour strip, showing the penColorLayout row only in drawing mode. Otherwise
		// it clears the highlight and hides both strips.
		case R.id.color:
			if(colorsLayout.getVisibility()==View.GONE&&thicknessLayout.getVisibility()==View.GONE){
				v.setBackgroundResource(R.drawable.shape_doodle_pen_select);
				if(isTuyaMode == false){
					penColorLayout.setVisibility(View.GONE);
					
				}else{
					penColorLayout.setVisibility(View.VISIBLE);
					
				}
				colorsLayout.setVisibility(View.VISIBLE);
				thicknessLayout.setVisibility(View.GONE);

			}else{
				v.setBackgroundDrawable(null);
				colorsLayout.setVisibility(View.GONE);
				thicknessLayout.setVisibility(View.GONE);
			}
			break;
		// Shows the colour strip when it is hidden and otherwise swaps it for the thickness strip;
		// the pen_color case below swaps the other way round.
		case R.id.pen_thickness:
			
			if(colorsLayout.getVisibility()==View.GONE){
				thicknessLayout.setVisibility(View.GONE);
				colorsLayout.setVisibility(View.VISIBLE);
			}else{
				thicknessLayout.setVisibility(View.VISIBLE);
				colorsLayout.setVisibility(View.GONE);
			}
			
			break;
		case R.id.pen_color:
			if(thicknessLayout.getVisibility()==View.GONE){
				colorsLayout.setVisibility(View.GONE);
				thicknessLayout.setVisibility(View.VISIBLE);
			}else{
				colorsLayout.setVisibility(View.VISIBLE);
				thicknessLayout.setVisibility(View.GONE);
			}
			
			break;
		// Canvas undo is posted to undoHandler rather than called directly; handwriting mode
		// deletes through the gesture layout.
		case R.id.backdelete:
			if(isTuyaMode){
				Message m = new Message();
				m.what = 1;
				undoHandler.sendMessage(m);
			}else{
				gestureLayout.delImage();
				
			}
			break;
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any openable image, and request code
		// 10 is the value onActivityResult matches.
		case R.id.pic:
			System.out.println("打开图库");
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// 打开相册
			startActivityForResult(intent, 10);
			break;
		// Clearing the canvas also drops the gallery background and resets undoFailCount, so undo
		// counting starts fresh.
		case R.id.alldelete:
			if(isTuyaMode){
				
				backgroundImage.setBackgroundColor(whiteColor);
				backgroundImage.setImageBitmap(null);
				undoFailCount = 0;
				tuyaView.clear();
			}else{
				gestureLayout.clear();
			}
			
			break;
		// Drawing mode saves through saveDoodle, which finishes only after a successful write.
		// Handwriting mode always finishes, returning the fixed TempPhotoPaths path under the same
		// graffitiUrlExtra key.
		case R.id.send:		
			if(isTuyaMode){
				saveDoodle();
			}else{
				gestureLayout.saveGestureToImage();
				Intent iii = getIntent();
				iii.putExtra("graffitiUrlExtra", TempPhotoPaths.tempPhotoPath);
				setResult(Activity.RESULT_OK,iii);
				finish();
			}
			break;
		default:
			break;
		}

		// index keeps the last matching position, and -1 means the view is not a swatch. Example:
		// clicking rect_2 gives index 2, clears every swatch background, highlights rect_2 and
		// parses its colour string into an int for the canvas, the gesture pen and the application
		// object.
		int index = -1;
		for (int i = 0; i < colorItems.size(); i++) {
			if (v.getId() == colorItems.get(i).getId()) {
				index = i;
			}
		}
		if (index != defaultIndex) {// 被点中
			for (int i = 0; i < colorItems.size(); i++) {
				colorItems.get(i).getImageView().setBackgroundResource(0);
			}
			colorItems.get(index).getImageView().setBackgroundResource(R.drawable.shape_doodle_rect_select);
			String color = colorItems.get(index).getColor();
			Log.i("MainActivity", "" + colorItems.get(index).getColor());
			tuyaView.color = Color.parseColor(colorItems.get(index).getColor());
			gestureLayout.setPenColor(Color.parseColor(colorItems.get(index).getColor()));
			app.setColorIndex(Color.parseColor(colorItems.get(index).getColor()));
		} else {
			// Reached only when no swatch matched, so index is still -1 before the width search. A
			// matched circle sets only the canvas stroke width; for example, round_3 gives 10.
			for (int i = 0; i < roundItems.size(); i++) {
				if (v.getId() == roundItems.get(i).getId()) {
					index = i;
				}
			}
			if (index != defaultIndex) {// 被点中
				for (int i = 0; i < roundItems.size(); i++) {
					roundItems.get(i).getImageView().setBackgroundResource(0);
				}
				roundItems.get(index).getImageView().setBackgroundResource(R.drawable.shape_doodle_round_select);
				int srokeWidth = roundItems.get(index).getWidth();
				Log.i("MainActivity", "" + roundItems.get(index).getWidth());
				tuyaView.srokeWidth = roundItems.get(index).getWidth();
				selectedRoundIndex = index;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 10 is handled here. Other codes, and a pick that reaches the break,
		// fall through to the superclass call.
		switch (requestCode) {
		case 10:// 图片库

			// 0 is RESULT_CANCELED, so a cancelled picker or an empty reply is ignored.
			if (resultCode == 0 || data == null) {
				return;
			}
			Uri originalUri = data.getData();
			// A null Uri returns without reaching the superclass call.
			if (originalUri != null) {
				String[] proj = { MediaStore.Images.Media.DATA };

				// 好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				// 获取图片路径所在列的索引
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				boolean hasRow = column_index >= 0 && cursor.moveToFirst();
				// 最后根据索引值获取图片路径
				String path = hasRow ? cursor.getString(column_index) : null;

				// Each earlier step yields nothing on failure: a missing cursor or DATA column
				// gives index -1, and an empty cursor fails moveToFirst, so path stays null and
				// nothing is loaded.
				File file = path == null ? null : new File(path);
				// Only an existing file is decoded. The picked image replaces the background on a
				// white backdrop, and a null bitmap from loadBitmap leaves the image empty.
				if (file != null && file.exists()) {
					System.out.println("图片路径为：" + path);
					Bitmap bmp = loadBitmap(path);
					backgroundImage.setBackgroundColor(Color.WHITE);
					backgroundImage.setImageBitmap(bmp);
				}
				break;
			}
			return;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Decodes the file into a bitmap, returning null when the file is missing or BitmapFactory
	 * cannot decode its data.
	 */
	private Bitmap loadBitmap(String path) {
		File file = new File(path);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(new FileInputStream(file));
			if (bmp != null) {
				return bmp;
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	/**
	 * Captures tuyaLayout from its drawing cache and writes it as a quality-100 JPEG to
	 * imageCrop/tuya.jpg on external storage, overwriting any earlier file. It then returns that
	 * path and finishes.
	 */
	private void saveDoodle() {
		// The clear-all button is hidden before the capture and shown again only after the file is
		// written.
		allDeleteButton.setVisibility(View.GONE);
		// The cache is enabled and built only on the first save; later saves rely on
		// getDrawingCache to refresh it.
		if (!tuyaLayout.isDrawingCacheEnabled()) {
			tuyaLayout.setDrawingCacheEnabled(true);
			tuyaLayout.buildDrawingCache();
		}
		Bitmap pic = tuyaLayout.getDrawingCache();
		// A null cache skips writing and shows the retry toast.
		if (pic != null) {
			final String SDPATH = Environment.getExternalStorageDirectory() + "/imageCrop";
			String state = Environment.getExternalStorageState();
			// Writing requires mounted external storage; otherwise only a toast is shown.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				try {
					File dir = new File(SDPATH);
					if (!dir.exists())
						dir.mkdirs();
					File file = new File(dir, "tuya.jpg");
					FileOutputStream fos = new FileOutputStream(file);
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
					allDeleteButton.setVisibility(View.VISIBLE);
					// The result reuses the launching Intent, adding the saved file path under
					// graffitiUrlExtra.
					Intent iii = getIntent();
					iii.putExtra("graffitiUrlExtra", file.getPath());
					setResult(Activity.RESULT_OK,iii);
					finish();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "请插入存储卡！", 1000).show();
			}
		} else {
			Toast.makeText(this, "未能保存图片，请重试！", 1000).show();
		}
	}

}
