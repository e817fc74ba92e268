/*
 * Serializable contact record for one person within one project, stored by the xUtils database.
 * Two static finders fetch it back by matching id or hxusername together with project. get_id
 * builds a key from project and id. Permissions arrive as JSON array text in powers; getPowersList
 * turns them into a list of integers on first request and caches the result in powersList.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Person implements Serializable {

	@Id
	@NoAutoIncrement
	private String _id;
	private long timeline;
	private int id;
	private int project;
	private String icon_url;
	private boolean is_active;
	private String create_time;
	private String realname;
	private String title;
	private String sortLetters; //显示数据拼音的首字母
	private boolean isSlecte;
	/**
	 * JSON array text such as "[1,5,9]"; null means no powers.
	 */
	private String powers = null;
	private String hxusername;
	/**
	 * Cache filled by getPowersList. setPowers does not clear it, so after the first call a new
	 * powers string has no effect until setPowersList(null) is called.
	 */
	private List<Integer> powersList = null;
	private boolean is_manager;
	private int company;
	private String recent_time ;
	private boolean isWfz = false ;
	
	public boolean isWfz() {
		return isWfz;
	}

	public void setWfz(boolean isWfz) {
		this.isWfz = isWfz;
	}

	public boolean isSlecte() {
		return isSlecte;
	}

	public void setSlecte(boolean isSlecte) {
		this.isSlecte = isSlecte;
	}

	/**
	 * Built from project and id, so project 3 and id 17 give "3_17"; two people with the same id
	 * in different projects get different keys.
	 */
	public String get_id() {
		return project + "_" + id ;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTimeline() {
		return timeline;
	}

	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}

	public int getProject() {
		return project;
	}

	public void setProject(int project) {
		this.project = project;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setPowers(String powers) {
		this.powers = powers;
	}

	public String getPowers() {
		
		return powers;
	}

	public String getHxusername() {
		return hxusername;
	}

	public void setHxusername(String hxusername) {
		this.hxusername = hxusername;
	}

	public boolean isIs_manager() {
		return is_manager;
	}

	public void setIs_manager(boolean is_manager) {
		this.is_manager = is_manager;
	}

	public int getCompany() {
		return company;
	}

	public void setCompany(int company) {
		this.company = company;
	}

	public String getRecent_time() {
		return recent_time;
	}

	public void setRecent_time(String recent_time) {
		this.recent_time = recent_time;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * With powers "[1,5,9]", the first call parses the array into [1, 5, 9], stores it and returns
	 * that same list afterwards; optInt turns a non-numeric element into 0. When powers is null, a
	 * fresh empty list is returned each time and nothing is cached. If the text is not a JSON
	 * array, the JSONException is printed and the empty list created just before stays cached, so
	 * later calls do not parse again.
	 */
	public List<Integer> getPowersList() {
		if (powersList == null) {
			if (powers == null) {
				return new ArrayList<Integer>();
			}
			powersList = new ArrayList<Integer>();
			JSONArray p;
			try {
				p = new JSONArray(powers);
				for(int i=0;i<p.length();i++){
					powersList.add(p.optInt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		return powersList;
	}

	public void setPowersList(List<Integer> powersList) {
		this.powersList = powersList;
	}

	/**
	 * Returns the first stored Person whose id and project both match. Returns null when none
	 * matches or when the query throws DbException, whose stack trace is printed.
	 */
	public static Person getPersonById(int s_id, int project_id) {
		Person person = null;
		try {
			person = NeedApplication.db.findFirst(Selector.from(Person.class).where("id", "=", s_id).and("project", "=", project_id)
					.orderBy("id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return person;
	}
	
	/**
	 * Same lookup as getPersonById but matching on hxusername; the ordering on id decides which
	 * row comes back when several people in the project share the name.
	 */
	public static Person getPersonByHXname(String hxuname, int project_id){
		Person person = null;
		try {
			person = NeedApplication.db.findFirst(Selector.from(Person.class).where("hxusername", "=", hxuname).and("project", "=", project_id)
					.orderBy("id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return person;
	}

}
