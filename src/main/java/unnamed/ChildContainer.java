/*
 * Keeps an ordered list of child widgets. addChild appends the widget, hands it to removeChild on
 * the container returned by its K() if that is non-null, then calls d1(this); t0 and w0 are
 * extended to cover the list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChildContainer extends ConstraintWidget {
   public ArrayList children = new ArrayList();

   public void addChild(ConstraintWidget widget) {
      this.children.add(widget);
      if (widget.K() != null) {
         ((ChildContainer)widget.K()).removeChild(widget);
      }

      widget.d1(this);
   }

   public ArrayList getChildren() {
      return this.children;
   }

   @Override
   public void t0() {
      this.children.clear();
      super.t0();
   }

   public void removeChild(ConstraintWidget widget) {
      this.children.remove(widget);
      widget.t0();
   }

   public void clearChildList() {
      this.children.clear();
   }

   public abstract void onChildrenAttached();

   @Override
   public void w0(VisitorState state) {
      // Visits this widget first, then each child in list order.
      super.w0(state);
      int size = this.children.size();

      for (int i = 0; i < size; ++i) {
         ((ConstraintWidget)this.children.get(i)).w0(state);
      }
   }
}
