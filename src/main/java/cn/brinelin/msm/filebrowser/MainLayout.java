/*
 * Activity that shows three swipeable pages of files: pictures, sounds and videos. It reads the
 * upload target from the launching intent and finds the picture folder through the phone plugin.
 * The sound and video folders come from saved upload preferences. loadFiles lists each folder into
 * one group, and the groups are handed to the pager adapter only after all three are built.
 */
package cn.brinelin.msm.filebrowser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import app.bridge.PhonePlugin;

import cn.fingersoft.liuan.liuan0001.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainLayout extends BaseSampleActivity {
	/**
	 * Static and public, so the value from the most recent launch is readable from other classes.
	 * It is null when the intent lacks the "upload" extra.
	 */
	public static String uploadPath;
	public static String noPictureMessage = "未找到任何图片...";
	public static String noSoundMessage = "未找到任何音频...";
	public static String noVideoMessage = "未找到任何视频...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themed_titles);
		
		Intent it2 = getIntent();
		if (it2 != null) {
			uploadPath = it2.getStringExtra("upload");
		}

		// The adapter is attached to the pager before the indicator is bound to it, and it
		// receives its groups only at the end of onCreate.
		pagerAdapter = new FileGroupPagerAdapter(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		indicator = (TitlePageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(viewPager);

		// Populate the pager adapter with file group data
		List<FileGroup> groups = new ArrayList<FileGroup>();

		List<FileItem> pictureItems = new ArrayList<FileItem>();
		List<FileItem> soundItems = new ArrayList<FileItem>();
		List<FileItem> videoItems = new ArrayList<FileItem>();

		FileGroup pictures = new FileGroup();
		FileGroup sounds = new FileGroup();
		FileGroup videos = new FileGroup();

		String storagePath = PhonePlugin.getStoragePath(this);
		SharedPreferences spf = getSharedPreferences("upload", MODE_PRIVATE);
		// Both keys default to an empty path when nothing has been saved.
		String soundPath = spf.getString("soundPath", "");
		String videoPath = spf.getString("videoPath", "");

		File pictureRoot = new File(storagePath);
		File soundRoot = new File(soundPath);
		File videoRoot = new File(videoPath);

		// The call order fixes the page order as pictures, sounds, videos. Each call adds exactly
		// one group, even for a missing folder.
		loadFiles(groups, pictureRoot, pictureItems, pictures, "picture");
		loadFiles(groups, soundRoot, soundItems, sounds, "sound");
		loadFiles(groups, videoRoot, videoItems, videos, "video");

		pagerAdapter.setFileGroups(groups);
	}

	/**
	 * Fills the given list with one item per directory entry. It adds a single placeholder instead
	 * when the root is null, is not a directory, or lists nothing. It then stores that list and
	 * the type in the given group and appends the group to groups.
	 */
	private void loadFiles(List<FileGroup> groups, File root,
			List<FileItem> pictureItems, FileGroup pictures, String type) {
		// 判断是否存在/获取文件
		if ((root != null) && (root.isDirectory())) {
			// listFiles is not recursive and also returns subdirectories, each of which becomes an
			// item. It returns null on an I/O error, and that case is handled like an empty
			// folder.
			File[] files = root.listFiles();
			if (files != null && files.length > 0) {
				for (File File : files) {
					FileItem pictureItem = new FileItem();
					pictureItem.setPath(File.getPath());
					pictureItem.setName(File.getName());
					pictureItem.setSize(File.length());
					if ("picture".equals(type)) {
						pictureItem.setIconRes(R.drawable.icon);
					} else if ("sound".equals(type)) {
						pictureItem.setIconRes(R.drawable.imag_aac);
					} else if ("video".equals(type)) {
						pictureItem.setIconRes(R.drawable.imag_videofile);
					}
					pictureItem.setLastModified(File.lastModified());
					pictureItems.add(pictureItem);
				}
			} else {// 文件夹为空处理
			// Add a placeholder item for the group
				FileItem pictureItem = new FileItem();
				// The placeholder has a null path, size and date, so the code that displays it
				// must cope with nulls. A type other than the three known ones leaves the name and
				// icon unset.
				pictureItem.setPath(null);
				pictureItem.setSize(null);
				if ("picture".equals(type)) {
					pictureItem.setName(noPictureMessage);
					pictureItem.setIconRes(R.drawable.icon);
				} else if ("sound".equals(type)) {
					pictureItem.setName(noSoundMessage);
					pictureItem.setIconRes(R.drawable.imag_aac);
				} else if ("video".equals(type)) {
					pictureItem.setName(noVideoMessage);
					pictureItem.setIconRes(R.drawable.imag_videofile);
				}
				pictureItem.setLastModified(null);
				pictureItems.add(pictureItem);
			}
		} else {// 文件夹不存在
		// Add a placeholder item for the group
			FileItem pictureItem = new FileItem();
			pictureItem.setPath(null);
			pictureItem.setSize(null);
			if ("picture".equals(type)) {
				pictureItem.setName(noPictureMessage);
				pictureItem.setIconRes(R.drawable.icon);
			} else if ("sound".equals(type)) {
				pictureItem.setName(noSoundMessage);
				pictureItem.setIconRes(R.drawable.imag_aac);
			} else if ("video".equals(type)) {
				pictureItem.setName(noVideoMessage);
				pictureItem.setIconRes(R.drawable.imag_videofile);
			}
			pictureItem.setLastModified(null);
			pictureItems.add(pictureItem);
		}

		pictures.setItems(pictureItems);
		pictures.setType(type);

		groups.add(pictures);

	}
}
