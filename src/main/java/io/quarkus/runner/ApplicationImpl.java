/*
 * Starts and stops the program's Quarkus runtime from one StartupContext that all startup tasks
 * share. doStart fills the context with the values the tasks read (an executor under proxykey21, a
 * bean container under proxykey57, an event-loop thread count under proxykey19). It then deploys
 * the tasks in array order and gives the ShutdownRecorder the listener found under proxykey81.
 * doStop closes the same context, so it depends on doStart having run first.
 */
package io.quarkus.runner;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.arc.runtime.ClientProxyUnwrapper;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.UndertowBuildStep$boot_1508904132;
import io.quarkus.deployment.steps.UndertowBuildStep$build_649634386;
import io.quarkus.deployment.steps.VertxCoreProcessor$build_956362597;
import io.quarkus.deployment.steps.VertxHttpProcessor$cors_1956812358;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter400769275;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter_94272330;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket_2064782366;
import io.quarkus.deployment.steps.VertxProcessor$build609260703;
import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The application that Quarkus.run loads by name. It supplies the values that the startup tasks
 * read and none of them stores (proxykey21, proxykey57, proxykey19), runs the tasks in the order
 * their keys need, and closes the startup context on stop, which runs the shutdown tasks.
 */
public class ApplicationImpl extends Application {

    static {
        // Runs when the class loads, before doStart, so the startup time printed at the end of
        // doStart also covers static initialisation.
        Timing.staticInitStarted();
    }

    /**
     * Written by doStart and read by doStop, so calling stop without a prior start finds null
     * here.
     */
    private StartupContext startupContext;

    @Override
    protected void doStart(String[] args) {
        StartupContext context = new StartupContext();
        startupContext = context;
        context.setCommandLineArguments(args);
        // The shutdown context is held by the StartupContext itself, under its class name, so
        // every task registers its cleanup with the one object that doStop closes.
        ShutdownContext shutdown = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        try {
            // Everything in this try block must run before the first StartupTask, because the
            // tasks read these context values by key.
            ExecutorService executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig,
                    LaunchMode.NORMAL);
            context.putValue("proxykey21", executor);
            // after Config has installed the run-time config, so that the log settings come from it
            LoggingSetupRecorder.handleFailedStart();
            ArcRecorder arc = new ArcRecorder();
            // The container is created first, then given the executor, and only then wrapped as
            // the BeanContainer that RESTEasy and the tasks use.
            ArcContainer container = arc.getContainer(shutdown);
            arc.initExecutor(executor);
            BeanContainer beanContainer = arc.initBeanContainer(container, Collections.emptyList());
            context.putValue("proxykey57", beanContainer);
            // RESTEasy gets its resource instances from this bean container, and the unwrapper
            // lets it see the class behind a client proxy.
            new ResteasyInjectorFactoryRecorder().setup(beanContainer, List.of(new ClientProxyUnwrapper()));
            VertxCoreRecorder vertxCore = new VertxCoreRecorder();
            new BlockingOperationRecorder().control(List.of(vertxCore.detector()));
            // The event-loop thread count is worked out from the run-time Vert.x config and kept
            // for the tasks that build Vert.x.
            context.putValue("proxykey19", vertxCore.calculateEventLoopThreads(Config.VertxConfiguration));
        } catch (Exception e) {
            // A checked failure in any setup step aborts start before a single task is deployed.
            throw new RuntimeException(e);
        }
        // Array order is deploy order: Vert.x is built, CORS and the router are set up, Undertow
        // is built and booted, the router is finalised, and the socket opens last.
        StartupTask[] steps = { new VertxCoreProcessor$build_956362597(), new VertxProcessor$build609260703(),
                new VertxHttpProcessor$cors_1956812358(), new VertxHttpProcessor$initializeRouter_94272330(),
                new UndertowBuildStep$build_649634386(), new UndertowBuildStep$boot_1508904132(),
                new VertxHttpProcessor$finalizeRouter400769275(), new VertxHttpProcessor$openSocket_2064782366() };
        for (StartupTask step : steps) {
            step.deploy(context);
        }
        // Read only after every task has run. List.of rejects null, so start fails if nothing was
        // stored under proxykey81.
        new ShutdownRecorder().setListeners(List.of((ShutdownListener) context.getValue("proxykey81")),
                Config.ShutdownConfig);
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "1.11.0.Final",
                "cdi, kogito, resteasy, resteasy-jackson, resteasy-jaxb, servlet, vertx", "prod", false);
    }

    @Override
    protected void doStop() {
        // Closing the context runs the shutdown tasks registered during doStart, including those
        // given the shutdown context at setup.
        startupContext.close();
    }

    @Override
    public String getName() {
        // This name appears in the startup message printed at the end of doStart.
        return "back-end";
    }
}
