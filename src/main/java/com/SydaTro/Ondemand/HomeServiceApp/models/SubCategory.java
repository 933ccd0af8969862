package com.SydaTro.Ondemand.HomeServiceApp.models;

/**
 * A subcategory: rootid is its own id, parentid its main category's id, image its full image url.
 */
public class SubCategory {
    private String title;
    public String rootid;
    public String parentid;
    public String image;

    public SubCategory(String title, String rootid, String parentid, String image) {
        this.title = title;
        this.rootid = rootid;
        this.parentid = parentid;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }
}
