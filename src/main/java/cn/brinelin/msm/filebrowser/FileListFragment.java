/*
 * Shows a list of files in two layouts that the user switches between. In the browse layout,
 * tapping a row opens the file with an external viewer. In the checkbox layout, the checked files
 * are queued and uploaded one at a time. Both adapters and the row click handler read the same
 * files list, which comes from the two-argument constructor, and the edit adapter keeps a parallel
 * array of flags sized from that list. The upload button copies the checked items into a new list,
 * and uploadFiles works through that list on background threads, posting back to a main-thread
 * handler between files.
 */
package cn.brinelin.msm.filebrowser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.crash.WrappedException;
import files.FileNameUtils;
import util.StringUtils;
import app.ui.Page;
import app.util.ActivityResultHandler;
import app.util.DateFormatter;
import app.util.FileDownloader;
import app.util.TransferListener;

/**
 * The two-argument constructor carries the activity and the file list; a system-recreated instance
 * goes through the no-argument constructor, leaving both null, which onCreateView detects.
 */
@SuppressLint("ValidFragment")
public final class FileListFragment extends Fragment {
	// 1025 = normal mode, 1026 = edit mode
	private int mode = 1025;
	private ListView normalListView, editListView;
	private NormalAdapter normalAdapter;
	private EditAdapter editAdapter;
	private Button editModeButton, toNormalButton, deleteButton;
	private View rootView, normalLayout, editLayout;
	private ProgressBar uploadProgress;
	private TextView uploadText;
	/**
	 * Used to launch the viewer and build the dialog in the row click handler; it is null for a
	 * system-recreated instance.
	 */
	private FragmentActivity activity;
	/**
	 * The edit adapter sizes its selection array from this list once, so row positions and flags
	 * line up only while the list keeps that size.
	 */
	private List<FileItem> files;

	public FileListFragment() {
		super();
	}

