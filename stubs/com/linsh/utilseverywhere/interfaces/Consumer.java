// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// the functional interface the plugin loader takes.
package com.linsh.utilseverywhere.interfaces;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
