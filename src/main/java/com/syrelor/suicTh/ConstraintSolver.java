/*
 * Builds run groups for a layout's widgets, links them, collects the groups reachable from the
 * container's horizontal and vertical runs into connected sets, and sizes widgets through a
 * measurer callback. buildGraph must run first: it refills widgetGroups, calls f() and then d() on
 * the groups, and refills chainHelper through findGroup and collectDependencyGroup. computeWrap
 * then reads chainHelper to find the largest extent along one axis. applyDimensionRules and
 * setBoundsConstrainedToEdges both size widgets through setWidgetBounds, and every call overwrites
 * the same measurer object.
 */
package com.syrelor.suicTh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

// Builds the dependency groups of a constraint layout's widget runs and measures its widgets
public final class ConstraintSolver {
    /**
     * The ArrayList of z.k_2 sets that buildGraph clears and refills and computeWrap scans; it is
     * declared Serializable, so each use casts it.
     */
    public Serializable chainHelper;
    /**
     * buildGraph clears this once widgetGroups and chainHelper have been rebuilt.
     */
    public boolean changed;
    public boolean dirty;
    /**
     * Cast to y.e wherever it is used; its d and e_2 are the roots from which buildGraph collects
     * the sets, and collectDependencyGroup stops at them.
     */
    public Object container;
    /**
     * Cast to y.e in buildGraph; its own d and e_2 open widgetGroups, and its q0 supplies the
     * widgets.
     */
    public Object layout;
    /**
     * Holds every group that buildGraph creates or gathers, so that f() and d() can be run over
     * all of them.
     */
    public ArrayList widgetGroups;
    /**
     * A single z.b_2 reused by every setWidgetBounds call: fields a to d are written as input and
     * fields e to h are read back as results.
     */
    public Object measurer;
    /**
     * Cast to B.f_2; its b(widget, bounds) fills the result fields of the measurer.
     */
    public Object listener;

    /**
     * Returns the largest extent among the sets in chainHelper whose head group lies along
     * orientation, or 0 when chainHelper is empty or no set matches. How a set's extent is found
     * depends on whether its first anchor's l list holds the layout's start anchor and its last
     * anchor's l list holds the layout's end anchor.
     */
    public int computeWrap(y.e layout, int orientation) {
        ArrayList<z.k_2> chains = (ArrayList<z.k_2>) chainHelper;
        int size = chains.size();
        long maxSize = 0L;
        for (int i = 0; i < size; i++) {
            z.n_2 chain = chains.get(i).a;
            long chainSize;
            boolean matchesOrientation;
            // A z.c_2 head carries its own axis in f; any other head matches axis 0 only if it is
            // a z.j_2, and any other axis only if it is a z.l_2.
            if (chain instanceof z.c_2) {
                matchesOrientation = ((z.c_2) chain).f == orientation;
            } else if (orientation == 0) {
                matchesOrientation = chain instanceof z.j_2;
            } else {
                matchesOrientation = chain instanceof z.l_2;
            }

            if (!matchesOrientation) {
                // Sets on the other axis count as 0, so they can never raise the result, which
                // starts at 0.
                chainSize = 0L;
            } else {
                z.e firstAnchor = (orientation == 0 ? layout.d : layout.e_2).h;
                z.e lastAnchor = (orientation == 0 ? layout.d : layout.e_2).i;
                boolean firstInParent = chain.h.l.contains(firstAnchor);
                z.e end = chain.i;
                boolean lastInParent = end.l.contains(lastAnchor);
                long wrapSize = chain.j();
                z.e start = chain.h;

                // The set is tied to both ends: the space beyond wrapSize on each side is combined
                // through the first widget's bias and then split back into two rounded shares.
                if (firstInParent && lastInParent) {
                    long startPos = z.k_2.b(start, 0L);
                    long endPos = z.k_2.a(end, 0L);
                    long startMargin = startPos - wrapSize;
                    int endOffset = end.f;
                    // The end offset is added only when the margin is at least its negation, for
                    // example -3 with end.f 5 gives -3 >= -5 and so becomes 2, while -7 stays -7.
                    if (startMargin >= -endOffset) {
                        startMargin += (long) endOffset;
                    }
                    long startOffset = start.f;
                    long endMargin = -endPos - wrapSize - startOffset;
                    if (endMargin >= startOffset) {
                        endMargin -= startOffset;
                    }

                    // The bias is d0 for axis 0 and e0 for axis 1; any other axis gets -1, which
                    // makes chainBias 0 below.
                    y.d_2 firstWidget = chain.b;
                    float bias;
                    if (orientation == 0) {
                        bias = firstWidget.d0;
                    } else if (orientation == 1) {
                        bias = firstWidget.e0;
                    } else {
                        bias = -1.0f;
                    }

                    // A bias of 0 or less gives chainBias 0, so both rounded shares in total are
                    // (long) 0.5 = 0 and total equals wrapSize.
                    float chainBias = bias > 0.0f ? (long) (startMargin / (1.0f - bias) + endMargin / bias) : 0L;
                    // Each side's share is rounded by adding 0.5 before truncation, so a share of
                    // 12.5 becomes 13.
                    long total = (long) (chainBias * bias + 0.5f) + wrapSize + (long) ((1.0f - bias) * chainBias + 0.5f);
                    chainSize = start.f + total - end.f;
                } else if (firstInParent) {
                    // Tied only to the start: the larger of z.k_2.b from the start and offset plus
                    // wrap size, for example b = 50, start.f 8 and wrapSize 100 give max(50, 108)
                    // = 108.
                    chainSize = Math.max(z.k_2.b(start, start.f), start.f + wrapSize);
                } else if (lastInParent) {
                    // Mirror of the start-only case: the result of z.k_2.a is negated, so an
                    // end-side value of -40 with end.f -6 and wrapSize 100 gives max(40, 106) =
                    // 106.
                    chainSize = Math.max(-z.k_2.a(end, end.f), -end.f + wrapSize);
                } else {
                    // Tied to neither side: wrap size plus start offset minus end offset, with no
                    // bias involved.
                    long startOffset = start.f;
                    chainSize = chain.j() + startOffset - end.f;
                }
            }
            // Because maxSize starts at 0, a negative extent never wins.
            maxSize = Math.max(maxSize, chainSize);
        }
        // The long maximum is narrowed to int, so values outside the int range wrap around.
        return (int) maxSize;
    }

