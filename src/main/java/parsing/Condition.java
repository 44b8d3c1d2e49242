/*
 * Predicate with one no-argument check method that answers true or false.
 */
package parsing;

public interface Condition {
	boolean check();
}
