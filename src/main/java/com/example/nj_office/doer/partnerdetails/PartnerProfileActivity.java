/*
 * Shows a partner's profile screen: a toolbar with a back arrow, a header with photo, char-name
 * text, email and mobile number, and a ViewPager of detail pages under a tab strip. onCreate
 * builds it in a fixed order: toolbar, view lookup, click listeners, then the pager. The last two
 * steps use the views found in initViews, so initViews must run first. The header views and
 * isSetPartnerLogo are public, so code holding this activity can fill them. setProfileLogo loads
 * the photo with the cookie header and shows or hides the char-name text depending on whether the
 * load worked.
 */
package com.example.nj_office.doer.partnerdetails;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerProfileAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.GlideConfiguration;

public class PartnerProfileActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip partnerProfTabStrip;
    private ViewPager partnerProfViewPager;
    public ImageView partnerProfImage, filterImage;
    public TextView partnerNameText, partnerCharNameText, partnerEmailText, partnerMobNumText;
    /**
     * True once setProfileLogo has shown a downloaded image, and false after a failed load; a new
     * activity starts with false.
     */
    public boolean isSetPartnerLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_profile);
        initToolBar();
        initViews();
        setListeners();
        setPagerAdapter();
    }

    /**
     * Both BaseActivity callbacks have empty bodies, so any response or failure routed to this
     * screen has no effect here.
     */
    @Override
    public void processrequest(String urlFor, String responseAsJSon) throws Exception {

    }

    @Override
    public void processFailure(int iFlag) {

    }


    private void initToolBar() {
        //Toolbar initialize
        Toolbar partnerProfToolbar = (Toolbar) findViewById(R.id.toolbar_partnerprofile);
        TextView toolbarTitle = (TextView) partnerProfToolbar.findViewById(R.id.toolbar_partnerprofile_title);
        toolbarTitle.setText(getString(R.string.partner_det_header));
        setToolbar(partnerProfToolbar);
    }



    private void setToolbar(Toolbar toolbar){
        setSupportActionBar(toolbar);
        // Turns on the up arrow and gives it the custom back drawable; a tap on it ends in
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }


    private void initViews(){
        partnerProfTabStrip = (PagerSlidingTabStrip) findViewById(R.id.partnerProfTabStrip);
        partnerProfTabStrip.setTabBackground(R.color.colorWhite);
        partnerProfViewPager = (ViewPager) findViewById(R.id.partnerProfViewPager);
        partnerProfImage = (ImageView) findViewById(R.id.partnerProfImage);
        filterImage = (ImageView) findViewById(R.id.filterImage);
        partnerNameText = (TextView) findViewById(R.id.partnerNameText);
        partnerCharNameText = (TextView) findViewById(R.id.partnerCharNameText);
        partnerEmailText = (TextView) findViewById(R.id.partnerEmailText);
        partnerMobNumText = (TextView) findViewById(R.id.partnerMobNumText);
    }

    private void setListeners(){
        filterImage.setOnClickListener(this);
        partnerEmailText.setOnClickListener(this);
        partnerMobNumText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the three views registered in setListeners use this activity as their listener; any
        // other id falls through with no action.
        switch (v.getId()){
            case R.id.filterImage :
                finish();
                break;
            case R.id.partnerEmailText :
                // The address is read from the text view at tap time, so it is whatever text was
                // last set on partnerEmailText.
                Utils.emailUser(PartnerProfileActivity.this, partnerEmailText.getText().toString());
                break;
            case R.id.partnerMobNumText :
                // As with email, the number passed on is the text currently shown, not a stored
                // value.
                Utils.callUser(PartnerProfileActivity.this,partnerMobNumText.getText().toString());
                break;
        }
    }

    private void setPagerAdapter(){
        PartnerProfileAdapter mPartnerProfAdapter =
                new PartnerProfileAdapter(this,
                getSupportFragmentManager(), getResources()
                        .getStringArray(R.array.partner_details_tabs_array));
        // The adapter is set before the tab strip is attached and before a page is selected, so
        // both steps act on a pager that already has its pages.
        partnerProfViewPager.setAdapter(mPartnerProfAdapter);
        // Keeps up to three pages on each side of the current one, so with four tabs or fewer no
        // page is dropped while swiping.
        partnerProfViewPager.setOffscreenPageLimit(3);
        partnerProfTabStrip.setViewPager(partnerProfViewPager);
        // The screen opens on the second tab, index 1, rather than the first.
        partnerProfViewPager.setCurrentItem(1);
    }

    public void setProfileLogo(final String partnerLogoUrl) {
        // A GlideUrl with LazyHeaders is how Glide sends extra request headers, so the Cookie
        // header from Utils.cookieHeader travels with the image request.
        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                .addHeader("Cookie", Utils.cookieHeader(PartnerProfileActivity.this));
        GlideUrl glideUrl = new GlideUrl(partnerLogoUrl, builder.build());
        GlideConfiguration glideConfiguration = new GlideConfiguration();
        // GlideConfiguration's components are registered on the Glide singleton before the load
        // below, and this happens again on every call.
        glideConfiguration.registerComponents(this, Glide.get(this));
        Glide.get(this);
        // The load uses the application context, so the request follows the application lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext())
                .load(glideUrl)
                .asBitmap()
                .placeholder(R.drawable.profile)
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        partnerProfImage.setImageDrawable(ContextCompat.getDrawable(PartnerProfileActivity.this,R.drawable.profile));
                        isSetPartnerLogo = false;
                        partnerCharNameText.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        partnerProfImage.setImageBitmap(resource);
                        isSetPartnerLogo = true;
                        partnerCharNameText.setVisibility(View.GONE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(partnerProfImage);

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
