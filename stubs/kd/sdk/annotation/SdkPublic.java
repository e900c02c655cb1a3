/*
 * Stand-in for the platform SDK's SdkPublic annotation, which no registry serves: marks a type as
 * part of the public SDK. It carries no behaviour.
 */
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SdkPublic {
}
