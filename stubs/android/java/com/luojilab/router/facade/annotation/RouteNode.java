// Stand-in for the router annotation RouteNode (luojilab router): marks an activity reached by
// the path under its component's host. The routes themselves are the classes in
// com.luojilab.gen.router, so the annotation is only kept in the class file.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RouteNode {

    String path();

    String desc() default "";
}
