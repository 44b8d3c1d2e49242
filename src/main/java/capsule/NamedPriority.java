/*
 * Pairs a file name with a priority so that lists sort by ascending priority. The name takes no
 * part in the ordering.
 */
package capsule;

/**
 * A storage file name of a package with its page priority; sorts by priority.
 */
public class NamedPriority implements Comparable<NamedPriority> {

	private final String name;
	private final int priority;

	public NamedPriority(String name, int priority) {
		this.name = name;
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public int compareTo(NamedPriority other) {
		// Integer.compare avoids the overflow that subtracting extreme values would cause.
		return Integer.compare(priority, other.priority);
	}
}
