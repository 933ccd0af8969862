/*
 * Each field is filled from the JSON key of the same name, since none carries a @SerializedName,
 * and every value stays text exactly as sent. Nothing here is parsed or checked.
 */
package com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage;

/**
 * Gson model of one product line of an order (the "OrderDetails" entries of order_history_Dtl).
 */
public class OrderDetailView {
    private String productname;
    /**
     * Price and discount are strings, so any sum or comparison needs the caller to parse them
     * first.
     */
    private String price;
    private String discount;
    private String prdcode;
    private String smallurl;
    private String remark;
    private String productvariant;

    public String getProductname() {
        return productname;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrdcode() {
        return prdcode;
    }

    public String getSmallurl() {
        return smallurl;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductvariant() {
        return productvariant;
    }
}
