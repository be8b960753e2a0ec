/*
 * Marker annotation with no elements, kept at runtime and allowed only on fields, so reflection
 * can test a field for its presence.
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
public @interface AttributeName {
}