    /**
     * Rebuilds everything from scratch from layout.q0: first the layout's own d and e_2, then a
     * z.h for each y.h widget, then each widget's d and e_2 unless x() or y() routes that axis
     * into a z.c_2, plus a z.i_2 for each y.i_2. It then runs f() and d() over the groups and
     * regroups them per axis into chainHelper.
     */
    public void buildGraph() {
        ArrayList groups = widgetGroups;
        groups.clear();
        y.e layout = (y.e) this.layout;
        layout.d.f();
        layout.e_2.f();
        groups.add(layout.d);
        groups.add(layout.e_2);
        // Created only when some widget needs a z.c_2; as a HashSet, each z.c_2 is added once, and
        // its iteration order decides where those groups land in widgetGroups.
        HashSet groupSet = null;

        for (y.d_2 widget : (Iterable<y.d_2>) layout.q0) {
            if (widget instanceof y.h) {
                z.n_2 guideNode = new z.h(widget);
                // For a y.h widget, its d and e_2 are reset with f() but not added; the new z.h
                // takes its place in the list and gets f from u0.
                widget.d.f();
                widget.e_2.f();
                guideNode.f = ((y.h) widget).u0;
                groups.add(guideNode);
            } else {
                if (widget.x()) {
                    // The z.c_2 is created once per widget and axis, stored in b or c, and reused
                    // on later rebuilds.
                    if (widget.b == null) {
                        widget.b = new z.c_2(widget, 0);
                    }
                    if (groupSet == null) {
                        groupSet = new HashSet();
                    }
                    groupSet.add(widget.b);
                } else {
                    groups.add(widget.d);
                }
                if (widget.y()) {
                    if (widget.c == null) {
                        widget.c = new z.c_2(widget, 1);
                    }
                    if (groupSet == null) {
                        groupSet = new HashSet();
                    }
                    groupSet.add(widget.c);
                } else {
                    groups.add(widget.e_2);
                }
                if (widget instanceof y.i_2) {
                    groups.add(new z.i_2(widget));
                }
            }
        }

        // The z.c_2 groups are appended after all the single runs and guideline nodes.
        if (groupSet != null) {
            groups.addAll(groupSet);
        }

        // Every group gets f() before any group gets d(); keep these as two separate passes.
        for (z.n_2 group : (Iterable<z.n_2>) groups) {
            group.f();
        }
        for (z.n_2 group : (Iterable<z.n_2>) groups) {
            // Groups whose b is the layout object skip d().
            if (group.b != layout) {
                group.d();
            }
        }

        // The list is cleared, then refilled with axis 0 sets from container.d followed by axis 1
        // sets from container.e_2, so all horizontal sets come before the vertical ones.
        ArrayList<z.k_2> chains = (ArrayList<z.k_2>) chainHelper;
        chains.clear();
        // The sets come from container, whereas widgetGroups came from the separate layout field.
        y.d_2 container = (y.e) this.container;
        findGroup(container.d, 0, chains);
        findGroup(container.e_2, 1, chains);
        changed = false;
    }

