package cn.brinelin.msm.application;

import java.util.Comparator;

/**
 * 简单实现降序排列 sorts the files in descending order
 */
class DescendingSortComparator implements Comparator<FileItem> {
	@Override
	public int compare(FileItem object1, FileItem object2) {
		// The arguments are swapped, so the most recently modified file comes first.
		return object2.getLastModified().compareTo(object1.getLastModified());
	}
}
