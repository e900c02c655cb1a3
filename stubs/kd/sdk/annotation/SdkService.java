/*
 * Stand-in for the platform SDK's SdkService annotation, which no registry serves: marks a service
 * interface of the SDK and gives it a display name.
 */
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SdkService {

    String name();
}
