/*
 * Walks a chain of widgets linked anchor to anchor in one orientation and gathers the measurements
 * a solver needs from it. The constructor only stores the starting widget, the orientation and the
 * standalone flag. ensureBuilt then runs buildChain once. buildChain follows each widget's end
 * anchor to a neighbour whose start anchor points back, counting members, summing sizes, margins
 * and weights, and relinking nextChainMember and previousChainMember. Callers read the results
 * from public fields (first and last widgets, counts, sizes, matchWidgets, flags) after
 * ensureBuilt, and isMatchConstrained decides which widgets enter matchWidgets.
 */
package unnamed;

import java.util.ArrayList;

public class ChainBuilder {
    public ConstraintWidget lastVisibleWidget;
    /**
     * Sum of the positive weights of visible match-constraint widgets whose default type is 0, 2
     * or 3; zero and negative weights add nothing.
     */
    public float totalWeight = 0.0f;
    /**
     * True only when matchWidgets holds both a negative-weight widget and a widget whose weight is
     * zero or more.
     */
    public boolean resolved;
    public ConstraintWidget firstWidget;
    public ConstraintWidget lastWidget;
    public ConstraintWidget widget;
    public boolean hasDimensionRatio;
    public boolean hasNegativeWeight;
    public boolean hasPositiveWeight;
    /**
     * Starts true in buildChain and is cleared by any visible match-constraint widget that has a
     * nonzero minimum, a nonzero margin on either side for this orientation, or a nonzero
     * dimensionRatio.
     */
    public boolean optimizable;
    public boolean built;
    public ConstraintWidget firstMatchWidget;
    public ConstraintWidget lastMatchWidget;
    public int visibleSize;
    /**
     * Sum of both margins of each visible widget; unlike minSize, it adds no lengths and keeps the
     * outer margins.
     */
    public int maxSize;
    /**
     * Lengths of visible non-match-constraint widgets plus all their margins, minus the first
     * visible widget's start margin and the last visible widget's end margin.
     */
    public int minSize;
    public int count;
    public int matchSize;
    public int orientation;
    public ArrayList matchWidgets;
    public ConstraintWidget headWidget;
    public boolean useStandalone;

    public ChainBuilder(ConstraintWidget constraintWidget, int orientation, boolean useStandalone) {
        this.widget = constraintWidget;
        this.orientation = orientation;
        this.useStandalone = useStandalone;
    }

    /**
     * buildChain adds to its counters and sums without resetting them, so this guard keeps a
     * second call from doubling them.
     */
    public void ensureBuilt() {
        if (!built) {
            buildChain();
        }
        built = true;
    }

