// Stand-in for StorIO's sqlite-annotations module (com.pushtorefresh.storio:sqlite-annotations is
// not served): the annotation only, kept in class files; no processor reads it here.
package com.pushtorefresh.storio.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteType {
    String table();
}
