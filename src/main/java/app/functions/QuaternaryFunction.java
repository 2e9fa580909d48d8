package app.functions;

import kotlin.Function;

/**
 * Four-arity function.
 */
public interface QuaternaryFunction<P1, P2, P3, P4, OUT> extends Function {
    /**
     * Function invoke method
     *
     * @param p1 first param.
     * @param p2 second param.
     * @param p3 third param.
     * @param p4 fourth param.
     * @return function result.
     */
    OUT invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
