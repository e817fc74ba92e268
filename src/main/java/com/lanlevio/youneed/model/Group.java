/*
 * Represents a group within a project. Its members and powers columns are text that is parsed
 * lazily into lists. getAllMembers turns the members text into name-sorted, active Person rows of
 * the same project. getPower_list parses powers as a JSON array of integers. Both results are
 * cached in a field on first use and reused until replaced through a setter, so changing members
 * or powers afterwards does not refresh them. getUser_person resolves the owning user once and
 * falls back to an empty Person.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinPersonComparator;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Group implements Serializable{

	@Id
	@NoAutoIncrement
	private int id;
	private int project;
	private String name;
	private String icon_url;
	private int user;
	
	private String type;
	private int sorted;
	private int timeline;
	private boolean is_needhx;
	private String hxgroup_id;
	private String members;
	/**
	 * Expected to hold JSON array text. It is parsed only on the first getPower_list call.
	 */
	private String powers = null;
	
	private List<Integer> power_list = null; // 将powers 转换后的结果
	private ArrayList<Person> allmembers = null; // 将members转换后的结果
	private int parent;
	private int display_parent;
	private CharacterParser characterParser;
	private PinyinPersonComparator pinyinComparator;
	
	public Person getUser_person() {
		// The lookup runs once; later calls return the cached Person even if user or project
		// changes.
		if(user_person == null ){
			user_person=Person.getPersonById(user,getProject());
			if(user_person == null){
				// The fallback has an empty realname and title so it can be displayed without null
				// checks. It is cached too, so a missing user is not looked up again.
				user_person = new Person();
				user_person.setRealname("");
				user_person.setTitle("");
			}
		}
		return user_person;
	}

	public void setUser_person(Person user_person) {
		this.user_person = user_person;
	}

	@Transient
	private Person user_person;

	/**
	 * A primitive boolean behind Boolean accessors, so setIs_my_group must not receive null, or
	 * unboxing throws NullPointerException.
	 */
	private boolean is_my_group ; //是否为我的群组 
	private boolean is_select;
	/**
	 * A boxed Boolean, so unlike the flags above it can be null.
	 */
	private Boolean is_active;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public int getProject() {
		return project;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public int getUser() {
		return user;
	}
	public void setUser(int user) {
		this.user = user;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getSorted() {
		return sorted;
	}
	public void setSorted(int sorted) {
		this.sorted = sorted;
	}
	public int getTimeline() {
		return timeline;
	}
	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}
	public boolean isIs_needhx() {
		return is_needhx;
	}
	public void setIs_needhx(boolean is_needhx) {
		this.is_needhx = is_needhx;
	}
	public String getHxgroup_id() {
		return hxgroup_id;
	}
	public void setHxgroup_id(String hxgroup_id) {
		this.hxgroup_id = hxgroup_id;
	}
	
	public String getMembers() {
		return members;
	}
	public void setMembers(String members) {
		this.members = members;
	}
	public void setPowers(String powers) {
		this.powers = powers;
	}
	
	public String getPowers() {
		return powers;
	}
	public Boolean getIs_my_group() {
		return is_my_group;
	}
	public void setIs_my_group(Boolean is_my_group) {
		this.is_my_group = is_my_group;
	}

	public int getDisplay_parent() {
		return display_parent;
	}
	public void setDisplay_parent(int display_parent) {
		this.display_parent = display_parent;
	}
	public boolean is_select() {
		return is_select;
	}
	public void setIs_select(boolean is_select) {
		this.is_select = is_select;
	}
	public Boolean getIs_active() {
		return is_active;
	}
	public void setIs_active(Boolean is_active) {
		this.is_active = is_active;
	}
	
	public List<Integer> getPower_list() {
		// The list is built once. A parse failure leaves an empty or partly filled list cached,
		// and a later setPowers does not trigger a reparse. optInt gives 0 for entries that are
		// not numbers; for example, powers [3,1] yields 3 and 1.
		if(power_list == null) {
			power_list = new ArrayList<Integer>();
			try {
				JSONArray p = new JSONArray(powers);
				for(int i =0; i < p.length(); i ++) {
					power_list.add(p.optInt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return power_list;
	}
	public void setPower_list(List<Integer> l){
		power_list = l;
	}
	/**
	 * This creates an empty list without any query. If called first, getAllMembers later sees a
	 * non-null field and returns that empty list without loading.
	 */
	public List<Person> getAllmembersList() {
		if(allmembers == null) {
			allmembers = new ArrayList<Person>();
		}
		return allmembers;
	}
	public void setAllmembersList(ArrayList<Person> allmembers) {
		this.allmembers = allmembers;
	}
	
	public ArrayList<Person> getAllMembers() {
		if(allmembers == null) {
			allmembers = new ArrayList<Person>();
			try {
				// For example, members [4,7,9] becomes the ids 4, 7 and 9. Entries are not
				// trimmed, so [4, 7] gives a second id with a leading space.
				String personIds = getMembers();
				// members is stored as a bracketed, comma-separated id list
				String[] idsArray = personIds.substring(1, personIds.length()-1).split(",");
				// Keeps only active Person rows of this group's project whose id is listed; listed
				// ids with no matching row are dropped without notice.
				List<Person> personList = NeedApplication.db.findAll(Selector.from(Person.class)
				.where("project", "=", getProject())
				.and("id", "in", idsArray)
				.and("is_active", "=", true));
				allmembers.addAll(personList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sorting runs even after a failure, so the list built here is name-sorted whenever it
			// is returned.
			YUtils.sortByName(allmembers);
		}
		return allmembers;
	}
	
	public int getParent() {
		return parent;
	}
	public void setParent(int parent) {
		this.parent = parent;
	}
}
