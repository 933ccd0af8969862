/*
 * Gson maps the server's key names onto the English-named fields. Only getters exist, so the
 * values are fixed once parsing has filled them.
 */
package com.SydaTro.Ondemand.HomeServiceApp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the customer JSON that Customer_Authentication and Verify_MobileNo return.
 */
public class User {

    /**
     * Each annotation names the server key. The emailid, regdate1 and mystatus keys are also the
     * preference names that ProfileActivity reads.
     */
    @SerializedName("custid")
    private String customerId;
    @SerializedName("mobileno")
    private String mobile;
    @SerializedName("emailid")
    private String emailId;
    @SerializedName("regdate1")
    private String registrationDate;
    @SerializedName("mystatus")
    private String status;
    /**
     * "True" or "False" as the server sends it.
     */
    @SerializedName("MobileVerified")
    private String mobileVerified;

    public String getCustomerId() {
        return customerId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The value is returned as text, so callers compare strings, and a missing key gives null.
     */
    public String getMobileVerified() {
        return mobileVerified;
    }
}
