/*
 * Application subclass holding shared static state: handwriting bitmaps, per-page text, the
 * current index and the toolbar flag.
 */
package com.jalrevik;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Vector;

public class graffitiApp  extends Application {
	/**
	 *保存手写图片
	 */
	public static Vector<Bitmap> handwritingImages;
	
	/**
	 *用于标记每一页的文本
	 */
	public static Vector<String> pageTexts;
	
	/**
	 * 用于标记当前是第几个
	 */
	public static int currentIndex=-1;
	/**
	 * 
	 * 用于标记工具栏是否在编辑页出现！
	 */
	public static boolean toolbarShown=false;
	@Override
	public void onCreate()
	{
		 super.onCreate();//必须调用父类方法
		 Log.w("function","app_create");
		 // Both vectors stay null until this method runs.
		 handwritingImages=new Vector<Bitmap>();
		 pageTexts=new Vector<String>();
		 
	}
	

}
