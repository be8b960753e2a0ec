/*
 * Reports whether an EditText has any input type set, meaning one other than 0.
 */
package unnamed;

import android.widget.EditText;

public abstract class EditTextUtils {
   public static boolean hasInputType(EditText text) {
      return text.getInputType() != 0;
   }
}
