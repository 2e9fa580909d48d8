package vn.wellaren.model;

/**
 * Server environment a RetrofitService talks to: PRODUCTION or the sandbox (DEVELOPMENT).
 */
public enum WellarenEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
