/*
 * Holds one product record as read by Gson: each @SerializedName maps a JSON key, such as "PrdId",
 * onto its field, and the getters and setters only read and write those fields. Implementing
 * Serializable lets the record be put into a Bundle or Intent extra.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealListModel implements Serializable {
    /**
     * A fixed version number keeps serialized copies readable after compatible changes to the
     * fields.
     */
    private final static long serialVersionUID = -4354347596602160583L;

    @SerializedName("PrdId")
    @Expose
    private Integer prdId;
    @SerializedName("prdcode")
    @Expose
    private String prdcode;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Price is kept as text exactly as it arrives, so callers convert it themselves before any
     * arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("smlimageurl")
    @Expose
    private String smlimageurl;
    /**
     * Integer rather than int, so a missing or null key leaves the field null instead of 0.
     */
    @SerializedName("parentid")
    @Expose
    private Integer parentid;
    @SerializedName("brand")
    @Expose
    private String brand;

    public Integer getPrdId() {
        return prdId;
    }

    public void setPrdId(Integer prdId) {
        this.prdId = prdId;
    }

    public String getPrdcode() {
        return prdcode;
    }

    public void setPrdcode(String prdcode) {
        this.prdcode = prdcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSmlimageurl() {
        return smlimageurl;
    }

    public void setSmlimageurl(String smlimageurl) {
        this.smlimageurl = smlimageurl;
    }

    public Integer getParentid() {
        return parentid;
    }

    public void setParentid(Integer parentid) {
        this.parentid = parentid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

}
