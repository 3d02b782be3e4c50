package com.firebase.client.core.view;

import com.firebase.client.core.Constants;
import com.firebase.client.core.Path;
import com.firebase.client.core.utilities.Tree;
import com.firebase.client.snapshot.ChildrenNode;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Node;
import com.firebase.client.snapshot.NodeUtilities;
import com.firebase.client.utilities.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Walks an old and a new snapshot tree and reports child added, removed, moved and changed events
 * for each level. Events go to a listener, and the diff mask decides which paths get a full diff.
 */
public class SnapshotDiffer {
    public interface DiffListener {
        public void onDiff(Path changePath, Node newNode, List<Change> changes);
    }

    private Tree diffMask;
    private DiffListener callback;

    private SnapshotDiffer(Tree diffMask, DiffListener callback) {
        this.diffMask = diffMask;
        this.callback = callback;
    }

    /**
     * After diffing below the path, ancestors are told too. A child or priority change there shows
     * up as a change of each parent up to the root.
     */
    public static void diff(Node oldSnapshot, Node newSnapshot, Path path, Tree diffMask, DiffListener mainCallback) {
        Node oldAtPath = oldSnapshot.getChild(path);
        Node newAtPath = newSnapshot.getChild(path);

        SnapshotDiffer differ = new SnapshotDiffer(diffMask, mainCallback);
        boolean foundChildChange = differ.diffRecursive(path, oldAtPath, newAtPath);
        // A node appearing or disappearing is already counted as a child change, so a priority
        // change is only checked when both sides exist.
        boolean foundPriorityChange = !oldAtPath.isEmpty()
                && !newAtPath.isEmpty()
                && oldAtPath.getPriority().compareTo(newAtPath.getPriority()) != 0;
        if (foundChildChange || foundPriorityChange) {
            differ.propagateDiffUpward(path, oldSnapshot, newSnapshot, foundChildChange, foundPriorityChange);
        }
    }

    /**
     * Compares the two snapshots of the current level, i.e. things at the same level in the tree. If a diff was
     * observed it will call the callback, then recursively call itself. It returns true if the value or the
     * child structure of the tree changed.
     *
     * @param path        The path to the snapshot nodes
     * @param oldSnapshot The old snapshot, at path
     * @param newSnapshot The new snapshot, at path
     * @return true if the snapshots differ in value or children
     */
    private boolean diffRecursive(Path path, Node oldSnapshot, Node newSnapshot) {
        final List<Change> changes = new ArrayList<Change>();
        boolean changed;
        if (oldSnapshot.equals(newSnapshot)) {
            changed = false;
        } else if (oldSnapshot.isLeafNode() && newSnapshot.isLeafNode()) {
            // Two leaves differ only by value here. A priority-only difference is reported below
            // with a null change list.
            changed = !oldSnapshot.getValue().equals(newSnapshot.getValue());
        } else if (oldSnapshot.isLeafNode()) {
            // A leaf next to a children node is diffed as if the leaf were an empty node, so every
            // child of the other side gets an add or remove event.
            diffChildrenRecursive(path, (ChildrenNode) EmptyNode.Empty(), (ChildrenNode) newSnapshot, changes);
            changed = true;
        } else if (newSnapshot.isLeafNode()) {
            diffChildrenRecursive(path, (ChildrenNode) oldSnapshot, (ChildrenNode) EmptyNode.Empty(), changes);
            changed = true;
        } else {
            changed = diffChildrenRecursive(path, (ChildrenNode) oldSnapshot, (ChildrenNode) newSnapshot, changes);
        }

        if (changed) {
            callback.onDiff(path, newSnapshot, changes);
        } else {
            // Nothing else changed, but the priority still might have
            if (oldSnapshot.getPriority().compareTo(newSnapshot.getPriority()) != 0) {
                callback.onDiff(path, newSnapshot, null);
            }
        }
        return changed;
    }

