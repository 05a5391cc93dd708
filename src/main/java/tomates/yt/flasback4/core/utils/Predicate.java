/*
 * Tests one item of any type, true when it matches.
 */
package tomates.yt.flasback4.core.utils;

public interface Predicate {
    boolean matches(Object item);
}
