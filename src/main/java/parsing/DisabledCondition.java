/*
 * Condition whose check always returns false, whatever the state.
 */
package parsing;

public class DisabledCondition implements Condition {
	
	@Override
    public boolean check() {
	    return false;
    }

}
