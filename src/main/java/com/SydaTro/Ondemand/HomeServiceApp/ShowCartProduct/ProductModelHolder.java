/*
 * Looks up once the title, image and clickable layout of a single_product_grid row, so
 * ProductListAdapter can fill them and attach the tap handler.
 */
package com.SydaTro.Ondemand.HomeServiceApp.ShowCartProduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;

class ProductModelHolder extends RecyclerView.ViewHolder {


    TextView pTitle;
    ImageView pImage;
    LinearLayout clicklay;

    /**
     * This constructor does not assign it, so it holds null unless something sets it.
     */
    Button btnAddToCart ;

    public ProductModelHolder(View itemView) {
        super(itemView);

        pTitle = itemView.findViewById(R.id.tv_product_title);
        pImage = itemView.findViewById(R.id.iv_product_image);
        clicklay = itemView.findViewById(R.id.clicklay);


    }
}