    /**
     * Callers pass horizontal behavior, horizontal size, vertical behavior and vertical size in
     * that order, which go into measurer fields a, c, b and d. The listener then measures, and its
     * results e, f, h and g are applied to the widget through O, L, E and I.
     */
    public void setWidgetBounds(int left, int right, int top, int bottom, y.d_2 widget) {
        z.b_2 bounds = (z.b_2) measurer;
        bounds.a = left;
        bounds.b = top;
        bounds.c = right;
        bounds.d = bottom;
        ((B.f_2) listener).b(widget, bounds);
        widget.O(bounds.e);
        widget.L(bounds.f);
        widget.E = bounds.h;
        widget.I(bounds.g);
    }

    /**
     * Sizes every still-open widget of container whose horizontal or vertical e_2 anchor is
     * already resolved (j set), using the resolved value g as the size. A widget is marked done
     * (a) when its size is final.
     */
    public void setBoundsConstrainedToEdges() {
        for (y.d_2 widget : (Iterable<y.d_2>) ((y.e) container).q0) {
            // Widgets already marked done are skipped, so a repeated call only visits the ones
            // still open.
            if (widget.a) {
                continue;
            }

            int[] p0 = widget.p0;
            int horizontalBehavior = p0[0];
            int verticalBehavior = p0[1];
            int horizontalDim = widget.r;
            int verticalDim = widget.s;
            boolean matchWidth = false;
            boolean matchHeight = false;

            // An axis counts as matching for behavior 2, or for behavior 3 when that axis's r or s
            // is 1.
            if (horizontalBehavior == 2 || (horizontalBehavior == 3 && horizontalDim == 1)) {
                matchWidth = true;
            }
            if (verticalBehavior == 2 || (verticalBehavior == 3 && verticalDim == 1)) {
                matchHeight = true;
            }

            z.e parentLeft = widget.d.e_2;
            boolean leftResolved = parentLeft.j;
            z.e parentTop = widget.e_2.e_2;
            boolean topResolved = parentTop.j;

            // Layout both from resolved edges.
            if (leftResolved && topResolved) {
                // Both anchors are resolved, so both sizes are given with behavior 1 and the
                // widget is final.
                setWidgetBounds(1, parentLeft.g, 1, parentTop.g, widget);
                widget.a = true;
            } else if (leftResolved && matchHeight) {
                // Only the width is resolved, so the height is measured with behavior 2. With
                // vertical behavior 3 the result is only kept in m and the widget stays open;
                // otherwise the anchor is resolved through d() and the widget is marked done.
                setWidgetBounds(1, parentLeft.g, 2, parentTop.g, widget);
                if (verticalBehavior == 3) {
                    widget.e_2.e_2.m = widget.k();
                } else {
                    widget.e_2.e_2.d(widget.k());
                    widget.a = true;
                }
            } else if (topResolved && matchWidth) {
                // This mirrors the previous branch for a resolved top and a matching width.
                setWidgetBounds(2, parentLeft.g, 1, parentTop.g, widget);
                if (horizontalBehavior == 3) {
                    widget.d.e_2.m = widget.q();
                } else {
                    widget.d.e_2.d(widget.q());
                    widget.a = true;
                }
            }

            // After a widget is marked done, its vertical run's l, when present, gets d(a0).
            if (widget.a) {
                z.f_2 widgetDim = widget.e_2.l;
                if (widgetDim != null) {
                    widgetDim.d(widget.a0);
                }
            }
        }
    }

