/*
 * Orders FileItem entries by case-sensitive String.compareTo on their names.
 */
package cn.brinelin.msm.application;

import java.util.Comparator;

class NameComparator implements Comparator<FileItem> {

	@Override
	public int compare(FileItem obj1, FileItem obj2) {
		return (obj1.getName().compareTo(obj2.getName()));
	}
}
