package transform;

import kotlin.reflect.KProperty;

/**
 * Returns the value of a property for the given owner.
 */
public interface ValueResolver {
    /**
     * thisRef is the owning instance; property identifies which member is being read.
     */
    Object getValue(Object thisRef, KProperty property);
}
