/*
 * Shows a static help menu of seven entries and opens a screen for whichever one is tapped.
 * onCreate binds each entry's TextView and routes every click to this activity's onClick, which
 * switches on the view id. Contact Us opens ContactUsActivity. Each of the other six stores a page
 * key under the preference "help_cooman_url" and then starts DynamicWebActivity with a display
 * title as the "title" extra. The page key goes only through preferences, never into the intent,
 * and it is written before startActivity in every case.
 */
package com.SydaTro.Ondemand.HomeServiceApp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * One field per entry. All seven are set in onCreate, and each gets this activity as its click
     * listener.
     */
    private TextView tvHelpContactUs,tvHelpFaqAndTerms,tvHelpPrivacyPolicy,tvHelpAboutUs,help_cancellation,help_return_refund,help_discliamer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setTitle("Help");
        // getSupportActionBar is used without a null check, so the theme must supply an action bar
        // or onCreate throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvHelpContactUs = findViewById(R.id.help_contact_us);
        tvHelpContactUs.setOnClickListener(this);
        help_return_refund = findViewById(R.id.help_return_refund);
        help_return_refund.setOnClickListener(this);
        help_cancellation = findViewById(R.id.help_cancellation);
        help_cancellation.setOnClickListener(this);

        tvHelpFaqAndTerms = findViewById(R.id.help_faq_and_terms);
        help_discliamer = findViewById(R.id.help_discliamer);
        tvHelpFaqAndTerms.setOnClickListener(this);
        help_discliamer.setOnClickListener(this);
        tvHelpPrivacyPolicy = findViewById(R.id.help_privacy_policy);
        tvHelpPrivacyPolicy.setOnClickListener(this);
        tvHelpAboutUs = findViewById(R.id.help_about_us);
        tvHelpAboutUs.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts like Back: super.onBackPressed closes this screen, then the default Up
        // result is returned.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }



    @Override
    public void onClick(View v) {

        // Only the seven bound TextViews reach this method, and an id not listed in the switch
        // does nothing.
        int id=v.getId();
        Intent intent;
        switch (id){
            case R.id.help_contact_us:
                // Contact Us is the only entry that leaves "help_cooman_url" untouched.
                intent=new Intent(this,ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.help_faq_and_terms:
                intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","FAQ & Terms");
                // Because the key is saved before startActivity, the preference already holds this
                // page's key when DynamicWebActivity starts. A later tap on another entry
                // overwrites it.
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "Terms_And_Condition");
                startActivity(intent);
                break;
            case R.id.help_cancellation:
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "Cancellation");
                intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","Cancellation");
                startActivity(intent);
                break;
            case R.id.help_return_refund:
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "Return_And_Refund");
               intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","Return And Refund");
                startActivity(intent);
                break;
            case R.id.help_discliamer:
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "Disclaimer");
               intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","Disclaimer");
                startActivity(intent);
                break;
            case R.id.help_privacy_policy:
                intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","Privacy Policy");
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "Privacy_Policy");
                startActivity(intent);
                break;
            case R.id.help_about_us:
                GlobalList.SavePreferences(getApplicationContext(), "help_cooman_url", "About_us");
                intent=new Intent(this,DynamicWebActivity.class);
                intent.putExtra("title","About Us");
                startActivity(intent);
                break;
        }
    }
}
