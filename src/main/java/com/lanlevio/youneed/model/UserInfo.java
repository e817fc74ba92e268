/*
 * Holds one user's profile, login and account fields, and can be stored by the xUtils database
 * layer keyed by uid, which the caller sets and which is separate from the id field. initUserInfo
 * refreshes an instance from the stored row with the same uid, and is_canyu answers project
 * membership from canyuprojectlist, a JSON array text, by parsing it once into canyulist and
 * searching that list. Because initUserInfo clears canyulist, a later is_canyu call reparses the
 * refreshed text, so uid must be set before initUserInfo and membership is best read after it.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lanlevio.youneed.application.NeedApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("serial")
public class UserInfo implements Serializable {
    private String birthday;
    private String department;
    private String email;
    private int address;
    private int hkaddress;
    private String hunyin;
    private String company;
    private String icon_url;
    private String sex;
    private String tel;
    /**
     * Primary key for storage; findById in initUserInfo looks rows up by this value, not by id.
     */
    @Id
    @NoAutoIncrement
    private int uid;
    private String hxpassword;
    private boolean hx_reg;
    private String password;
    private String user;
    private String phrase;
    private String qq;

    private String hxusername;
    public String getHxusername() {
		return hxusername;
	}

	public void setHxusername(String hxusername) {
		this.hxusername = hxusername;
	}

	private String realname;
    private String big_icon_url;

    /**
     * Separate from uid and not the storage key; no code here ties the two values together.
     */
    private int id;
    private String title;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getCanyuprojectlist() {
		return canyuprojectlist;
	}

	public void setCanyuprojectlist(String canyuprojectlist) {
		this.canyuprojectlist = canyuprojectlist;
	}

	public int getXueli() {
		return xueli;
	}

	public void setXueli(int xueli) {
		this.xueli = xueli;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getZhicheng() {
		return zhicheng;
	}

	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZhiyezigezheng() {
		return zhiyezigezheng;
	}

	public void setZhiyezigezheng(String zhiyezigezheng) {
		this.zhiyezigezheng = zhiyezigezheng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhrase() {
		return phrase;
	}

	public void setPhrase(String phrase) {
		this.phrase = phrase;
	}

	public boolean isHx_reg() {
		return hx_reg;
	}

	public void setHx_reg(boolean hx_reg) {
		this.hx_reg = hx_reg;
	}

	public String getHxpassword() {
		return hxpassword;
	}

	public void setHxpassword(String hxpassword) {
		this.hxpassword = hxpassword;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	
	public String getBig_icon_url() {
		return big_icon_url;
	}

	public void setBig_icon_url(String big_icon_url) {
		this.big_icon_url = big_icon_url;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public boolean isTester() {
		return isTester;
	}

	public void setIsTester(boolean isTester) {
		this.isTester = isTester;
	}

	private String name;
    private String zhiyezigezheng;
    private String icon;
    private String idnumber;
    private int xueli;
    private String zhicheng;

    private int workage;
    private String canyuprojectlist;
    /**
     * Cache filled from canyuprojectlist by is_canyu; null means not yet parsed, unless
     * setCanyulist supplied a list, which is then used without parsing.
     */
    private List<Integer> guanzhulist;
    private List<Integer> canyulist;
    private boolean isTester = false;
    
    public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public int getHkaddress() {
        return hkaddress;
    }

    public void setHkaddress(int hkaddress) {
        this.hkaddress = hkaddress;
    }

    public String getHunyin() {
        return hunyin;
    }

    public void setHunyin(String hunyin) {
        this.hunyin = hunyin;
    }

    public int getWorkage() {
        return workage;
    }

    public void setWorkage(int workage) {
        this.workage = workage;
    }

	public List<Integer> getGuanzhulist() {
		return guanzhulist;
	}

	public void setGuanzhulist(List<Integer> guanzhulist) {
		this.guanzhulist = guanzhulist;
	}

	public List<Integer> getCanyulist() {
		return canyulist;
	}

	public void setCanyulist(List<Integer> canyulist) {
		this.canyulist = canyulist;
	}

	// Reloads this user's fields from the locally stored record with the same uid.
	public void initUserInfo() {
        UserInfo p = null;
        // A lookup failure is printed and swallowed, leaving p null so this object keeps all its
        // current values; a missing row has the same effect.
        try {
            p = NeedApplication.db.findById(UserInfo.class, this.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (p != null) {
            // Only the fields assigned below are copied; others such as password, user, phrase,
            // hxusername, hkaddress, idnumber and id keep whatever this object already held.
            this.hx_reg = p.isHx_reg();
            this.tel = p.getTel();
            this.icon = p.getIcon();
            this.sex = p.getSex();
            this.name = p.getName();

            this.birthday = p.getBirthday();
            this.address = p.getAddress();
            this.xueli = p.getXueli();
            this.workage = p.getWorkage();
            this.zhicheng = p.getZhicheng();
            this.zhiyezigezheng = p.getZhiyezigezheng();
            this.hunyin = p.getHunyin();

            this.company = p.getCompany();
            
            this.realname = p.getRealname();
            this.email = p.getEmail();
            this.isTester= p.isTester();

            this.qq = p.getQq();
            this.title = p.getTitle();
            this.department = p.getDepartment();
            this.icon_url = p.getIcon_url();
            this.canyuprojectlist = p.getCanyuprojectlist();
            this.hxpassword = p.getHxpassword();
            this.big_icon_url = p.getBig_icon_url();
            // Both caches are cleared because canyuprojectlist may have changed; is_canyu then
            // rebuilds canyulist from the new text on its next call, while guanzhulist stays null
            // until set.
            this.guanzhulist = null;
            this.canyulist  = null;
        }
    }

	// Whether the user takes part in the given project; parses canyuprojectlist lazily.
	public boolean is_canyu(int project_id) {
		// Parses only when no cached list exists, so later calls reuse the list. For example
		// "[3,7]" becomes [3, 7], and is_canyu(7) then returns true while is_canyu(5) returns
		// false.
		if (canyulist == null && canyuprojectlist != null) {
			try {
				// If the text is not a valid JSON array the constructor throws before canyulist is
				// assigned, so it stays null, this call returns false and the next call tries to
				// parse again.
				JSONArray ja = new JSONArray(canyuprojectlist);
				canyulist = new ArrayList<Integer>();
				for (int i = 0; i < ja.length(); i++) {
					// optInt turns an element that cannot be read as a number into 0, so such
					// entries match project id 0.
					canyulist.add(Integer.valueOf(ja.optInt(i)));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no list, because both the cache and the text are null or parsing failed, the user
		// counts as not taking part.
		if (canyulist != null) {
			Iterator<Integer> iterator = canyulist.iterator();
			while (iterator.hasNext()) {
				Integer i = iterator.next();
				if (i.intValue() == project_id) {
					return true;
				}
			}
		}
		return false;
	}

}
