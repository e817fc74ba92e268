/*
 * Shows a CalendarPickerView inside an AlertDialog and passes the chosen dates to an
 * OnSelectedDatesListener. Both constructors and the short init overload lead to the
 * seven-argument init. That init builds the picker and the dialog once per instance,
 * re-initialises the picker's date range, mode and preselection on every call, then shows the
 * dialog. The 确定 button closes the dialog before it hands getSelectedDates() to the listener.
 */
package com.lanlevio.youneed.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.view.timesquare.CalendarPickerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 * CalendarPickerView 日期查询Dialog
 *
 */
public class CalendarSelectedDialog {
	private AlertDialog theDialog;
	private CalendarPickerView calendarView;
	/**
	 * Holds the list last returned by getSelectedDates. It is not the init parameter of the same
	 * name, which shadows it.
	 */
	private List<Date> selectedDates;
	/**
	 * The constructors store this field, but the button calls the listener that was passed to the
	 * init call that built the dialog.
	 */
	private OnSelectedDatesListener selectedDatesListener;
	/**
	 * 
	 * @param startDate 可选时间起始时间
	 * @param endDate 可选时间截至时间
	 * @param mContext 
	 */
	public CalendarSelectedDialog(Date startDate,Date endDate,Activity mContext,OnSelectedDatesListener datesListener) {
		this.selectedDatesListener = datesListener;
		init(null,startDate,endDate,null,mContext,null,datesListener);
	}
	
	public CalendarSelectedDialog(Date startDate,Date endDate,Activity mContext,CalendarPickerView.SelectionMode selectionMode,OnSelectedDatesListener datesListener) {
		this.selectedDatesListener = datesListener;
		init(null,startDate,endDate,null,mContext,selectionMode,datesListener);
	}
	
	/**
	 * contentview is ignored, and the title falls back to the default text.
	 */
	public void init(Date startDate,Date endDate,CalendarPickerView contentview,Activity mContext,CalendarPickerView.SelectionMode selectionMode,OnSelectedDatesListener selectedDatesListener){
		init(null,startDate,endDate,null,mContext,selectionMode,selectedDatesListener);
	}
	
	/**
	 * @param title 提示
	 * @param startDate 起始日期
	 * @param endDate 截至日期
	 * @param selectedDates 默认已选日期
	 * @param mContext 
	 * @param selectedDatesListener 回调
	 */
	public void init(String title, Date startDate, Date endDate, ArrayList<Date> selectedDates,Activity mContext,CalendarPickerView.SelectionMode mode,final OnSelectedDatesListener selectedDatesListener) {
		// With no Activity there is nothing to inflate from, so nothing is built or shown.
		if (mContext==null) {
			return;
		}
		if (title == null||"".equals(title)) {
			title = "请选择查询日期";
		}
		// The picker is inflated once and reused, so later init calls only change its range and
		// mode.
		if (calendarView==null) {
			calendarView = (CalendarPickerView) mContext.getLayoutInflater().inflate(R.layout.dialog_calendar, null,false);
		}
		Calendar.getInstance();
		// An empty list means that no dates are preselected.
		if (null == selectedDates) {
			selectedDates = new ArrayList<Date>();
		}
		// A null mode defaults to RANGE selection.
		if (null == mode) {
			calendarView.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(selectedDates);
		}else{
			calendarView.init(startDate, endDate).inMode(mode).withSelectedDates(selectedDates);
		}
		// The dialog is built only once. Later init calls keep the first title and the first
		// listener.
		if (null==theDialog) {
			theDialog = new AlertDialog.Builder(mContext).setTitle(title).setView(calendarView)
		    .setNeutralButton("确定",new DialogInterface.OnClickListener() {
		        @Override public void onClick(DialogInterface dialog, int which) {
		        	dismiss();
		        	selectedDatesListener.OnDatesSelected(getSelectedDates());
		        }})
		        .create();
			theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				  @Override public void onShow(DialogInterface dialog) {
					  // Fixes the picker's dimensions each time the dialog appears.
					  calendarView.fixDialogDimens();
				  }
			});
		}
		show();
	}

	public void show(){
		// The isShowing check stops a repeated init from showing the dialog twice.
		if (null!=theDialog&&!theDialog.isShowing()) {
			theDialog.show();
		}
	}
	private void dismiss(){
		if (null!=theDialog&&theDialog.isShowing()) {
			theDialog.dismiss();
		}
	}
	
	/**
	 *	 结果日期 
	 */
	private List<Date> getSelectedDates(){
		// A null from the picker becomes an empty list, so the listener is never handed null.
		selectedDates = calendarView.getSelectedDates();
		if (null==selectedDates) {
			selectedDates = new ArrayList<Date>();
		}
		return selectedDates;
	}
}
