/*
 * Shows an alert dialog with a date picker and a 24-hour time picker, and writes the chosen moment
 * into an EditText, formatted with the given SimpleDateFormat pattern. showDialog inflates the
 * layout, seeds both pickers from the initial text or the current time, and registers this object
 * as the listener of both pickers. Each picker change recomputes dateTime through onDateChanged
 * and mirrors it into the dialog title. The positive button copies the last computed dateTime into
 * the field.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.fingersoft.liuan.liuan0001.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerDialog implements  
DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {  
      
    private DatePicker datePicker;  
    private TimePicker timePicker;  
    private AlertDialog ad;  
    private String dateTime;  
    private String initDateTime;  
    private String format;
    private Activity activity;  
      
    public DateTimePickerDialog(Activity activity , String initDateTime , String formatstr){  
        this.activity = activity;  
        this.initDateTime = initDateTime;
        this.format = formatstr;
    }  
      
    public void init(DatePicker datePicker,TimePicker timePicker){
    	Calendar c = Calendar.getInstance();
    	// The initial text is parsed only when non-empty. Otherwise the current time is used and
    	// rendered in the same 年月日点分 marker form that parseCalendar reads.
    	if(initDateTime!=null && !"".equals(initDateTime)){
    		c = parseCalendar(initDateTime);
    	}else{
    		initDateTime = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日 " + c.get(Calendar.HOUR_OF_DAY) + "点" + c.get(Calendar.MINUTE) + "分"; 
    	}
    	datePicker.init(c.get(Calendar.YEAR), 
    			c.get(Calendar.MONTH), 
    			c.get(Calendar.DATE), 
    			this);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));  
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));        
    }
      
    public AlertDialog showDialog(final EditText editText){
    	LinearLayout my_dataTimeLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.common_datetime,null);
    	datePicker = (DatePicker)my_dataTimeLayout.findViewById(R.id.datepicker);  
        timePicker = (TimePicker) my_dataTimeLayout.findViewById(R.id.timepicker);  
        // The pickers are seeded before the time listener is attached, so setting the starting
        // hour and minute cannot reach onTimeChanged while ad is still null.
        init(datePicker,timePicker);    
        timePicker.setIs24HourView(true);  
        timePicker.setOnTimeChangedListener(this);  
        // The second setTitle replaces the one that uses initDateTime. The title then becomes the
        // formatted value once onDateChanged runs after show.
        ad = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(my_dataTimeLayout) 
        .setTitle("选择时间") 
        .setPositiveButton("完成",new AlertDialog.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton){
                	editText.setText(dateTime);   
                }  
              }  
        ).show();  
        // This runs after ad is assigned, so dateTime holds a value even if the user confirms
        // without touching either picker.
        onDateChanged(null, 0, 0, 0);  
        return ad;  
    }  
  
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {  
        onDateChanged(null, 0, 0, 0);  
        
    }  
  
    /**
     * The arguments are ignored and the value is read back from both pickers, which lets callers
     * pass null and zeros. Seconds and milliseconds keep the current clock values.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear,  
            int dayOfMonth) {  
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(),  
                datePicker.getDayOfMonth(), timePicker.getCurrentHour(),  
                timePicker.getCurrentMinute()); 
        SimpleDateFormat dateFormat =new SimpleDateFormat(format);
        dateTime = dateFormat.format(calendar.getTime());
        ad.setTitle(dateTime);
    }  
    
    /**
     * Splits text shaped like <y>年<m>月<d>日 <h>点<mi>分. time gets the part before 日 and date gets
     * the hour and minute part after it. The month is reduced by one because Calendar months start
     * at zero. A missing marker yields an empty piece, and Integer.valueOf then throws
     * NumberFormatException.
     */
    private  Calendar parseCalendar(String dateStr){
    	Calendar c = Calendar.getInstance();
    	String time = substringAround(dateStr, "日", "index" ,"front");
    	String date =substringAround(dateStr, "日", "index" ,"back");
    	String yearStr = substringAround(time, "年", "index" ,"front");
    	String mm1 = substringAround(time, "年", "index" ,"back");
    	String monStr =  substringAround(mm1, "月", "index" ,"front");
    	String ddStr =  substringAround(mm1, "月", "index" ,"back");
    	String houStr = substringAround(date, "点", "index" ,"front");
    	String mm2 = substringAround(date, "点", "index" ,"back");
    	String minuteStr =  substringAround(mm2, "分", "index" ,"front");
    	int year = Integer.valueOf(yearStr.trim());
    	int mon=Integer.valueOf(monStr.trim())-1;
    	int dd =Integer.valueOf(ddStr.trim());
    	int hh =Integer.valueOf(houStr.trim());
    	int mi = Integer.valueOf(minuteStr.trim());
    	c.set(year, mon, dd, hh, mi);  
    	return c;
    }

    /**
     * Returns the part of str before ("front") or after the separator, found by its first
     * ("index") or last occurrence; empty if the separator is missing.
     */
    public static String substringAround(String str, String separator, String searchMode, String side) {
    	int index;
    	if (searchMode.equalsIgnoreCase("index")) {
    		index = str.indexOf(separator);
    	} else {
    		index = str.lastIndexOf(separator);
    	}
    	if (side.equalsIgnoreCase("front")) {
    		if (index != -1) {
    			return str.substring(0, index);
    		}
    	} else if (index != -1) {
    		// Stepping one character skips the separator; each caller in this file passes a
    		// one-character separator.
    		index++;
    		return str.substring(index, str.length());
    	}
    	return "";
    }
  
}
