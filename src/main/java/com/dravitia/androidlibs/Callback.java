/*
 * Groups single-method callback interfaces by argument count, from zero to four. Variants ending
 * in R return a value of type R and the others return nothing, so callers can pass lambdas of the
 * matching shape.
 */
package com.dravitia.androidlibs;

public interface Callback {
    interface Zero {
        void execute();
    }

    interface ZeroR<R> {
        R execute();
    }

    interface One<T> {
        void execute(T arg);
    }

    interface OneR<T, R> {
        R execute(T arg);
    }

    interface Two<K, T> {
        void execute(K arg1, T arg2);
    }

    interface TwoR<K, T, R> {
        R execute(K arg1, T arg2);
    }

    interface Three<W, K, T> {
        void execute(W arg1, K arg2, T arg3);
    }

    interface ThreeR<W, K, T, R> {
        R execute(W arg1, K arg2, T arg3);
    }

    interface Four<W, K, T, V> {
        void execute(W arg1, K arg2, T arg3, V arg4);
    }
}
