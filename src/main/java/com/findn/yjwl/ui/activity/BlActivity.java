package com.findn.yjwl.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bluetooth.BleManager;
import app.devices.DeviceAdapter;
import com.findn.findxeink.R;
import databinding.ActivityBlBinding;
import util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scan list: devices found nearby; a tap on a row connects to it.
 */
public class BlActivity extends FragmentActivity {
    public ActivityBlBinding binding;
    public DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityBlBinding(getLayoutInflater().inflate(R.layout.activity_bl, null));
        setContentView(binding.root);
        adapter = new DeviceAdapter(this, 1);
        binding.rvScan.setLayoutManager(new LinearLayoutManager(this));
        binding.rvScan.setAdapter(adapter);
        binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // A new scan clears the list with null.
        BleManager.getInstance().viewModel.devices.observe(this, value -> adapter.setItems(value != null ? (List) value : new ArrayList()));
        // Rows redraw their connection state whenever the connected devices change; once the device
        // being connected is among them, the progress dialog closes.
        BleManager.getInstance().viewModel.deviceMap.observe(this, value -> {
            if (((Map) value).containsKey(BleManager.getInstance().viewModel.deviceAddress) && ActivityUtils.progressDialog != null) {
                ActivityUtils.progressDialog.dismiss();
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        BleManager.getInstance().viewModel.checkAndStartScan(this);
    }
}
