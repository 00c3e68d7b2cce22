/*
 * Shows a group's files in two stacked lists: a normal list where tapping a row opens the file in
 * an external viewer, and an edit list with checkboxes whose selected files are uploaded to
 * MainLayout.uploadPath. Both adapters index the shared files list by row position. The viewMode
 * flag decides which layout the toggle buttons switch to and which adapter is refreshed when a
 * thumbnail arrives. Uploads go one file at a time: each attempt runs on its own thread, then
 * posts back to the UI thread, drops the head of the selection and starts the next. Image
 * thumbnails are decoded in an AsyncTask, stored on the FileItem and cached as JPEG files on
 * external storage.
 */
package cn.brinelin.msm.filebrowser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.Page;

import app.crash.WrappedException;

import util.StringUtils;

import files.FileNameUtils;

import app.util.ActivityResultHandler;
import app.util.DateFormatter;
import app.util.FileDownloader;
import app.util.TransferListener;
import app.util.UiUtils;

@SuppressLint("ValidFragment")
public final class FileBrowserFragment extends Fragment {
	/**
	 * Instances built with this constructor have no activity or files; onCreateView removes such
	 * an instance instead of showing it.
	 */
	public FileBrowserFragment() {
	}

	/**
	 * Keeps the activity for starting viewers and building dialogs; the returned file list is read
	 * by both adapters by position.
	 */
	public FileBrowserFragment(FragmentActivity activity, FileGroup fileSource) {
		this.activity = activity;
		this.files = fileSource.getFiles();
	}

	private FragmentActivity activity;

	private EditModeAdapter editAdapter;
	private NormalModeAdapter normalAdapter;
	private List<FileItem> files;

	/**
	 * These values are only compared with each other, so they just need to differ.
	 */
	private final static int VIEW_MODE_NORMAL = 1025;
	private final static int VIEW_MODE_EDIT = 1026;
	/**
	 * Read by ToggleModeClickListener to pick the other layout and by ThumbnailLoadTask to pick
	 * which adapter to refresh.
	 */
	private int viewMode = VIEW_MODE_NORMAL;

	private ListView normalList;
	private ListView editList;

	private Button toNormalModeButton;
	private Button deleteButton;
	private Button toEditModeButton;

	private View nomalLayout;
	private View editLayout;

	private ProgressBar uploadProgress;
	private TextView uploadText;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (files == null) {
			// Recreated by the system without its files: removed, so that the pager builds the
			// page anew.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return null;
		}
		rootView = inflater.inflate(R.layout.multiselection_normal, null);
		nomalLayout = rootView.findViewById(R.id.nomalLayout);
		editLayout = rootView.findViewById(R.id.editLayout);

		// The mode is edit while the edit list is wired and is set back to normal below, before
		// any listener or task can read it, so the fragment starts in normal mode.
		viewMode = VIEW_MODE_EDIT;

		editList = (ListView) rootView.findViewById(R.id.editModeList);
		uploadProgress = (ProgressBar) rootView.findViewById(R.id.uploadPb);
		uploadText = (TextView) rootView.findViewById(R.id.uploadTx);

