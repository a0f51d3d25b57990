// Stand-in for the router annotation Autowired (luojilab router): marks a field filled from the
// intent extras by the generated <Activity>$$Router$$Autowired injector.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {

    /** Name of the extra; empty means the field's own name. */
    String name() default "";
}
