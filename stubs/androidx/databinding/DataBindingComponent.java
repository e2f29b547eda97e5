// Stand-in for the androidx data binding runtime's DataBindingComponent (binding adapter holder).
// The app's bindings only pass it through; this app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
