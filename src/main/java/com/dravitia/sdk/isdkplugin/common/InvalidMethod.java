/*
 * Runtime-visible marker for methods with two flags, defaulting to unused true and implemented
 * false, as CustomServiceBase applies it.
 */
package com.dravitia.sdk.isdkplugin.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)

public @interface InvalidMethod {
    public boolean unused() default true;
    public boolean implemented() default false;
}
