/*
 * Marker annotation without attributes for methods and fields, kept at runtime so reflection can
 * read it.
 */
package com.dravitia.sdk.isdkplugin.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface EssentialMethod {
}
