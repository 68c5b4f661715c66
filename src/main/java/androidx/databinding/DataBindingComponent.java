package androidx.databinding;

/**
 * What the data binding compiler generates in the app module; empty, as the app has no
 * {@code @BindingAdapter} instance methods.
 */
public interface DataBindingComponent {
}
