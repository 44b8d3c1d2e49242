// Stands for what the data-binding compiler generates per app: the app has only static binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
