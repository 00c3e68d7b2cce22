/*
 * Orders FileItems by ascending last-modified value, using that value's own compareTo.
 */
package cn.brinelin.msm.application;

import java.util.Comparator;

class AscendingSortComparator implements Comparator<FileItem> {
	@Override
	public int compare(FileItem l, FileItem r) {
		return l.getLastModified().compareTo(r.getLastModified());
	}

}