    /**
     * Depth-first search that puts the group owning anchor into a set and then follows the start
     * and end anchors' k and l lists (and, on axis 1, the k anchor of a z.l_2), so every group
     * reachable this way lands in the same set. A null container starts a new set, headed by that
     * group and appended to targetList.
     */
    public void collectDependencyGroup(z.e anchor, int axis, ArrayList targetList, z.k_2 container) {
        z.n_2 owner = anchor.d;
        // A group whose c is set has already been placed and is not added again. This stops cycles
        // and keeps each group in exactly one set.
        if (owner.c != null) {
            return;
        }
        y.d_2 layout = (y.e) this.container;
        // The container's own runs are roots, never members, so a search stops at them.
        if (owner == layout.d || owner == layout.e_2) {
            return;
        }

        z.k_2 localContainer = container;
        if (localContainer == null) {
            localContainer = new z.k_2();
            localContainer.a = null;
            localContainer.b = new ArrayList();
            localContainer.a = owner;
            targetList.add(localContainer);
        }

        // c is set before recursing; without this, two groups that point at each other would
        // recurse forever.
        owner.c = localContainer;
        localContainer.b.add(owner);

        z.e nextAnchor = owner.h;
        ArrayList<z.d_2> dependencies = (ArrayList<z.d_2>) nextAnchor.k;
        for (z.d_2 dependency : dependencies) {
            if (dependency instanceof z.e) {
                collectDependencyGroup((z.e) dependency, axis, targetList, localContainer);
            }
        }

        z.e endAnchor = owner.i;
        dependencies = (ArrayList<z.d_2>) endAnchor.k;
        for (z.d_2 dependency : dependencies) {
            if (dependency instanceof z.e) {
                collectDependencyGroup((z.e) dependency, axis, targetList, localContainer);
            }
        }

        // On axis 1 a z.l_2 has a third anchor, k, whose k list is followed as well.
        if (axis == 1 && owner instanceof z.l_2) {
            z.l_2 node = (z.l_2) owner;
            dependencies = (ArrayList<z.d_2>) node.k.k;
            for (z.d_2 dependency : dependencies) {
                if (dependency instanceof z.e) {
                    collectDependencyGroup((z.e) dependency, axis, targetList, localContainer);
                }
            }
        }

        // The l lists are walked after all the k lists, and this order decides the order of groups
        // in localContainer.b.
        for (z.e target : (ArrayList<z.e>) nextAnchor.l) {
            collectDependencyGroup(target, axis, targetList, localContainer);
        }

        for (z.e target : (ArrayList<z.e>) endAnchor.l) {
            collectDependencyGroup(target, axis, targetList, localContainer);
        }

        if (axis == 1 && owner instanceof z.l_2) {
            z.l_2 node = (z.l_2) owner;
            for (z.e target : (ArrayList<z.e>) node.k.l) {
                collectDependencyGroup(target, axis, targetList, localContainer);
            }
        }
    }

    /**
     * Starts a search with a null container from each entry in the k lists of group's start
     * anchor, then its end anchor, then on axis 1 the z.l_2's k anchor. Each unplaced group
     * reached this way opens a new set in orderedGroups, and entries already placed are skipped
     * inside collectDependencyGroup.
     */
    public void findGroup(z.n_2 group, int axis, ArrayList orderedGroups) {
        Iterator<z.d_2> iterator = group.h.k.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            z.n_2 node;
            if (!hasNext) {
                break;
            }
            z.d_2 dependency = iterator.next();
            if (dependency instanceof z.e) {
                collectDependencyGroup((z.e) dependency, axis, orderedGroups, null);
            } else if (dependency instanceof z.n_2) {
                node = (z.n_2) dependency;
                // A z.n_2 reached from the start list is entered through its h anchor, and one
                // reached from the end list through its i anchor.
                collectDependencyGroup(node.h, axis, orderedGroups, null);
            }
        }

