/*
 * One skill tag with an id, a name, a group type and a checked flag; it is Serializable for
 * passing between screens.
 */
package com.lanlevio.youneed.user.bean;

import java.io.Serializable;

/**
 * A professional-skill tag (getAllSkills); type 0..2 is its group.
 */
public class TagTypeBean implements Serializable {

    private int id;
    private String name;
    /**
     * type is 0, 1 or 2 as the class comment says, but nothing here checks the range.
     */
    private int type;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


}
