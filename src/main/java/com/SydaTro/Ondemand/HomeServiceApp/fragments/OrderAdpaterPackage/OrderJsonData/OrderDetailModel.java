/*
 * Gson fills the plain strings by field name. The three lists come from capitalised keys mapped by
 * @SerializedName. A missing key leaves its field null, so callers check the lists before using
 * them.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.OrderAdapterPackage.OrderDetailView;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one order from order_history_Dtl, with its products, address and cancel entries.
 */
public class OrderDetailModel {
    /**
     * Every value is kept as text, so dates and price stay as the server formatted them and must
     * be parsed before any arithmetic.
     */
    private String orderid;
    private String price;
    private String orderdate1;
    private String servicetime1;
    private String completedate;
    private String custname;
    private String status1;
    /**
     * The JSON key, not the Java name, is what must match the server. Fields can be renamed
     * freely, but the keys cannot.
     */
    @SerializedName("OrderDetails")
    private List<OrderDetailView> orderDetails;
    @SerializedName("OrderAddress")
    private List<OrderAddress> orderAddress;
    @SerializedName("OrderCancel")
    private List<OrderCancel> orderCancel;

    public String getOrderid() {
        return orderid;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderdate1() {
        return orderdate1;
    }

    public String getServicetime1() {
        return servicetime1;
    }

    public String getCompletedate() {
        return completedate;
    }

    public String getCustname() {
        return custname;
    }

    public String getStatus1() {
        return status1;
    }

    public List<OrderDetailView> getOrderDetails() {
        return orderDetails;
    }

    public List<OrderAddress> getOrderAddress() {
        return orderAddress;
    }

    public List<OrderCancel> getOrderCancel() {
        return orderCancel;
    }

    /**
     * It is static, so Gson can create it without an enclosing OrderDetailModel.
     */
    public static class OrderAddress {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
