// Stand-in for androidx.emoji2.text's code-point trie node (obfuscated v).
package androidx.emoji2.text;

import android.util.SparseArray;

public final class v_2 {
    public final SparseArray<v_2> children;
    public q_2 metadata;

    public v_2(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /**
     * Adds the entry's code points start to end as a path from this node; the node for end holds
     * the entry.
     */
    public final void a(q_2 metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        v_2 child = this.children.get(codepoint);
        if (child == null) {
            child = new v_2(1);
            this.children.put(codepoint, child);
        }
        if (start < end) {
            child.a(metadata, start + 1, end);
        } else {
            child.metadata = metadata;
        }
    }
}
