/*
 * Lets the user walk the file system one folder at a time, pick a folder as the attachment path,
 * delete folders with a long press and create folders from the options menu. The current folder
 * lives in the path field. Each navigation step rewrites it, rebuilds the list adapter from
 * getFileItems and refreshes the path label. Row 0 jumps to the root and row 1 to the parent,
 * because getFileItems puts those two entries first whenever the folder exists. The chosen folder
 * is handed back through the shared preferences file config, not through the result intent.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderBrowser extends Activity {


	private ListView listView;
	/**
	 * Absolute folder currently listed; it starts from the path extra and falls back to the root
	 * when that extra is empty.
	 */
	private String path = "";
	private TextView textView;
	private String inputId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		path = getIntent().getStringExtra("path");
		if (StringUtils.isEmpty(path))
			path = "/";
		inputId = getIntent().getStringExtra("inputId");
		if (StringUtils.isEmpty(inputId))
			inputId = null;
		LayoutInflater inflater = getLayoutInflater();
		FrameLayout frameLayout = (FrameLayout) inflater.inflate(
				R.layout.attachment, null);
		LinearLayout fileLayout = (LinearLayout) frameLayout
				.findViewById(R.id.fileLayout);
		listView = (ListView) fileLayout.findViewById(R.id.fileListView);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);

		listView.setCacheColorHint(0);
		LinearLayout bottomLayout = (LinearLayout) frameLayout
				.findViewById(R.id.bottomLayout);
		textView = (TextView) bottomLayout.findViewById(R.id.pathTextView);
		Button pathButton = (Button) frameLayout.findViewById(R.id.pathButton);
		textView.setTextSize(15);
		textView.setText("当前目录:" + path);
		pathButton.setText("确定");
		pathButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming saves the current folder under attachmentpath and closes with result
				// code 82, returning the launching intent unchanged.
				SharedPreferences sp = getSharedPreferences("config",
						android.content.Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString("attachmentpath", path);
				editor.commit();
				Intent intent = getIntent();
				setResult(82, intent);
				finish();
			}

		});
		listView.setAdapter(new MyFileListAdapter(getFileItems(path)));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyFileItem item = (MyFileItem) parent.getAdapter().getItem(position);
				// Rows 0 and 1 are the fixed root and parent entries; later rows are folders found
				// in path.
				if (position == 0) {
					path = File.separator;
					listView.setAdapter(new MyFileListAdapter(
							getFileItems(path)));
					listView.forceLayout();
				} else if (position == 1) {
					File parentFile = new File(path).getParentFile();
					// At the root getParentFile returns null, so pressing the parent entry there
					// leaves path as it is.
					if (parentFile != null) {
						path = parentFile.getAbsolutePath();
						listView.setAdapter(new MyFileListAdapter(
								getFileItems(path)));
						listView.forceLayout();
					}
				} else if (item.isDrectory()) {
					// Avoids a doubled separator at the root: "/" plus "sdcard" gives "/sdcard",
					// while "/sdcard" plus "DCIM" gives "/sdcard/DCIM".
					if (File.separator.equals(path)) {
						path = path + item.getName();
					} else {
						path = path + File.separator + item.getName();
					}
					listView.setAdapter(new MyFileListAdapter(
							getFileItems(path)));
					listView.forceLayout();
				}
				// Runs after every tap, including taps that did not change path.
				textView.setText("当前目录:" + path);
			}

		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyFileItem item = (MyFileItem) parent.getAdapter().getItem(position);
				// The two navigation rows cannot be deleted, and long presses on them are still
				// consumed by returning true.
				if (position == 0 || position == 1) {

				} else {
					if (item.isDrectory()) {
						final String parentPath = path;
						// The long-pressed folder is kept separately so the browser state stays
						// on the current folder.
						final String targetPath = path + File.separator + item.getName();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								FolderBrowser.this);
						builder.setTitle("删除文件夹");
						builder.setMessage("您确定删除该文件夹吗?");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (StringUtils.isNotEmpty(targetPath)) {
											delete(new File(targetPath));
										}
										//查看删除文件是否为当前上传根目录，如果是则清除配置路径
										SharedPreferences sp = getSharedPreferences(
												"config",
												android.content.Context.MODE_PRIVATE);
										String loadPath = sp.getString(
												"attachmentpath", "");
										// Clears the saved attachment path when it named the
										// deleted folder, so the preference no longer points at a
										// folder that is gone.
										if (targetPath.equals(loadPath)) {
											Editor editor = sp.edit();
											editor.remove("attachmentpath");
											editor.commit();
										}
										// The listing is rebuilt from parentPath, the folder that
										// was shown when the long press happened.
										listView.setAdapter(new MyFileListAdapter(
												getFileItems(parentPath)));
										listView.forceLayout();
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();

					}
				}
				return true;
			}

		});
		setContentView(frameLayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem createFolder = menu.add("新建文件夹");
		createFolder.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Builder builder = new AlertDialog.Builder(FolderBrowser.this);
				builder.setTitle("创建文件夹");
				LayoutInflater factory = getLayoutInflater();
				LinearLayout nameLayout = (LinearLayout) factory.inflate(
						R.layout.editname, null);
				final EditText editText = (EditText) nameLayout
						.findViewById(R.id.editName);
				builder.setView(nameLayout);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Editable editable = editText.getText();
								// Empty names are ignored. A name containing separators makes
								// mkdirs create each missing folder along the way, and an existing
								// folder is left alone but the list is still refreshed.
								if (null != editable
										&& StringUtils.isNotEmpty(editable
												.toString())) {
									File newfolder = new File(path
											+ File.separator
											+ editable.toString());
									if (!newfolder.exists()) {
										newfolder.mkdirs();
									}
									listView.setAdapter(new MyFileListAdapter(
											getFileItems(path)));
									listView.forceLayout();
								}
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();

				return true;
			}
		});
		return true;
	}

	/**
	 * Deletes depth first: each child is removed before its directory, since File.delete fails on
	 * a directory that still has entries. When listFiles returns null, deletion of the folder
	 * itself is attempted at once. Paths that are neither a file nor a directory, such as missing
	 * ones, are skipped.
	 */
	public static void delete(File file) {//删除当前文件夹及文件夹中的所有文件
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * Builds the adapter rows for path: an empty list when path does not exist, otherwise the root
	 * entry, the parent entry, then the non-hidden subfolders sorted with MyNameComparator. If the
	 * folder cannot be listed, only the two navigation entries remain.
	 */
	private List<MyFileItem> getFileItems(String path) {
		List<MyFileItem> fileItems = new ArrayList<MyFileItem>();
		File file = new File(path);
		if (file.exists()) {
			addRootDir(fileItems);
			addParentDir(fileItems);
			ArrayList<MyFileItem> mLstDir = new ArrayList<MyFileItem>();
			ArrayList<MyFileItem> mLstFile = new ArrayList<MyFileItem>();
			String[] list = file.list();
			if (null != list) {
				for (String str : list) {
					String filePath = file.getAbsolutePath()
							+ File.separator + str;
					File tmpFile = new File(filePath);
						if (!tmpFile.isHidden()) {
							MyFileItem fileItem = new MyFileItem(this);
							fileItem.setName(str);
							fileItem.setSize(tmpFile.length());
							if (tmpFile.isDirectory()) {
								fileItem.setDrectory(true);
								mLstDir.add(fileItem);
							} else {
								fileItem.setDrectory(false);
								mLstFile.add(fileItem);
							}
						}
				}
				if (mLstDir.size() > 0) {
					Collections
						.sort(mLstDir, new MyNameComparator());
					fileItems.addAll(mLstDir);
				}
			}

		}
		return fileItems;
	}

	
	/**
	 * Placeholder row for the parent folder, marked as a directory with size 0; navigation is
	 * chosen by row position, not by this name.
	 */
	private void addParentDir(List<MyFileItem> fileItems) {
		MyFileItem fileItem = new MyFileItem(this);
		fileItem.setName("../");
		fileItem.setSize(0);
		fileItem.setDrectory(true);
		fileItems.add(fileItem);
	}

	/**
	 * Row 0 placeholder; clicking it switches path to the root separator.
	 */
	private void addRootDir(List<MyFileItem> fileItems) {
		MyFileItem fileItem = new MyFileItem(this);
		fileItem.setName("./");
		fileItem.setSize(0);
		fileItem.setDrectory(true);
		fileItems.add(fileItem);
	}

}
