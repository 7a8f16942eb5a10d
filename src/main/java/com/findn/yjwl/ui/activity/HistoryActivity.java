package com.findn.yjwl.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.devices.HistoryAdapter;
import app.send.HistoryClickListener;
import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;
import data.binding.SupportDatabase;
import data.binding.SupportStatement;
import database.FragmentRegistry;
import database.QueryCallable;
import databinding.ActivityHistoryBinding;

import java.util.List;

/**
 * The pictures sent before, in a grid. Edit mode shows a delete icon on each; a tap on a picture
 * sends it again.
 */
public class HistoryActivity extends FragmentActivity {
    public ActivityHistoryBinding binding;
    public HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityHistoryBinding(getLayoutInflater().inflate(R.layout.activity_history, null));
        setContentView(binding.root);
        adapter = new HistoryAdapter(this);
        binding.rvHistory.setLayoutManager(new GridLayoutManager());
        binding.rvHistory.setAdapter(adapter);
        binding.ivBack.setOnClickListener(new HistoryClickListener(this, 0));
        binding.ivEdit.setOnClickListener(new HistoryClickListener(this, 1));
        binding.editActions.setOnClickListener(new HistoryClickListener(this, 2));
        // The query reruns after every write to the table, so a delete refreshes the grid.
        FragmentRegistry registry = AppDatabase.getInstance().getFragmentRegistry();
        ((SupportDatabase) registry.holder).getInvalidationTracker()
                .createLiveData(new String[]{"BitmapEntity"}, new QueryCallable(registry, SupportStatement.acquire("SELECT * FROM BitmapEntity", 0), 0))
                .observe(this, value -> {
                    adapter.items = (List) value;
                    adapter.notifyDataSetChanged();
                });
    }
}
