package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;

/**
 * The config roots that the startup tasks read. The run-time config (application.properties,
 * system properties, environment) is installed first, then each root is filled from it, with the
 * defaults of its config items where nothing is set.
 */
public class Config {

    static {
        QuarkusConfigFactory.setConfig(ConfigUtils.configBuilder(true).build());
    }

    public static final io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2 = fill(
            new io.quarkus.vertx.http.runtime.HttpConfiguration());
    public static final io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig = fill(
            new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
    public static final io.quarkus.undertow.runtime.ServletRuntimeConfig ServletRuntimeConfig_2 = fill(
            new io.quarkus.undertow.runtime.ServletRuntimeConfig());
    public static final io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration = fill(
            new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
    public static final io.quarkus.runtime.LiveReloadConfig LiveReloadConfig = fill(
            new io.quarkus.runtime.LiveReloadConfig());
    public static final io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig = fill(
            new io.quarkus.runtime.shutdown.ShutdownConfig());
    public static final io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig = fill(
            new io.quarkus.runtime.ThreadPoolConfig());

    private static <T> T fill(T root) {
        ConfigInstantiator.handleObject(root);
        return root;
    }
}
