/*
 * A javax.inject scope annotation, retained at run time, for marking components and bindings.
 */
package com.dorvevo.everalbumapp.injection.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
