// Stand-in for Minecraft 1.21 (game test annotation), written from this mod's calls.
package net.minecraft;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a game test method (taking a class_4516). method_35936: the structure the test runs in;
 * method_35932: the most ticks the test may take before it fails.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface class_6302 {
    String method_35936() default "";

    int method_35932() default 100;
}