		editAdapter = new EditModeAdapter();
		editList.setAdapter(editAdapter);
		editList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the row's flag in the adapter's checked array; the redraw then sets each
				// checkbox from that array.
				editAdapter.toggleItem(position);
			}
		});
		editList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		toNormalModeButton = (Button) rootView
				.findViewById(R.id.toNormalModeButton);
		toNormalModeButton.setOnClickListener(new ToggleModeClickListener());
		deleteButton = (Button) rootView
				.findViewById(R.id.editModeDeleteButton);
		deleteButton.setOnClickListener(new DeleteClickListener());

		viewMode = VIEW_MODE_NORMAL;

		normalList = (ListView) rootView.findViewById(R.id.normalModeList);
		normalAdapter = new NormalModeAdapter();
		normalList.setAdapter(normalAdapter);
		toEditModeButton = (Button) rootView.findViewById(R.id.toEditModeButton);

		normalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The normal adapter shows files in list order, so the clicked position indexes
				// files directly.
				FileItem file = files.get(position);
				String path = file.getPath();
				String fileName = file.getName();

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// If building the Uri or looking up the mime type throws, the intent keeps no data
				// and the resolvability check below decides what happens.
				try {
					Uri uri = Uri.fromFile(new File(path));
					intent.setDataAndType(uri,
							ActivityResultHandler.getMimeType(fileName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ActivityResultHandler.isIntentResolvable(activity, intent)) {
					activity.startActivity(intent);
				} else {
					// The lower-cased extension only feeds the error message shown when no app can
					// handle the intent.
					String fileTypeName = FileNameUtils
							.getExtension(fileName.toLowerCase());
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("无法打开文件");
					builder.setMessage("找不到打开" + fileTypeName + "文件的程序，请先安装相应程序");
					builder.setPositiveButton("确定", null);
					builder.show();
				}
			}
		});

		toEditModeButton.setOnClickListener(new ToggleModeClickListener());

		// A list holding only a group's placeholder ("no files" message) cannot enter edit mode.
		if (files.size() == 1) {
			String fileName = files.get(0).getName();
			if (MainLayout.noPictureMessage.equals(fileName) || MainLayout.noSoundMessage.equals(fileName)
					|| MainLayout.noVideoMessage.equals(fileName)) {
				toEditModeButton.setVisibility(View.GONE);
			}
		}

		// Without an upload address, edit mode cannot be reached at all, whatever the list holds.
		if (StringUtils.isEmpty(MainLayout.uploadPath)) {
			toEditModeButton.setVisibility(View.GONE);
		}

		return rootView;
	}

	class ToggleModeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both toggle buttons share this listener, so each press switches to whichever mode is
			// not current.
			if (viewMode == VIEW_MODE_NORMAL) {
				showEditLayout();
			} else {
				showNormalLayout();
			}
		}
	}

	private void showEditLayout() {
		viewMode = VIEW_MODE_EDIT;
		nomalLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}

	private void showNormalLayout() {
		viewMode = VIEW_MODE_NORMAL;
		nomalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}

	class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int[] checkedPositions = editAdapter.getCheckedPositions();
			int length = checkedPositions.length;

			// 检查是否有选中任何文件
			if (length == 0) {
				Toast.makeText(getActivity(), "没有选中任何文件", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Selected items are copied in ascending position order; uploadFiles removes entries
			// from this copy as it goes, so the fragment's own files list is left unchanged.
			final List<FileItem> files = new ArrayList<FileItem>();
			for (int i = 0; i < length; i++) {
				int pos = checkedPositions[i];
				files.add(FileBrowserFragment.this.files.get(pos));
			}

			// 准备多文件上传
			final Handler handler = new Handler();
			FileItem file = files.get(0);
			String path = file.getPath();
			String fileName = file.getName();

			uploadProgress.setVisibility(View.VISIBLE);
			uploadText.setVisibility(View.VISIBLE);
			uploadText.setText("正在上传 文件 " + fileName + "...");
			if (StringUtils.isNotEmpty(MainLayout.uploadPath)) {
				uploadFiles(files, uploadProgress, MainLayout.uploadPath, fileName,
						new File(path), handler);
			} else {
				Toast.makeText(getActivity(), "无上传地址", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 分别循环完成多文件的上传 */
	private void uploadFiles(final List<FileItem> files,
			final ProgressBar progress, final String uploadUrl,
			final String fileName, final File file, final Handler handler) {
		// Each call uploads only the head file on a new thread; the call for the next file is made
		// from the UI thread once this attempt has finished.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final TransferListener listener = new TransferListener() {
					@Override
					public void updateTransferred(long total, long transferred) {
						// Division is done in double so small ratios are not truncated to 0; for
						// example, 512 of 2048 bytes gives 0.25 * 100 = 25.
						final int progres = (int) ((double) transferred / total * 100);
						// The listener is called on the worker thread, so the bar is updated
						// through a post to its UI thread.
						progress.post(new Runnable() {
							@Override
							public void run() {
								progress.setProgress(progres);
							}
						});

					}
				};

				boolean success = true;
				try {
					String responseString = FileDownloader.upload(activity,
							uploadUrl, file, listener);
					// A null response counts as a failure but does not stop the remaining files.
					if (responseString == null) {
						success = false;
					}
				} catch (WrappedException e) {
					// For a single file a failed upload hides the progress views, tells the user
					// and stops, leaving the list unchanged.
					if (files.size() == 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								progress.setVisibility(View.GONE);
								uploadText.setVisibility(View.GONE);
								Toast.makeText(progress.getContext(), "文件 " + fileName + " 上传失败", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							progress.setProgress(0);
						}
					});
					// With several files a failed file is dropped from the list like an uploaded
					// one, so the next round moves on to the following file.
					success = false;
				}
				
				// The inner Runnable needs an effectively final copy of the result.
				final boolean succeededCopy = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!succeededCopy) {
							Toast.makeText(progress.getContext(), "文件 " + fileName + " 上传失败", Toast.LENGTH_SHORT).show();
						}
						if (files.size() > 0) {
							// The list shrinks after every attempt, so the loop ends once every
							// file has been tried.
							files.remove(0);
						}
						if (files.size() == 0) {
							progress.setVisibility(View.GONE);
							uploadText.setVisibility(View.GONE);
							if (Page.getPageInstance() != null && succeededCopy) {
								
							}
						} else {
							progress.setProgress(0);
							// The new head file is announced and uploaded with the same URL and
							// handler; for a selection A, B, C the order is attempt A, drop A,
							// attempt B, drop B, attempt C, drop C, then hide the progress views.
							FileItem firstFile = files.get(0);
							String path = firstFile.getPath();
							String fileName = firstFile.getName();
							uploadText.setText("正在上传 文件 " + fileName + "...");
							uploadFiles(files, progress, uploadUrl, fileName,
									new File(path), handler);
						}
					}
				});
			}
		}).start();
	}

	/** 普通模式下的适配器 */
	class NormalModeAdapter extends BaseAdapter {
		LayoutInflater inflater = null;

		@Override
		public int getCount() {
			// Both adapters count rows from the same files list that the click handlers index.
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			// Items and ids are not used: rows look up their FileItem in files by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			NormalViewHolder holder = null;
			// Rows are inflated once and reused with their view holder, so only the data binding
			// runs for a recycled row.
			if (convertView == null) {
				if (inflater == null) {
					inflater = (LayoutInflater) getActivity()
							.getSystemService(
									getActivity().LAYOUT_INFLATER_SERVICE);
				}
				v = inflater.inflate(R.layout.item_normal, null);
				holder = new NormalViewHolder();
				holder.thumbnail = (ImageView) v
						.findViewById(R.id.imageNormal);
				holder.artist = (TextView) v
						.findViewById(R.id.artistTextNormal);
				holder.title = (TextView) v.findViewById(R.id.titleTextNormal);
				holder.duration = (TextView) v
						.findViewById(R.id.durationTextNormal);

				v.setTag(holder);
			} else {
				v = convertView;
				holder = (NormalViewHolder) v.getTag();
			}
			FileItem item = files.get(position);
			loadThumbnail(holder.thumbnail, item);

			String title = null;
			// If formatting fails, title stays null and the row shows no date.
			try {
				title = DateFormatter.format(new Date(item.getLastModified()),
						"yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
			}
			holder.title.setText(title);
			holder.artist.setText(item.getName());

			if (item.getSize() != null) {
				// Size is shown divided by 1000, not 1024; a missing size clears the text so a
				// recycled row does not keep an old value.
				holder.duration.setText(item.getSize() / 1000 + "KB");
			} else {
				holder.duration.setText(null);
			}
			return v;
		}
	}

	/**
	 * Adapterd对应的ViewHolder
	 */
	static class NormalViewHolder {
		ImageView thumbnail;
		TextView title;
		TextView artist;
		TextView duration;
	}

	/** 编辑模式下的适配器 */
	class EditModeAdapter extends BaseAdapter {
		LayoutInflater inflater = null;
		/**
		 * One flag per row, sized from files at construction; positions index it directly.
		 */
		boolean[] checked = new boolean[files.size()];

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void toggleItem(int position) {
			if (checked[position]) {
				checked[position] = false;
			} else {
				checked[position] = true;
			}
			notifyDataSetChanged();
		}

		/**
		 * 获取选中checkbox的选项号的集合
		 */
		public int[] getCheckedPositions() {
			// Two passes: count the checked flags, then fill an array of exactly that size; for
			// example, {false, true, false, true} gives a length of 2 and the result {1, 3}.
			int[] checkedItems = null;
			if (checked == null || checked.length == 0) {
				checkedItems = new int[0];
			} else {
				int len = checked.length;
				int selectLen = 0; // 获得选中CheckBox的数量

				for (boolean b : checked) {
					if (b) {
						selectLen++;
					}
				}

				checkedItems = new int[selectLen];
				int pos = 0; // 数组指针

				for (int i = 0; i < len; i++) {
					if (checked[i]) {
						checkedItems[pos++] = i;
					}
				}
			}
			return checkedItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			EditViewHolder holder = null;
			if (convertView == null) {
				if (inflater == null) {
					inflater = (LayoutInflater) getActivity()
							.getSystemService(
									getActivity().LAYOUT_INFLATER_SERVICE);
				}
				v = inflater.inflate(R.layout.item_edit, null);

				holder = new EditViewHolder();
				holder.thumbnail = (ImageView) v.findViewById(R.id.imageEdit);
				holder.artist = (TextView) v.findViewById(R.id.artistTextEdit);
				holder.title = (TextView) v.findViewById(R.id.titleTextEdit);
				holder.duration = (TextView) v
						.findViewById(R.id.durationTextEdit);
				holder.checkBox = (CheckBox) v.findViewById(R.id.checkBoxEdit);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (EditViewHolder) v.getTag();
			}

			FileItem item = files.get(position);
			loadThumbnail(holder.thumbnail, item);

			String title = null;
			try {
				title = DateFormatter.format(new Date(item.getLastModified()),
						"yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
			}
			holder.title.setText(title);
			holder.artist.setText(item.getName());

			if (item.getSize() != null) {
				holder.duration.setText(item.getSize() / 1000 + "KB");
			} else {
				holder.duration.setText(null);
			}
			// The listener is replaced before setChecked so that the call writes into this row's
			// flag, not into that of the position a recycled view showed before.
			holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(
					position));
			if (checked[position]) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			return v;
		}

		/**
		 * CheckBox的点击监听事件。改变数据中保存的状态，选中为true，未选中为false
		 */
		class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
			int position;

			ItemCheckListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(position + "Checked?:" + isChecked);
				if (isChecked) {
					checked[position] = true;
				} else {
					checked[position] = false;
				}
			}
		}
	}

	/** Adapterd对应的ViewHolder */
	static class EditViewHolder {
		ImageView thumbnail;
		TextView title;
		TextView artist;
		TextView duration;
		CheckBox checkBox;
	}

	/**
	 * 设置缩略图
	 */
	private void loadThumbnail(final ImageView thumbnail, FileItem item) {
		// A thumbnail already stored on the item is used first; otherwise the item's icon is
		// shown, and only rows whose icon is R.drawable.icon start a background decode.
		if (item.getThumbnail() != null) {
			thumbnail.setImageBitmap(item.getThumbnail());
		} else {
			int id = item.getIconResId();
			if (id > 0) {
				thumbnail.setImageResource(id);
			}
			switch (id) {
			case R.drawable.icon:
				// A new task starts on each bind until the item holds a thumbnail; after that the
				// first branch is taken.
				new ThumbnailLoadTask().execute(item);
				break;
			}
		}
	}

	/**
	 * 加载缩微图
	 */
	class ThumbnailLoadTask extends AsyncTask<FileItem, Void, Object> {

		@Override
		protected Object doInBackground(FileItem... params) {
			return decodeThumbnail(params);
		}

		protected Object decodeThumbnail(FileItem... params) {
			// When the cache folder does not exist it is only created and nothing is decoded in
			// this run; a later bind of the row starts a new task.
			final String rootPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/mediacenter/imgcache/";
			File rootFile = new File(rootPath);
			if (!rootFile.exists()) {
				rootFile.mkdirs();
			} else {
				FileItem f = params[0];
				File cacheFile = new File(rootPath
						+ f.getName().replace(".", ""));
				if (cacheFile.exists()) {
					f.setThumbnail(BitmapFactory.decodeFile(cacheFile
							.getAbsolutePath()));
					publishProgress();
				} else {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A bounds-only decode reads the width and height without allocating
						// pixels.
						options.inJustDecodeBounds = true;
						FileInputStream fis = null;
						try {
							fis = new FileInputStream(f.getPath());
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						BitmapFactory.decodeStream(fis, null, options);
						int imageHeight = options.outHeight;
						int imageWidth = options.outWidth;

						Bitmap thumbnailBitmap = null;
						// Images larger than 64 px on either side are decoded with a sample size;
						// smaller ones are decoded at full size.
						if (imageWidth > 64 || imageHeight > 64) {
							int maxSize = 4096;
							// A min side of -1 leaves only the pixel budget, here 4096 dp
							// converted to pixels, to set the sample size.
							options.inSampleSize = calculateSampleSize(
									options, -1, UiUtils.dpToPx(activity, maxSize));
							options.inJustDecodeBounds = false;
							thumbnailBitmap = BitmapFactory.decodeFile(
									f.getPath(), options);
						} else {
							thumbnailBitmap = BitmapFactory.decodeFile(f
									.getPath());
						}

						if (thumbnailBitmap != null) {
							f.setThumbnail(thumbnailBitmap);
							cacheFile.createNewFile();
							FileOutputStream fos = new FileOutputStream(
									cacheFile);
							thumbnailBitmap.compress(
									Bitmap.CompressFormat.JPEG, 100, fos);
							// publishProgress makes onProgressUpdate run on the UI thread, which
							// redraws the list so the row picks up the new thumbnail.
							publishProgress();
							Thread.sleep(200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Void... values) {
			refreshAdapter(values);
		}

		@Override
		protected void onPostExecute(Object result) {
		}

		public void refreshAdapter(Void... values) {
			// Only the adapter of the current mode is refreshed.
			if (viewMode == VIEW_MODE_NORMAL) {
				normalAdapter.notifyDataSetChanged();
			} else {
				editAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * 计算最佳的压缩比例尺
		 */
		public int calculateSampleSize(BitmapFactory.Options options,
				int minSideLength, int maxNumOflPixels) {
			int initialSize = computeSampleSize(options, minSideLength,
					maxNumOflPixels);
			int roundedSize;
			// Small factors round up to a power of two and larger ones to a multiple of 8; for
			// example, 3 becomes 4, 8 stays 8 and 13 becomes (13 + 7) / 8 * 8 = 16.
			if (initialSize <= 8) {
				roundedSize = 1;
				while (roundedSize < initialSize) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (initialSize + 7) / 8 * 8;
			}
			return roundedSize;
		}

		private int computeSampleSize(BitmapFactory.Options options,
				int minSideLength, int maxNumOfPixels) {
			double w = options.outWidth;
			double h = options.outHeight;
			// The lower bound is the smallest factor that keeps w * h / factor² within the budget;
			// for 4000 x 3000 with a budget of 1,000,000 it is ceil(sqrt(12)) = 4.
			int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
					.ceil(Math.sqrt(w * h / maxNumOfPixels));
			int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
					Math.floor(w / minSideLength),
					Math.floor(h / minSideLength));

			// A lower bound above the side-length bound wins, so the pixel budget is never
			// exceeded.
			if (upperBound < lowerBound) {
				return lowerBound;
			}

			// -1 marks an unused limit: with both unused no sampling is done, and with only the
			// pixel budget set the lower bound is returned.
			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				return 1;
			} else if (minSideLength == -1) {
				return lowerBound;
			} else {
				return upperBound;
			}
		}

	}
}
