package com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressJson;

/**
 * Gson model of one saved address from fetch_customer_address. address is the street text and
 * location its landmark.
 */
public class AddressModel {
    private String tcdid;
    private String name;
    private String address;
    private String city;
    private String location;

    public String getTcdid() {
        return tcdid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }
}
