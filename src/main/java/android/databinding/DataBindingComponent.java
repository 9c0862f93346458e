package android.databinding;

/**
 * The component interface a data-binding build generates; this app binds no adapters through it,
 * so it has no members.
 */
public interface DataBindingComponent {
}
