/*
 * Runs a guide: a pager of guide images with a row of page dots, described by an XML string from
 * the Intent. onCreate records in preferences that the guide was shown, parses the XML into image
 * and button-icon lists plus dot drawables, then builds views, dots and adapter in that order,
 * since initDots needs the drawables and the pageCount set by initViews. A left swipe of over 100
 * px on the last image calls goNext once, which finishes, opens the page of the incoming XML, or
 * loads index.xml. onDestroy recycles the guide and dot bitmaps.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;
import files.FileNameUtils;
import stream.StreamUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.AppConfig;
import app.ui.Page;

import app.util.AppRequestHelper;
import app.util.FileLogger;
import app.util.GuidePageAdapter;
import app.util.PageViews;
import app.util.UiUtils;
import app.util.XmlParser;

import org.dom4j.Document;
import org.dom4j.Element;

public class GuidePageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    
    private ViewPager viewPager;
    private List<View> pageViews;
    private LinearLayout dotContainer;
    /** 表示页码的dot */
    private ImageView[] dotViews;
    
    private int pageCount;
    
    private BitmapDrawable unselectedDrawable;
    private BitmapDrawable selectedDrawable;
	private int currentPage;
    
	private String url;
	private String xml;
	private String firstPage;
	
	private ArrayList<String> srcList = new ArrayList<String>();
	private ArrayList<String> buttonIconList = new ArrayList<String>();
	
	private int touchStartX = 0;		
	
	private int unusedIndex = 0;
	
	private int swipeCount = 0;
	private boolean inJsFunc = false;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);
		
		//设置已经读取过引导页
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_WORLD_READABLE);  
		SharedPreferences.Editor editor = preferences.edit();  
		editor.putString("guidefirst", "guidefirst");  
		editor.commit();
    	Document guideDocument = null;
    	String guideXml = null;
		Intent intent = getIntent();
    	if (null!=intent) {
    		guideXml = intent.getStringExtra("guideXml");
    		url = intent.getStringExtra("url");
    		xml = intent.getStringExtra("xml");
    		firstPage = intent.getStringExtra("firstPage");
    		// When true, goNext only finishes, returning to the caller instead of starting another
    		// page.
    		inJsFunc = intent.getBooleanExtra("inJSFunc", false);
		}
    	// A parse failure is only printed; the document stays null, the lists stay empty and the
    	// guide has no pages or dots.
    	try {
			guideDocument = XmlParser.parse(guideXml);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		if (null != guideDocument) {
			// The root "guide" element carries the indicatorIcon and fallback buttonIcon
			// attributes; its "item" children describe the pages.
			Element parent = (Element) guideDocument.selectSingleNode("guide");
			// 得到dot图片路径集合 
			String indicatorIcon = parent.attributeValue("indicatorIcon");
			//加载dot图片
			loadIndicatorIcons(indicatorIcon);
			
			// src and buttonIcon are added at the same index so the two lists stay aligned; only
			// the last item falls back to the guide-level buttonIcon when its own is empty, e.g.
			// with three items only the third can inherit it.
			List<?> selectNodes = parent.selectNodes("item");
			if (null!=selectNodes) {
				for(int i=0;i<selectNodes.size();i++){
					Element e2 = (Element) selectNodes.get(i);
					String src = e2.attributeValue("src");
					String buttonIcon = e2.attributeValue("buttonIcon");
					if(i == selectNodes.size()-1 && StringUtils.isEmpty(buttonIcon)) {
						buttonIcon = parent.attributeValue("buttonIcon");
					}
					srcList.add(src);
					this.buttonIconList.add(buttonIcon);
				}
			}
		}
        initViews();
        initDots();
        initAdapter();
    }

    private void initViews() {
    	dotContainer = (LinearLayout) findViewById(R.id.layout_dotView);
    	viewPager = (ViewPager) findViewById(R.id.vp_guide);
    	viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		// pageCount comes from the created views, not from srcList, and sizes the dot array.
		pageViews = PageViews.createPageViews(this, srcList,buttonIconList);
    	pageCount = pageViews.size();//得到引导图集合大小

    }

    private void initDots() {
		currentPage = 0;
		// If fewer than two indicator icons were given, both drawables are null and the dots have
		// no background.
		dotViews = new ImageView[pageCount];
		//根据引导图个数，先生成dot
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) { // 默认选中第一张图片
				imageView.setBackgroundDrawable(selectedDrawable);
			} else {
				imageView.setBackgroundDrawable(unselectedDrawable);
			}
			dotViews[i] = imageView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			  // 设置dot的margin
			params.setMargins(UiUtils.dpToPx(this, 5), 0, UiUtils.dpToPx(this, 5), 0);
			imageView.setLayoutParams(params);      
			dotContainer.addView(imageView);
		}
	}
	
	private void initAdapter() {
		viewPager.setAdapter(new GuidePageAdapter(pageViews,this));
	}
    
	@Override
	public void onPageSelected(int index) {
		// currentPage feeds the last-page check in onTouch.
		currentPage = index;
		for (int i = 0; i < pageCount; i++) {
			if(i == index) {
				dotViews[i].setBackgroundDrawable(selectedDrawable);
			}else {
				dotViews[i].setBackgroundDrawable(unselectedDrawable);
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	/**
	 * Needs at least two comma-separated names: the first becomes the unselected dot, the second
	 * the selected one. Each is decoded from the app directory first; a bare file name without "/"
	 * that decodes is rescaled for density; if decoding fails, the name minus its extension is
	 * looked up as a drawable in this package, e.g. "dot_off.png" falls back to drawable dot_off.
	 */
	public void loadIndicatorIcons(String indicatorIcons) {
		if(StringUtils.isNotBlank(indicatorIcons)) {
			String[] temp = indicatorIcons.trim().split(",");
			if(null!=temp & temp.length>1){
				String dot1 = temp[0];
				String dot2 = temp[1];
				
				final String dirPath1 = AppRequestHelper.getAppDir(this)+ dot1;
				final String dirPath2 = AppRequestHelper.getAppDir(this)+ dot2;
				Bitmap bitmap1 = BitmapFactory.decodeFile(dirPath1);
				if(bitmap1 != null && !dot1.contains("/")) {
					bitmap1 = UiUtils.scaleBitmapForDensity(null, bitmap1, dirPath1);
				}
				if(bitmap1 == null) {
					// The regex drops everything from the first dot followed by non-space
					// characters, turning "dot_off.png" into "dot_off"; a resource id of 0 means
					// no such drawable.
					int resId = this.getResources().getIdentifier(FileNameUtils.getFileName(dirPath1).replaceAll("\\.\\S+", ""),"drawable", this.getPackageName());
					if(resId != 0) {
						bitmap1 = BitmapFactory.decodeResource(getResources(), resId);
					}
				}
				
				Bitmap bitmap2 = BitmapFactory.decodeFile(dirPath2);
				if(bitmap2 != null && !dot2.contains("/")) {
					bitmap2 = UiUtils.scaleBitmapForDensity(null, bitmap2, dirPath2);
				}
				if(bitmap2 == null) {
					int resId = this.getResources().getIdentifier(FileNameUtils.getFileName(dirPath2).replaceAll("\\.\\S+", ""),"drawable", this.getPackageName());
					if(resId != 0) {
						bitmap2 = BitmapFactory.decodeResource(getResources(), resId);
					}
				}
				
				// A bitmap still null here gives a drawable with no image.
				unselectedDrawable = new BitmapDrawable(getResources(), bitmap1);
				selectedDrawable = new BitmapDrawable(getResources(), bitmap2);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :{
				touchStartX = (int) event.getX();
				break;
			}
			case MotionEvent.ACTION_MOVE :
			case MotionEvent.ACTION_UP: {
				Log.i("currentIndex-srcList", currentPage+"-"+srcList.size());
				if(touchStartX-event.getX()>100 && currentPage==srcList.size()-1){
					swipeCount++;
					if(swipeCount == 1) {
						goNext();
					}
				}
				break;
			}
		}
		return false;
	}
	/**
	 * With AppConfig.enableCache off, the page type of the incoming xml picks TabView, PageView or
	 * HtmlView, which gets url, xml and a firstPage marker; with it on, index.xml is loaded
	 * instead. This activity finishes after starting the next one, except when loadXml throws.
	 */
	public void goNext(){
		if(inJsFunc){
			finish();
		}else{
			if(!AppConfig.enableCache){
				Intent intent = new Intent();
	
				if (Page.isTabPage(xml)) {
					intent.setClass(this, TabView.class);
				}else if(Page.isImagePage(xml)){
					intent.setClass(this, PageView.class);
				}else if(Page.isHtmlPage(xml)){
					intent.setClass(this, HtmlView.class);
				}
				intent.putExtra("url", url);
				intent.putExtra("xml", xml);
				intent.putExtra("firstPage", "firstPage");
				startActivityForResult(intent, 1);
				finish();
			}else{
				try {
					loadXml("index.xml");
					finish();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Blank names do nothing. The file is read from the app directory; if that fails for any
	 * reason, the same name under assets "xml/" is read instead, and the flag tells openPage which
	 * source was used; an IOException from the assets read propagates.
	 */
	private void loadXml(String url) throws IOException {
		if(StringUtils.isNotBlank(url)){
		try {
			String temp=AppRequestHelper.getAppDir(this) + url;
			String xml =StreamUtils.readString(new FileInputStream(temp));
				openPage(url,xml,"file");
			} catch (Exception e) {
				e.printStackTrace();
				String xmlAsset = StreamUtils.readString(getAssets().open("xml/" + url));	
				openPage(url,xmlAsset,"assets");
			}
		
		}
	}
	/**
	 * Tab and image pages both go to PageView here, HTML pages to HtmlView. The url extra is
	 * index.xml in the app directory for "file" and "xml/index.xml" otherwise, whatever url
	 * argument was given; format is always empty.
	 */
	public void openPage(String url, String xml,String flage){
		Intent intent = new Intent();
		if(Page.isTabPage(xml)){
			intent.setClass(this, PageView.class);
		}else if(Page.isImagePage(xml)){
			intent.setClass(this, PageView.class);
		}else if(Page.isHtmlPage(xml)){
			intent.setClass(this, HtmlView.class);
		}
		Bundle bundle = new Bundle();
		FileLogger.logForObject(this,xml);		
		if("file".equals(flage)){//外部xml
			bundle.putString("url", AppRequestHelper.getAppDir(this) + "index.xml");
		}else{//内部xml
			bundle.putString("url",  "xml/index.xml");
		}
		bundle.putString("xml", xml);
		bundle.putString("format", "");

		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
	@Override
    protected void onDestroy() {
        // PageViews.drawables holds the guide image drawables; their bitmaps are recycled together
        // with both dot bitmaps before super.onDestroy.
        for(BitmapDrawable drawable : PageViews.drawables){
        	recycleBitmap(drawable.getBitmap(),drawable);
        }
        if(unselectedDrawable != null) {
        	recycleBitmap(unselectedDrawable.getBitmap(),unselectedDrawable);
        }
        if(selectedDrawable!=null) {
        	recycleBitmap(selectedDrawable.getBitmap(),selectedDrawable);
        }
        super.onDestroy();
    }
	
	/**
	 * Null or already-recycled bitmaps are skipped, so recycling the same bitmap twice is
	 * harmless.
	 */
	private  void recycleBitmap(Bitmap oldBitmap,BitmapDrawable drawableold) {
		// 回收bitmap，释放资源
		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
		}
	}
}
