/*
 * Keeps four Object fields whose meaning depends on the constructor, and every method casts them
 * to the types one constructor stores, so a method works only on an instance built for its role
 * and otherwise throws ClassCastException. The roles are a fragment store (int 3), a set of index
 * structures (4), a dependency graph (other ints), an ActionMode.Callback adapter (Context), a
 * view binding (layouts) and BitmapEntity database access (AppDatabase).
 */
package database;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.fragment.app.FragmentState;
import androidx.fragment.app.FragmentStateManager;

import com.findn.yjwl.data.AppDatabase;

import support.SupportMenuItem;

import actionmode.ActionModeCallback;
import actionmode.ActionModeCompat;
import actionmode.ActionModeWrapper;

import menu.MenuBuilder;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import collection.ArrayBucket;
import collection.ArrayIndex;
import collection.ArrayMap;

import pool.ObjectPool;

import viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class FragmentRegistry implements ActionModeCallback, ViewBinding {
    /**
     * Not final: the fragment-store constructor leaves it unset, while makeInactive reads it as a
     * FragmentManagerViewModel.
     */
    public Object extras;
    public final Object holder;
    public final Object items;
    public final Object store;

    public FragmentRegistry(int i) {
        // 3 is the fragment store: holder lists added fragments, store maps mWho to
        // FragmentStateManager, and items maps names to saved FragmentState.
        if (i != 3) {
            if (i != 4) {
                // Graph role: store maps each node to the ArrayList of nodes it depends on, as
                // visitNode reads it.
                this.holder = new ObjectPool(10, 1);
                this.store = new ArrayMap();
                this.items = new ArrayList();
                this.extras = new HashSet();
                return;
            }
            this.holder = new ArrayIndex();
            this.store = new SparseArray();
            this.items = new ArrayBucket();
            this.extras = new ArrayIndex();
            return;
        }
        this.holder = new ArrayList();
        this.store = new HashMap();
        this.items = new HashMap();
    }

    @Override // actionmode.ActionModeCallback
    public final boolean onActionItemClicked(ActionModeCompat actionModeCompat, MenuItem menuItem) {
        // Each callback turns the compat objects into framework ones through the cached wrappers
        // before delegating to the callback in holder; store is the Context the wrappers are built
        // with.
        return ((ActionMode.Callback) this.holder).onActionItemClicked(getActionModeWrapper(actionModeCompat), new MenuItemWrapper((Context) this.store, (SupportMenuItem) menuItem));
    }

    @Override // actionmode.ActionModeCallback
    public final boolean onPrepareActionMode(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder) {
        return ((ActionMode.Callback) this.holder).onPrepareActionMode(getActionModeWrapper(actionModeCompat), getMenuWrapper(menuBuilder));
    }

    @Override // actionmode.ActionModeCallback
    public final void onDestroyActionMode(ActionModeCompat actionModeCompat) {
        ((ActionMode.Callback) this.holder).onDestroyActionMode(getActionModeWrapper(actionModeCompat));
    }

    @Override // actionmode.ActionModeCallback
    public final boolean onCreateActionMode(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder) {
        return ((ActionMode.Callback) this.holder).onCreateActionMode(getActionModeWrapper(actionModeCompat), getMenuWrapper(menuBuilder));
    }

    public final void addFragment(Fragment fragment) {
        // Adding the same fragment twice throws IllegalStateException; the list is locked for the
        // add itself, and mAdded is set after it.
        if (((ArrayList) this.holder).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.holder)) {
            ((ArrayList) this.holder).add(fragment);
        }
        fragment.mAdded = true;
    }

    /**
     * makeInactive keeps the mWho key with a null value, so this drops every entry whose value is
     * null and leaves active managers in place.
     */
    public final void removeNullEntries() {
        ((HashMap) this.store).values().removeAll(Collections.singleton(null));
    }

    // Depth-first visit that appends obj after its dependencies
    public final void visitNode(Object obj, ArrayList arrayList, HashSet hashSet) {
        // arrayList is the output order and hashSet holds the nodes on the current path; a node
        // already output is skipped, so a shared dependency appears once. Example: with A mapped
        // to [B] and B to [C], visiting A appends C, then B, then A.
        if (arrayList.contains(obj)) {
            return;
        }
        // Meeting a node still on the current path means a cycle, such as A to B to A, and stops
        // the walk with a RuntimeException.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 = (ArrayList) ((ArrayMap) this.store).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                visitNode(arrayList2.get(i), arrayList, hashSet);
            }
        }
        // The node leaves the path before it is appended, so a later visit from another branch
        // finds it in the output and skips it rather than reporting a cycle.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public final Fragment findActiveFragment(String str) {
        FragmentStateManager fragmentStateManager = (FragmentStateManager) ((HashMap) this.store).get(str);
        if (fragmentStateManager != null) {
            return fragmentStateManager.mFragment;
        }
        return null;
    }

    public final Fragment findFragmentRecursively(String str) {
        // Checks each active fragment's mWho and, when it differs, searches that fragment's child
        // manager store the same way, returning the first match; null when nothing matches at any
        // depth.
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.store).values()) {
            if (fragmentStateManager != null) {
                Fragment fragment = fragmentStateManager.mFragment;
                if (!str.equals(fragment.mWho)) {
                    fragment = fragment.mChildFragmentManager.mFragmentStore.findFragmentRecursively(str);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public final ActionModeWrapper getActionModeWrapper(ActionModeCompat actionModeCompat) {
        // Looks for a wrapper around this exact ActionModeCompat instance, compared with ==, and
        // otherwise creates and remembers one, so the delegate sees the same framework ActionMode
        // across callbacks.
        int size = ((ArrayList) this.items).size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.items).get(i);
            if (actionModeWrapper != null && actionModeWrapper.actionMode == actionModeCompat) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.store, actionModeCompat);
        ((ArrayList) this.items).add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    @Override // viewbinding.ViewBinding
    public final ConstraintLayout getRoot() {
        return (ConstraintLayout) this.holder;
    }

    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.store).values()) {
            if (fragmentStateManager != null) {
                arrayList.add(fragmentStateManager);
            }
        }
        return arrayList;
    }

    public final ArrayList getFragments() {
        // Unlike getActiveFragments, entries left null by makeInactive appear as null in the
        // result.
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.store).values()) {
            arrayList.add(fragmentStateManager != null ? fragmentStateManager.mFragment : null);
        }
        return arrayList;
    }

    public final List getAddedFragments() {
        // An empty list yields an immutable empty list without locking; otherwise a copy is taken
        // under the list's lock, so callers can iterate it while fragments are added.
        if (((ArrayList) this.holder).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.holder)) {
            return new ArrayList((ArrayList) this.holder);
        }
    }

    public final Menu getMenuWrapper(MenuBuilder menuBuilder) {
        // Caches one MenuWrapper per MenuBuilder in extras, so repeated callbacks for the same
        // menu reuse it.
        Menu menuWrapper = (Menu) ((ArrayMap) this.extras).getOrDefault(menuBuilder, null);
        if (menuWrapper == null) {
            menuWrapper = new MenuWrapper((Context) this.store, menuBuilder);
            ((ArrayMap) this.extras).put(menuBuilder, menuWrapper);
        }
        return menuWrapper;
    }

    public final void makeActive(FragmentStateManager fragmentStateManager) {
        Fragment fragment = fragmentStateManager.mFragment;
        String str = fragment.mWho;
        // A fragment already active under its mWho is left alone, so the first manager registered
        // for that name stays; a null left by makeInactive counts as absent.
        if (((HashMap) this.store).get(str) != null) {
            return;
        }
        ((HashMap) this.store).put(fragment.mWho, fragmentStateManager);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public final void makeInactive(FragmentStateManager fragmentStateManager) {
        Fragment fragment = fragmentStateManager.mFragment;
        boolean z = fragment.mRetainInstance;
        Object obj = this.extras;
        // A retained fragment is also removed from the view model in extras before its slot is
        // cleared.
        if (z) {
            ((FragmentManagerViewModel) obj).removeRetainedFragment(fragment);
        }
        // The key stays with a null value; the log line is written only when a non-null manager
        // was actually replaced.
        if (((FragmentStateManager) ((HashMap) this.store).put(fragment.mWho, null)) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public final FragmentState putSavedState(String str, FragmentState fragmentState) {
        // A null state removes the name; either way the previous state for that name, or null, is
        // returned.
        if (fragmentState != null) {
            return (FragmentState) ((HashMap) this.items).put(str, fragmentState);
        }
        return (FragmentState) ((HashMap) this.items).remove(str);
    }

    public FragmentRegistry(Context context, ActionMode.Callback callback) {
        this.store = context;
        this.holder = callback;
        this.items = new ArrayList();
        this.extras = new ArrayMap();
    }

    public FragmentRegistry(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2) {
        this.holder = constraintLayout;
        this.store = constraintLayout2;
        this.items = imageView;
        this.extras = imageView2;
    }

    public FragmentRegistry(AppDatabase appDatabase) {
        this.holder = appDatabase;
        // Database role: store inserts BitmapEntity rows, items deletes them and extras updates
        // them, all on appDatabase, and QueryCallable with kind 0 reads holder as the database for
        // its selects.
        this.store = new EntityInsertAdapter(this, appDatabase, 0);
        this.items = new BitmapEntityDeleteOrUpdateAdapter(appDatabase, 0);
        this.extras = new BitmapEntityDeleteOrUpdateAdapter(appDatabase, 1);
    }
}
