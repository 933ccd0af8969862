package com.SydaTro.Ondemand.HomeServiceApp.LetestProductModel;

import com.SydaTro.Ondemand.HomeServiceApp.adapters.DealListModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one Letest_Category_Product_List entry: a main category and its newest products.
 */
public class LatestCategoryProduct {
    private String catname;
    @SerializedName("Product")
    private List<DealListModel> product;

    public String getCatname() {
        return catname;
    }

    public List<DealListModel> getProduct() {
        return product;
    }
}
