/*
 * Provides small lookup helpers for a calendar view: weekday labels, color ints for text, days and
 * holidays, and shifting a weekday index.
 */
package app.util;

public class CalendarUtil {
	/**
	 * The array is indexed by Calendar.DAY_OF_WEEK values, SUNDAY 1 through SATURDAY 7. Indexes 0,
	 * 8 and 9 give null, and any index outside 0 to 9 throws.
	 */
	private static final String[] WEEKDAY_NAMES = new String[] { null, "周日", "周一", "周二", "周三", "周四", "周五", "周六", null, null };

    public static String getWeekdayName(int dayOfWeek) {
        return WEEKDAY_NAMES[dayOfWeek];
    }

    public static int getTextColor(boolean flag) {
        int j = 0xff666666;
        if (flag) {
            j = 0xff707070;
        }
        return j;
    }

    /**
     * day takes precedence over flag when both are true.
     */
    public static int getDayColor(boolean flag, boolean day) {
        int j = 0xff292929;
        if (day) {
            j = 0xff002200;
        } else if (flag) {
            j = 0xff388e8e;
        }
        return j;
    }

    public static int getHolidayColor(boolean flag, boolean selected) {
        int j = 0xf5f4f4;

        if (selected) {
            j = 0xff2074c9;
        }
        return j;
    }

    /**
     * With i 2 the day moves ahead two and wraps past 7, so 6 gives 1. With i 1 it moves ahead
     * one, so 7 gives 1. Any other i returns -1.
     */
    public static int shiftWeekday(int dayOfWeek, int i) {
        int j = -1;

        if (i == 2) {
            j = dayOfWeek + 2;
            if (j > 7) {
                j -= 7;
            }
        }

        if (i == 1) {
            j = dayOfWeek % 7 + 1;
        }

        return j;
    }
}
