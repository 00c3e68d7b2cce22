package cn.brinelin.msm.filebrowser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per file group, each a file list that can be opened or uploaded; the page titles name
 * the group's type.
 */
public class FileGroupPagerAdapter extends FragmentPagerAdapter {

	private MainLayout activity;
	private List<FileGroup> fileGroups = new ArrayList<FileGroup>();

	public FileGroupPagerAdapter(MainLayout activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	public void setFileGroups(List<FileGroup> fileGroups) {
		this.fileGroups = fileGroups;
		notifyDataSetChanged();
		if (activity.indicator != null) {
			activity.indicator.notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return new FileBrowserFragment(activity, fileGroups.get(position));
	}

	@Override
	public int getCount() {
		return fileGroups.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String type = fileGroups.get(position).getType();
		if ("picture".equals(type)) {
			return "图片";
		} else if ("sound".equals(type)) {
			return "音频";
		} else if ("video".equals(type)) {
			return "视频";
		}
		return type;
	}
}
