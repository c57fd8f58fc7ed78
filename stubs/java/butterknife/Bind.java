/*
 * Stand-in for ButterKnife 7's @Bind field annotation (8.8.1, on the class path, names it
 * BindView); the older classes' generated X$$ViewBinder classes do the binding.
 */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS)
@Target(FIELD)
public @interface Bind {
    int[] value();
}
