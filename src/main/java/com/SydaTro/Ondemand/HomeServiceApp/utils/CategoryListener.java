package com.SydaTro.Ondemand.HomeServiceApp.utils;

import com.SydaTro.Ondemand.HomeServiceApp.models.SubCategory;

import java.util.List;

/**
 * Told the subcategories of the category the user picks.
 */
public interface CategoryListener {
    void onCategoryChange(List<SubCategory> subCategories);
}
