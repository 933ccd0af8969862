/*
 * A plain holder for one order row's text values, the price included. OrderAdapter reads the
 * public fields directly when it binds a row.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments.OrderAdpaterPackage;

public class OrderModel {
   public String orderid;
   public String title;
   public String orderdate1;
   public String status1;
   public String smlimageurl;
   public String price;

   public OrderModel(String orderid, String title, String orderdate1, String status1, String smlimageurl, String price) {
      this.orderid = orderid;
      this.title = title;
      this.orderdate1 = orderdate1;
      this.status1 = status1;
      this.price = price;
      this.smlimageurl=smlimageurl;
   }
}
