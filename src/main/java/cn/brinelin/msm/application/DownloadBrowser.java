/*
 * Lists the application's pending download URLs; only the first row gets a progress bar and a
 * pause/resume button. Its starting progress comes from the first stored ThreadInfo for the first
 * URL. Live updates arrive through the application's DonwloadObservable. Its observer is replaced
 * each time row 0 is rendered and removed in onDestroy. Pause, resume and cancel write the static
 * FileDownloader.status. Resume and cancel also remove the application's layout view from its
 * window manager and call myStartDownload.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import files.FileNameUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.util.FileDownloader;

public class DownloadBrowser extends Activity {

	private ListView listView;
	private List<String> urls;
	
	Handler handler =new Handler();
	private ThreadInfo info;
	/**
	 * fileSize and finished are read once in setListData and used only for row 0's starting
	 * progress.
	 */
	private int fileSize;
	private int finished;
	private int mysize;
	private Observer progressObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlist);
		listView = (ListView) findViewById(R.id.dowloadlistView);
		// Plain item clicks do nothing; only long clicks and the row button act.
		listView.setOnItemClickListener(null);
		setListData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The observable lives with the application, so without this removal it would keep calling
		// into this activity's progress bar after destruction.
		if(progressObserver !=null){
			MSMApplication myapp = (MSMApplication) this.getApplication();
			myapp.getDonwloadObservable().deleteObserver(progressObserver);
			progressObserver = null;
		}
		super.onDestroy();
	}

	private void setListData() {
		mysize = 0;
		MSMApplication myapp = (MSMApplication) this.getApplication();
		urls = myapp.getDownloadUrls();
		 int  len = urls.size();
		 ThreadDAO dao =new ThreadDAO(DownloadBrowser.this);
		 // With no URLs no adapter is set and the list stays blank.
		 if(len >0){
			 List<ThreadInfo> in = dao.getThreadInfos(urls.get(0));
			 if(in.size()>0){
				  info = in.get(0);
				  // Example: startPos 0 and endPos 1000 give fileSize 1000. Without a ThreadInfo,
				  // fileSize and finished stay 0 and row 0 starts at 0.
				  fileSize =info.getEndPos()-info.getStartPos();
				  finished = info.getFinished();
				  info.getEndPos();
			 }
			 
			final  BaseAdapter  urlAdapter = new downLoadAdaper();
			listView.setAdapter(urlAdapter);  
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						final int position, long id) {
					new AlertDialog.Builder(DownloadBrowser.this)
							.setTitle("您确定停止下载吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											try {
												FileDownloader.status=4;
												// Removes the entry at the long-clicked position and
												// writes the shortened list back to the application
												// before restarting.
												urls.remove(position);
												urlAdapter.notifyDataSetChanged();
												MSMApplication myapp = (MSMApplication) DownloadBrowser.this.getApplication();
												myapp.setDownloadUrls(urls);
												try {
													// Failure is ignored here, for example when the
													// layout is not currently attached.
													myapp.getWm().removeViewImmediate(myapp.getLayout());
												} catch (Exception e) {
												}
												myapp.myStartDownload();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
										}
									}).show();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
		 }  

	} 

	class downLoadAdaper extends BaseAdapter {
		 
		/**
		 * The observer runs on whichever thread calls notifyObservers. This Handler is created
		 * while the adapter is built in onCreate, so a message moves notifyDataSetChanged onto
		 * that thread.
		 */
		Handler handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				notifyDataSetChanged();
			}
		};

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored. Each call for position 0 replaces the registered observer.
			View view = getLayoutInflater().inflate(R.layout.downloaditem,null);
			TextView name = (TextView) view.findViewById(R.id.name);
			final TextView button=(TextView)view.findViewById(R.id.pausebutton);
			final ProgressBar   progressBar       = (ProgressBar) view.findViewById(R.id.dlProgressbar);
			String  tempName  = FileNameUtils.getFileName(urls.get(position));
			button.setText("暂停");
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.imag_action_type_app_download);
			name.setText(tempName);
			if(position ==0){
				button.setVisibility(View.VISIBLE);
				if(finished>0){
					// The cast to double avoids integer division. For example, finished 250 and
					// fileSize 1000 give 25.
					progressBar.setProgress((int) ((finished / (double)fileSize) * 100)); 
				}else{
					progressBar.setProgress(0);
				}
				MSMApplication myapp =(MSMApplication) DownloadBrowser.this.getApplication();
				// Removing the previous observer first keeps at most one registered.
				if(progressObserver !=null){
					myapp.getDonwloadObservable().deleteObserver(progressObserver);
				}
				progressObserver = new Observer() { 
					@Override
					public void update(Observable observable, Object data) {
						 Integer  size =(Integer) data;   
						 // Any value other than -1 is applied to the bar as it stands. A value of
						 // -2 also asks the adapter to redraw.
						 if(size !=-1){
							  mysize=size.intValue();  
							 progressBar.setProgress(mysize);  
						 }
						 if(size==-2){
							 // This handler is the adapter's field, which shadows the activity's.
							 handler.sendEmptyMessage(0);
						 }
					}
				};
				myapp.getDonwloadObservable().addObserver(progressObserver);
			}else{
				progressBar.setVisibility(View.GONE);  
				button.setVisibility(View.GONE);  
			} 
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Toggles on the current status: when it is 2 it becomes 4, and otherwise it
					// becomes 2 and the download is started again.
					if(FileDownloader.status==2){
						FileDownloader.status=4;
						DownloadBrowser.this.runOnUiThread(new Runnable() {
							public void run() {
								button.setText("继续");
								button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imag_action_type_dtask_cancel, 0, 0);
							}
						});
					}else{
						FileDownloader.status=2;
						DownloadBrowser.this.runOnUiThread(new Runnable() {
							public void run() {
								button.setText("暂停");
								button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imag_action_type_app_download, 0, 0);
							}
						});
						MSMApplication myapp = (MSMApplication) DownloadBrowser.this.getApplication();
						try {
							// A failure here is only printed; the download is still restarted.
							myapp.getWm().removeViewImmediate(myapp.getLayout());
						} catch (Exception e) {
							e.printStackTrace();
						}
						myapp.myStartDownload();
					} 
					
				}
			});

			return view;
		}

	}
}
