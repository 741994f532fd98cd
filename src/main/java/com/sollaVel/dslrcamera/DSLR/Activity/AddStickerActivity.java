/*
 * Lets the user pick up to nine stickers from a catalog grouped by category, shown in a grid. The
 * catalog's current list, the selection list and each sticker's selected flag are static in
 * StickerCatalog, so picks made here outlive this activity. onCreate loads the catalog, opens
 * category 8 and builds the grid. Taps toggle a sticker's selection. Drawer items switch the
 * category and rebuild the adapter, and Done simply finishes.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaVel.dslrcamera.DSLR.sticker.Sticker;
import com.sollaVel.dslrcamera.DSLR.sticker.StickerAdapter;
import com.sollaVel.dslrcamera.DSLR.sticker.StickerCatalog;
import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AnalyticsHelper;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

public class AddStickerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ImageView doneButton;
    private DrawerLayout drawerLayout;
    private TextView selectedCountText;
    private RelativeLayout drawerOpenButton;
    private GridView stickerGrid;
    private StickerAdapter stickerAdapter;

    /**
     * Builds a new adapter over whatever StickerCatalog.stickers holds at this moment, so it must
     * run after each selectCategory call for the grid to show the chosen category.
     */
    private void refreshStickerGrid() {
        stickerAdapter = new StickerAdapter(AddStickerActivity.this, StickerCatalog.stickers);
        stickerGrid.setAdapter(stickerAdapter);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_sticker);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AnalyticsHelper.start(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());

        selectedCountText = (TextView) findViewById(R.id.tv_Stickers);
        // Counts the selection list as it stands on entry, so stickers picked on an earlier visit
        // still count toward the nine.
        selectedCountText.setText (StickerCatalog.selectedStickers.size() + "/9 Stickers Selected");

        doneButton = (ImageView) findViewById(R.id.iv_Done);
        doneButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Nothing is returned to the caller; the picks already sit in
                // StickerCatalog.selectedStickers.
                finish();
            }
        });

        // Both calls must come before refreshStickerGrid, which reads StickerCatalog.stickers to
        // build the adapter.
        StickerCatalog.loadStickers();
        StickerCatalog.selectCategory (StickerCatalog.CATEGORY_8);

        stickerGrid = (GridView) findViewById(R.id.gridStickerList);
        refreshStickerGrid();

        stickerGrid.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                // position indexes StickerCatalog.stickers, the same list the current adapter was
                // built from, so the two must not drift apart.
                Sticker sticker = (Sticker) StickerCatalog.stickers.get (position);
                if (sticker.isSelected()) {
                    sticker.setSelected(false);
                    StickerCatalog.selectedStickers.remove (sticker);
                } else {
                    // With 8 selected, a tap on an unselected sticker makes 9; a further tap shows
                    // this snackbar and changes nothing. Deselecting is never blocked.
                    if (StickerCatalog.selectedStickers.size () == 9) {
                        Snackbar snackbar = Snackbar.make(doneButton, "Can't select more then 9 stickers", Snackbar.LENGTH_SHORT);
                        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv.setTextSize(16);
                        snackbar.show();
                    } else {
                        sticker.setSelected(true);
                        StickerCatalog.selectedStickers.add (sticker);
                    }
                }
                selectedCountText.setText(StickerCatalog.selectedStickers.size() + "/9 Stickers Selected");
                // Redraws the cells so the selected marks match the flags just changed.
                stickerAdapter.notifyDataSetChanged();
            }
        });

        drawerOpenButton = (RelativeLayout) findViewById(R.id.iv_Drawer_Open);
        drawerOpenButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // drawerLayout is assigned only further down in onCreate, which is fine because a
                // click can only arrive after onCreate returns.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each category id selects that category and rebuilds the grid; any other id skips
        // straight to closing the drawer.
        switch (item.getItemId()) {
            case R.id.category1:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_1);
                refreshStickerGrid();
                break;
            case R.id.category2:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_2);
                refreshStickerGrid();
                break;
            case R.id.category3:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_3);
                refreshStickerGrid();
                break;
            case R.id.category4:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_4);
                refreshStickerGrid();
                break;
            case R.id.category5:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_5);
                refreshStickerGrid();
                break;
            case R.id.category6:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_6);
                refreshStickerGrid();
                break;
            case R.id.category7:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_7);
                refreshStickerGrid();
                break;
            case R.id.category8:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_8);
                refreshStickerGrid();
                break;
            case R.id.category9:
                StickerCatalog.selectCategory(StickerCatalog.CATEGORY_9);
                refreshStickerGrid();
                break;
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer (Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        // While the drawer is open, Back only closes it instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
