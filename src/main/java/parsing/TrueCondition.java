/*
 * Condition whose check always returns true, with no state involved.
 */
package parsing;

public class TrueCondition implements Condition {

	public boolean check() {
		return true;
	}
}