    /**
     * Diffs one level of children, recursing into the children that changed
     *
     * @param path        Path to the nodes
     * @param oldSnapshot Old snapshot, at path
     * @param newSnapshot New snapshot, at path
     * @param changes     An output parameter for the changes to be passed up to the callback
     * @return Whether anything changed (or we are using a diff mask and wish to stop early)
     */
    private boolean diffChildrenRecursive(Path path, ChildrenNode oldSnapshot, ChildrenNode newSnapshot, List<Change> changes) {
        // Both children lists are walked concurrently in sorted order:
        //
        // - If both elements have the same name, their values and priorities are compared.
        // - If the old element sorts first, it has been removed, unless it was already seen as added (then moved).
        // - If the new element sorts first, it has been added, unless it was already seen as removed (then moved).

        // When a mask is set and nothing at this path is masked, the first change ends the diff
        boolean diffAll = diffMask != null && diffMask.subTree(path).isEmpty() ? false : true;
        // Old and new children are merged in sorted order. A name seen on both sides at different
        // positions becomes a move instead of an add plus a remove. Entries paired this way are
        // nulled in their list so the loops below skip them.
        boolean hadChange = false;
        List<Map.Entry<String, Node>> added = new ArrayList<Map.Entry<String, Node>>();
        List<Map.Entry<String, Node>> removed = new ArrayList<Map.Entry<String, Node>>();
        List<Pair<Map.Entry<String, Node>>> matched = new ArrayList<Pair<Map.Entry<String, Node>>>();
        List<Map.Entry<String, Node>> changedChildren = new ArrayList<Map.Entry<String, Node>>();

        Map<String, Integer> nameToAddedIndex = new HashMap<String, Integer>();
        Map<String, Integer> nameToRemovedIndex = new HashMap<String, Integer>();

        Iterator<Map.Entry<String, Node>> oldIterator = oldSnapshot.getIterator();
        Iterator<Map.Entry<String, Node>> newIterator = newSnapshot.getIterator();
        Map.Entry<String, Node> oldElement = oldIterator.hasNext() ? oldIterator.next() : null;
        Map.Entry<String, Node> newElement = newIterator.hasNext() ? newIterator.next() : null;
        Map.Entry<String, Node> toAdd, toRemove;

        while (true) {
            if (oldElement == null && newElement == null) {
                break;
            }

            int comparison = compareChildren(oldElement, newElement);
            // compareChildren treats a missing new element as greater. So once the new list runs
            // out, the remaining old children are handled as removals, and the same holds the
            // other way.
            if (comparison < 0) {
                String key = oldElement.getKey();
                if (!nameToAddedIndex.containsKey(key)) {
                    removed.add(oldElement);
                    nameToRemovedIndex.put(key, removed.size() - 1);
                } else {
                    int index = nameToAddedIndex.get(key);
                    toAdd = added.get(index);
                    added.set(index, null);
                    matched.add(new Pair<Map.Entry<String, Node>>(oldElement, toAdd));
                }
                oldElement = oldIterator.hasNext() ? oldIterator.next() : null;
                hadChange = true;
            } else if (comparison > 0) {
                String key = newElement.getKey();
                if (!nameToRemovedIndex.containsKey(key)) {
                    added.add(newElement);
                    nameToAddedIndex.put(key, added.size() - 1);
                } else {
                    int index = nameToRemovedIndex.get(key);
                    toRemove = removed.get(index);
                    removed.set(index, null);
                    matched.add(new Pair<Map.Entry<String, Node>>(toRemove, newElement));
                }
                newElement = newIterator.hasNext() ? newIterator.next() : null;
                hadChange = true;
            } else {
                // No key change, check values
                if (oldElement.getValue().getPriority().compareTo(newElement.getValue().getPriority()) == 0
                        && diffRecursive(path.child(newElement.getKey()), oldElement.getValue(), newElement.getValue())) {
                    changedChildren.add(newElement);
                    hadChange = true;
                }
                // A priority change with the same key is reported as a move, even when the child's
                // position barely changes.
                if (oldElement.getValue().getPriority().compareTo(newElement.getValue().getPriority()) != 0) {
                    matched.add(new Pair<Map.Entry<String, Node>>(oldElement, newElement));
                    hadChange = true;
                }

                oldElement = oldIterator.hasNext() ? oldIterator.next() : null;
                newElement = newIterator.hasNext() ? newIterator.next() : null;
            }
            // Early exit: the caller only needs to know that something changed, so the change list
            // is left incomplete on purpose.
            if (hadChange && !diffAll) {
                return true;
            }
        }

        // Process removals
        for (int i = 0; i < removed.size(); i++) {
            Map.Entry<String, Node> elemToRemove = removed.get(i);
            if (elemToRemove == null)
                continue;

            Path childPath = path.child(elemToRemove.getKey());
            // Recursing against an empty node reports the removals for the whole subtree at the
            // child's deeper paths.
            diffRecursive(childPath, elemToRemove.getValue(), EmptyNode.Empty());
            changes.add(new Change(Constants.EventType.CHILD_REMOVED, elemToRemove.getValue(), elemToRemove.getKey()));
        }

        // Process additions
        for (int i = 0; i < added.size(); i++) {
            Map.Entry<String, Node> elemToAdd = added.get(i);
            if (elemToAdd == null)
                continue;

            Path childPath = path.child(elemToAdd.getKey());
            String predName = newSnapshot.getPredecessorChildName(elemToAdd.getKey(), elemToAdd.getValue());
            diffRecursive(childPath, EmptyNode.Empty(), elemToAdd.getValue());
            changes.add(new Change(Constants.EventType.CHILD_ADDED, elemToAdd.getValue(), elemToAdd.getKey(), predName));
        }

        // Process matches
        for (int i = 0; i < matched.size(); i++) {
            Pair<Map.Entry<String, Node>> match = matched.get(i);
            Map.Entry<String, Node> oldChild = match.getFirst();
            Map.Entry<String, Node> newChild = match.getSecond();

            Path childPath = path.child(newChild.getKey());
            String predName = newSnapshot.getPredecessorChildName(newChild.getKey(), newChild.getValue());
            changes.add(new Change(Constants.EventType.CHILD_MOVED, newChild.getValue(), newChild.getKey(), predName));
            // A moved child may also have changed content, which adds a changed event after its
            // move event.
            if (diffRecursive(childPath, oldChild.getValue(), newChild.getValue())) {
                changedChildren.add(newChild);
            }
        }

        // Process changes
        for (int i = 0; i < changedChildren.size(); i++) {
            Map.Entry<String, Node> changedChild = changedChildren.get(i);
            String predName = newSnapshot.getPredecessorChildName(changedChild.getKey(), changedChild.getValue());
            changes.add(new Change(Constants.EventType.CHILD_CHANGED, changedChild.getValue(), changedChild.getKey(), predName));
        }

        return hadChange;
    }

