package app.functions;

import M8.b_2;

/**
 * One-arity function type.
 */
public interface UnaryFunction<IN, OUT> extends b_2  {

    /**
     * Invokes the function.
     *
     * @param p1 the first parameter of function.
     * @return function result.
     */
    OUT invoke2(IN p1);
}
