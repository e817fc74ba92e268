/*
 * Holds what one calendar cell stands for: its day number, a Calendar date set only for days of
 * the displayed month, an enabled flag that starts true, and a free data slot. Setters return this
 * so renderMonth can build and tag an item in one expression.
 */
package com.view.calendar;

import java.util.Calendar;

public class CardGridItem {

	private Object data;
	private boolean enabled=true;
	private Integer dayOfMonth;
	private Calendar date;
	
	public CardGridItem(Integer dayOfMonth) {
		setDayOfMonth(dayOfMonth);
	}
	
	public Integer getDayOfMonth() {
		return dayOfMonth;
	}

	public CardGridItem setDayOfMonth(Integer dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
		return this;
	}

	public Object getData() {
		return data;
	}
	
	public CardGridItem setData(Object data) {
		this.data = data;
		return this;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
	
	public CardGridItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public Calendar getDate() {
		return date;
	}

	public CardGridItem setDate(Calendar date) {
		this.date = date;
		return this;
	}

}
