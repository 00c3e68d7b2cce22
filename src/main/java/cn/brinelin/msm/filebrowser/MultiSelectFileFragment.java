/*
 * Shows a group's files in a list with two panels: a normal list, where tapping a row opens the
 * file in another app through an ACTION_VIEW intent, and an edit list with checkboxes, whose
 * button sends the checked files one at a time to MainLayout.uploadPath. Both adapters read the
 * same files list taken from the FileGroup at construction. The edit adapter keeps a parallel
 * checked array indexed by position. The mode field, flipped by ModeToggleListener, decides which
 * panel is shown next. uploadFiles chains background threads through a main-thread Handler and
 * updates one shared progress bar and label until its copy of the selection is empty.
 */
package cn.brinelin.msm.filebrowser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import app.ui.Page;

import app.crash.WrappedException;

import app.util.ActivityResultHandler;
import app.util.DateFormatter;
import app.util.FileDownloader;
import app.util.TransferListener;

import files.FileNameUtils;

import util.StringUtils;

@SuppressLint("ValidFragment")
public final class MultiSelectFileFragment extends Fragment {
	/**
	 * These values carry no meaning of their own; they are only compared against mode to pick
	 * which panel to show on the next toggle.
	 */
	private static final int NORMAL_MODE = 1025;
	private static final int EDIT_MODE = 1026;
	private int mode = NORMAL_MODE;
	private View rootView;
	/**
	 * Shared by both adapters and read by position, so its size must stay fixed while the edit
	 * adapter's checked array is in use.
	 */
	private List<FileItem> files;
	private ListView normalModeList;
	private Button toEditModeButton;
	private NormalModeAdapter normalAdapter;
	private View normalLayout;
	private View editLayout;
	private ListView editModeList;
	private Button toNormalModeButton;
	private EditModeAdapter editAdapter;
	private Button deleteButton;
	private ProgressBar uploadProgressBar;
	private TextView uploadText;
	private FragmentActivity activity;

	public MultiSelectFileFragment() {
		super();
	}

