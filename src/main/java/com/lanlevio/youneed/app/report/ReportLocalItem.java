/*
 * Holds display data for one report entry: an icon given as a drawable resource or as a URL, a
 * title, detail and creation titles, a flag string and an int type. It has only plain getters and
 * setters, with no checks.
 */
package com.lanlevio.youneed.app.report;

public class ReportLocalItem {
    /**
     * The class stores both drawableResId and iconUrl and doesn't choose between them.
     */
    private int drawableResId;
    private String iconUrl;
    private String title;
    private String detailTitle;
    private String flag;
    private String createTitle;
    private int shenPiType;

    public ReportLocalItem() {
    }

    /**
     * Sets only the icon resource, title and flag; iconUrl, detailTitle and createTitle stay null,
     * and shenPiType stays 0 until set.
     */
    public ReportLocalItem(int drawableResId, String title, String flag) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getCreateTitle() {
        return createTitle;
    }

    public void setCreateTitle(String createTitle) {
        this.createTitle = createTitle;
    }

    public int getShenPiType() {
        return shenPiType;
    }

    public void setShenPiType(int shenPiType) {
        this.shenPiType = shenPiType;
    }
}
