package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage.OrderJsonData;

/**
 * Gson model of one cancel entry of an order (the "OrderCancel" entries of order_history_Dtl).
 */
public class OrderCancel {
    private String mydate;
    private String cancelbycustomer;
    private String cancelbypartner;
    private String remark;
    private String cancelreason;

    public String getMydate() {
        return mydate;
    }

    public String getCancelbycustomer() {
        return cancelbycustomer;
    }

    public String getCancelbypartner() {
        return cancelbypartner;
    }

    public String getRemark() {
        return remark;
    }

    public String getCancelreason() {
        return cancelreason;
    }
}
