package androidx.databinding;

/**
 * The binding component interface the runtime is compiled against. Empty: the app has no instance
 * binding adapters.
 */
public interface DataBindingComponent {
}
