/*
 * Orders MyFileItem entries by case-sensitive String.compareTo on their names.
 */
package cn.brinelin.msm.application;

import java.util.Comparator;

class MyNameComparator implements Comparator<MyFileItem> {

	@Override
	public int compare(MyFileItem obj1, MyFileItem obj2) {
		return (obj1.getName().compareTo(obj2.getName()));
	}
}
