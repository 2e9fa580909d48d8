package app.functions;

import kotlin.Function;

/**
 * Six-arity function.
 */
public interface SenaryFunction<P1, P2, P3, P4, P5, P6, OUT> extends Function {
    /**
     * Function invoke method
     *
     * @param p1 first param.
     * @param p2 second param.
     * @param p3 third param.
     * @param p4 fourth param.
     * @param p5 fifth param.
     * @param p6 sixth param.
     * @return function result.
     */
    OUT invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6);
}
