/*
 * Shows a swipeable full-screen photo gallery from URL, title and description lists passed in the
 * launching Intent, opening at a given index. onCreate reads the lists, binds PhotoPagerAdapter to
 * the pager and fills the top and bottom bars for the start page. onPageSelected refreshes the
 * same bars as the user swipes, and tapping any photo hides or shows both bars together. The
 * activity is also a share-platform listener: each outcome callback packs the platform and action
 * into a Message, and handleMessage turns it into a short Toast.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import share.ShareMessageHelper;

import cn.brinelin.msm.view.HackyViewPager;
import cn.fingersoft.liuan.liuan0001.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.Page;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryActivity extends Activity implements ViewPager.OnPageChangeListener, Handler.Callback, PlatformActionListener {
	
	//存放图片url
	private ArrayList<String> urls=new ArrayList<String>();
	//存放标题
	private ArrayList<String> titles=new ArrayList<String>();
	//存放描述
	private ArrayList<String> descriptions=new ArrayList<String>();
	private HackyViewPager pager;
	private PhotoPagerAdapter adapter;
	//获取当前的图片index
	private int position;
	/**
	 * 最下面的bar布局
	 */
	private RelativeLayout bottomBar;
	private RelativeLayout topBar;
	private TextView titleText;
	private TextView describeText;
	private TextView numberText;
	
	/**
	 * Title, description and URL of the page currently shown; set for the start page in onCreate
	 * and again on every page change.
	 */
	private String currentTitle;
	private String currentDescription;
	private String currentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_detail_pager);
		//接收数据
		Intent intent = getIntent();
		if (null!=intent) {
			// If the title or description extra is absent, that list is replaced by an empty one
			// so the size checks further down skip it.
			urls = (ArrayList<String>) intent.getStringArrayListExtra("url");
			
			titles=(ArrayList<String>)intent.getStringArrayListExtra("title");
			if (titles == null) {
				titles = new ArrayList<String>();
			}

			descriptions=(ArrayList<String>)intent.getStringArrayListExtra("description");
			if (descriptions == null) {
				descriptions = new ArrayList<String>();
			}
			
			// Start index, 0 when absent; it also indexes titles and descriptions, so a non-empty
			// title or description list needs an entry at this index.
			position = intent.getIntExtra("position", 0);
		}
		


		pager = (HackyViewPager) findViewById(R.id.pager);
		//初始化控件
		bottomBar=(RelativeLayout)this.findViewById(R.id.gallerybottom);
		topBar=(RelativeLayout)this.findViewById(R.id.gallerytop);
		titleText=(TextView)this.findViewById(R.id.titleTex);
		describeText=(TextView)this.findViewById(R.id.describeTex);
		numberText=(TextView)this.findViewById(R.id.numberTex);
		ImageView imageMore = (ImageView)this.findViewById(R.id.set);
		imageMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		
		pager.setOnPageChangeListener(this);
		adapter= new PhotoPagerAdapter();
		pager.setAdapter(adapter);
		// The bars for the start page are filled directly below rather than through a page-change
		// callback.
		pager.setCurrentItem(position);
		
		if(titles.size()>0){
			currentTitle=titles.get(position);
			titleText.setText(currentTitle);
		}
		
		if(descriptions.size()>0){
			currentDescription=descriptions.get(position);
			describeText.setText(currentDescription);
		}
		// The counter is one-based: with 5 URLs and position 2 it reads "3/5".
		if(urls.size()>0){
			currentUrl=urls.get(position);
			int total=urls.size();
			int current=position+1;
			numberText.setText(current+"/"+total);
		}
		
	}

	/**
	 * Builds one page per URL, each an inflated photo view with its own spinner; the page view
	 * itself is the key returned to the pager, which is why isViewFromObject compares by identity
	 * and destroyItem removes the object directly.
	 */
	public class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			
			//得到图片的总个数
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup parent, final int position) {
			// Inflated without a root; full-size layout params are supplied when the view is added
			// to the pager below.
			View layout = LayoutInflater.from(GalleryActivity.this).inflate(R.layout.image_detail_pager_item, null);
			
			ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
			PhotoView photoView = (PhotoView) layout.findViewById(R.id.imageView);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Hides both bars only when both are showing; any other combination makes both
			// visible, so the bars end up in the same state.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					boolean visibleBottom = bottomBar.getVisibility()==View.VISIBLE;
					boolean visibleTop = topBar.getVisibility()==View.VISIBLE;
					  if(visibleBottom&&visibleTop){
				        	bottomBar.setVisibility(View.GONE);
				        	topBar.setVisibility(View.GONE);
				        }else{
				        	bottomBar.setVisibility(View.VISIBLE);
				        	topBar.setVisibility(View.VISIBLE);
				        }
				}
			});
			//加载图片

			Page.imageLoader.setConfig(imageconfig.ImageConfig.getInstance(parent.getContext()).getConfig(1));
			Page.imageLoader.setLoadingImage(R.drawable.slideimageloading);
			Page.imageLoader.setErrorImage(R.drawable.slideimageloading);
			// Page.imageLoader is shared, so its config and placeholder images are set again
			// before each display; the listener hides this page's spinner when the load completes
			// or fails.
			Page.imageLoader.display(photoView, urls.get(position), new ImageLoadListener(progressBar));
			// A failure while adding is only printed; the layout is returned as the page key
			// either way.
			try {
				parent.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			return layout;
		}
		/**
		 * Holds the spinner of one page so completion or failure hides that page's spinner and no
		 * other.
		 */
		class ImageLoadListener extends imageloader.ImageLoadListener<PhotoView> {
			ProgressBar progressBar;
			
			public ImageLoadListener(ProgressBar progressBar){
				super();
				this.progressBar = progressBar;
				
			}
			@Override
			public void onProgress(PhotoView view, String imageUri, imageoptions.DisplayOptions config,
		        long current, long total) {
			}
			@Override
			public void onLoadComplete(PhotoView view, String imageUri, Bitmap loadedImage,
					imageoptions.DisplayOptions config, imageloader.LoadInfo source) {
				
				progressBar.setVisibility(View.GONE);
				// The bitmap is wrapped with the view's resources so the drawable uses the screen
				// density.
				setBitmap(view, loadedImage);
				
			}
			@Override
			public void onLoadFailed(PhotoView view, String imageUri, Drawable img) {
				super.onLoadFailed(view, imageUri, img);
				progressBar.setVisibility(View.GONE);
			}
			
			private void setBitmap(ImageView v,Bitmap b){
				BitmapDrawable drawable = new BitmapDrawable(v.getResources(), b);
				v.setImageDrawable(drawable);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the view created in instantiateItem, so it can be removed as is.
			container.removeView((View) object);
			
		}

		@Override
		public int getItemPosition(Object object) {
			
			// The inherited result treats every page as unchanged, so existing pages are not
			// rebuilt when the adapter is notified of data changes.
			return super.getItemPosition(object);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		//滑动改变标题
		if(titles.size()>0){
			currentTitle=titles.get(arg0);
			titleText.setText(currentTitle);
		}
		
		if(descriptions.size()>0){
			currentDescription=descriptions.get(arg0);
			describeText.setText(currentDescription);
		}
		
		if(urls.size()>0){
			currentUrl=urls.get(arg0);
			int total=urls.size();
			int current=arg0+1;
			numberText.setText(current+"/"+total);
		}
		
	}
	
	/**
	 * arg1 carries the outcome code read by handleMessage (1 complete, 2 error, 3 cancel), arg2
	 * the platform action and obj the platform; the message goes to ShareMessageHelper with this
	 * activity as the callback.
	 */
	@Override
	public void onComplete(Platform platform, int action,
	        HashMap<String, Object> res) {
	    Message msg = new Message();
	    msg.arg1 = 1;
	    msg.arg2 = action;
	    msg.obj = platform;
	    ShareMessageHelper.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
	    Message msg = new Message();
	    msg.arg1 = 3;
	    msg.arg2 = action;
	    msg.obj = platform;
	    ShareMessageHelper.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	    // The stack trace is printed before the error is reported with outcome code 2.
	    t.printStackTrace();
	    Message msg = new Message();
	    msg.arg1 = 2;
	    msg.arg2 = action;
	    msg.obj = platform;
	    ShareMessageHelper.sendMessage(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
	    String text = describeAction(msg.arg2);
	    switch(msg.arg1) {
		    case 1: { // 成功
		        text = ((Platform) msg.obj).getName() + " completed at " + text;
		    } break;
		    case 2: { // 失败
		        text = ((Platform) msg.obj).getName() + " caught error at " + text;
		    } break;
		    case 3: { // 取消
		        text = ((Platform) msg.obj).getName() + " canceled at " + text;
		    } break;
	    }
	    
	    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();	    
	    return false;
	}
	
	/**
	 * Codes without a case, such as 3 or 4, give "UNKNOWN".
	 */
	public static String describeAction(int action) {
	    String text = "UNKNOWN";
	    switch(action) {
	    case 1: {
	        text = "ACTION_AUTHORIZING";
	    } break;
	    case 2: {
	        text = "ACTION_GETTING_FRIEND_LIST";
	    } break;
	    case 6: {
	        text = "ACTION_FOLLOWING_USER";
	    } break;
	    case 5: {
	        text = "ACTION_SENDING_DIRECT_MESSAGE";
	    } break;
	    case 7: {
	        text = "ACTION_TIMELINE";
	    } break;
	    case 8: {
	        text = "ACTION_USER_INFOR";
	    } break;
	    case 9: {
	        text = "ACTION_SHARE";
	    } break;
	    }
	    return text;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

}
