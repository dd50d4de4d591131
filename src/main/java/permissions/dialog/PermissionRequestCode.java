/*
 * Annotation on methods carrying a permission request code, kept at run time so reflection can
 * read value().
 */
package permissions.dialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequestCode {
    int value();
}
