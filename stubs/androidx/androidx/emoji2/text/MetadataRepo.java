// Stand-in for androidx.emoji2.text.MetadataRepo, only its code-point trie node; the repository
// itself is ProductDao's metadata role.
package androidx.emoji2.text;

import android.util.SparseArray;

public final class MetadataRepo {
    public static final class Node {
        public final SparseArray<Node> children;
        public TypefaceEmojiRasterizer metadata;

        public Node(int capacity) {
            this.children = new SparseArray<>(capacity);
        }

        /**
         * Adds the entry's code points start to end as a path from this node; the node for end
         * holds the entry.
         */
        public final void put(TypefaceEmojiRasterizer metadata, int start, int end) {
            int codepoint = metadata.getCodepointAt(start);
            Node child = this.children.get(codepoint);
            if (child == null) {
                child = new Node(1);
                this.children.put(codepoint, child);
            }
            if (start < end) {
                child.put(metadata, start + 1, end);
            } else {
                child.metadata = metadata;
            }
        }
    }
}
