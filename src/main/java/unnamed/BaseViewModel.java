package unnamed;

/** A view model, made by {@link ConstructorLookup#newInstance}. */
public abstract class BaseViewModel {
}
