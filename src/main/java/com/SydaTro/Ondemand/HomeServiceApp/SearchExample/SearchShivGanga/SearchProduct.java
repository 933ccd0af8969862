/*
 * Holds one search result as Gson parses it from the Search_Product reply, with each field tied to
 * its JSON key by @SerializedName. The keys differ in case, such as PrdId and ProductVariant
 * against a lowercase title, so renaming a Java field is harmless. A changed key, however, leaves
 * the field null without any error.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchProduct implements Serializable {

    /**
     * Fixed so that a serialized instance stays readable across builds, as long as the fields
     * remain compatible.
     */
    private final static long serialVersionUID = 4064456212639965821L;
    /**
     * Boxed Integer so that a missing key stays null instead of becoming 0; the adapter turns this
     * id into the saved prdid value.
     */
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
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("smlimageurl")
    @Expose
    private String smlimageurl;

    @SerializedName("parentid")
    @Expose
    private Integer parentid;
    @SerializedName("brand")
    @Expose
    private String brand;

    /**
     * With no typed element class, Gson leaves each variant as a generic map or list value; the
     * null default remains when the key is absent.
     */
    @SerializedName("ProductVariant")
    @Expose
    private List<Object> productVariant = null;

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

    public List<Object> getProductVariant() {
        return productVariant;
    }

    public void setProductVariant(List<Object> productVariant) {
        this.productVariant = productVariant;
    }
}
