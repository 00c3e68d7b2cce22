/*
 * Feeds a list view with one row per upload parameter, showing the file name (or a fixed
 * form-submission label when there is no file path), the upload URL and a status label. Row views
 * are recycled, and a holder kept in each view's tag caches their child lookups. Failed rows get
 * retry and delete buttons. Both buttons act through the upload manager and then toggle
 * mLastPosition, which picks the single row whose action panel is shown, before redrawing the
 * list.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import files.FileNameUtils;

import util.StringUtils;

import java.util.List;

public class UploadListAdapter extends BaseAdapter {

	private List<UploadManager.UploadParameter> uploadParameters;
	private LayoutInflater inflater;
	private UploadManager uploadManager;
	private UploadDAO uploadDAO;
	/**
	 * Position of the one row whose action panel is visible; -1 means no row shows it.
	 */
	private int mLastPosition = -1;

	public UploadListAdapter(List<UploadManager.UploadParameter> uploadParameters,
			LayoutInflater inflater, UploadManager uploadManager, Context context) {
		this.uploadParameters = uploadParameters;
		this.inflater = inflater;
		this.uploadManager = uploadManager;
		// Used only by the delete button to remove the stored record for a failed upload.
		uploadDAO = new UploadDAO(context);
	}

	@Override
	public int getCount() {
		return uploadParameters.size();
	}

	@Override
	public Object getItem(int position) {
		return uploadParameters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they shift when an item before them is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UploadItemView holder = null;
		// Inflate and look up the children only for a fresh view; a recycled view reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_upload_manager, null);
			holder = new UploadItemView();
			holder.nameText = (TextView) convertView.findViewById(R.id.upload_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.upload_status);
			holder.urlText = (TextView) convertView.findViewById(R.id.upload_url);
			holder.retryButton = (Button) convertView.findViewById(R.id.upload_retry);
			holder.deleteButton = (Button) convertView.findViewById(R.id.upload_delete);
			 holder.hint = convertView.findViewById(R.id.action_panel);
			convertView.setTag(holder);
		} else {
			holder = (UploadItemView) convertView.getTag();
		}
		
		final UploadManager.UploadParameter uploadParameter = uploadParameters.get(position);
		
		String filePath = uploadParameter.getFilePath();
		if(StringUtils.isNotEmpty(filePath)){
			String fileName = FileNameUtils.getFileName(filePath);
			holder.nameText.setText(fileName);
		}else{
			holder.nameText.setText("表单提交");
		}
		
		holder.urlText.setText(uploadParameter.getUploadUrl());
		
		// Statuses other than these three fall to default and keep whatever button visibility the
		// recycled view last had.
		switch (uploadParameter.getStatus()) {
		case WAIT:
			holder.statusText.setText("准备上传");
			holder.retryButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			break;
		case START:
			holder.statusText.setText("正在上传");
			holder.retryButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			break;
		case FAILURE:
			// Final copy so the click listeners can reach this row's views.
			final UploadItemView itemView = holder;
			// 上传失败，可以重发
			holder.statusText.setText("上传失败");
			holder.retryButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is updated at once; the parameter is set back to WAIT before the
					// manager is asked to start uploading.
					if (uploadManager != null) {
						itemView.retryButton.setVisibility(View.INVISIBLE);
						itemView.deleteButton.setVisibility(View.GONE);
						itemView.statusText.setText("正在上传");
						uploadParameter.setStatus(UploadObservable.Status.WAIT);
						for (int i = 0; i < uploadParameters.size(); i++) {
							if (uploadParameters.get(i).equals(uploadParameter)) {
								uploadParameters.set(i, uploadParameter);
							}
						}
						uploadManager.startUpload(null,null);
						changeImageVisable(position);
					}
				}
			});
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					uploadDAO.delete(uploadParameter.getFilePath());
					// Removes by position from the manager's own list, then resets the manager's
					// status to WAIT.
					uploadManager.getUploadParameters().remove(position);
					uploadManager.setUploadStatus(UploadObservable.Status.WAIT);
					changeImageVisable(position);
				}
			});
			break;
		default:
			break;
		}
		
		 
		// Every bind sets the panel explicitly because a recycled view may still show it from
		// another position.
		if (position == mLastPosition) {
            holder.hint.setVisibility(View.VISIBLE);
            
        } else {
            holder.hint.setVisibility(View.GONE);
           
        }
		
		return convertView;
	}
	/**
	 * Clicking the open row again closes it: from -1, a call with 3 gives 3, a second call with 3
	 * gives -1, and a call with 5 gives 5.
	 */
	public void changeImageVisable(final int position){
        if (position != mLastPosition) {
            mLastPosition = position;
            
        } else {
            mLastPosition = -1;
            
        }
        notifyDataSetChanged();
	}
	static class UploadItemView {
		TextView nameText;
		TextView statusText;
		TextView urlText;
		Button retryButton;
		Button deleteButton;
		View hint;
	}

}
