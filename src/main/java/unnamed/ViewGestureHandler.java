/*
 * Callback for gestures on a view: onGesture receives the view and an event from the GestureEvent
 * hierarchy, which has seven abstract subtypes for scroll, fling, pinch, swipe, drag, click and
 * hover.
 */
package unnamed;

import android.view.View;

public interface ViewGestureHandler {
   boolean onGesture(View view, ViewGestureHandler.GestureEvent event);

   public abstract static class ScrollEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class FlingEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class PinchEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class SwipeEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class DragEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class ClickEvent extends ViewGestureHandler.GestureEvent {
   }

   public abstract static class HoverEvent extends ViewGestureHandler.GestureEvent {
   }

   /**
    * Root of the event types; it and every subtype are abstract with no members, so events are
    * told apart only by their type.
    */
   public abstract static class GestureEvent {
   }
}
