/*
 * Condition whose check always returns false, with no state involved.
 */
package parsing;

public class FalseCondition implements Condition {

	public boolean check() {
		return false;
	}
}
