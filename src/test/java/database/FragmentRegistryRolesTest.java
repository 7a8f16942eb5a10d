/*
 * Tests three behaviours reached through the app's database classes. FragmentRegistry built with
 * an int acts as a dependency graph that visitNode orders. FragmentRegistry built with a context
 * and an ActionMode.Callback adapts support action-mode calls to that framework callback.
 * ProductDao built from a Typeface and a MetadataReader indexes emoji metadata. The graph and
 * index tests fill fields directly, the action-mode test records calls through reflection proxies,
 * and the metadata tests build their input with metadata().
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.emoji2.text.MetadataRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actionmode.ActionModeCompat;
import actionmode.ActionModeWrapper;
import collection.ArrayMap;
import menu.MenuBuilder;
import metadata.MetadataReader;
import support.SupportMenuItem;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentRegistryRolesTest {

    @Test
    public void visitNodeEmitsDependenciesFirstAndOnce() {
        // The store maps each node to the nodes it depends on; C has no entry and acts as a leaf.
        FragmentRegistry graph = new FragmentRegistry(0);
        ((ArrayMap) graph.store).put("A", new ArrayList<>(List.of("B", "C")));
        ((ArrayMap) graph.store).put("B", new ArrayList<>(List.of("C")));
        ArrayList<Object> sorted = new ArrayList<>();
        // Depth-first from A, B is visited first, so its dependency C is emitted, then B. C,
        // reached again from A, is skipped as already emitted, and A comes last, so C appears
        // once.
        graph.visitNode("A", sorted, new HashSet());
        assertEquals(List.of("C", "B", "A"), sorted);
    }

    @Test
    public void visitNodeRejectsCycle() {
        FragmentRegistry graph = new FragmentRegistry(0);
        ((ArrayMap) graph.store).put("A", new ArrayList<>(List.of("B")));
        ((ArrayMap) graph.store).put("B", new ArrayList<>(List.of("A")));
        // A is still being visited when B leads back to it, and that throws.
        RuntimeException e = assertThrows(RuntimeException.class, () -> graph.visitNode("A", new ArrayList(), new HashSet()));
        assertEquals("This graph contains cyclic dependencies", e.getMessage());
    }

    @Test
    public void actionModeCallbacksReachFrameworkCallbackThroughCachedWrappers() {
        Context context = RuntimeEnvironment.getApplication();
        Menu real = new PopupMenu(context, new View(context)).getMenu();
        List<Object> modeCalls = new ArrayList<>();
        // The menu and item proxies pass every call to real framework objects. The mode proxy has
        // no target and only records method names, so modeCalls shows which mode methods the
        // wrapper calls.
        MenuBuilder menu = proxy(MenuBuilder.class, real, new ArrayList<>());
        SupportMenuItem item = proxy(SupportMenuItem.class, real.add(0, 7, 0, "Copy"), new ArrayList<>());
        ActionModeCompat mode = proxy(ActionModeCompat.class, null, modeCalls);
        List<Object> seen = new ArrayList<>();
        // The callback records its arguments in order: mode and menu for create (0, 1) and prepare
        // (2, 3), mode and item for the click (4, 5), and the mode for each destroy (6, then 7).
        FragmentRegistry registry = new FragmentRegistry(context, new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                seen.add(m);
                seen.add(menu);
                return true;
            }

            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                seen.add(m);
                seen.add(menu);
                return false;
            }

            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                seen.add(m);
                seen.add(item);
                return true;
            }

            public void onDestroyActionMode(ActionMode m) {
                seen.add(m);
            }
        });
        // Each callback's return value passes through unchanged: true, false, true.
        assertTrue(registry.onCreateActionMode(mode, menu));
        assertFalse(registry.onPrepareActionMode(mode, menu));
        assertTrue(registry.onActionItemClicked(mode, item));
        registry.onDestroyActionMode(mode);
        // One wrapper stands for the support mode in all four callbacks, and create's menu wrapper
        // is reused for prepare, so wrappers are cached per support object.
        ActionModeWrapper wrapper = (ActionModeWrapper) seen.get(0);
        assertSame(mode, wrapper.actionMode);
        assertSame(wrapper, seen.get(2));
        assertSame(wrapper, seen.get(4));
        assertSame(wrapper, seen.get(6));
        assertSame(seen.get(1), seen.get(3));
        assertEquals(7, ((MenuItem) seen.get(5)).getItemId());
        // Calls on the framework side reach the support objects.
        ((Menu) seen.get(1)).add("Paste");
        // The real menu already held Copy, so the added item makes two.
        assertEquals(2, real.size());
        wrapper.finish();
        // finish on the wrapper is the only call that reached the support mode.
        assertEquals(List.of("finish"), modeCalls);
        // Another support mode gets a wrapper of its own.
        registry.onDestroyActionMode(proxy(ActionModeCompat.class, null, modeCalls));
        assertNotSame(wrapper, seen.get(7));
    }

    @Test
    public void metadataIndexHoldsTheReadersCodePoints() {
        // The first entry has id U+1F600 and that single code point; the second has id 'A' and the
        // sequence U+1F1E8 U+1F1F3.
        ProductDao index = new ProductDao(Typeface.DEFAULT, new MetadataReader(metadata(new int[]{0x1F600, 0x1F600}, new int[]{'A', 0x1F1E8, 0x1F1F3})));
        // The char array holds the entries' ids as UTF-16: U+1F600 as its surrogate pair and 'A'
        // as one char, with the fourth char left 0.
        assertArrayEquals(new char[]{'\uD83D', '\uDE00', 'A', 0}, (char[]) index.insertAdapter);
        MetadataRepo.Node root = (MetadataRepo.Node) index.deleteAdapter;
        // The root has two children, U+1F600 and U+1F1E8. The latter is an inner node without
        // metadata, and entry 1 sits on its child U+1F1F3, as Node.put builds paths.
        assertEquals(2, root.children.size());
        assertEquals(0, root.children.get(0x1F600).metadata.index);
        MetadataRepo.Node flag = root.children.get(0x1F1E8);
        assertNull(flag.metadata);
        assertEquals(1, flag.children.get(0x1F1F3).metadata.index);
    }

    @Test
    public void metadataEntryWithoutCodePointsIsRejected() {
        // An entry with an id but no code points is rejected when the index is built.
        MetadataReader reader = new MetadataReader(metadata(new int[]{'A'}));
        assertThrows(IllegalArgumentException.class, () -> new ProductDao(Typeface.DEFAULT, reader));
    }

    private static <T> T proxy(Class<T> type, Object target, List<Object> calls) {
        // Records each call by method name and forwards it. With no target it returns null, which
        // throws on unboxing for a method with a primitive return type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            return target == null ? null : m.invoke(target, a);
        }));
    }

    /**
     * Emoji metadata in the layout MetadataReader documents; each entry is its id, then its code
     * points. Item vtables and tables follow the list, which holds at most 4 entries.
     */
    private static ByteBuffer metadata(int[]... entries) {
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        // Root offset, root vtable (field 6 at +4), root table at 12, list vector at 20.
        b.putInt(0, 12).putShort(4, (short) 8).putShort(6, (short) 8).putShort(10, (short) 4);
        b.putInt(12, 8).putInt(16, 4).putInt(20, entries.length);
        // Item vtable at 40: field 4 at +4, field 10 at +8.
        b.putShort(40, (short) 12).putShort(42, (short) 12).putShort(44, (short) 4).putShort(50, (short) 8);
        // Items start at 52, just past the shared vtable. The list slots at 24, 28, 32 and 36 end
        // where that vtable begins at 40, which is why the list holds at most 4 entries.
        int at = 52;
        for (int j = 0; j < entries.length; j++) {
            // Each slot holds the item's offset relative to the slot: for j = 0 the slot at 24
            // stores 28, and 24 + 28 = 52.
            b.putInt(24 + 4 * j, at - 24 - 4 * j);
            // An item starts with its distance back to the vtable (at - 40), then the id, then 4.
            // That 4 is the offset from its own field to the code-point vector at at + 12, whose
            // first int is the count of code points.
            b.putInt(at, at - 40).putInt(at + 4, entries[j][0]).putInt(at + 8, 4).putInt(at + 12, entries[j].length - 1);
            for (int k = 1; k < entries[j].length; k++) {
                b.putInt(at + 12 + 4 * k, entries[j][k]);
            }
            // An item takes 16 bytes plus 4 per code point, which is 12 + 4 × entry length,
            // because the entry's first int is the id.
            at += 12 + 4 * entries[j].length;
        }
        return b;
    }
}
