/*
 * Stand-in for the platform SDK's ScriptDeprecated annotation, which no registry serves: marks a
 * member that scripts should no longer call. It carries no behaviour.
 */
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptDeprecated {
}
