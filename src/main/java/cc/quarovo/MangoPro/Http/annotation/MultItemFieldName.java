/*
 * Marker annotation kept at runtime for fields; in the beans it appears next to FieldName on each
 * List-typed field and on no String field.
 */
package cc.quarovo.MangoPro.Http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MultItemFieldName {
}
