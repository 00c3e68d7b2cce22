package cn.brinelin.msm.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Sort keys for indexed lists: each Chinese character becomes its pinyin (first reading,
 * lower case, no tones), every other character stays as it is. For example "张三" gives
 * "zhangsan".
 */
public class SortHelper {

	private static final SortHelper INSTANCE = new SortHelper();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private SortHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, ü is written as v, so "绿" gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static SortHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * A null label gives an empty key.
	 */
	public synchronized String sortKey(String label) {
		if (label == null) {
			return "";
		}
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < label.length(); i++) {
			char c = label.charAt(i);
			String[] readings = null;
			try {
				// pinyin4j returns null for a character that isn't Chinese, so that character is
				// appended as it is.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On failure, readings stays null and the character itself is used.
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				// A character with several readings uses only its first one.
				key.append(readings[0]);
			} else {
				key.append(c);
			}
		}
		return key.toString();
	}
}
