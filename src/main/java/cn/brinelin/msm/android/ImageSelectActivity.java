package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Picker of the device's images for $page.browseImage: the user ticks up to "count" of them, and
 * their paths go back with result code 7 in the "select_result" extra.
 */
public class ImageSelectActivity extends Activity {

	/**
	 * ids and paths are filled from the same cursor row, so a grid position indexes both: the id
	 * fetches the thumbnail, the path is what is returned.
	 */
	private final ArrayList<Long> ids = new ArrayList<Long>();
	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int count;
	private Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing, zero or negative "count" becomes 1.
		count = Math.max(1, getIntent().getIntExtra("count", 1));
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// The query may return null; the grid is then empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
				paths.add(cursor.getString(1));
			}
			cursor.close();
		}

		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return paths.size();
			}

			public Object getItem(int position) {
				return paths.get(position);
			}

			public long getItemId(int position) {
				return ids.get(position);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(ImageSelectActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Each cell is a third of the screen width tall, so with three columns the
					// cells are about square: 1080 px wide gives 360 px.
					image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							getResources().getDisplayMetrics().widthPixels / 3));
				}
				image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
						ids.get(position), MediaStore.Images.Thumbnails.MINI_KIND, null));
				// A ticked image is framed in blue.
				boolean ticked = selected.contains(paths.get(position));
				// The 8 px padding lets the blue background show as a frame around the thumbnail.
				image.setPadding(ticked ? 8 : 0, ticked ? 8 : 0, ticked ? 8 : 0, ticked ? 8 : 0);
				image.setBackgroundColor(ticked ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
				return image;
			}
		};
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// A tap toggles the tick; a new tick beyond count is refused with a toast.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < count) {
					selected.add(path);
				} else {
					Toast.makeText(ImageSelectActivity.this, "最多选择" + count + "张图片", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});

		done = new Button(this);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Result code 7, not RESULT_OK, so the caller must test for 7; paths come in the
				// order they were ticked.
				setResult(7, new Intent().putStringArrayListExtra("select_result", selected));
				finish();
			}
		});
		showCount();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void showCount() {
		done.setText("确定(" + selected.size() + "/" + count + ")");
		// Done stays disabled until one image is ticked; two ticked of five shows "确定(2/5)".
		done.setEnabled(!selected.isEmpty());
	}
}
