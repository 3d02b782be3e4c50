/*
 * A children node that also keeps a second immutable map keyed by name and priority, next to the
 * name-keyed map inherited from ChildrenNode, so children can be walked in priority order. from
 * builds that second map out of an existing node. Each child update returns a new node with both
 * maps changed together. Iteration, visiting, first and last child, and predecessor lookups all
 * read the priority-ordered map.
 */
package com.firebase.client.snapshot;

import com.firebase.client.collection.ImmutableSortedMap;
import com.firebase.client.collection.LLRBNode;
import com.firebase.client.utilities.tuple.NameAndPriority;

import java.util.Iterator;
import java.util.Map;

public class SortedChildrenNode extends ChildrenNode {

    /**
     * Holds the same children as the inherited map. Each key must carry the priority the child had
     * when it was inserted, or later removals and predecessor lookups will miss it.
     */
    private ImmutableSortedMap<NameAndPriority, Node> sortedChildren;

    public static SortedChildrenNode from(ChildrenNode node) {
        Iterator<Map.Entry<String, Node>> iterator = node.getIterator();
        ImmutableSortedMap<NameAndPriority, Node> sortedChildren = new ImmutableSortedMap<NameAndPriority, Node>(
                NodeUtilities.NameAndPriorityComparator);
        while (iterator.hasNext()) {
            Map.Entry<String, Node> next = iterator.next();
            Node value = next.getValue();
            sortedChildren = sortedChildren.insert(
                    new NameAndPriority(next.getKey(), value.getPriority()),
                    value);
        }
        // Reuses the source node's own priority and name map; only the sorted view is newly built.
        return new SortedChildrenNode(node.priority, node.children, sortedChildren);
    }

    public SortedChildrenNode(NodePriority priority, ImmutableSortedMap<String, Node> map, ImmutableSortedMap<NameAndPriority, Node> sortedChildren) {
        super(priority, map);
        this.sortedChildren = sortedChildren;
    }

    @Override
    public SortedChildrenNode updatePriority(NodePriority newPriority) {
        // Only the node's own priority changes; both child maps are reused unchanged.
        return new SortedChildrenNode(newPriority, children, sortedChildren);
    }

    @Override
    public Node updateImmediateChild(String name, Node newChildNode) {
        Node oldChild = getImmediateChild(name);

        ImmutableSortedMap<String, Node> newChildren = children.remove(name);
        // The old entry must be removed using the old child's priority, because the sorted key
        // includes priority. Building the key from the new child's priority would leave a stale
        // entry whenever a child's priority changes.
        ImmutableSortedMap<NameAndPriority, Node> newSortedChildren = sortedChildren
                .remove(new NameAndPriority(name, oldChild.getPriority()));
        // An empty new child means deletion: the name is dropped from both maps and nothing is
        // inserted.
        if (!newChildNode.isEmpty()) {
            newChildren = newChildren.insert(name, newChildNode);
            newSortedChildren = newSortedChildren.insert(
                    new NameAndPriority(name, newChildNode.getPriority()), newChildNode);
        }
        return new SortedChildrenNode(priority, newChildren, newSortedChildren);
    }

    @Override
    public String getPredecessorChildName(String childName, Node childNode) {
        // The search key is built from childNode's priority, so the caller must pass the child
        // with the priority it is sorted under. When there is no earlier child, the key is null
        // and so is the result.
        NameAndPriority key = sortedChildren
                .getPredecessorKey(new NameAndPriority(childName, childNode.getPriority()));
        return key != null ? key.getName() : null;
    }

    @Override
    public Iterator<Map.Entry<String, Node>> getIterator() {
        // Yields entries in priority order but exposes only the child name as the key. The entries
        // reject setValue and the iterator rejects remove.
        final Iterator<Map.Entry<NameAndPriority, Node>> iter = sortedChildren.getIterator();
        return new Iterator<Map.Entry<String, Node>>() {
            @Override
            public boolean hasNext() {
                return iter.hasNext();
            }

            @Override
            public Map.Entry<String, Node> next() {
                final Map.Entry<NameAndPriority, Node> wrapped = iter.next();
                return new Map.Entry<String, Node>() {
                    @Override
                    public String getKey() {
                        return wrapped.getKey().getName();
                    }

                    @Override
                    public Node getValue() {
                        return wrapped.getValue();
                    }

                    @Override
                    public Node setValue(Node node) {
                        throw new UnsupportedOperationException("setValue called on immutable collection");
                    }
                };
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove called on immutable collection");
            }
        };
    }

    @Override
    public void forEachChild(final ChildVisitor visitor) {
        LLRBNode.NodeVisitor<NameAndPriority, Node> nodeVisitor = new LLRBNode.NodeVisitor<NameAndPriority, Node>() {
            @Override
            public void visitEntry(NameAndPriority key, Node value) {
                visitor.visitEntry(key.getName(), value);
            }
        };
        // Visits children in ascending name-and-priority order and hands only the names to the
        // visitor.
        sortedChildren.inOrderTraversal(nodeVisitor);
    }

    @Override
    public void forEachChild(final ShortCircuitingChildVisitor visitor, boolean reverse) {
        LLRBNode.ShortCircuitingNodeVisitor<NameAndPriority, Node> nodeVisitor = new LLRBNode.ShortCircuitingNodeVisitor<NameAndPriority, Node>() {
            @Override
            public boolean shouldContinue(NameAndPriority key, Node value) {
                return visitor.shouldContinue(key.getName(), value);
            }
        };
        // The reverse flag selects descending instead of ascending traversal of the
        // priority-ordered map.
        if (reverse) {
            sortedChildren.shortCircuitingReverseOrderTraversal(nodeVisitor);
        } else {
            sortedChildren.shortCircuitingInOrderTraversal(nodeVisitor);
        }
    }

    @Override
    public String getFirstChildName() {
        // First and last here follow priority order, not name order, and both methods return null
        // when there are no children.
        NameAndPriority key = this.sortedChildren.getMinKey();
        return key != null ? key.getName() : null;
    }

    @Override
    public String getLastChildName() {
        NameAndPriority key = this.sortedChildren.getMaxKey();
        return key != null ? key.getName() : null;
    }
}
