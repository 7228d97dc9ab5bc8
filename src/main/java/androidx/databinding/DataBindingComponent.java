package androidx.databinding;

/**
 * Stands for the interface the data-binding compiler generates (no binding adapters here, so it
 * is empty); written by hand as no annotation processor runs in this build.
 */
public interface DataBindingComponent {
}