	/**
	 * Keeps the list the group returns as is; both adapters and the row click handler index
	 * straight into it.
	 */
	public MultiSelectFileFragment(FragmentActivity activity, FileGroup fileListProvider) {
		this.activity = activity;
		this.files = fileListProvider.getFiles();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (files == null) {
			// Recreated by the system without its files: removed instead of shown.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return null;
		}
		rootView = inflater.inflate(R.layout.multiselection_normal, null);
		normalLayout = rootView.findViewById(R.id.nomalLayout);
		editLayout = rootView.findViewById(R.id.editLayout);
		mode = EDIT_MODE;

		editModeList = (ListView) rootView.findViewById(R.id.editModeList);
		uploadProgressBar = (ProgressBar) rootView.findViewById(R.id.uploadPb);
		uploadText = (TextView) rootView.findViewById(R.id.uploadTx);
		editAdapter = new EditModeAdapter();
		editModeList.setAdapter(editAdapter);
		editModeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View item, int position, long index) {
				editAdapter.toggleSelection(position);
			}
		});
		editModeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		toNormalModeButton = (Button) rootView.findViewById(R.id.toNormalModeButton);
		toNormalModeButton.setOnClickListener(new ModeToggleListener());
		deleteButton = (Button) rootView.findViewById(R.id.editModeDeleteButton);
		deleteButton.setOnClickListener(new DeleteClickListener());
		
		// Mode is EDIT only while the edit panel is wired and becomes NORMAL here, so a created
		// view always starts in normal mode; which panel is visible at first comes from the
		// layout, not from switchToNormalMode.
		mode = NORMAL_MODE;
		normalModeList = (ListView) rootView.findViewById(R.id.normalModeList);
		normalAdapter = new NormalModeAdapter();
		normalModeList.setAdapter(normalAdapter);
		toEditModeButton = (Button) rootView.findViewById(R.id.toEditModeButton);
		// Both toggle buttons share one listener class, and its action depends only on the current
		// mode, not on which button was pressed.
		toEditModeButton.setOnClickListener(new ModeToggleListener());
		
		normalModeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View item, int position, long index) {
				FileItem fileItem = files.get(position);
				String path = fileItem.getPath();
				String name = fileItem.getName();
				// The MIME type comes from the file name; if building the URI or type throws, the
				// intent keeps no data and still goes through the resolvability check below.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				try {
					intent.setDataAndType(Uri.fromFile(new File(path)), ActivityResultHandler.getMimeType(name));
				}catch(Exception e){
					e.printStackTrace();
				}
				// Checked before startActivity, so a file with no handling app gets a dialog
				// naming its lowercase extension and no activity is started.
				if (!ActivityResultHandler.isIntentResolvable(activity, intent)) {
					String type = FileNameUtils.getExtension(name.toLowerCase());
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("无法打开文件");
					builder.setMessage("找不到打开" + type + "文件的程序，请先安装相应程序");
					builder.setPositiveButton("确定", null);
					builder.show();
					return;
				}
				activity.startActivity(intent);
			}
		});
		
		// A list holding only a group's placeholder ("no files" message) cannot be switched into
		// edit mode.
		if (files.size() == 1) {
			String name = files.get(0).getName();
			if (MainLayout.noPictureMessage.equals(name) || MainLayout.noSoundMessage.equals(name)
					|| MainLayout.noVideoMessage.equals(name)) {
				toEditModeButton.setVisibility(View.GONE);
			}
		}
		
		// Without an upload target the edit panel cannot be reached, since its only action is
		// uploading.
		if(StringUtils.isEmpty(MainLayout.uploadPath)){
			toEditModeButton.setVisibility(View.GONE);
		}
		
		return rootView;
	}
	
	/**
	 * Only flips visibility and the mode flag; flags already set in editAdapter stay set across
	 * switches.
	 */
	private void switchToEditMode() {
		mode = EDIT_MODE;
		normalLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}
	
	private void switchToNormalMode() {
		mode = NORMAL_MODE;
		normalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Uploads only the first entry of files, given as f, then on the handler's thread drops that
	 * entry and calls itself for the next one, so a list of N files runs N background
	 * threads one after another. When a WrappedException hits a single-file list, both views are
	 * hidden and the list is left as it is. With more files, a failed entry is dropped like a sent
	 * one and is not sent again.
	 */
	private void uploadFiles(final List<FileItem> files, final ProgressBar progressBar, final String access, final String name, final File f, final Handler handler){
		new Thread(new Runnable(){

			@Override
			public void run() {
				TransferListener listener = new TransferListener() {

					@Override
					public void updateTransferred(long bytesTotal, long bytesTransferred) {
						// Percentage of bytes sent, e.g. 512 of 2048 gives 25; it is posted to the
						// bar so the widget is only touched on its UI thread.
						final int progress = (int)((((double)bytesTransferred/bytesTotal)*100));
						progressBar.post(new Runnable(){
							@Override
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}

				};
				
				boolean succeed = true;
				try{
					// A null result from upload counts as a failure even without an exception.
					if(FileDownloader.upload(activity, access, f, listener) == null){
						succeed = false;
					}
				}catch(WrappedException e){
					// Entries are removed as they finish, so this branch also catches the last
					// remaining file of a longer batch: that file stays in the list and the chain
					// stops here.
					if(files.size() == 1){
						handler.post(new Runnable(){
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								uploadText.setVisibility(View.GONE);
								Toast.makeText(progressBar.getContext(), "文件 " + name + " 上传失败", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}else{
						succeed = false;
						handler.post(new Runnable(){
							@Override
							public void run() {
								progressBar.setProgress(0);
							}
						});
					}
				}
				final boolean fSucceed = succeed;
				// Only this posted step changes files, and it starts the next thread itself, so
				// the list is changed on one thread at a time.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(!fSucceed){
							Toast.makeText(progressBar.getContext(), "文件 " + name + " 上传失败", Toast.LENGTH_SHORT).show();
						}
						// Drops the entry just handled, whether its upload succeeded or failed.
						if(files.size() > 0){
							files.remove(0);
						}
						if(files.size() == 0){
							progressBar.setVisibility(View.GONE);
							uploadText.setVisibility(View.GONE);
							Page page = Page.getPageInstance();
							if(page != null && fSucceed){
								// nothing further to do once all files are uploaded
							}
						}else{
							progressBar.setProgress(0);
							// continue with the next remaining file
							FileItem firstFileItem = files.get(0);
							String filePath = firstFileItem.getPath();
							String fileName = firstFileItem.getName();
							uploadText.setText("正在上传 文件 " + fileName + "...");
							uploadFiles(files, progressBar, access, fileName, new File(filePath), handler);
						}
					}
				});
			}
			
		}).start();
	}
	
	/**
	 * Rows are display only: getItem and getItemId return placeholders, and click handling reads
	 * files directly by position.
	 */
	class NormalModeAdapter extends BaseAdapter {
		LayoutInflater inflater = null;

		public NormalModeAdapter() {
			super();
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NormalViewHolder holder;
			if (convertView == null) {
				if(inflater == null){
					// The inflater is fetched on the first new row and reused for every later one.
					inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				}
				convertView = inflater.inflate(R.layout.item_normal, null);
				holder = new NormalViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.imageNormal);
				holder.artistText = (TextView) convertView.findViewById(R.id.artistTextNormal);
				holder.titleText = (TextView) convertView.findViewById(R.id.titleTextNormal);
				holder.durationText = (TextView) convertView.findViewById(R.id.durationTextNormal);
				convertView.setTag(holder);
			} else {
				holder = (NormalViewHolder) convertView.getTag();
			}
			FileItem item = files.get(position);
			setThumbnail(holder.image, item);
			String date = null;
			try{
				// A failing date format leaves the title text null rather than breaking the row.
				date = DateFormatter.format(new Date(item.getLastModified()), "yyyy-MM-dd HH:mm:ss");
			}catch(Exception e){
				//ignore
			}
			holder.titleText.setText(date);
			holder.artistText.setText(item.getName());
			if(item.getSize()!=null){
				// Size is divided by 1000, not 1024, before the KB suffix is added.
				holder.durationText.setText(item.getSize() / 1000 + "KB");
			}else{
				// Cleared explicitly because convertView may be a recycled row still showing
				// another file's size.
				holder.durationText.setText(null);
			}
			return convertView;
		}
	}

	class EditModeAdapter extends BaseAdapter {
		LayoutInflater inflater = null;
		/**
		 * One flag per row, sized from files when the adapter is built; positions index into it
		 * directly.
		 */
		boolean[] checked;

		public EditModeAdapter() {
			super();
			this.checked = new boolean[files.size()];
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}
		
		/**
		 * Called from row clicks; notifyDataSetChanged redraws the rows so each checkbox reflects
		 * its new flag.
		 */
		public void toggleSelection(int position){
			if(checked[position]){
				checked[position] = false;
			}else{
				checked[position] = true;
			}
			this.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Two passes over checked: count the set flags, then fill an array of that size, e.g.
		 * {true,false,true} gives {0,2}; a null, empty or all-false array gives an empty result.
		 */
		public int[] getSelectedPositions(){
			int[] positions;
			if(checked == null || checked.length == 0){
				return new int[0]; 
			}
			int count = 0;
			for(boolean b : checked){
				if(b) count++;
			}
			positions = new int[count];
			int index = 0;
			int length = checked.length;
			for(int i = 0; i < length; i++){
				if(checked[i]){
					positions[index++] = i;
				}
			}
			return positions;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EditViewHolder holder;
			if (convertView == null) {
				if(inflater == null){
					inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				}
				convertView = inflater.inflate(R.layout.item_edit, null);
				holder = new EditViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.imageEdit);
				holder.artistText = (TextView) convertView.findViewById(R.id.artistTextEdit);
				holder.titleText = (TextView) convertView.findViewById(R.id.titleTextEdit);
				holder.durationText = (TextView) convertView.findViewById(R.id.durationTextEdit);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxEdit);
				convertView.setTag(holder);
			} else {
				holder = (EditViewHolder) convertView.getTag();
			}
			FileItem item = files.get(position);
			setThumbnail(holder.image, item);
			String date = null;
			try{
				date = DateFormatter.format(new Date(item.getLastModified()), "yyyy-MM-dd HH:mm:ss");
			}catch(Exception e){
				//ignore
			}
			holder.titleText.setText(date);
			holder.artistText.setText(item.getName());
			if(item.getSize()!=null){
				holder.durationText.setText(item.getSize() / 1000 + "KB");
			}else{
				holder.durationText.setText(null);
			}
			// The listener is replaced before setChecked, so the state change on a recycled
			// checkbox writes to this row's flag, not to the row it showed before; setChecked then
			// only stores the flag's own value back.
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
			if(checked[position]){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
			return convertView;
		}

		/**
		 * Keeps direct taps on a checkbox in step with checked; each instance is bound to the
		 * single position given in getView.
		 */
		class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
			int position;

			CheckChangeListener(int position) {
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				System.out.println(position + "Checked?:" + isChecked);
				if (isChecked) {
					checked[position] = true;
				} else {
					checked[position] = false;
				}
			}

		}
	}

	/**
	 * Prefers the item's bitmap, then a positive icon resource id; with neither, the ImageView
	 * keeps whatever it showed before.
	 */
	private void setThumbnail(ImageView image, FileItem item) {
		if(item.getThumbnail()!=null){
			image.setImageBitmap(item.getThumbnail());
			return;
		}
		int resId = item.getIconResId();
		if(resId > 0){
			image.setImageResource(resId);
			return;
		}
	}

	/**
	 * Caches a row's child views in its tag so getView skips findViewById on recycled rows.
	 */
	static class EditViewHolder {
		ImageView image;
		TextView titleText;
		TextView artistText;
		TextView durationText;
		CheckBox checkBox;
	}

	static class NormalViewHolder {
		ImageView image;
		TextView titleText;
		TextView artistText;
		TextView durationText;
	}
	
	class ModeToggleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(mode == NORMAL_MODE){
				switchToEditMode();
			}else{
				switchToNormalMode();
			}
		}
	}
	
	class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Collects the checked rows and uploads them; nothing is deleted here.
			int[] selectedPositions = editAdapter.getSelectedPositions();
			int length = selectedPositions.length;
			if(length == 0){
				Toast.makeText(getActivity(), "没有选中任何文件", 0).show();
				return;
			}
			// A new list holding only the selected items, so uploadFiles can remove entries as
			// they finish without touching the fragment's files.
			List<FileItem> files = new ArrayList<FileItem>();
			for(int i = 0;i < length; i++){
				files.add(MultiSelectFileFragment.this.files.get(selectedPositions[i]));
			}
			// Created on the click's main thread, so the upload chain's posted steps run on that
			// thread.
			final Handler handler = new Handler();
			FileItem firstFileItem = files.get(0);
			String filePath = firstFileItem.getPath();
			String fileName = firstFileItem.getName();
			uploadProgressBar.setVisibility(View.VISIBLE);
			uploadText.setVisibility(View.VISIBLE);
			uploadText.setText("正在上传 文件 " + fileName + "...");
			// Starts the chain with the first selected file; uploadFiles picks up the remaining
			// ones itself.
			if(StringUtils.isNotEmpty(MainLayout.uploadPath)){
				uploadFiles(files, uploadProgressBar, MainLayout.uploadPath, fileName, new File(filePath), handler);
			}else{
				Toast.makeText(getActivity(), "无上传地址", 0).show();
			}
		}
	}

}
