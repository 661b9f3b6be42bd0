package appcore.binding;

/** The component that bindings inflated without one would use; none is set by default. */
public final class BindingDefaults {
    public static BindingComponent defaultComponent;

    private BindingDefaults() {
    }
}
