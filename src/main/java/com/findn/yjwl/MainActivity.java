/*
 * Builds the main screen from activity_main. The views are looked up once and held in a
 * ProductDao, the pager gets the six pages in a fixed order, and the bottom bar and the pager are
 * kept in step both ways. Permission and Bluetooth answers come back here and restart the scan
 * check in BleManager's view model.
 */
package com.findn.yjwl;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.findn.findxeink.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.bluetooth.BleManager;
import app.control.ControlFragment;
import app.control.DeviceFragment;
import app.control.SettingFragment;
import app.control.ThemeOneFragment;
import app.control.ThemeThreeFragment;
import app.control.ThemeTwoFragment;
import app.devices.ThemePageAdapter;
import database.ProductDao;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: the device, control, three theme and settings pages in a pager, one shown at a
 * time, chosen with the bottom bar.
 */
public class MainActivity extends FragmentActivity {
    public ProductDao binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        // This ProductDao only holds the inflated views; the casts below read the pager back from
        // its updateAdapter field and the bottom bar from its insertAdapter field.
        binding = new ProductDao(root, (BottomNavigationView) root.findViewById(R.id.bottom_nav), (Guideline) root.findViewById(R.id.gl_main),
                (ViewPager2) root.findViewById(R.id.view_pager));
        setContentView(root);
        ViewPager2 pager = (ViewPager2) binding.updateAdapter;
        BottomNavigationView bottomNav = (BottomNavigationView) binding.insertAdapter;
        // The list order is the page index: 0 devices, 1 control, 2 to 4 themes, 5 settings.
        pager.setAdapter(new ThemePageAdapter(getSupportFragmentManager(), getLifecycle(), new ArrayList<>(Arrays.asList(
                new DeviceFragment(), new ControlFragment(), new ThemeOneFragment(), new ThemeTwoFragment(), new ThemeThreeFragment(), new SettingFragment()))));
        bottomNav.inflateMenu(R.menu.menu_main);
        bottomNav.setOnItemSelectedListener(item -> {
            // A menu item's order value is used as the page index, so menu_main must give its
            // items orders 0 to 5 in the same sequence as the page list; false switches pages
            // without the slide animation.
            pager.setCurrentItem(item.getOrder(), false);
            return true;
        });
        pager.registerOnPageChangeCallback(position -> bottomNav.setSelectedItemId(bottomNav.getMenu().getItem(position).getItemId()));
    }

    /** BleViewModel.checkAndStartScan asks for permissions (codes 2, 3) and Bluetooth (code 1); a grant retries it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty array, as from a cancelled request, leaves
        // the scan alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BleManager.getInstance().viewModel.checkAndStartScan(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            BleManager.getInstance().viewModel.checkAndStartScan(this);
        }
    }
}