        iterator = group.i.k.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }
            z.d_2 dependency = iterator.next();
            if (dependency instanceof z.e) {
                collectDependencyGroup((z.e) dependency, axis, orderedGroups, null);
            } else if (dependency instanceof z.n_2) {
                collectDependencyGroup(((z.n_2) dependency).i, axis, orderedGroups, null);
            }
        }

        if (axis == 1) {
            // On axis 1, group must be a z.l_2, or this cast throws ClassCastException.
            z.l_2 node = (z.l_2) group;
            ArrayList<z.d_2> dependencies = (ArrayList<z.d_2>) node.k.k;
            for (z.d_2 dependency : dependencies) {
                if (dependency instanceof z.e) {
                    collectDependencyGroup((z.e) dependency, axis, orderedGroups, null);
                }
            }
        }
    }

    /**
     * For each widget in layout.q0 this adjusts r, s and the two behaviors, stores them on the
     * widget's runs, and measures every widget whose size can be set directly. Such a widget gets
     * its d.e_2 and e_2.e_2 resolved and is marked done. A widget that fits no case is left open.
     */
    public void applyDimensionRules(y.e layout) {
        for (y.d_2 widget : (Iterable<y.d_2>) layout.q0) {
            int[] p0 = widget.p0;
            int horizontalBehavior = p0[0];
            int verticalBehavior = p0[1];

            // A widget with g0 of 8 is marked done and never measured.
            if (widget.g0 == 8) {
                widget.a = true;
                continue;
            }

            // A factor below 1 with behavior 3 sets r or s to 2; w_3 and z_3 are the factors later
            // multiplied by the layout's size.
            if (widget.w_3 < 1.0f && horizontalBehavior == 3) {
                widget.r = 2;
            }
            if (widget.z_3 < 1.0f && verticalBehavior == 3) {
                widget.s = 2;
            }

            // With a positive W and behavior 3, r or s becomes 3 on the axis whose partner has
            // behavior 1 or 2; when both axes are 3, an r or s already chosen is kept.
            if (widget.W > 0.0f) {
                if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                    widget.r = 3;
                } else if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                    widget.s = 3;
                } else if (horizontalBehavior == 3 && verticalBehavior == 3) {
                    if (widget.r == 0) {
                        widget.r = 3;
                    }
                    if (widget.s == 0) {
                        widget.s = 3;
                    }
                }
            }

            y.c_2 leftAnchor = widget.K;
            y.c_2 rightAnchor = widget.I;
            if (horizontalBehavior == 3 && widget.r == 1 && (rightAnchor.f == null || leftAnchor.f == null)) {
                horizontalBehavior = 2;
            }

            y.c_2 bottomAnchor = widget.L;
            y.c_2 topAnchor = widget.J;
            if (verticalBehavior == 3 && widget.s == 1 && (topAnchor.f == null || bottomAnchor.f == null)) {
                verticalBehavior = 2;
            }

            widget.d.d = horizontalBehavior;
            widget.d.a = widget.r;
            widget.e_2.d = verticalBehavior;
            widget.e_2.a = widget.s;

            // Both axes have behavior 1, 2 or 4, so the widget is measured at once. Behavior 4
            // becomes 1, with the size taken as the layout's size minus both anchor margins g: for
            // example, 400 minus 16 minus 8 gives 376.
            if ((horizontalBehavior == 4 || horizontalBehavior == 1 || horizontalBehavior == 2) && (verticalBehavior == 4 || verticalBehavior == 1 || verticalBehavior == 2)) {
                int horizontalSize = widget.q();
                if (horizontalBehavior == 4) {
                    horizontalSize = layout.q() - rightAnchor.g - leftAnchor.g;
                    horizontalBehavior = 1;
                }
                int verticalSize = widget.k();
                if (verticalBehavior == 4) {
                    verticalSize = layout.k() - topAnchor.g - bottomAnchor.g;
                    verticalBehavior = 1;
                }
                setWidgetBounds(horizontalBehavior, horizontalSize, verticalBehavior, verticalSize, widget);
                widget.d.e_2.d(widget.q());
                widget.e_2.e_2.d(widget.k());
                widget.a = true;
                continue;
            }

            int[] containerDim = layout.p0;
            y.c_2[] dimensionBehaviors = widget.Q;
            if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                // For r of 3, the height is measured first (with behavior 2 when the vertical
                // behavior is 2), and the width is then W times that height, rounded. For example,
                // W 1.5 and height 200 give (int) 300.5 = 300.
                if (widget.r == 3) {
                    if (verticalBehavior == 2) {
                        setWidgetBounds(2, 0, 2, 0, widget);
                    }
                    int maxSize = widget.k();
                    setWidgetBounds(1, (int) ((widget.W * maxSize) + 0.5f), 1, maxSize, widget);
                    widget.d.e_2.d(widget.q());
                    widget.e_2.e_2.d(widget.k());
                    widget.a = true;
                    continue;
                }
                // For r of 1, the width from a behavior 2 measurement is only kept in m, and the
                // widget stays open.
                if (widget.r == 1) {
                    setWidgetBounds(2, 0, verticalBehavior, 0, widget);
                    widget.d.e_2.m = widget.q();
                    continue;
                }
                // For r of 2, the width becomes w_3 of the layout's width only when the layout's
                // own horizontal behavior is 1 or 4; for example, 0.5 and 401 give (int) 201.0 =
                // 201.
                if (widget.r == 2) {
                    int horizontalDim = containerDim[0];
                    if (horizontalDim == 1 || horizontalDim == 4) {
                        int parentWidth = (int) ((widget.w_3 * layout.q()) + 0.5f);
                        setWidgetBounds(1, parentWidth, verticalBehavior, widget.k(), widget);
                        widget.d.e_2.d(widget.q());
                        widget.e_2.e_2.d(widget.k());
                        widget.a = true;
                        continue;
                    }
                } else {
                    // Otherwise the widget is measured and finished when either Q[0] or Q[1] has a
                    // null f.
                    y.c_2 leftDim = dimensionBehaviors[0];
                    y.c_2 topDim = dimensionBehaviors[1];
                    if (leftDim.f == null || topDim.f == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, widget);
                        widget.d.e_2.d(widget.q());
                        widget.e_2.e_2.d(widget.k());
                        widget.a = true;
                        continue;
                    }
                }
            }

            // This mirrors the horizontal cases for vertical behavior 3, using s, z_3, Q[2] and
            // Q[3].
            if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                if (widget.s == 3) {
                    if (horizontalBehavior == 2) {
                        setWidgetBounds(2, 0, 2, 0, widget);
                    }
                    int horizontalSize = widget.q();
                    float ratio = widget.W;
                    // An X of -1 inverts the ratio, so W 2.0 with width 300 gives height (int)
                    // 150.5 = 150 instead of 600.
                    if (widget.X == -1) {
                        ratio = 1.0f / ratio;
                    }
                    int bottomSize = (int) ((horizontalSize * ratio) + 0.5f);
                    setWidgetBounds(1, horizontalSize, 1, bottomSize, widget);
                    widget.d.e_2.d(widget.q());
                    widget.e_2.e_2.d(widget.k());
                    widget.a = true;
                    continue;
                }
                if (widget.s == 1) {
                    setWidgetBounds(horizontalBehavior, 0, 2, 0, widget);
                    widget.e_2.e_2.m = widget.k();
                    continue;
                }
                if (widget.s == 2) {
                    int verticalDim = containerDim[1];
                    if (verticalDim == 1 || verticalDim == 4) {
                        int parentHeight = (int) ((widget.z_3 * layout.k()) + 0.5f);
                        setWidgetBounds(horizontalBehavior, widget.q(), 1, parentHeight, widget);
                        widget.d.e_2.d(widget.q());
                        widget.e_2.e_2.d(widget.k());
                        widget.a = true;
                        continue;
                    }
                } else {
                    y.c_2 leftDim = dimensionBehaviors[2];
                    y.c_2 topDim = dimensionBehaviors[3];
                    if (leftDim.f == null || topDim.f == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, widget);
                        widget.d.e_2.d(widget.q());
                        widget.e_2.e_2.d(widget.k());
                        widget.a = true;
                        continue;
                    }
                }
            }

            // Both behaviors are 3. If either r or s is 1, both sizes are measured with behavior 2
            // and only kept in m. If both are 2, the widget is sized from w_3 and z_3 only when
            // the layout's p0 is 1 on both axes.
            if (horizontalBehavior == 3 && verticalBehavior == 3) {
                if (widget.r == 1 || widget.s == 1) {
                    setWidgetBounds(2, 0, 2, 0, widget);
                    widget.d.e_2.m = widget.q();
                    widget.e_2.e_2.m = widget.k();
                } else if (widget.s == 2 && widget.r == 2) {
                    int[] parentDim = layout.p0;
                    if (parentDim[0] == 1 && parentDim[1] == 1) {
                        int parentWidth = (int) ((widget.w_3 * layout.q()) + 0.5f);
                        int parentHeight = (int) ((widget.z_3 * layout.k()) + 0.5f);
                        setWidgetBounds(1, parentWidth, 1, parentHeight, widget);
                        widget.d.e_2.d(widget.q());
                        widget.e_2.e_2.d(widget.k());
                        widget.a = true;
                    }
                }
            }
        }
    }
}
