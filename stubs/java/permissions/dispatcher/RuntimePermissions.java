/*
 * Plain stand-in for PermissionsDispatcher's RuntimePermissions annotation (the library is not
 * served here): marks a class whose permission checks go through its *PermissionsDispatcher.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
