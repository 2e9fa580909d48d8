package app.functions;

import kotlin.Function;

/**
 * One-arity function type.
 */
public interface UnaryFunction<IN, OUT> extends Function  {

    /**
     * Invokes the function.
     *
     * @param p1 the first parameter of function.
     * @return function result.
     */
    OUT invoke(IN p1);
}
