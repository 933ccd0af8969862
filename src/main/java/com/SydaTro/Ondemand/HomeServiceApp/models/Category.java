/*
 * Holds a mutable bean that is filled field by field through the setters. Its subcategories point
 * back to it: each SubCategory's parentid is this rootid.
 */
package com.SydaTro.Ondemand.HomeServiceApp.models;

import java.util.List;

/**
 * A main category as filled from the CategoryList reply. rootid is the main category's id.
 */
public class Category {
    private String title;
    private String imageurl;
    private String rootid;
    /**
     * Null until setSubCategories is called, so readers check it before iterating.
     */
    private List<SubCategory> subCategories;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getRootid() {
        return rootid;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
