/*
 * Holds one row's data for the info adapter: a title, a key, a display value, optional icon and
 * colour resource ids and an optional title hint. Several setters return the item itself so it can
 * be configured in one chained expression after construction.
 */
package com.lanlevio.youneed.lftools.adapter;

public class LfCommonInfoItem{
    private String title;
    private String key;
    private String value;
    /**
     * Resource id of the icon drawn left of the value; the adapter treats 0 as no icon, which is
     * the default when a constructor leaves it unset.
     */
    private int valLeftIconRes;
    private int textColorRes;
    private boolean  showRightArrow;
    private String titleHint;
    
    
    public LfCommonInfoItem() {
		super();
	}

	/**
	 * Note the argument order title, key, value; colour, icon and arrow stay at their defaults of
	 * 0, 0 and false.
	 */
	public LfCommonInfoItem(String title, String key, String value) {
		super();
		this.value = value;
		this.key = key;
		this.title = title;
	}

	public LfCommonInfoItem(String title, String key, String value, int textColorRes, int valLeftIconRes,
			boolean showRightArrow) {
		super();
		this.title = title;
		this.key = key;
		this.value = value;
		this.textColorRes = textColorRes;
		this.valLeftIconRes = valLeftIconRes;
		this.showRightArrow = showRightArrow;
	}



	public String getTitleHint() {
		return titleHint;
	}

	public void setTitleHintStr(String titleHint) {
		this.titleHint = titleHint;
	}
	
	public LfCommonInfoItem setTitleHint(String titleHint) {
		this.titleHint = titleHint;
		return this;
	}

	public boolean isShowRightArrow() {
		return showRightArrow;
	}

	public LfCommonInfoItem setShowRightArrow(boolean showRightArrow) {
		this.showRightArrow = showRightArrow;
		return this;
	}

	public int getTextColorRes() {
		return textColorRes;
	}

	public void setTextColorRes(int textColorRes) {
		this.textColorRes = textColorRes;
	}

	public int getValLeftIconRes() {
		return valLeftIconRes;
	}

	public void setValLeftIconRes(int valLeftIconRes) {
		this.valLeftIconRes = valLeftIconRes;
	}

	public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
}
