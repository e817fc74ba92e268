/*
 * Holds one banner's id, image URL and click URL, read by the banner adapters and ViewFlowBanner.
 */
package com.view.bannerview;

public class BannerModel {

    private int id;
    private String imageUrl;

    public BannerModel() {
    }

    public BannerModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * When local pictures are used, ViewFlowBanner passes this id to the adapter as a drawable
     * resource ID.
     */
    public BannerModel(int id) {
        this.id = id;
    }


    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public void setImage_url(String image_url) {
        this.imageUrl = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
