/*
 * Holds one product row for the pending list: the id, name, description, price and small image URL
 * from the service, plus a drawable logo id that the adapter uses as the image background.
 */
package com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter;

public class ListItem {

    String name,description,prdId,price,smlimageurl;
    int logo;

    public ListItem(String prdId,String prdCode,String name, String description, String price, String smlimageurl,String brand,String status) {
        this.name = name;
        this.description = description;
        this.prdId=prdId;
        this.price=price;
        this.smlimageurl=smlimageurl;
    }

    public void setData(String name, String description, int logo){
        this.name = name;
        this.logo = logo;

    }

}
