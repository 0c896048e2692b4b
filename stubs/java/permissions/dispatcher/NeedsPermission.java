/*
 * Plain stand-in for PermissionsDispatcher's NeedsPermission annotation (the library is not
 * served here): marks the method that needs the permissions named in value.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