    /**
     * Missing elements sort after everything, and equal names compare as 0 whatever their
     * priorities. Everything else orders by priority, then name.
     */
    private int compareChildren(Map.Entry<String, Node> oldChild, Map.Entry<String, Node> newChild) {
        if (null == oldChild) {
            return 1;
        }
        if (null == newChild) {
            return -1;
        }
        if (oldChild.getKey().equals(newChild.getKey())) {
            return 0;
        }
        return NodeUtilities.nameAndPriorityCompare(
                oldChild.getKey(),
                oldChild.getValue().getPriority(),
                newChild.getKey(),
                newChild.getValue().getPriority());
    }

    private void propagateDiffUpward(Path path, Node oldSnapshot, Node newSnapshot, boolean foundChildChange, boolean foundPriorityChange) {
        while (null != path.getParent()) {
            Node oldAtPath = oldSnapshot.getChild(path);
            Node newAtPath = newSnapshot.getChild(path);

            String name = path.getBack();
            path = path.getParent();
            // The climb always continues to the root, but the listener is only called for parents
            // whose mask subtree is not empty, or for every parent when there is no mask.
            if (diffMask == null || !diffMask.subTree(path).isEmpty()) {
                Node parentSnapshot = newSnapshot.getChild(path);
                List<Change> changes = new ArrayList<Change>();

                if (oldAtPath.isEmpty()) {
                    String predName = parentSnapshot.getPredecessorChildName(name, newAtPath);
                    changes.add(new Change(Constants.EventType.CHILD_ADDED, newAtPath, name, predName));
                } else if (newAtPath.isEmpty()) {
                    changes.add(new Change(Constants.EventType.CHILD_REMOVED, oldAtPath, name));
                } else {
                    String predName = parentSnapshot.getPredecessorChildName(name, newAtPath);
                    if (foundPriorityChange) {
                        changes.add(new Change(Constants.EventType.CHILD_MOVED, newAtPath, name, predName));
                    }
                    if (foundChildChange) {
                        changes.add(new Change(Constants.EventType.CHILD_CHANGED, newAtPath, name, predName));
                    }
                }

                callback.onDiff(path, parentSnapshot, changes);
            }
            // Only the direct parent sees a move. Above that, the change is reported as changed
            // content.
            if (foundPriorityChange) {
                // A priority change of a child is a content change of its parent
                foundChildChange = true;
                foundPriorityChange = false;
            }
        }
    }
}
