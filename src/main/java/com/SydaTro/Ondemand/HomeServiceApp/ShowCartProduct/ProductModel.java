/*
 * Holds one product from the ViewCatProduct JSON, each value kept as the string received, price
 * included. Of these fields, the code shown reads only PrdId, title and smlimageurl.
 */
package com.SydaTro.Ondemand.HomeServiceApp.ShowCartProduct;

class ProductModel {

    public String PrdId;
    public String prdcode;
    public String title;
    public String description;
    public String price;
    public String smlimageurl;
    public String brand;
    public String mystatus;

    public ProductModel(String prdId, String prdcode, String title, String description, String price, String smlimageurl, String brand, String mystatus) {
        // The field's capital P sets it apart from the parameter prdId, so no this. prefix is
        // needed.
        PrdId = prdId;
        this.prdcode = prdcode;
        this.title = title;
        this.description = description;
        this.price = price;
        this.smlimageurl = smlimageurl;
        this.brand = brand;
        this.mystatus = mystatus;
    }
}