	public FileListFragment(FragmentActivity activity, FileGroup fileSource) {
		super();
		this.activity = activity;
		this.files = fileSource.getFiles();
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		if (files == null) {
			// Recreated by the system without its files: removed instead of shown.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return null;
		}
		// Both layouts live inside this one inflated view, and switching modes only changes which
		// of them is visible.
		rootView = inflator.inflate(R.layout.multiselection_normal, null);
		normalLayout = rootView.findViewById(R.id.nomalLayout);
		editLayout = rootView.findViewById(R.id.editLayout);
		// Mode is set to edit while the edit list is wired and back to normal below; only the
		// final value counts, so the first toggle click enters edit mode.
		mode = 1026;
		editListView = (ListView) rootView.findViewById(R.id.editModeList);
		uploadProgress = (ProgressBar) rootView.findViewById(R.id.uploadPb);
		uploadText = (TextView) rootView.findViewById(R.id.uploadTx);
		editAdapter = new EditAdapter();
		editListView.setAdapter(editAdapter);
		editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Flips this row's flag and refreshes the list, so the checkbox is redrawn from
				// the array.
				editAdapter.toggleSelection(pos);
			}
		});
		// Which rows are checked is read from the adapter's flag array, not from the list view's
		// own checked state.
		editListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		toNormalButton = (Button) rootView.findViewById(R.id.toNormalModeButton);
		toNormalButton.setOnClickListener(new ModeToggleListener());
		deleteButton = (Button) rootView.findViewById(R.id.editModeDeleteButton);
		deleteButton.setOnClickListener(new DeleteClickListener());

		mode = 1025;
		normalListView = (ListView) rootView.findViewById(R.id.normalModeList);
		normalAdapter = new NormalAdapter();
		normalListView.setAdapter(normalAdapter);
		editModeButton = (Button) rootView.findViewById(R.id.toEditModeButton);
		normalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Rows map one-to-one to list entries, so the click position indexes the files
				// list directly.
				FileItem item = files.get(pos);
				String filePath = item.getPath();
				String fileName = item.getName();
				Intent result = new Intent(Intent.ACTION_VIEW);
				// If the MIME lookup throws, the intent keeps its action but has no data; the
				// exception is printed and the resolvability check below still runs.
				try {
					result.setDataAndType(Uri.fromFile(new File(filePath)), ActivityResultHandler.getMimeType(fileName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Checked first because startActivity throws ActivityNotFoundException when no app
				// handles the intent.
				if (ActivityResultHandler.isIntentResolvable(activity, result)) {
					activity.startActivity(result);
				} else {
					// The extension is taken from the lowercased name and only used in the dialog
					// message.
					String suffix = FileNameUtils.getExtension(fileName.toLowerCase());
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("无法打开文件");
					builder.setMessage("找不到打开" + suffix + "文件的程序，请先安装相应程序");
					builder.setPositiveButton("确定", null);
					builder.show();
				}
			}
		});
		editModeButton.setOnClickListener(new ModeToggleListener());
		// When the only entry's name equals one of the three MainLayout messages, the edit-mode
		// button is hidden, so that entry cannot be selected for upload.
		if (files.size() == 1) {
			String onlyFile = files.get(0).getName();
			if (MainLayout.noPictureMessage.equals(onlyFile) || MainLayout.noSoundMessage.equals(onlyFile)
					|| MainLayout.noVideoMessage.equals(onlyFile)) {
				editModeButton.setVisibility(View.GONE);
			}
		}
		// With no upload path, edit mode cannot be reached from this button.
		if (StringUtils.isEmpty(MainLayout.uploadPath)) {
			editModeButton.setVisibility(View.GONE);
		}
		return rootView;
	}

	/**
	 * Only swaps visibility; the selection flags are kept, so rows checked earlier stay checked.
	 */
	private void enterEditMode() {
		this.mode = 1026;
		normalLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}

	private void exitEditMode() {
		this.mode = 1025;
		normalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}

	/**
	 * Uploads the head of the queue on a worker thread, then re-invokes itself from the handler
	 * for the next head. The head is removed after each attempt, whether or not it succeeded, and
	 * a failed upload is reported before the chain moves on to the next file.
	 */
	private void uploadFiles(final List<FileItem> files, final ProgressBar progress, final String url, final String fileName, final File file, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = true;
				TransferListener listener = new TransferListener() {
					@Override
					public void updateTransferred(long totalBytes, long transferredBytes) {
						// Example: 512 of 2048 bytes gives 0.25 * 100 = 25.
						final int percentage = (int) ((transferredBytes / (double) totalBytes) * 100);
						// The listener runs on the worker thread, so the update is posted to the
						// progress bar's thread.
						progress.post(new Runnable() {
							@Override
							public void run() {
								progress.setProgress(percentage);
							}
						});
					}
				};
				try {
					// A null result counts as a failure, reported by the final post below.
					if (FileDownloader.upload(activity, url, file, listener) == null) {
						success = false;
					}
				} catch (WrappedException e) {
					// When only this file remains, the failure hides the indicators and the method
					// returns before the final post, so the chain ends and the item is left in the
					// list.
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
					// With more files queued, the bar is reset and the final post reports the
					// failure and moves on.
					handler.post(new Runnable() {
						@Override
						public void run() {
							progress.setProgress(0);
						}
					});
					success = false;
				}
				// Copied into a final local so the anonymous Runnable can read it.
				final boolean suc = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!suc) {
							Toast.makeText(progress.getContext(), "文件 " + fileName + " 上传失败", Toast.LENGTH_SHORT).show();
						}
						if (files.size() > 0) {
							files.remove(0);
						}
						// An empty queue ends the chain by hiding the bar and the status text.
						if (files.size() == 0) {
							progress.setVisibility(View.GONE);
							uploadText.setVisibility(View.GONE);
							Page thisPage = Page.getPageInstance();
							if (thisPage != null && suc) {
							}
						}
						else {
							// upload the next queued file
							progress.setProgress(0);
							// The next head's name is passed along so its failure toast names the
							// right file; each step starts a new thread.
							FileItem first = files.get(0);
							String filePath = first.getPath();
							String uploadFileName = first.getName();
							uploadText.setText("正在上传 文件 " + uploadFileName + "...");
							uploadFiles(files, progress, url, uploadFileName, new File(filePath), handler);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * A bitmap thumbnail wins; otherwise the icon is used only when its resource id is positive,
	 * and a non-positive id sets nothing.
	 */
	private void showThumbnail(ImageView iv, FileItem item) {
		if (item.getThumbnail() != null) {
			iv.setImageBitmap(item.getThumbnail());
		} else {
			int iconId = item.getIconResId();
			if (iconId > 0) {
				iv.setImageResource(iconId);
			}
		}
	}

	static class NormalViewHolder {
		ImageView thumbnail;
		TextView titleView;
		TextView artistView;
		TextView durationView;
	}

	/**
	 * getItem returns null and getItemId returns 0, so every lookup goes by position into the
	 * files list.
	 */
	class NormalAdapter extends BaseAdapter {

		LayoutInflater inflater = null;

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View rowView, ViewGroup parent) {
			NormalViewHolder holder = null;
			if (rowView == null) {
				if (inflater == null) {
					// The inflater is fetched lazily from the hosting activity on the first row.
					inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				rowView = inflater.inflate(R.layout.item_normal, null);
				holder = new NormalViewHolder();
				holder.thumbnail = (ImageView) rowView.findViewById(R.id.imageNormal);
				holder.artistView = (TextView) rowView.findViewById(R.id.artistTextNormal);
				holder.titleView = (TextView) rowView.findViewById(R.id.titleTextNormal);
				holder.durationView = (TextView) rowView.findViewById(R.id.durationTextNormal);
				rowView.setTag(holder);
			} else {
				holder = (NormalViewHolder) rowView.getTag();
			}
			FileItem item = files.get(pos);
			showThumbnail(holder.thumbnail, item);

			String lastModifiedStr = null;
			try {
				// Any exception while formatting leaves the string null, so the title shows blank.
				Date lastModified = new Date(item.getLastModified());
				lastModifiedStr = DateFormatter.format(lastModified, "yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
			}
			holder.titleView.setText(lastModifiedStr);
			holder.artistView.setText(item.getName());
			if (item.getSize() != null) {
				// Integer division truncates: 1999 bytes shows as "1KB" and 999 as "0KB".
				holder.durationView.setText(item.getSize() / 1000 + "KB");
			} else {
				holder.durationView.setText(null);
			}

			return rowView;
		}

	}

	static class EditViewHolder {
		ImageView thumbnail;
		TextView titleView;
		TextView artistView;
		TextView durationView;
		CheckBox checkBox;
	}

	class EditAdapter extends BaseAdapter {
		LayoutInflater inflater = null;
		/**
		 * One flag per row, all false at construction; the length is fixed to the list size at
		 * that moment.
		 */
		boolean[] selected = new boolean[files.size()];

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		/**
		 * notifyDataSetChanged rebinds the rows, so the checkbox reflects the new flag.
		 */
		public void toggleSelection(int pos) {
			if (selected[pos]) {
				selected[pos] = false;
			} else {
				selected[pos] = true;
			}
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		/**
		 * Counts first, then fills, returning ascending positions: flags {true, false, true} give
		 * [0, 2].
		 */
		public int[] getSelectedPositions() {
			if (selected == null || selected.length == 0) {
				return new int[0];
			} else {
				int length = selected.length;
				int count = 0;
				for (int i = 0; i < length; i++) {
					if (selected[i]) {
						count++;
					}
				}
				int[] positions = new int[count];
				int index = 0;
				for (int i = 0; i < length; i++) {
					if (selected[i]) {
						positions[index++] = i;
					}
				}
				return positions;
			}
		}

		@Override
		public View getView(int pos, View rowView, ViewGroup parent) {
			EditViewHolder holder = null;
			if (rowView == null) {
				if (inflater == null) {
					inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				rowView = inflater.inflate(R.layout.item_edit, null);
				holder = new EditViewHolder();
				holder.thumbnail = (ImageView) rowView.findViewById(R.id.imageEdit);
				holder.artistView = (TextView) rowView.findViewById(R.id.artistTextEdit);
				holder.titleView = (TextView) rowView.findViewById(R.id.titleTextEdit);
				holder.durationView = (TextView) rowView.findViewById(R.id.durationTextEdit);
				holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkBoxEdit);
				rowView.setTag(holder);
			} else {
				holder = (EditViewHolder) rowView.getTag();
			}
			FileItem item = files.get(pos);
			showThumbnail(holder.thumbnail, item);

			String lastModifiedStr = null;
			try {
				Date lastModified = new Date(item.getLastModified());
				lastModifiedStr = DateFormatter.format(lastModified, "yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
			}
			holder.titleView.setText(lastModifiedStr);
			holder.artistView.setText(item.getName());
			if (item.getSize() != null) {
				holder.durationView.setText(item.getSize() / 1000 + "KB");
			} else {
				holder.durationView.setText(null);
			}

			// The listener is replaced before setChecked, so the programmatic check writes to this
			// row's position rather than the one a recycled view showed before.
			holder.checkBox.setOnCheckedChangeListener(new PositionCheckListener(pos));
			if (selected[pos]) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			return rowView;
		}

		/**
		 * Keeps the flag array in step when the user taps the checkbox itself rather than the row.
		 */
		class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {
			int position;

			PositionCheckListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				System.out.println(position + "Checked?:" + isChecked);
				if (isChecked) {
					selected[position] = true;
				} else {
					selected[position] = false;
				}
			}

		}

	}

	/**
	 * Both mode buttons share this listener; the current mode decides the direction.
	 */
	class ModeToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (mode == 1025) {
				enterEditMode();
			} else {
				exitEditMode();
			}
		}
	}

	/**
	 * Copies the checked files, in ascending position order, into a new list and starts uploading
	 * from its head.
	 */
	class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int[] selectedPositions = editAdapter.getSelectedPositions();
			int selectionCount = selectedPositions.length;
			if (selectionCount == 0) {
				Toast.makeText(getActivity(), "没有选中任何文件", Toast.LENGTH_SHORT).show();
			} else {
				List<FileItem> uploadFiles = new ArrayList<FileItem>();
				for (int i = 0; i < selectionCount; i++) {
					uploadFiles.add(files.get(selectedPositions[i]));
				}
				// Created on the click thread, so posts from the upload threads run on the main
				// thread where the views live.
				final Handler handler = new Handler();
				FileItem first = uploadFiles.get(0);
				String filePath = first.getPath();
				String fileName = first.getName();
				uploadProgress.setVisibility(View.VISIBLE);
				uploadText.setVisibility(View.VISIBLE);
				uploadText.setText("正在上传 文件 " + fileName + "...");
				// The path is checked again at click time before the first upload is started.
				if (StringUtils.isNotEmpty(MainLayout.uploadPath)) {
					uploadFiles(uploadFiles, uploadProgress, MainLayout.uploadPath, fileName, new File(filePath), handler);
				} else {
					Toast.makeText(getActivity(), "无上传地址", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
