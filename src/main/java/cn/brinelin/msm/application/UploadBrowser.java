package cn.brinelin.msm.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UploadBrowser extends Activity {

    private ListView listView;
    private List<UploadManager.UploadParameter> uploads;
    private UploadListAdapter uploadListAdapter;

    private UploadDAO uploadDAO;
    private Observer uploadObserver;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            uploadListAdapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadDAO = new UploadDAO(this);

        LinearLayout linearLayout = new LinearLayout(this);

        listView = new ListView(this);
        setListData();
        linearLayout.addView(listView);
        setContentView(linearLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (uploadObserver == null) {
            addListChangeListener();
        }

    }

    @Override
    protected void onDestroy() {
        UploadManager uploadManager = ((MSMApplication) getApplication()).getUploadManager();
        if (uploadManager != null) {
            uploadManager.removeUploadObserver(uploadObserver);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setListData() {
        UploadManager uploadManager = ((MSMApplication) getApplication()).getUploadManager();
        if (uploadManager != null) {
            uploads = uploadManager.getUploadParameters();

            uploadListAdapter = new UploadListAdapter(uploads, getLayoutInflater(), uploadManager, this);

            listView.setAdapter(uploadListAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (uploads.get(position).getStatus() == UploadObservable.Status.FAILURE) {
                        uploadListAdapter.changeImageVisable(position);
                    }

                }
            });

        }
    }

    private void addListChangeListener() {

        UploadManager uploadManager = ((MSMApplication) getApplication()).getUploadManager();
        if (uploadManager != null) {
            uploadManager.addUploadObserver(uploadObserver = new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    if (data != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            });

        }

    }
}
