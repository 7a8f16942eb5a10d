/*
 * Shows a vertical grid of twelve pet images, held as drawable resource ids. onViewCreated fills a
 * DeviceAdapter, created with argument 2, and attaches it to rv_theme with a GridLayoutManager.
 * onCreateViewBinding requires only rv_theme.
 */
package app.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import viewbinding.ViewBinding;

import app.devices.DeviceAdapter;
import base.BaseFragment;
import databinding.FragmentTheme3Binding;
import util.BleUtils;

import com.findn.findxeink.R;

import java.util.ArrayList;

public class ThemeThreeFragment extends BaseFragment<FragmentTheme3Binding> {

   /**
    * Typed copy of the base class's viewBinding, assigned in onViewCreated.
    */
   public FragmentTheme3Binding binding;
   public DeviceAdapter imageAdapter;
   @Override
   public final void onViewCreated() {
      this.binding = (FragmentTheme3Binding) this.viewBinding;
      // Argument 2 matches the other theme fragments, while DeviceFragment passes 0.
      this.imageAdapter = new DeviceAdapter(this.getContext(), 2);
      // Holds resource ids in display order, img_pet1 first through img_pet12 last.
      ArrayList<Integer> images = new ArrayList<>();
      images.add(R.drawable.img_pet1);
      images.add(R.drawable.img_pet2);
      images.add(R.drawable.img_pet3);
      images.add(R.drawable.img_pet4);
      images.add(R.drawable.img_pet5);
      images.add(R.drawable.img_pet6);
      images.add(R.drawable.img_pet7);
      images.add(R.drawable.img_pet8);
      images.add(R.drawable.img_pet9);
      images.add(R.drawable.img_pet10);
      images.add(R.drawable.img_pet11);
      images.add(R.drawable.img_pet12);
      // Called only after all twelve ids are added, so the adapter starts with the full set.
      this.imageAdapter.setItems(images);
      // GridLayoutManager is a subclass of LinearLayoutManager, so it can be held and oriented
      // through that type.
      LinearLayoutManager grid = new GridLayoutManager();
      grid.setOrientation(LinearLayoutManager.VERTICAL);
      this.binding.rvTheme.setLayoutManager(grid);
      this.binding.rvTheme.setAdapter(this.imageAdapter);

   }

   @Override
   public final ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_theme3, container, false);
      // rv_theme is the only required child; if it is missing, the exception carries its full
      // resource name.
      RecyclerView themeList = (RecyclerView) BleUtils.findChildViewById(view, R.id.rv_theme);
      if (themeList == null) {
         String resourceName = view.getResources().getResourceName(R.id.rv_theme);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // The root view is cast to ConstraintLayout, so the layout's root must be of that type.
      return new FragmentTheme3Binding((ConstraintLayout) view, themeList);
   }
}
