package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the fields SqliteMapping stores as columns.
 */
public class DatabaseAnnotation {
    /**
     * type: SQL column type, formatted with String.format(type, maxLength, 0),
     * e.g. " VARCHAR(%s) " with maxLength 50 gives VARCHAR(50).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface IDatabaseAnnotation {
        String type();

        int maxLength() default 0;
    }
}