    public final void buildChain() {
        // listAnchors holds anchors in pairs per orientation: baseIndex is the start side and
        // baseIndex + 1 the end side, so orientation 1 uses indices 2 and 3.
        int baseIndex = orientation * 2;
        ConstraintWidget previousWidget = widget;
        optimizable = true;
        ConstraintWidget currentWidget = widget;
        boolean wrapped = false;
        // Walk the chain while each widget's end anchor is connected back by the next widget's start anchor
        while (!wrapped) {
            count++;
            // Both links are cleared before being rebuilt; this widget's forward link is set on
            // the next pass, when it has become currentWidget.
            previousWidget.nextChainMember[orientation] = null;
            previousWidget.previousChainMember[orientation] = null;
            if (previousWidget.getVisibility() != 8) {
                visibleSize++;
                if (previousWidget.getDimensionBehaviour(this.orientation) !=
                        ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    minSize += previousWidget.getLength(this.orientation); // how much space the widget is currently using
                }
                // Example, horizontal: A is fixed at 100 with margins 8 and 4, and B is
                // match-constraint with no margins. minSize reaches 112 and maxSize 12, and after
                // the outer margins are removed below, minSize is 112 - 8 - 0 = 104.
                minSize += previousWidget.listAnchors[baseIndex].getMargin()
                        + previousWidget.listAnchors[baseIndex + 1].getMargin();
                maxSize += previousWidget.listAnchors[baseIndex].getMargin()
                        + previousWidget.listAnchors[baseIndex + 1].getMargin();
                if (firstWidget == null) {
                    firstWidget = previousWidget;
                }
                lastVisibleWidget = previousWidget;
                if (previousWidget.dimensionBehaviours[this.orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    int matchDefaultType = previousWidget.matchConstraintDefault[this.orientation];
                    if (matchDefaultType == 0
                            || matchDefaultType == 3
                            || matchDefaultType == 2) {
                        matchSize++;
                        // This reads the widget's weight for the orientation; only positive values
                        // join totalWeight, while the sign test below counts zero as positive.
                        float dimensionRatio = previousWidget.weights[this.orientation];
                        if (dimensionRatio > 0.0f) {
                            totalWeight += previousWidget.weights[this.orientation];
                        }
                        if (isMatchConstrained(previousWidget, this.orientation)) {
                            if (dimensionRatio < 0.0f) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchWidgets == null) {
                                matchWidgets = new ArrayList();
                            }
                            matchWidgets.add(previousWidget);
                        }
                        if (firstMatchWidget == null) {
                            firstMatchWidget = previousWidget;
                        }
                        // Match widgets are threaded in chain order: the previous one's
                        // previousChainMember is pointed at the match widget just found.
                        if (lastMatchWidget != null) {
                            lastMatchWidget.previousChainMember[orientation] = previousWidget;
                        }
                        lastMatchWidget = previousWidget;
                    }
                    if (orientation == 0) {
                        if (previousWidget.horizontalMinWidth != 0) {
                            optimizable = false;
                        } else if (previousWidget.horizontalLeftMargin != 0
                                || previousWidget.horizontalRightMargin != 0) {
                            optimizable = false;
                        }
                    } else {
                        if (previousWidget.verticalMinHeight != 0) {
                            optimizable = false;
                        } else if (previousWidget.verticalTopMargin != 0
                                || previousWidget.verticalBottomMargin != 0) {
                            optimizable = false;
                        }
                    }
                    if (previousWidget.dimensionRatio != 0.0f) {
                        optimizable = false;
                        hasDimensionRatio = true;
                    }
                }
            }
            // On the first pass both refer to the starting widget, so no self-link is made.
            if (currentWidget != previousWidget) {
                currentWidget.nextChainMember[orientation] = previousWidget;
            }
            ConstraintWidget nextCandidate = null;
            ConstraintAnchor targetAnchor = previousWidget.listAnchors[baseIndex + 1].target;
            if (targetAnchor != null) {
                nextCandidate = targetAnchor.owner;
                // A neighbour counts only if its start anchor targets this widget back; a one-way
                // connection ends the chain.
                if (nextCandidate.listAnchors[baseIndex].target == null
                        || nextCandidate.listAnchors[baseIndex].target.owner != previousWidget) {
                    nextCandidate = null;
                }
            }
            if (nextCandidate == null) {
                // previousWidget is kept as the final member, so lastWidget below is the chain's
                // last widget even when that widget is not visible.
                wrapped = true;
                nextCandidate = previousWidget;
            }
            currentWidget = previousWidget;
            previousWidget = nextCandidate;
        }
        if (firstWidget != null) {
            minSize -= firstWidget.listAnchors[baseIndex].getMargin();
        }
        if (lastVisibleWidget != null) {
            minSize -= lastVisibleWidget.listAnchors[baseIndex + 1].getMargin();
        }
        lastWidget = previousWidget;
        // Horizontal chains built with useStandalone take the last member as head; every other
        // case keeps the starting widget.
        if (this.orientation == 0 && useStandalone) {
            headWidget = previousWidget;
        } else {
            headWidget = widget;
        }
        resolved = hasPositiveWeight && hasNegativeWeight;
    }

    /**
     * Return true if the widget is visible and match constraint with default type 0 or 3
     */
    public static boolean isMatchConstrained(ConstraintWidget widget, int orientation) {
        // Default type 2 is counted in matchSize by buildChain but excluded here, so such widgets
        // never enter matchWidgets or set the weight-sign flags.
        return widget.getVisibility() != 8
                && widget.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && (widget.matchConstraintDefault[orientation] == 0
                || widget.matchConstraintDefault[orientation] == 3);
    }
}
