/*
 * Lists addresses in a vertical RecyclerView through AddressAdapter, with items spaced by a
 * VerticalItemDecoration of 10. The adapter is built with no arguments, so no data is passed in
 * from here. The Up arrow closes the screen the same way Back does.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.AddressAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.utils.VerticalItemDecoration;

public class ManageAddressActivity extends AppCompatActivity {

    private RecyclerView recyclerViewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Manage Address");

        recyclerViewAddress = findViewById(R.id.recycler_view_address);
        // false keeps the normal top-to-bottom order rather than a reversed layout.
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewAddress.addItemDecoration(new VerticalItemDecoration(10));
        recyclerViewAddress.setAdapter(new AddressAdapter());
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
