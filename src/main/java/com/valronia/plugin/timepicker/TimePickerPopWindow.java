/*
 * Shows a popup date-time wheel picker over the Cordova web view and replies to the JavaScript
 * caller with the chosen time as "yyyy-MM-dd HH:mm" text. execute stores up to four string
 * arguments in fields and posts UI work that builds the popup, parses the initial time and the
 * bounds, and shows it over a dimmed activity window. Wheel changes flow into currentDate, which
 * the button reads when it replies. Dismissal restores the window alpha and replies "cancel"
 * unless a reply was already sent.
 */
package com.valronia.plugin.timepicker;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wishes.valronia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class TimePickerPopWindow extends CordovaPlugin {

	public final static String PICKDATE = "Pick_Date";

	public final static String PICKTIME = "Pick_Time";

	private WheelDateTimePicker wheelDateTimePicker;

	private PopupWindow popupWindow;

	private Button button;

	private String buttonText;

	/**
	 * Date the button reports: first the parsed initial time, then replaced on every wheel change.
	 */
	private Date currentDate;

	/**
	 * Raw argument strings; they are only overwritten when args is non-empty, so a call without
	 * arguments reuses the previous call's values (null on the first call).
	 */
	private String currentTime;

    private String beginTime;

    private String endTime;


	/**
	 * Returns at once, before any popup exists; the real reply comes later through
	 * callbackContext, as success with the picked time or as an error.
	 */
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

	    // Any non-empty array must hold four entries, since getString throws JSONException for a
	    // missing index.
	    if(args!=null&&args.length()!=0){
	        buttonText=args.getString(0);
	        currentTime=args.getString(1);
            beginTime=args.getString(2);
            endTime=args.getString(3);
        }

        // The popup work runs inside posted runnables so that the views are built on the UI
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        LayoutInflater mLayoutInflater = (LayoutInflater) cordova.getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated without a parent, so the popup's size comes from the
                        // WRAP_CONTENT settings further down.
                        View view = mLayoutInflater.inflate(R.layout.date_time_popwindow, null);
                        // Defaults to the current time when no initial time is given.
                        Date date=new Date();

                        wheelDateTimePicker = view.findViewById(R.id.wheelDateTimePicker);
                        button = view.findViewById(R.id.button);
                        if(buttonText!=null){
                            button.setText(buttonText);
                        }
                        // Year wheel spans 2000 up to DEFAULT_MAX_YEAR.
                        wheelDateTimePicker.setMinMaxYears(2000,WheelDateTimePicker.DEFAULT_MAX_YEAR);

                        try {
                            if(currentTime!=null&&!currentTime.equals("")){
                                // Expects "yyyy-MM-dd HH:mm". A value without a space or colon throws
                                // an index error, and non-numeric parts throw NumberFormatException.
                                String[] strings=currentTime.split(" ");//strings[0]: 2018-01-04  strings[1]: 10:12
                                String[] strArr1=strings[0].split("-");//strArr1: {2018,01,04}
                                String[] strArr2=strings[1].split(":");//strArr2: {10,12}

                                // For "2018-01-04 10:12" this builds Date(118, 0, 4, 10, 12): the
                                // year less 1900, a zero-based month, and the result is in the
                                // local time zone.
                                date=new Date(Integer.parseInt(strArr1[0])-1900,Integer.parseInt(strArr1[1])-1,
                                        Integer.parseInt(strArr1[2]),Integer.parseInt(strArr2[0]),Integer.parseInt(strArr2[1]));
                            }

                            // Set before the bounds, so pressing the button without touching the
                            // wheels returns this initial date.
                            currentDate=date;
                            wheelDateTimePicker.setCurrentDate(date);

                            Date datemin;
                            if(beginTime!=null&&!beginTime.equals("")){
                                String[] strings=beginTime.split(" ");//strings[0]: 2018-01-04  strings[1]: 10:12
                                String[] strArr1=strings[0].split("-");//strArr1: {2018,01,04}
                                String[] strArr2=strings[1].split(":");//strArr2: {10,12}

                                datemin=new Date(Integer.parseInt(strArr1[0])-1900,Integer.parseInt(strArr1[1])-1,
                                        Integer.parseInt(strArr1[2]),Integer.parseInt(strArr2[0]),Integer.parseInt(strArr2[1]));

                            }else{
                                // With no begin time the lower bound is the initial date, so
                                // earlier times cannot be chosen.
                                datemin=(Date)date.clone();
                            }

                            Date datemax;
                            if(endTime!=null&&!endTime.equals("")) {
                                String[] strings=endTime.split(" ");//strings[0]: 2018-01-04  strings[1]: 10:12
                                String[] strArr1=strings[0].split("-");//strArr1: {2018,01,04}
                                String[] strArr2=strings[1].split(":");//strArr2: {10,12}

                                datemax=new Date(Integer.parseInt(strArr1[0])-1900,Integer.parseInt(strArr1[1])-1,
                                        Integer.parseInt(strArr1[2]),Integer.parseInt(strArr2[0]),Integer.parseInt(strArr2[1]));
                            }else{
                                // The clone matters: setYear on the next line would otherwise
                                // change date itself, which the picker and currentDate already
                                // hold.
                                datemax=(Date)date.clone();
                                // Date.setYear expects the year minus 1900
                                datemax.setYear(WheelDateTimePicker.DEFAULT_MAX_YEAR-1900);
                            }

                            wheelDateTimePicker.setEnableMinMaxDate(datemin,datemax);
                        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                            // A time not in "yyyy-MM-dd HH:mm", or outside the wheels' years, is
                            // replied as an error and no popup shows.
                            callbackContext.error(e.toString());
                            // Leaves before the window is dimmed, so the screen is unchanged.
                            return;
                        }
                        // Wheel locale is fixed to Locale.CHINA whatever the device locale.
                        wheelDateTimePicker.setLocale(Locale.CHINA);
                        wheelDateTimePicker.setVisibleItems(5);

                        wheelDateTimePicker.addDateChangedListener(new WheelDateTimePicker.IDateChangedListener() {
                            @Override
                            public void onChanged(WheelDateTimePicker view, Date newDate) {
                                // Keeps currentDate in step with the wheels so the button always
                                // reports the latest choice.
                                currentDate = newDate;
                            }
                        });

                        popupWindow = new PopupWindow(view);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The output pattern matches the input format, so a returned value
                                // can be passed back as the next initial, begin or end time.
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                callbackContext.success(sdf.format(currentDate));
                                // success is sent before dismiss, so the dismiss listener finds
                                // the callback finished and does not also send "cancel".
                                popupWindow.dismiss();
                            }
                        });

                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp = cordova.getActivity().getWindow().getAttributes();
                                lp.alpha = 1f;
                                cordova.getActivity().getWindow().setAttributes(lp);
                                // Closed without the button, by an outside touch or back.
                                if (!callbackContext.isFinished()) {
                                    callbackContext.error("cancel");
                                }
                            }
                        });
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Being focusable, together with the background drawable below, lets an
                        // outside touch or the back key dismiss the popup.
                        popupWindow.setFocusable(true);
                        popupWindow.setBackgroundDrawable(new PaintDrawable());

                        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
                        WindowManager.LayoutParams lp = cordova.getActivity().getWindow().getAttributes();
                        // Dims the activity to half opacity while the popup shows; onDismiss sets
                        // it back to 1.
                        lp.alpha = 0.5f;
                        cordova.getActivity().getWindow().setAttributes(lp);
                    }
                });

            }
        });

		// True for every action name, since the action is never checked.
		return true;
	}

}
