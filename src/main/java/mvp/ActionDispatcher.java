/*
 * Declares a single dispatch operation that takes an action object and returns an object; Store
 * implements it.
 */
package mvp;

public interface ActionDispatcher {
    Object dispatch(Object action);
}
