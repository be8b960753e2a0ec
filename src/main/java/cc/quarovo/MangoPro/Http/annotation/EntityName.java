/*
 * Class-level annotation kept at runtime that carries a required name string and an optional
 * attribute string, both readable through reflection.
 */
package cc.quarovo.MangoPro.Http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface EntityName {
    String name();
    /**
     * Empty when omitted.
     */
    String attribute() default "";
}
