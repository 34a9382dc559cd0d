// Stand-in for com.nominanuda.hyperapi.HyperApi (nominanuda hyperapi): marks an API interface.
package com.nominanuda.hyperapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HyperApi {
}
