// Stands for what the data-binding compiler generates per app: the base-adapters library's BR ids.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
