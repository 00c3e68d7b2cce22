/*
 * Fills one page of an emoticon grid: cells 0 to NUM-1 show faces and cell NUM is a delete button.
 * Face file names are copied once from the application's face map values, in its iteration order,
 * and a cell shows face number NUM * pageIndex + position. Each face loads as an animated GIF from
 * the app directory, falling back to a drawable resource with the same base name.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.brinelin.msm.application.MSMApplication;
import cn.fingersoft.liuan.liuan0001.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import app.util.AppRequestHelper;
import pl.droidsonroids.gif.GifDrawable;

public class FaceGridAdapter extends BaseAdapter{
	private Map<String, String> face_map;
	private List<String> face_names ;
	private Context context;
	private LayoutInflater inflater;
	private int pageIndex = 0;
	public FaceGridAdapter(Context context2, int index) {
		face_names = new ArrayList<String>();
		this.context = context2;
		this.inflater = LayoutInflater.from(context2);
		this.pageIndex = index;
		face_map = ((MSMApplication)context.getApplicationContext()).getFaceMap();
		loadFaceNames();
	}
	private void loadFaceNames() {
		Iterator<Entry<String, String>> iter = face_map.entrySet().iterator();
		while(iter.hasNext()){
			Entry<String,String> entryMap = iter.next();
			String faceName = entryMap.getValue();
			face_names.add(faceName);
		}
	}
	@Override
	public int getCount() {
		// NUM face cells plus the delete cell.
		return MSMApplication.NUM+1;
	}

	@Override
	public Object getItem(int position) {
		return face_names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder;
		// A recycled cell reuses the ImageView cached in its tag instead of inflating again.
		if (convertView == null) {
			holder = new FaceViewHolder();
			convertView = inflater.inflate(R.layout.face, null, false);
			holder.faceImage = (ImageView) convertView.findViewById(R.id.face_iv);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		if (position == MSMApplication.NUM) {// 末尾添加删除按钮
			holder.faceImage.setImageResource(R.drawable.emotion_del_selector);
			holder.faceImage.setBackgroundDrawable(null);
		} else {
			// 表情编号 = 每页表情数 * 页码 + position
			int p = MSMApplication.NUM * pageIndex + position;
			// Only face numbers 0 to 16 get an image; e.g. if NUM were 7, page 2 position 3 is
			// face 17 and stays blank.
			if (p<=16){
				String faceName=face_names.get(p);
				String filePath = AppRequestHelper.getAppDir(context) + faceName;
				try {
					GifDrawable gifDrawable = new GifDrawable(filePath);
					holder.faceImage.setImageDrawable(gifDrawable);
				} catch (IOException e1) {
					// 文件不可用时改用同名的drawable资源
					String imageName=faceName.replaceAll("\\.\\S+", "");
					// The regex drops everything from the first dot, so "smile.gif" looks for
					// drawable "smile"; getIdentifier gives 0 when none exists, and the cell is
					// then cleared.
					int id=context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
					if(id!=0){
						GifDrawable gifDrawable;
						try {
							gifDrawable = new GifDrawable(context.getResources(),id);
							holder.faceImage.setImageDrawable(gifDrawable);
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} 
					}else{
						holder.faceImage.setImageBitmap(null);
					}
					e1.printStackTrace();
				}
			}else{
				holder.faceImage.setImageDrawable(null);
			}
		}
		return convertView;
	}


	public static class FaceViewHolder {
		ImageView faceImage;
	}
	
	
	
}
