/*
 * Keeps the subset of a location's children that fall within a query's start, end and limit
 * bounds, and turns raw child change lists into the events this view should emit. Raw changes
 * arrive in filterChanges. It builds bound checks from the query parameters and applies accepted
 * changes to the inherited snapshotNode. It then walks the new data to shift the limit window,
 * adding children that slide in and removing ones that slide out. getChildRelevance runs
 * filterChanges through SnapshotDiffer to preview which children a pending write would bring in or
 * push out, and then puts the snapshot back.
 */
package com.firebase.client.core.view;

import com.firebase.client.Query;
import com.firebase.client.core.Constants;
import com.firebase.client.core.Context;
import com.firebase.client.core.Path;
import com.firebase.client.core.SnapshotHolder;
import com.firebase.client.core.utilities.Tree;
import com.firebase.client.snapshot.ChildrenNode;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Node;
import com.firebase.client.snapshot.NodePriority;
import com.firebase.client.utilities.tuple.NameAndPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QueryView extends View {

    /**
     * One bound check, true when a child's name and priority lie on the permitted side of the
     * bound; filterChanges keeps a child only when every check in its list passes.
     */
    private interface Constraint {
        boolean meetsConstraint(String name, NodePriority priority);
    }

    /**
     * Per-child results of getChildRelevance: IN_VIEW for children held before and after the
     * preview, ENTERING_VIEW for those held only after, and LEAVING_VIEW for those held only
     * before; getChildRelevance never assigns OUT_OF_VIEW.
     */
    public enum ViewState {
        ENTERING_VIEW,
        LEAVING_VIEW,
        IN_VIEW,
        OUT_OF_VIEW
    }

    /**
     * Mutable flags for the window-shifting visitor in filterChanges, which can capture only final
     * locals: adding turns on at the view's current edge child, deleting turns on at the limit
     * boundary, and the walk stops once both are on.
     */
    private static class WindowProgress {
        private boolean adding;
        private boolean deleting;

        private WindowProgress() {
            adding = false;
            deleting = false;
        }

        public boolean isAdding() {
            return adding;
        }

        public void setAdding(boolean adding) {
            this.adding = adding;
        }

        public boolean isDeleting() {
            return deleting;
        }

        public void setDeleting(boolean deleting) {
            this.deleting = deleting;
        }
    }

    /**
     * Holds the state of getLimitName's visitor: limit counts down once per child that meets the
     * constraints, and lastChild holds the name of the latest such child.
     */
    private static class LimitProgress {
        private int limit;
        private String lastChild;

        private LimitProgress(int limit, String lastChild) {
            this.limit = limit;
            this.lastChild = lastChild;
        }

        /**
         * Pre-decrements, so with a limit of 2 the first match leaves 1 and returns false, and the
         * second leaves 0 and returns true, ending the walk on that child.
         */
        public boolean decrementLimit() {
            return --this.limit == 0;
        }

        public String getLastChild() {
            return lastChild;
        }

        public void setLastChild(String lastChild) {
            this.lastChild = lastChild;
        }

    }

    public QueryView(Query query, Node initialData, Context context) {
        // Starting from an empty snapshot means every child of initialData reaches processChanges
        // as a change, so the initial children are filtered the same way as later updates.
        super(query, EmptyNode.Empty(), context);

        List<Change> changes = generateChangesForSnapshot(initialData);
        processChanges(initialData, changes);
    }

    /**
     * Previews a write of nodeAtStartingRelativePath without keeping it; for example, if the view
     * holds a and b and the filtered result holds b and c, the map is a LEAVING_VIEW, b IN_VIEW
     * and c ENTERING_VIEW.
     */
    public Map<String, ViewState> getChildRelevance(Path startingRelativePath, final Node nodeAtStartingRelativePath, SnapshotHolder snapshotHolder) {
        final Map<String, ViewState> childRelevance = new HashMap<String, ViewState>();
        // Children recorded here stay IN_VIEW unless the preview empties them.
        if (!snapshotNode.isLeafNode()) {
            ((ChildrenNode) snapshotNode).forEachChild(new ChildrenNode.ChildVisitor() {
                @Override
                public void visitChild(String name, Node snapshot) {
                    childRelevance.put(name, ViewState.IN_VIEW);
                }
            });
        }

        // Apply the diff against the root node to the view temporarily, masked to the query's path,
        // compare the resulting children with the current ones, then restore the original snapshot.
        Node originalSnapshot = snapshotNode;
        // The holder's root is the before side, and the after side is an otherwise empty tree
        // holding only the written node; diff reads both at startingRelativePath.
        Node compareAgainst = snapshotHolder.getRootNode();

        // Marking the query's path in the mask lets the differ collect the full child change list
        // there instead of stopping at the first change.
        Tree<Boolean> mask = new Tree<Boolean>();
        mask.subTree(query.getPath()).setValue(true);
        SnapshotDiffer.diff(
                compareAgainst,
                EmptyNode.Empty().updateChild(startingRelativePath, nodeAtStartingRelativePath),
                startingRelativePath,
                mask,
                new SnapshotDiffer.DiffListener() {
                    @Override
                    public void onDiff(Path relativePath, Node relativeNode, List<Change> changes) {
                        // Only the change list for the query's own path is filtered; parent paths
                        // reported by upward propagation are skipped, and so are the null lists
                        // the differ passes for priority-only changes.
                        if (changes != null && relativePath.equals(query.getPath())) {
                            // Only the side effect on snapshotNode is used here; the returned
                            // events are discarded.
                            filterChanges(relativeNode, changes);
                        }
                    }
                });


        // Children that appeared during the preview are entering, and any recorded child whose
        // entry is now empty becomes leaving, overriding IN_VIEW.
        if (!snapshotNode.isLeafNode()) {
            ((ChildrenNode) snapshotNode).forEachChild(new ChildrenNode.ChildVisitor() {
                @Override
                public void visitChild(String name, Node snapshot) {
                    if (!childRelevance.containsKey(name)) {
                        childRelevance.put(name, ViewState.ENTERING_VIEW);
                    }
                }
            });
            for (Map.Entry<String, ViewState> entry : childRelevance.entrySet()) {
                if (snapshotNode.getImmediateChild(entry.getKey()).isEmpty()) {
                    entry.setValue(ViewState.LEAVING_VIEW);
                }
            }
        } else {
            // A leaf result holds no children, so every previously held child is leaving.
            for (Map.Entry<String, ViewState> entry : childRelevance.entrySet()) {
                entry.setValue(ViewState.LEAVING_VIEW);
            }
        }

        // Restoring discards every child update that filterChanges made during the preview.
        snapshotNode = originalSnapshot;

        return childRelevance;
    }

    /**
     * True when the view holds a non-empty entry under that name, meaning the child passed the
     * filters.
     */
    public boolean hasChild(String childName) {
        return !this.snapshotNode.getImmediateChild(childName).isEmpty();
    }

    /**
     * Here, snapshot is the new full data at this location, and a null change list gives null.
     * Results come in this order: removals from the change loop and the window walk, then
     * additions, moves and content changes with predecessors taken from the updated view, then one
     * VALUE event.
     */
    @Override
    protected List<Change> filterChanges(Node snapshot, List<Change> changes) {
        if (changes == null) {
            return null;
        }
        List<Constraint> constraints = new ArrayList<Constraint>();
        final QueryParams params = this.query.getParams();
        // With a start bound, each child's priority must be at or above the start priority, and
        // when a start name exists, its name and priority pair must also be at or above the start
        // pair; compareTo below 1 means less than or equal.
        if (params.hasStartSet()) {
            if (params.getStartName() != null) {
                final NameAndPriority startPost = new NameAndPriority(params.getStartName(), params.getStartPriority());
                constraints.add(new Constraint() {
                    @Override
                    public boolean meetsConstraint(String name, NodePriority nodePriority) {
                        return startPost.compareTo(new NameAndPriority(name, nodePriority)) < 1;
                    }
                });
            }
            constraints.add(new Constraint() {
                @Override
                public boolean meetsConstraint(String name, NodePriority nodePriority) {
                    return params.getStartPriority().compareTo(nodePriority) < 1;
                }
            });
        }
        // Mirrors the start bound: a pair at or below the end pair when an end name exists,
        // otherwise a priority at or below the end priority if one is set.
        if (params.hasEndSet()) {
            if (params.getEndName() != null) {
                final NameAndPriority endPost = new NameAndPriority(params.getEndName(), params.getEndPriority());
                constraints.add(new Constraint() {
                    @Override
                    public boolean meetsConstraint(String name, NodePriority nodePriority) {
                        return endPost.compareTo(new NameAndPriority(name, nodePriority)) > -1;
                    }
                });
            } else {
                if (params.getEndPriority() != null) {
                    constraints.add(new Constraint() {
                        @Override
                        public boolean meetsConstraint(String name, NodePriority nodePriority) {
                            return params.getEndPriority().compareTo(nodePriority) > -1;
                        }
                    });
                }
            }
        }
        final String startAddingAt;
        final String startDeletingAt;
        // A limit anchors the window at the start when one is set and at the end otherwise; with
        // limit 2 over matching children a, b, c and d, startDeletingAt is b with a start, and
        // startAddingAt is c without one.
        if (params.hasLimitSet()) {
            if (params.hasStartSet()) {
                startAddingAt = null;
                startDeletingAt = this.getLimitName(snapshot, constraints, params.getLimit(), false);
                // Null when snapshot is a leaf or nothing matches, and then no limit bound is
                // added.
                if (startDeletingAt != null) {
                    NodePriority priority = snapshot.getImmediateChild(startDeletingAt).getPriority();
                    final NameAndPriority endPost = new NameAndPriority(startDeletingAt, priority);
                    // Children sorting after the limit-th match lie outside the window.
                    constraints.add(new Constraint() {
                        @Override
                        public boolean meetsConstraint(String name, NodePriority nodePriority) {
                            return endPost.compareTo(new NameAndPriority(name, nodePriority)) > -1;
                        }
                    });
                }
            } else {
                startDeletingAt = null;
                startAddingAt = this.getLimitName(snapshot, constraints, params.getLimit(), true);
                if (startAddingAt != null) {
                    NodePriority priority = snapshot.getImmediateChild(startAddingAt).getPriority();
                    final NameAndPriority startPost = new NameAndPriority(startAddingAt, priority);
                    // Children sorting before the limit-th match counted from the end lie outside
                    // the window.
                    constraints.add(new Constraint() {
                        @Override
                        public boolean meetsConstraint(String name, NodePriority nodePriority) {
                            return startPost.compareTo(new NameAndPriority(name, nodePriority)) < 1;
                        }
                    });
                }
            }

        } else {
            startAddingAt = null;
            startDeletingAt = null;
        }

        Iterator<Change> changeIterator = changes.iterator();

        final List<Change> added = new ArrayList<Change>();
        final List<Change> filteredChanges = new ArrayList<Change>();
        List<Change> children = new ArrayList<Change>();
        List<Change> changedChildren = new ArrayList<Change>();
        // Each accepted change updates snapshotNode at once, so later in-view checks in the same
        // list see it; event types other than the four handled cases, such as VALUE, are dropped
        // by the switch.
        while (changeIterator.hasNext()) {
            Change change = changeIterator.next();
            String childKey = change.getChildName();
            Node childSnap = change.getSnapshotNode();
            final Constants.EventType type = change.getEventType();
            switch (type) {
                case CHILD_ADDED:
                    if (meetsConstraints(childSnap, childKey, constraints)) {
                        snapshotNode = snapshotNode.updateImmediateChild(childKey, childSnap);
                        added.add(change);
                    }
                    break;
                case CHILD_REMOVED:
                    // Removals only matter for children the view holds.
                    if (!this.snapshotNode.getImmediateChild(childKey).isEmpty()) {
                        snapshotNode = snapshotNode.updateImmediateChild(childKey, EmptyNode.Empty());
                        filteredChanges.add(change);
                    }
                    break;
                case CHILD_CHANGED:
                    // A changed child is kept only while it is in view and still passes the
                    // bounds.
                    if (!this.snapshotNode.getImmediateChild(childKey).isEmpty()) {
                        if (meetsConstraints(childSnap, childKey, constraints)) {
                            snapshotNode = snapshotNode.updateImmediateChild(childKey, childSnap);
                            changedChildren.add(change);
                        }
                    }
                    break;
                // A move can cross a bound: from in view to inside gives a move, from in view to
                // outside becomes a removal, from outside to inside becomes an addition, and from
                // outside to outside is dropped.
                case CHILD_MOVED:
                    boolean oldWasIncluded = !this.snapshotNode.getImmediateChild(childKey).isEmpty();
                    boolean isIncluded = meetsConstraints(childSnap, childKey, constraints);
                    if (oldWasIncluded) {
                        if (isIncluded) {
                            snapshotNode = snapshotNode.updateImmediateChild(childKey, childSnap);
                            children.add(change);
                        } else {
                            // The removal must carry the old node, so it is built before the entry
                            // is cleared.
                            filteredChanges.add(new Change(Constants.EventType.CHILD_REMOVED, this.snapshotNode.getImmediateChild(childKey), childKey));
                            snapshotNode = snapshotNode.updateImmediateChild(childKey, EmptyNode.Empty());
                        }
                    } else {
                        if (isIncluded) {
                            snapshotNode = snapshotNode.updateImmediateChild(childKey, childSnap);
                            added.add(change);
                        }
                    }
                    break;
            }
        }
        // For example, with a start-anchored limit of 3, a view holding a, b and c, and a new
        // child n sorting before a, the boundary is b and n is added. The forward walk does
        // nothing at n and a, turns deleting on at b, removes c and, as c is the view's last
        // child, turns adding on, so the walk stops.
        String lastRemovedName = startDeletingAt != null ? startDeletingAt : startAddingAt;
        if (lastRemovedName != null) {
            // A boundary name exists only when snapshot is not a leaf, since getLimitName returns
            // null for leaves.
            ChildrenNode oldSnapshot = (ChildrenNode) this.snapshotNode;
            ChildrenNode childrenNode = (ChildrenNode) snapshot;
            // End-anchored windows are walked from the end, with the view's first child as the
            // edge where adding starts; start-anchored windows are walked forward, with the view's
            // last child as the edge.
            boolean reversed = startAddingAt != null;
            final String lastChild = (startAddingAt != null ? oldSnapshot.getFirstChildName() : oldSnapshot.getLastChildName());
            final WindowProgress progress = new WindowProgress();
            final String startAddingAt1 = lastChild;
            final String startDeletingAt1 = lastRemovedName;
            ChildrenNode.ShortCircuitingChildVisitor visitor = new ChildrenNode.ShortCircuitingChildVisitor() {
                @Override
                public boolean shouldContinue(String name, Node snapshot) {
                    // Without an edge child name, adding starts with the first child visited.
                    if (!progress.isAdding() && startAddingAt1 == null) {
                        progress.setAdding(true);
                    }
                    if (progress.isAdding() && progress.isDeleting()) {
                        return false;
                    }
                    // Deleting takes precedence, so once the boundary is passed each further child
                    // is removed until adding is also on and the next visit stops the walk.
                    if (progress.isDeleting()) {
                        filteredChanges.add(new Change(Constants.EventType.CHILD_REMOVED, snapshot, name));
                        QueryView.this.snapshotNode = QueryView.this.snapshotNode.updateImmediateChild(name, EmptyNode.Empty());
                    } else if (progress.isAdding()) {
                        added.add(new Change(Constants.EventType.CHILD_ADDED, snapshot, name));
                        QueryView.this.snapshotNode = QueryView.this.snapshotNode.updateImmediateChild(name, snapshot);
                    }
                    // These checks run after the child is handled, so the edge child itself is not
                    // added here and the boundary child itself is not removed.
                    if (startAddingAt1 != null && startAddingAt1.equals(name)) {
                        progress.setAdding(true);
                    }
                    if (startDeletingAt1.equals(name)) {
                        progress.setDeleting(true);
                    }
                    return true;
                }
            };
            childrenNode.forEachChild(visitor, reversed);
        }

        // Predecessors are looked up only after every removal and window shift, so each one names
        // the preceding child in the final view.
        for (Change change : added) {
            String childKey = change.getChildName();
            String predecessor = this.snapshotNode.getPredecessorChildName(childKey, change.getSnapshotNode());
            filteredChanges.add(new Change(Constants.EventType.CHILD_ADDED, change.getSnapshotNode(), change.getChildName(), predecessor));
        }

        for (Change change : children) {
            String childKey = change.getChildName();
            String predecessor = this.snapshotNode.getPredecessorChildName(childKey, change.getSnapshotNode());
            filteredChanges.add(new Change(Constants.EventType.CHILD_MOVED, change.getSnapshotNode(), change.getChildName(), predecessor));
        }

        for (Change change : changedChildren) {
            String childKey = change.getChildName();
            String predecessor = this.snapshotNode.getPredecessorChildName(childKey, change.getSnapshotNode());
            filteredChanges.add(new Change(Constants.EventType.CHILD_CHANGED, change.getSnapshotNode(), change.getChildName(), predecessor));
        }

        // The VALUE event carries the whole view and is added only when the view is complete and
        // at least one child event was produced.
        if (this.complete && filteredChanges.size() > 0) {
            filteredChanges.add(new Change(Constants.EventType.VALUE, this.snapshotNode));
        }
        return filteredChanges;
    }

    /**
     * An empty constraint list accepts every child.
     */
    private boolean meetsConstraints(Node snapshot, String childKey, List<Constraint> constraints) {
        Iterator<Constraint> constraintIterator = constraints.iterator();
        NodePriority priority = snapshot.getPriority();
        while (constraintIterator.hasNext()) {
            Constraint constraint = constraintIterator.next();
            if (!constraint.meetsConstraint(childKey, priority)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Walks children in sort order, or reversed, and returns the name of the realLimit-th child
     * that meets the constraints; with fewer matches it returns the last match, and with no match
     * or a leaf snapshot it returns null.
     */
    private String getLimitName(Node snapshot, final List<Constraint> constraints, int realLimit, boolean reverse) {
        if (snapshot.isLeafNode()) {
            return null;
        }

        final LimitProgress progress = new LimitProgress(realLimit, null);
        ChildrenNode.ShortCircuitingChildVisitor visitor = new ChildrenNode.ShortCircuitingChildVisitor() {
            @Override
            public boolean shouldContinue(String name, Node snapshot) {
                if (QueryView.this.meetsConstraints(snapshot, name, constraints)) {
                    progress.setLastChild(name);
                    if (progress.decrementLimit())
                        return false;
                }
                return true;
            }
        };

        ((ChildrenNode) snapshot).forEachChild(visitor, reverse);

        return progress.getLastChild();
    }
}
