// Stand-in for the maker's RMI library: the marker annotation for interfaces served over RMI, with no members.
package com.fenvetro.rmi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RMIServiceInterface {
}
