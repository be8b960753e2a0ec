/*
 * Positions a HelperWidget from the resolved positions of its member widgets. update wires a
 * dependency graph: it links each counted child's start or end node, chosen by the helper's
 * orientation 0 to 3, with this run's start node, and adds the helper's own run start and end as
 * targets. Once the children resolve, apply takes the smallest or largest child offset, adds the
 * helper's padding and resolves start. applyToWidget then writes that value into the helper's
 * horizontal or vertical dimension. For widgets other than HelperWidget, update and applyToWidget
 * do nothing.
 */
package unnamed;

import java.util.List;

public class ChainRun extends WidgetRun {

    public ChainRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void update() {
        if (widget instanceof HelperWidget) {
            start.resolved = true;
            HelperWidget helper = (HelperWidget) widget;
            int orientation = helper.getOrientation();
            // When this is true, children with visibility 8 are linked too; otherwise they are
            // skipped.
            boolean isChainEmpty = helper.allowsGoneWidgets();
            ResolutionAnchor container;
            // Orientations 0 and 1 use the children's horizontal runs and 2 and 3 their vertical
            // runs; 0 and 2 take each child's start node, 1 and 3 its end node.
            switch (orientation) {
                case 0: {
                    start.type = ResolutionAnchor.AnchorType.LEFT;
                    for (int j = 0; j < helper.widgetCount; j++) {
                        ConstraintWidget child = helper.widgets[j];
                        if (!(isChainEmpty || child.getVisibility() != 8))
                            continue;
                        container = child.horizontalRun.start;
                        // Each link is two-way: the child node lists start as a dependency, and
                        // start lists the child node as a dependent, which is the list apply
                        // scans.
                        container.dependencies.add(this.start);
                        this.start.dependents.add(container);
                    }
                    addTarget(widget.horizontalRun.start);
                    addTarget(widget.horizontalRun.end);
                    break;
                }
                case 1: {
                    start.type = ResolutionAnchor.AnchorType.RIGHT;
                    for (int j = 0; j < helper.widgetCount; j++) {
                        ConstraintWidget child = helper.widgets[j];
                        if (!(isChainEmpty || child.getVisibility() != 8))
                            continue;
                        container = child.horizontalRun.end;
                        container.dependencies.add(this.start);
                        this.start.dependents.add(container);
                    }
                    addTarget(widget.horizontalRun.start);
                    addTarget(widget.horizontalRun.end);
                    break;
                }
                case 2: {
                    start.type = ResolutionAnchor.AnchorType.TOP;
                    for (int j = 0; j < helper.widgetCount; j++) {
                        ConstraintWidget child = helper.widgets[j];
                        if (!(isChainEmpty || child.getVisibility() != 8))
                            continue;
                        container = child.verticalRun.start;
                        container.dependencies.add(this.start);
                        this.start.dependents.add(container);
                    }
                    addTarget(widget.verticalRun.start);
                    addTarget(widget.verticalRun.end);
                    break;
                }
                case 3: {
                    start.type = ResolutionAnchor.AnchorType.BOTTOM;
                    for (int j = 0; j < helper.widgetCount; j++) {
                        ConstraintWidget child = helper.widgets[j];
                        if (!(isChainEmpty || child.getVisibility() != 8))
                            continue;
                        container = child.verticalRun.end;
                        container.dependencies.add(this.start);
                        this.start.dependents.add(container);
                    }
                    addTarget(widget.verticalRun.start);
                    addTarget(widget.verticalRun.end);
                    break;
                }
            }
        }
    }

    /**
     * Makes start depend on the given node and registers start as that node's dependent in the
     * same step.
     */
    private void addTarget(ResolutionAnchor node) {
        this.start.dependencies.add(node);
        node.dependents.add(this.start);
    }

    @Override
    public void applyToWidget() {
        if (widget instanceof HelperWidget) {
            int orientation = ((HelperWidget) widget).getOrientation();
            // Orientations 0 and 1 are the horizontal ones, matching the runs update chose.
            if (orientation == 0 || orientation == 1) {
                widget.setHorizontalDimension(start.resolvedOffset);
            } else {
                widget.setVerticalDimension(start.resolvedOffset);
            }
        }
    }

    @Override
    public void apply(LinearSystem system) {
        // apply needs a HelperWidget; with any other widget this cast throws ClassCastException.
        HelperWidget helper = (HelperWidget) widget;
        int orientation = helper.getOrientation();
        int max = 0;
        // The value -1 marks that no minimum is taken yet, so the first offset always replaces it;
        // max starts at 0, so offsets that are all negative leave it at 0.
        int min = -1;
        for (ResolutionAnchor node : (List<ResolutionAnchor>) start.dependents) {
            int value = node.resolvedOffset;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) max = value;
        }
        // Example: child offsets 10, 40 and 25 with padding 5 resolve start to 15 for orientation
        // 0 or 2 and to 45 for 1 or 3. With no dependents, the result is padding - 1 or padding.
        if (orientation == 0 || orientation == 2) {
            start.resolve(min + helper.getPadding());
        } else {
            start.resolve(max + helper.getPadding());
        }
    }

    @Override
    public void reset() {
        // Drops the run group and resets the start node, the only node this class reads or writes.
        runGroup = null;
        start.reset();
    }

    @Override
    public boolean supportsWrapComputation() {
        return false;
    }
}
