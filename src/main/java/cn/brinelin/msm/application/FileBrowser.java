/*
 * Shows one directory at a time in a ListView and lets the user move through the file system, pick
 * a file, open it with another app, or delete entries. Each listing is rebuilt from disk by
 * getFileItems or getFileItemsTime as FileItem rows and wrapped in a new FileListAdapter. The
 * shared path field holds the directory on screen, and every handler rebuilds from it after
 * navigation, deletion or sorting. Whenever the directory exists, the first two rows are the root
 * and parent shortcuts, so the click and long-press handlers test positions 0 and 1 before
 * treating a row as a real entry. When started with an inputId extra, picking a file returns its
 * path to the caller instead of opening it.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fingersoft.liuan.liuan0001.R;

import files.FileNameUtils;

import util.StringUtils;

import app.util.ActivityResultHandler;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件浏览器
 * 
 */
public class FileBrowser extends Activity {
	private ListView listView;
	/**
	 * Directory currently listed; every handler builds a child path by appending "/" and the entry
	 * name to it.
	 */
	private String path = "";
	/**
	 * Caller's identifier, echoed back with the picked file; null means browse mode, where
	 * clicking a file opens it instead.
	 */
	private String inputId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择文件");
		// The start directory comes from the "path" extra and falls back to the file system root
		// when that extra is absent or empty.
		path = getIntent().getStringExtra("path");
		if (StringUtils.isEmpty(path)) {
			path = "/";
		}
		inputId = getIntent().getStringExtra("inputId");
		// An empty id is normalised to null so the click handler needs only a single null test to
		// choose between picker and browse mode.
		if (StringUtils.isEmpty(inputId)) {
			inputId = null;
		}
		LinearLayout layout = new LinearLayout(this);
		listView = new ListView(this);
		listView.setAdapter(new FileListAdapter(getFileItems(path)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FileItem fileItem = (FileItem) parent.getAdapter()
						.getItem(position);
				// Position 0 is the "./" row added first by addRootDir, and clicking it jumps back
				// to "/".
				if (position == 0) {
					path = "/";
					listView.setAdapter(new FileListAdapter(
							getFileItems(path)));
					listView.forceLayout();
				} else if (position == 1) {
					// Position 1 is the "../" row; getParentFile returns null for "/", so clicking
					// it at the root leaves the listing unchanged.
					File file = new File(path).getParentFile();
					if (file != null) {
						path = file.getAbsolutePath();
						listView.setAdapter(new FileListAdapter(
								getFileItems(path)));
						listView.forceLayout();
					}
				} else if (fileItem.isDrectory()) {
					// Descends one level; for example, path "/sdcard" and folder "Download" become
					// "/sdcard/Download".
					path += "/" + fileItem.getName();
					listView.setAdapter(new FileListAdapter(
							getFileItems(path)));
					listView.forceLayout();
				} else {
					String fulleFilePath = path + "/" + fileItem.getName();//文件全名
					if (inputId != null) {
						// Picker mode returns the launching intent as the result with result code
						// 20, carrying the full path and the caller's id. It also saves the
						// current directory under "uploadpath" in the "config" preferences, and
						// commit writes synchronously before finish closes the activity.
						Intent intent = getIntent();
						intent.putExtra("inputFilePathExtra",
								fulleFilePath);
						intent.putExtra("inputFileIdExtra", inputId);
						setResult(20, intent);
						//存储当前上传的路径
						SharedPreferences.Editor editor = getSharedPreferences(
								"config", MODE_PRIVATE).edit();
						editor.putString("uploadpath", path);
						editor.commit();
						finish();
					} else {
						//点击文件时选择打开方式
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Browse mode builds a view intent from the file URI and the MIME type
						// derived from its name, and starts it only when an app resolves it, since
						// startActivity with no match would throw.
						Uri uri = Uri.fromFile(new File(fulleFilePath));
						String mimeType = ActivityResultHandler
								.getMimeType(fulleFilePath);
						intent.setDataAndType(uri, mimeType);
						if (ActivityResultHandler.isIntentResolvable(
								FileBrowser.this, intent)) {
							startActivity(intent);
						} else {
							// The message names the lowercased extension so the user knows which
							// kind of viewer to install.
							String broken = FileNameUtils
									.getExtension(fulleFilePath.toLowerCase());
							AlertDialog.Builder builder = new AlertDialog.Builder(
									FileBrowser.this);
							builder.setTitle("无法打开文件");
							builder.setMessage("找不到打开" + broken + "文件的程序，请先安装相应程序");
							builder.setPositiveButton("确定", null);
							builder.show();
						}
					}
				}
			}
		});
		//长按删除文件
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				FileItem fileItem = (FileItem) parent.getAdapter()
						.getItem(position);
				// The two shortcut rows cannot be deleted, and for them the method returns false.
				if (position != 0 && position != 1) {
					if (fileItem.isDrectory()) {
						// The directory shown at press time is captured in f so that the confirm
						// handler refreshes that same listing.
						final String f=path;
						final String folderPath = path + "/" + fileItem.getName();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								FileBrowser.this);
						builder.setTitle("删除文件夹");
						builder.setMessage("您确定删除该文件夹吗?");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										if (StringUtils.isNotBlank(folderPath)) {
											delete(new File(folderPath));
										}
										listView.setAdapter(new FileListAdapter(
												getFileItems(f)));
										listView.forceLayout();
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						builder.show();
					} else {
						// A file is deleted the same way after confirmation, and the listing is
						// then rebuilt from the current path so the removed entry disappears.
						final String filePath = path + "/"
								+ fileItem.getName();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								FileBrowser.this);
						builder.setTitle("删除文件");
						builder.setMessage("您确定删除该文件吗?");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										if (StringUtils.isNotBlank(filePath)) {
											delete(new File(filePath));
										}
										listView.setAdapter(new FileListAdapter(
												getFileItems(path)));
										listView.forceLayout();
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						builder.show();
					}
				}
				// Returning true for file and folder rows consumes the long press, so the normal
				// click does not also fire after the dialog opens.
				return position != 0 && position != 1;
			}
		});

		layout.addView(listView);
		setContentView(layout);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add("删除所有文件");
		menuItem.setIcon(R.drawable.imag_market_delete);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			//删除文件路径下的所有文件
			public boolean onMenuItemClick(MenuItem item) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FileBrowser.this);
				builder.setTitle("删除所有文件");
				builder.setMessage("您确定删除所有文件吗?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// deleteFile empties the current directory, removing each file and
								// subdirectory beneath it while keeping the directory itself, and
								// then the list is reloaded.
								deleteFile(new File(path));
								listView.setAdapter(new FileListAdapter(
										getFileItems(path)));
								listView.forceLayout();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
				return true;
			}
		});
		MenuItem item1 = menu.add("按时间升序排序");
		item1.setIcon(R.drawable.imag_message_status_sending);
		item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				// Rebuilds with getFileItemsTime; true selects AscendingSortComparator, which is
				// applied to directories and files separately.
				listView.setAdapter(new FileListAdapter(getFileItemsTime(path,
						true)));
				listView.forceLayout();
				return true;
			}
		});
		MenuItem item2 = menu.add("按名称排序");
		item2.setIcon(R.drawable.imag_message_status_downloading);
		item2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				// False selects NameComparator, again applied separately so that directories still
				// come before files.
				listView.setAdapter(new FileListAdapter(getFileItemsTime(path,
						false)));
				listView.forceLayout();
				return true;
			}
		});
		return true;
	}

	/**
	 * 文件或文件夹都删除
	 */
	public static void delete(File file) {
		// Recurses depth first: a plain file is removed directly, while a directory has each child
		// removed before itself. An unreadable or empty directory skips straight to its own
		// deletion. A path that is neither a file nor a directory, such as one that does not
		// exist, is left alone.
		if (file.isFile()) {
			file.delete();
			return;
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFile.length; i++) {
				FileBrowser.delete(childFile[i]);
			}
			file.delete();
		}
	}

	/**
	 * 文件夹内的文件都删除
	 */
	public static void deleteFile(File file) {
		// listFiles returns null when the argument is not a readable directory, and then nothing
		// is deleted. Each child directory is emptied through delete and then removed, so only the
		// given directory survives.
		File[] childFile = file.listFiles();
		if (childFile == null) {
			return;
		}
		for (File f : childFile) {
			if (f.isFile()) {
				f.delete();
			}
			if (f.isDirectory()) {
				File[] childFile2 = f.listFiles();
				if (childFile2 == null || childFile2.length == 0) {
					f.delete();
				} else {
					for (int i = 0; i < childFile2.length; i++) {
						FileBrowser.delete(childFile2[i]);
					}
					f.delete();
				}
			}
		}
	}

	/**
	 * Returns an empty list when path does not exist. Otherwise it returns the "./" and "../"
	 * shortcuts, then the directories, then the files, each group sorted with
	 * DescendingSortComparator; hidden entries are skipped.
	 */
	private List<FileItem> getFileItems(String path) {
		List<FileItem> items = new ArrayList<FileItem>();
		File f = new File(path);
		if (f.exists()) {
			addRootDir(items);
			addParentDir(items);
			List<FileItem> dirs = new ArrayList<FileItem>();
			List<FileItem> files = new ArrayList<FileItem>();
			String[] fileList = f.list();
			if (fileList != null) {
				for (String file : fileList) {
					// Child paths are built from the absolute path, so a relative path extra still
					// yields usable child File objects.
					String childPath = f.getAbsolutePath() + "/" + file;
					File cf = new File(childPath);
					FileItem item;
					if (!cf.isHidden()) {
						item = new FileItem(this);
						item.setName(file);
						item.setSize(cf.length());
						// lastModified is in epoch milliseconds; java.sql.Date extends
						// java.util.Date, so SimpleDateFormat can render it in the yyyy-MM-dd
						// HH:mm:ss pattern.
						Date date = new Date(cf.lastModified());
						SimpleDateFormat bartDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String time = bartDateFormat.format(date);
						item.setLastModified(time);
						if (cf.isDirectory()) {
							item.setDrectory(true);
							dirs.add(item);
						} else {
							item.setDrectory(false);
							files.add(item);
						}
					}
				}
			}
			if (dirs.size() > 0) {
				Collections.sort(dirs, new DescendingSortComparator());
				items.addAll(dirs);
			}
			if (files.size() > 0) {
				Collections.sort(files, new DescendingSortComparator());
				items.addAll(files);
			}
		}
		return items;
	}

	/**
	 * Produces the same listing as getFileItems but also keeps the raw modification time in
	 * lastModifiedTime, marks each real entry as not a shortcut row, and lets b choose the
	 * comparator.
	 */
	private List<FileItem> getFileItemsTime(String path, boolean b) {
		List<FileItem> items = new ArrayList<FileItem>();
		File f = new File(path);
		if (f.exists()) {
			addRootDir(items);
			addParentDir(items);
			List<FileItem> dirs = new ArrayList<FileItem>();
			List<FileItem> files = new ArrayList<FileItem>();
			String[] fileList = f.list();
			if (fileList != null) {
				for (String file : fileList) {
					String childPath = f.getAbsolutePath() + "/" + file;
					File cf = new File(childPath);
					FileItem item;
					if (!cf.isHidden()) {
						item = new FileItem(this);
						item.setName(file);
						item.setSize(cf.length());
						Date date = new Date(cf.lastModified());
						SimpleDateFormat bartDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String time = bartDateFormat.format(date);
						item.setLastModified(time);
						item.setLastModifiedTime(cf.lastModified());
						if (cf.isDirectory()) {
							item.setDrectory(true);
							item.setRootDirectory(false);
							dirs.add(item);
						} else {
							item.setDrectory(false);
							item.setRootDirectory(false);
							files.add(item);
						}
					}
				}
			}
			//排序
			if (dirs.size() > 0) {
				if (b) {
					Collections.sort(dirs, new AscendingSortComparator());
				} else {
					Collections.sort(dirs, new NameComparator());
				}
				items.addAll(dirs);
			}
			if (files.size() > 0) {
				if (b) {
					Collections.sort(files, new AscendingSortComparator());
				} else {
					Collections.sort(files, new NameComparator());
				}
				items.addAll(files);
			}
		}
		return items;
	}

	/**
	 * The "../" shortcut must be the second row because the click handlers treat position 1 as the
	 * parent. Its root flag makes FileItem.getView hide size and date, and size 0 is stored as an
	 * empty string.
	 */
	private void addParentDir(List<FileItem> items) {
		FileItem item = new FileItem(this);
		item.setName("../");
		item.setSize(0);
		item.setDrectory(true);
		item.setRootDirectory(true);
		items.add(item);
	}

	/**
	 * The "./" shortcut is added before addParentDir so that it lands at position 0, which the
	 * handlers map to the jump back to "/".
	 */
	private void addRootDir(List<FileItem> items) {
		FileItem item = new FileItem(this);
		item.setName("./");
		item.setSize(0);
		item.setDrectory(true);
		item.setRootDirectory(true);
		items.add(item);
	}

}
