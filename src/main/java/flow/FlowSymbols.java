/*
 * Three shared named marker objects; as unique instances, each can be told apart from any ordinary
 * value by reference.
 */
package flow;

import kotlinx.coroutines.internal.Symbol;

public abstract class FlowSymbols {
    public static final Symbol boxedSymbol = new Symbol("NULL");

    public static final Symbol uninitializedSymbol = new Symbol("UNINITIALIZED");

   public static final Symbol doneSymbol = new Symbol("DONE");
}
