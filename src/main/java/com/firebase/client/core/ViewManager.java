/*
 * Keeps a tree of QueryMaps keyed by path, with one View per query's params, and ties those views
 * to the server connection and to local data changes. addEventCallback creates views, and
 * ensureListening starts one listen per map unless an ancestor's active default query already
 * covers the path. removeEventCallback unregisters views and returns the paths that must be
 * listened to again. raiseEventsForChange diffs the last seen root (oldDataNode) against the
 * current root and hands each path's changes to that path's views. pruneUpdate splits an incoming
 * update into the pieces that the registered queries actually need.
 */
package com.firebase.client.core;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.core.utilities.Tree;
import com.firebase.client.core.view.Change;
import com.firebase.client.core.view.DefaultView;
import com.firebase.client.core.view.QueryMap;
import com.firebase.client.core.view.QueryParams;
import com.firebase.client.core.view.QueryView;
import com.firebase.client.core.view.SnapshotDiffer;
import com.firebase.client.core.view.View;
import com.firebase.client.snapshot.ChildrenNode;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Node;
import com.firebase.client.utilities.LogWrapper;
import com.firebase.client.utilities.tuple.NodeAndPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewManager {

    /**
     * Tree nodes may hold a null QueryMap: intermediate paths, and paths whose map became empty in
     * removeQueries, carry no queries.
     */
    private Tree<QueryMap> viewsTree;

    /**
     * May be null. startListening then returns a no-op stop listener, and addEventCallback treats
     * non-empty cached data at the path as already acknowledged.
     */
    private PersistentConnection connection;

    private SnapshotHolder data;
    private LogWrapper logger;
    private Context ctx;

    /**
     * Baseline for the next diff. raiseEventsForChange replaces it with the current root after
     * each diff, and updateOldData can overwrite it.
     */
    private Node oldDataNode;

    ViewManager(PersistentConnection connection, SnapshotHolder data, Context ctx) {
        this.ctx = ctx;
        this.logger = ctx.getLogger("ViewManager");
        this.connection = connection;
        this.data = data;
        this.viewsTree = new Tree<QueryMap>();
        // The first raiseEventsForChange diffs against the root as it was at construction.
        this.oldDataNode = data.getRootNode();
    }

    /**
     * Finds or creates the QueryMap at the query's path. A view is created only for params not yet
     * in the map, and later callbacks with the same params join that existing view.
     */
    public void addEventCallback(Query query, ListenerContainer container) {
        Path path = query.getPath();
        Tree<QueryMap> queryMapTree = viewsTree.subTree(path);

        logger.debug("Adding " + container.toString() + " callback for path: " + path);

        QueryMap existing = queryMapTree.getValue();
        if (existing == null) {
            // create it
            existing = new QueryMap(query.getPath());
            queryMapTree.setValue(existing);
        }

        if (!existing.contains(query.getParams())) {

            //if we're going to create a view, we need to have values for ALL children, or we might get lost children

            View view = createView(query, data.getNode(path), ctx);
            // The view is registered in the map, and a listen may start, before the callback is
            // attached.
            ensureListening(queryMapTree, view);
            view.addCallback(container);
            // True when forEachAncestor's filter accepts a map whose default view is already
            // complete. Such a view has the full data for this path, so the new view needs no ack
            // of its own.
            boolean viewComplete = queryMapTree.forEachAncestor(new Tree.TreeFilter<QueryMap>() {
                @Override
                public boolean filterTreeNode(Tree<QueryMap> tree) {
                    QueryMap map = tree.getValue();
                    if (map != null) {
                        View defaultView = map.getDefaultView();

                        if (defaultView != null && defaultView.isComplete()) {
                            return true;
                        }
                    }
                    return false;
                }
            }, true);
            // Offline case, for example: connection is null and data already holds a non-empty
            // node at the path, so the view is marked complete at once.
            boolean ackAlreadySent = viewComplete || (connection == null && !data.getNode(path).isEmpty());

            // If an ack was already received for this view, then immediately send
            // the complete callback
            if (ackAlreadySent) {
                view.markComplete();
            }
        } else {
            View view = existing.getView(query.getParams());
            view.addCallback(container);
        }
    }

    /**
     * Returns null when no QueryMap exists at the path, or when removeQueries found nothing to
     * re-listen. Otherwise it returns the paths that collectListeners gathered.
     */
    public List<Path> removeEventCallback(Query query, ListenerContainer container) {
        Path path = query.getPath();
        Tree<QueryMap> queryMapTree = viewsTree.subTree(path);

        QueryMap map = queryMapTree.getValue();
        QueryParams queryParams = null;
        if (map != null) {
            // With a null container, queryParams stays null, so doRemoveQueries considers every
            // params in the map instead of only this query's.
            if (container != null) {
                // the query spec is only really relevant for finding the right one to remove
                queryParams = query.getParams();
            }
            return removeQueries(map, queryParams, container);
        }
        return null;
    }

    /**
     * Sets the baseline that the next raiseEventsForChange diffs from.
     */
    void updateOldData(Node data) {
        this.oldDataNode = data;
    }

    /**
     * Asks forEachAncestor whether any ancestor map has an active default query, which would
     * already listen to everything below it.
     */
    private boolean hasActiveAncestor(Tree<QueryMap> map) {
        return map.forEachAncestor(new Tree.TreeFilter<QueryMap>() {
            @Override
            public boolean filterTreeNode(Tree<QueryMap> tree) {
                QueryMap map = tree.getValue();
                return map != null && map.hasActiveDefaultQuery();
            }
        });
    }

    private void ensureListening(Tree<QueryMap> map, View view) {
        // Make sure there is an active QueryMap:
        // If map contains a default view, make sure it's active and return:
        //   - if there is an active ancestor, set view in there and return
        //   - Else: create a view that's a default listener:
        //       - Put it in current map
        //       - Start the watcher
        // Else:
        //   - If there is an active ancestor, we're done, set view in the appropriate map and return
        //   - Else: create a view that's a default listener:
        //       - Put it in current map and return
        QueryMap queryMap = map.getValue();
        // When this map or an ancestor already listens with an active default query, the view only
        // joins the map and no new listen is sent.
        if (queryMap.hasActiveDefaultQuery() || hasActiveAncestor(map)) {
            //this is an active map, just add the view to it
            queryMap.set(view.getParams(), view);
        } else {
            // Copies the params that were already listened here, taken before the new view is
            // added, so the set excludes the new params. These old listens are dropped once the
            // combined listen is active.
            HashSet<QueryParams> maps = null;
            if (!queryMap.isEmpty()) {
                maps = new HashSet<QueryParams>(queryMap.getParamsSet());
            }
            queryMap.set(view.getParams(), view);

            // this is not an active map
            queryMap.activate(startListening(queryMap));

            if (maps != null) {
                // The view's query path equals this map's path, because addEventCallback found the
                // map through query.getPath().
                connection.unlisten(view.getQuery().getPath().toString(), maps);
            }
        }

        // A default listen here delivers all data below this path, so every descendant map is
        // deactivated and stops keeping its own listen.
        if (queryMap.hasActiveDefaultQuery()) {
            map.forEachDescendant(new Tree.TreeVisitor<QueryMap>() {
                @Override
                public void visitTree(Tree<QueryMap> tree) {
                    QueryMap map = tree.getValue();
                    if (map != null) {
                        map.deactivate();
                    }
                }
            });
        }
    }

    /**
     * Captures the map's path, a copy of its params and whether it has a default query at call
     * time, then calls connection.listen. On error, every view gets cancel events and the map is
     * emptied. On an ack that arrives before stopListening, either all queries under the path are
     * marked complete (default query) or only the views for the captured params.
     */
    private QueryMap.StopListener startListening(final QueryMap map) {
        if (this.connection != null) {
            final Path mapPath = map.getPath();
            // Copied so that later additions to or removals from the map do not change which
            // params this listen unlistens or marks complete.
            final Set<QueryParams> paramsSet = new HashSet<QueryParams>(map.getParamsSet());
            final Boolean hasDefaultViewListening = map.hasDefaultQuery();
            final class StopListener implements QueryMap.StopListener {
                /**
                 * Set by stopListening, so an ack that arrives after the unlisten does not mark
                 * any views complete.
                 */
                public Boolean stopped = false;

                @Override
                public void stopListening() {
                    this.stopped = true;
                    // Unlistens the params captured when this listen started, not the map's
                    // current set.
                    connection.unlisten(map.getPath().toString(), paramsSet);
                }
            }
            final StopListener stopListener = new StopListener();
            this.connection.listen(map, new Firebase.CompletionListener() {
                @Override
                public void onComplete(FirebaseError error, Firebase firebase) {
                    // The error branch runs even after stopListening, so a late failure still
                    // raises cancel events.
                    if (error != null) {
                        logger.debug("Adding a listener failed for " + map.getPath());
                        raiseCancelEvents(map, error);
                    } else if (!stopListener.stopped) {
                        if (hasDefaultViewListening) {
                            markQueriesComplete(mapPath, true);
                        } else {
                            // Views added to the map after this listen started are not in
                            // paramsSet and are not completed by this ack.
                            for (QueryParams params : paramsSet) {
                                View view = map.getView(params);
                                if (view != null) {
                                    view.markComplete();
                                }
                            }
                        }
                    }
                }
            });
            return stopListener;
        } else { // Otherwise we assume that this is 'offline persistence mode', so we don't need to do anything
            return new QueryMap.StopListener() {
                @Override
                public void stopListening() {
                    // Success
                }
            };
        }
    }

    /**
     * Each view is told about the failure before removeQueries with null params and container
     * empties the map and recomputes listens.
     */
    private void raiseCancelEvents(QueryMap map, FirebaseError error) {
        for (View view : map.getViews()) {
            view.raiseCancelEvents(error);
        }
        removeQueries(map);
    }

    private List<Path> removeQueries(QueryMap map) {
        return removeQueries(map, null, null);
    }

    /**
     * Removes the views that lost their last callback and clears the tree node once the map is
     * empty. If any view was removed and no ancestor has an active default listen, it looks for an
     * ancestor view that contains the child on this path, stops this map's listen and collects the
     * paths to listen to again. Those paths are returned only when no such containing ancestor
     * exists; otherwise the result is null.
     */
    private List<Path> removeQueries(QueryMap map, QueryParams params, ListenerContainer container) {
        Path path = map.getPath();
        Tree<QueryMap> queryMapTree = viewsTree.subTree(path);

        List<QueryParams> removedQueries = doRemoveQueries(map, params, container);

        if (map.isEmpty()) {
            // After this, processChanges and the pruning walk treat the path as having no queries.
            queryMapTree.setValue(null);
        }

        if (removedQueries.size() > 0 && !hasActiveAncestor(queryMapTree)) {
            Tree<QueryMap> firstDescendantMap = queryMapTree;
            Tree<QueryMap> parent = queryMapTree.getParent();
            boolean hasContainedAncestor = false;
            while (!hasContainedAncestor && parent != null) {
                QueryMap parentMap = parent.getValue();
                // The name of the node just below parent on the way to this map. For /a/b/c, the
                // first pass checks parent /a/b for key "c", the next checks /a for key "b".
                String parentKey = firstDescendantMap.getName();
                if (parentMap != null) {
                    for (View parentView : parentMap.getViews()) {
                        hasContainedAncestor = hasContainedAncestor || ((QueryView) parentView).hasChild(parentKey);
                        if (hasContainedAncestor) {
                            // can't be a containing view, no need to check further
                            break;
                        }
                    }
                }

                firstDescendantMap = parent;
                parent = parent.getParent();
            }

            List<Path> newPaths = null;
            if (!map.hasActiveDefaultQuery()) {
                // The old stop listener is detached before collectListeners, which may start a
                // fresh listen for this map if it is inactive. The old listen is stopped only
                // after that.
                QueryMap.StopListener stopListener = map.removeStopListener();
                newPaths = collectListeners(queryMapTree);
                if (stopListener != null) {
                    stopListener.stopListening();
                }
            }

            // If the containing parent node already has an active and valid query for which we need an event,
            // we moved the view spec there and just need to rearrange the listeners in the listen manager.
            if (!hasContainedAncestor) {
                return newPaths;
            }
        }

        return null;
    }

    /**
     * Returns the paths that now need server listens at or below this tree node. A map with a
     * default query yields just its own path. Otherwise each distinct child key in its views'
     * snapshots yields one child path, and child tree nodes are added recursively. For example,
     * views at /a holding {x,y} and {y,z} give /a/x, /a/y and /a/z.
     */
    private List<Path> collectListeners(Tree<QueryMap> map) {
        final List<Path> outPaths = new ArrayList<Path>();

        QueryMap queryMap = map.getValue();
        // Every visited map is listening again by the time its paths are returned.
        if (queryMap != null && !queryMap.isActive()) {
            // It might be the case that the map became inactive because of the new listener and we need to re-activate it
            queryMap.activate(startListening(queryMap));
        }

        if (queryMap != null && queryMap.hasDefaultQuery()) {
            outPaths.add(queryMap.getPath());
        } else {
            if (queryMap != null) {
                // Take the union of all the children below (shallow)
                Set<String> childKeys = new HashSet<String>();
                for (View view : queryMap.getViews()) {
                    // NOTE: we cheat here, and assume that the given path is on head of any query
                    // in the QueryMap. This is fine here because this is how we make sure that we only include
                    // a single path for all the children.
                    ChildrenNode node = (ChildrenNode) view.getSnapshotNode();
                    Iterator<Map.Entry<String, Node>> iterator = node.getIterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next().getKey();
                        // The set prevents a child that appears in several views from being added
                        // twice.
                        if (!childKeys.contains(key)) {
                            childKeys.add(key);
                            outPaths.add(queryMap.getPath().child(key));
                        }
                    }
                }
            }

            map.forEachChild(new Tree.TreeVisitor<QueryMap>() {
                @Override
                public void visitTree(Tree<QueryMap> tree) {
                    outPaths.addAll(collectListeners(tree));
                }
            });
        }

        return outPaths;
    }

    /**
     * A null params matches every entry. A view leaves the map only when removing the container
     * leaves it with no callbacks. With specific params, the loop stops after the first removal.
     * The return value lists the params that were removed.
     */
    private List<QueryParams> doRemoveQueries(QueryMap map, QueryParams params, ListenerContainer container) {
        // Remove either all, or only the given one
        List<QueryParams> removedQueries = new ArrayList<QueryParams>();
        Iterator<QueryParams> paramIterator = map.getParamsSet().iterator();
        while (paramIterator.hasNext()) {
            QueryParams queryParams = paramIterator.next();
            if (params == null || queryParams.equals(params)) {
                //remove the callback, if not empty, continue on
                View view = map.getView(queryParams);
                view.removeCallback(container);

                if (!view.hasCallbacks()) {
                    // This query is no longer active -> remove
                    paramIterator.remove();
                    removedQueries.add(queryParams);
                    if (params != null) {
                        // Only removed one query, stop looking
                        break;
                    }
                }
            }
        }
        return removedQueries;
    }

    /**
     * Default params give a DefaultView and any other params give a QueryView, both seeded with
     * the cache node.
     */
    private View createView(Query query, Node cache, Context ctx) {
        if (query.getParams().isDefault()) {
            return new DefaultView(query, cache, ctx);
        } else {
            return new QueryView(query, cache, ctx);
        }
    }

    /**
     * Java evaluates the arguments left to right, so the old baseline is read before oldDataNode
     * is reassigned to the current root within the same call.
     */
    public void raiseEventsForChange(final Path changePath, final List<Path> completeOnChildren) {
        logger.debug("Raising events for " + changePath.toString());
        SnapshotDiffer.diff(oldDataNode, this.oldDataNode = data.getRootNode(), changePath, viewsTree, new SnapshotDiffer.DiffListener() {
            @Override
            public void onDiff(Path path, Node node, List<Change> changes) {
                logger.debug("Doing onDiff with changes: " + (changes == null ? "null changes": changes.toString()));
                // Paths under changePath that are also under one of completeOnChildren get their
                // queries marked complete around the change processing. All other paths are only
                // processed.
                if (changePath.contains(path)) {
                    boolean containsCompletePath = false;
                    // Stops at the first matching entry. An empty completeOnChildren never marks
                    // anything complete.
                    for (int i = 0; !containsCompletePath && i < completeOnChildren.size(); i++) {
                        containsCompletePath = completeOnChildren.get(i).contains(path);
                    }

                    if (containsCompletePath) {
                        // The flag false skips this path's own queries, so descendants are
                        // completed before this path's views process the changes, and this path's
                        // queries are completed after.
                        markQueriesComplete(path, false);
                    }

                    processChanges(path, node, changes);

                    if (containsCompletePath) {
                        markQueriesComplete(path, true);
                    }
                } else {
                    processChanges(path, node, changes);
                }
            }
        });
    }

    /**
     * Starts from what the ancestors' queries require. A single ancestor result returns early when
     * either that result's node or the update is empty. Otherwise the pieces needed at the path
     * itself are added: the whole update for a default query, a per-child split for other queries,
     * or a split down to the listeners below when no map exists here.
     */
    public List<NodeAndPath> pruneUpdate(Path path, Node update, SnapshotHolder data) {
        List<NodeAndPath> conflicts = getAncestorUpdate(path, update, data);
        if (conflicts.size() == 1 && (conflicts.get(0).getNode().isEmpty() || update.isEmpty())) {
            return conflicts;
        }

        Tree<QueryMap> map = viewsTree.subTree(path);
        QueryMap queryMap = map.getValue();
        if (queryMap != null) {
            if (queryMap.hasDefaultQuery()) {
                conflicts.add(new NodeAndPath(update, path));
            } else {
                List<NodeAndPath> res = pruneNonDefaultQuery(queryMap, map, update, data);
                conflicts.addAll(res);
            }
        } else {
            List<NodeAndPath> res = pruneObjectToListeners(update, map, data);
            conflicts.addAll(res);
        }
        return conflicts;
    }

    /**
     * Walks up from the path's parent. The first ancestor with a default query makes the whole
     * update at path the only result. At other ancestors, the child on the way to path is looked
     * up in the merged relevance of that ancestor's queries. IN_VIEW or ENTERING_VIEW also returns
     * just the update, while LEAVING_VIEW adds an empty node at path and the walk continues.
     */
    private List<NodeAndPath> getAncestorUpdate(Path path, Node update, SnapshotHolder data) {
        Tree<QueryMap> map = viewsTree.subTree(path);

        Tree<QueryMap> parent = map.getParent();
        Tree<QueryMap> lastParent = map;
        List<NodeAndPath> conflicts = new ArrayList<NodeAndPath>();
        while (parent != null) {
            QueryMap parentMap = parent.getValue();
            if (parentMap != null) {
                if (parentMap.hasDefaultQuery()) {
                    // the default query takes care of all updating. Don't propagate it up
                    List outList = new ArrayList<NodeAndPath>();
                    outList.add(new NodeAndPath(update, path));
                    return outList;
                } else {
                    // if have queries, go through them
                    Map<String, QueryView.ViewState> childRelevance = getChildRelevance(path, parentMap, update, data);
                    // For path /a/b/c, the first pass has parent /a/b and key "c".
                    String parentPath = lastParent.getName();
                    if (childRelevance.containsKey(parentPath)) {
                        QueryView.ViewState state = childRelevance.get(parentPath);
                        if (state == QueryView.ViewState.IN_VIEW || state == QueryView.ViewState.ENTERING_VIEW) {
                            List outList = new ArrayList<NodeAndPath>();
                            outList.add(new NodeAndPath(update, path));
                            return outList;
                        } else if (state == QueryView.ViewState.LEAVING_VIEW) {
                            conflicts.add(new NodeAndPath(EmptyNode.Empty(), path));
                        }
                    }
                }
            }
            lastParent = parent;
            parent = parent.getParent();
        }
        return conflicts;
    }

    /**
     * Pieces of the update that fall under no tree node are dropped. Recursion follows only the
     * existing child nodes of viewsTree, and may return an empty list.
     */
    private List<NodeAndPath> pruneObjectToListeners(final Node update, Tree<QueryMap> queryMap, final SnapshotHolder data) {
        QueryMap map = queryMap.getValue();
        if (map != null) {
            if (map.hasDefaultQuery()) {
                return Arrays.asList(
                        new NodeAndPath(update, queryMap.getPath())
                );
            } else {
                return pruneNonDefaultQuery(map, queryMap, update, data);
            }
        } else {
            // if a queryMap has no value, it doesn't really matter if it's a leaf or not for recursing
            final List<NodeAndPath> snapshots = new ArrayList<NodeAndPath>();
            queryMap.forEachChild(new Tree.TreeVisitor<QueryMap>() {
                @Override
                public void visitTree(Tree<QueryMap> subTree) {
                    // A leaf update has no children, so each deeper listener receives an empty
                    // node.
                    Node newChildUpdate = update.isLeafNode() ? EmptyNode.Empty() : update.getImmediateChild(subTree.getName());
                    snapshots.addAll(pruneObjectToListeners(newChildUpdate, subTree, data));
                }
            });
            return snapshots;
        }
    }

    /**
     * Children that are in view or entering view are merged into one node, which goes first in the
     * result at currentPath. A leaving child adds an empty node at its path, then recurses, as
     * every other child does, so deeper listeners still get their parts. For example, an update
     * {x:1,y:2} with x IN_VIEW and y LEAVING_VIEW yields ({x:1}, p), then (empty, p/y), then the
     * results for y's subtree.
     */
    private List<NodeAndPath> pruneNonDefaultQuery(QueryMap map, Tree<QueryMap> tree, Node update, final SnapshotHolder data) {
        // Make sure we check with all the different active queries whether children should be in view
        final Path currentPath = map.getPath();
        Map<String, QueryView.ViewState> childRelevance = getChildRelevance(currentPath, map, update, data);

        Node currentUpdate = EmptyNode.Empty();
        List<NodeAndPath> prunedUpdates = new ArrayList<NodeAndPath>();
        for (Map.Entry<String, QueryView.ViewState> childToState : childRelevance.entrySet()) {
            String childKey = childToState.getKey();
            QueryView.ViewState relevance = childToState.getValue();
            Path childPath = new Path(childKey);
            if (relevance == QueryView.ViewState.IN_VIEW || relevance == QueryView.ViewState.ENTERING_VIEW) {
                // child moving into view -> keep updating
                currentUpdate = currentUpdate.updateChild(new Path(childKey), update.getImmediateChild(childKey));
            } else if (relevance == QueryView.ViewState.LEAVING_VIEW) {
                // child moving out of view. Stop updating and cancel sub-listeners
                prunedUpdates.add(new NodeAndPath(EmptyNode.Empty(), currentPath.child(childKey)));
                // nothing to update, but we need to propagate listener and deeper cones

                Node newChildUpdate = update.getChild(childPath);
                Tree<QueryMap> childMap = tree.subTree(childPath);
                List<NodeAndPath> pruneUpdates = pruneObjectToListeners(newChildUpdate, childMap, data);
                prunedUpdates.addAll(pruneUpdates);
            } else {
                // this is some child path update that is being ignored anyway
                Node newChildUpdate = update.getChild(childPath);
                Tree<QueryMap> childMap = tree.subTree(childPath);
                List<NodeAndPath> pruneUpdates = pruneObjectToListeners(newChildUpdate, childMap, data);
                prunedUpdates.addAll(pruneUpdates);
            }

        }
        prunedUpdates.add(0, new NodeAndPath(currentUpdate, currentPath));
        return prunedUpdates;
    }

    /**
     * Merges every view's per-child state. IN_VIEW always wins, and equal states are kept. Two
     * different states also become IN_VIEW, so one view saying LEAVING_VIEW and another saying
     * ENTERING_VIEW gives IN_VIEW. Children of a non-leaf update that no view reported are marked
     * OUT_OF_VIEW.
     */
    private Map<String, QueryView.ViewState> getChildRelevance(Path path, QueryMap map, Node update, SnapshotHolder data) {
        final Map<String, QueryView.ViewState> childRelevance = new HashMap<String, QueryView.ViewState>();
        for (View view : map.getViews()) {
            Map<String, QueryView.ViewState> childToState = ((QueryView) view).getChildRelevance(path, update, data);
            for (Map.Entry<String, QueryView.ViewState> entry : childToState.entrySet()) {
                String child = entry.getKey();
                QueryView.ViewState state = entry.getValue();
                if (state == QueryView.ViewState.IN_VIEW) {
                    childRelevance.put(child, QueryView.ViewState.IN_VIEW);
                    continue;
                } else if (!childRelevance.containsKey(child)) {
                    childRelevance.put(child, state);
                } else if (childRelevance.get(child) == state) {
                    continue;
                } else {
                    childRelevance.put(child, QueryView.ViewState.IN_VIEW);
                }
            }
        }

        if (!update.isLeafNode()) {
            ChildrenNode node = (ChildrenNode) update;
            node.forEachChild(new ChildrenNode.ChildVisitor() {
                @Override
                public void visitChild(String name, Node child) {
                    if (!childRelevance.containsKey(name)) {
                        childRelevance.put(name, QueryView.ViewState.OUT_OF_VIEW);
                    }
                }
            });
        }
        return childRelevance;
    }

    /**
     * Marks every non-null QueryMap in the subtree at queryPath complete. The includeSelfQuery
     * flag decides whether the map at queryPath itself is included.
     */
    private void markQueriesComplete(Path queryPath, boolean includeSelfQuery) {
        logger.debug("Marking queries complete for " + queryPath.toString());
        viewsTree.subTree(queryPath).forEachDescendant(new Tree.TreeVisitor<QueryMap>() {
            @Override
            public void visitTree(Tree<QueryMap> tree) {
                QueryMap value = tree.getValue();
                logger.debug("Marking queryMap complete:" + value);
                if (value != null) {
                    value.markComplete();
                }
            }
        }, includeSelfQuery, true);
    }

    /**
     * Only views at exactly this path receive the changes.
     */
    private void processChanges(Path path, Node changed, List<Change> changes) {
        Tree<QueryMap> map = viewsTree.subTree(path);
        QueryMap queryMap = map.getValue();

        // This also covers tree nodes cleared by removeQueries.
        if (queryMap == null) {
            // no queries registered here -> NOOP
            return;
        }

        for (View view : queryMap.getViews()) {
            view.processChanges(changed, changes);
        }
    }
}
