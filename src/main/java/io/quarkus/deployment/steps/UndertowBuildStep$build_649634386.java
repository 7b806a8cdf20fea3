/*
 * Builds the servlet deployment at startup through one UndertowDeploymentRecorder.
 * createDeployment runs first and its result is stored under "proxykey67". Every later step reads
 * that key back to register the RESTEasy filter, map it for three dispatcher types, set RESTEasy
 * init parameters and register a session listener. bootServletContainer runs last, and its result
 * goes under "proxykey74", which the Undertow boot task reads. The bean container comes from
 * "proxykey57", which this task reads but never writes.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.HashSet;

public class UndertowBuildStep$build_649634386 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.build");
        // Five slots: slot 0 is the recorder and slots 1 to 4 hold the two sets and their aliases.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        try {
            // Slots 1 and 2 point to one empty HashSet, and slots 3 and 4 to another; both sets
            // are passed to createDeployment as they are.
            values[1] = new HashSet();
            values[2] = values[1];
            values[3] = new HashSet();
            values[4] = values[3];
            values[0] = new io.quarkus.undertow.runtime.UndertowDeploymentRecorder();
            java.lang.Object tmp0 = values[2];
            java.lang.Object tmp1 = values[4];
            // Enum lookup by name; a name that is not a LaunchMode constant would throw
            // IllegalArgumentException.
            java.lang.Object tmp2 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            java.lang.Object tmp3 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            // The arguments are fixed: the name "test", the two empty sets, the launch mode, the
            // shutdown context, "/" twice, "UTF-8", three nulls and true. The returned deployment
            // is the value all following steps fetch from "proxykey67".
            startupContext.putValue("proxykey67",
                    ((UndertowDeploymentRecorder) values[0]).createDeployment("test", (java.util.Set) tmp0, (java.util.Set) tmp1,
                            (io.quarkus.runtime.LaunchMode) tmp2, (io.quarkus.runtime.ShutdownContext) tmp3, "/", "/", "UTF-8",
                            null, null, true, null));
            // Each step fetches "proxykey67" again instead of reusing a local; every fetch returns
            // the deployment stored above, so these steps only depend on createDeployment having
            // run first.
            java.lang.Object tmp6 = startupContext.getValue("proxykey67");
            // Loads the class and runs its static initializer through the thread's context class
            // loader; if it is absent, the ClassNotFoundException goes out through rethrow.
            java.lang.Object tmp7 = java.lang.Class.forName("io.quarkus.resteasy.runtime.ResteasyFilter", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            // Cast to BeanContainer, which registerFilter receives together with the filter class.
            java.lang.Object tmp9 = startupContext.getValue("proxykey57");
            // The filter is registered under the name "javax.ws.rs.core.Application", and the
            // mapping calls below refer to that same name; the result is kept under "proxykey69".
            startupContext.putValue("proxykey69",
                    ((UndertowDeploymentRecorder) values[0]).registerFilter((io.quarkus.runtime.RuntimeValue) tmp6,
                            "javax.ws.rs.core.Application", (java.lang.Class) tmp7, true,
                            (io.quarkus.arc.runtime.BeanContainer) tmp9, null));
            java.lang.Object tmp11 = startupContext.getValue("proxykey67");
            // Each dispatcher type needs its own mapping call. Here REQUEST, FORWARD and INCLUDE
            // each map the filter to the servlet named "default".
            java.lang.Object tmp12 = javax.servlet.DispatcherType.valueOf("REQUEST");
            ((UndertowDeploymentRecorder) values[0]).addFilterServletNameMapping((io.quarkus.runtime.RuntimeValue) tmp11,
                    "javax.ws.rs.core.Application", "default", (javax.servlet.DispatcherType) tmp12);
            java.lang.Object tmp14 = startupContext.getValue("proxykey67");
            java.lang.Object tmp15 = javax.servlet.DispatcherType.valueOf("FORWARD");
            ((UndertowDeploymentRecorder) values[0]).addFilterServletNameMapping((io.quarkus.runtime.RuntimeValue) tmp14,
                    "javax.ws.rs.core.Application", "default", (javax.servlet.DispatcherType) tmp15);
            java.lang.Object tmp17 = startupContext.getValue("proxykey67");
            java.lang.Object tmp18 = javax.servlet.DispatcherType.valueOf("INCLUDE");
            ((UndertowDeploymentRecorder) values[0]).addFilterServletNameMapping((io.quarkus.runtime.RuntimeValue) tmp17,
                    "javax.ws.rs.core.Application", "default", (javax.servlet.DispatcherType) tmp18);
            // Init parameters are name/value strings on the deployment and are applied in the
            // order given.
            java.lang.Object tmp20 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp20,
                    "resteasy.injector.factory", "io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
            // One comma-separated string of provider class names, passed as a single init
            // parameter; adding a provider means extending this string.
            java.lang.Object tmp24 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp24,
                    "resteasy.providers", "org.jboss.resteasy.plugins.providers.jaxb.XmlJAXBContextFinder,io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,org.jboss.resteasy.plugins.providers.ReactiveStreamProvider,org.jboss.resteasy.plugins.interceptors.CacheControlFeature,org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature,org.jboss.resteasy.plugins.providers.CompletionStageProvider,org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider,org.jboss.resteasy.plugins.providers.SourceProvider,org.jboss.resteasy.plugins.providers.jaxb.JAXBXmlRootElementProvider,org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader,org.jboss.resteasy.plugins.providers.jaxb.JAXBElementProvider,org.jboss.resteasy.plugins.providers.FileProvider,io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter,org.jboss.resteasy.plugins.providers.jaxb.JAXBXmlTypeProvider,org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider,org.jboss.resteasy.plugins.providers.DocumentProvider,org.jboss.resteasy.plugins.providers.ByteArrayProvider,org.jboss.resteasy.plugins.providers.StringTextStar,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,org.jboss.resteasy.plugins.providers.jaxb.JAXBXmlSeeAlsoProvider,org.jboss.resteasy.plugins.providers.jaxb.MapProvider,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,org.jboss.resteasy.plugins.providers.StreamingOutputProvider,org.jboss.resteasy.plugins.providers.ReaderProvider,org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor,org.jboss.resteasy.plugins.providers.jaxb.CollectionProvider,org.jboss.resteasy.plugins.providers.DataSourceProvider,org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider,org.jboss.resteasy.plugins.providers.FileRangeWriter,org.jboss.resteasy.plugins.providers.InputStreamProvider,https_58_47_47github_46com_47kiegroup_47drools_47kie_45dmn_47__A4BCA8B8_45CF08_45433F_4593B2_45A2598F19ECFF.Traffic_32ViolationResource$DMNEvaluationErrorExceptionMapper");
            // Two resource class names, comma-separated, in one parameter.
            java.lang.Object tmp28 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp28,
                    "resteasy.scanned.resources", "https_58_47_47github_46com_47kiegroup_47drools_47kie_45dmn_47__A4BCA8B8_45CF08_45433F_4593B2_45A2598F19ECFF.Traffic_32ViolationResource,org.kie.kogito.explainability.QuarkusExplainableResource");
            // The value is the string "false"; together with the explicit providers list above it
            // decides which providers are used.
            java.lang.Object tmp32 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp32,
                    "resteasy.use.builtin.providers", "false");
            java.lang.Object tmp36 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp36,
                    "resteasy.servlet.mapping.prefix", "/");
            // Names the exception type to unwrap.
            java.lang.Object tmp40 = startupContext.getValue("proxykey67");
            ((UndertowDeploymentRecorder) values[0]).addServletInitParameter((io.quarkus.runtime.RuntimeValue) tmp40,
                    "resteasy.unwrapped.exceptions", "io.quarkus.arc.ArcUndeclaredThrowableException");
            java.lang.Object tmp44 = startupContext.getValue("proxykey67");
            // Loaded the same way as the filter class, then registered as a listener on the
            // deployment with the bean container.
            java.lang.Object tmp45 = java.lang.Class.forName("io.quarkus.undertow.runtime.HttpSessionContext", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            java.lang.Object tmp46 = startupContext.getValue("proxykey57");
            ((UndertowDeploymentRecorder) values[0]).registerListener((io.quarkus.runtime.RuntimeValue) tmp44,
                    (java.lang.Class) tmp45, (io.quarkus.arc.runtime.BeanContainer) tmp46);
            java.lang.Object tmp48 = startupContext.getValue("proxykey67");
            java.lang.Object tmp49 = startupContext.getValue("proxykey57");
            java.lang.Object tmp50 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            java.lang.Object tmp51 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            // The booted container is stored under "proxykey74", which UndertowBuildStep.boot
            // reads, so this task must run before that one.
            startupContext.putValue("proxykey74",
                    ((UndertowDeploymentRecorder) values[0])
                            .bootServletContainer((io.quarkus.runtime.RuntimeValue) tmp48,
                                    (io.quarkus.arc.runtime.BeanContainer) tmp49,
                                    (io.quarkus.runtime.LaunchMode) tmp50,
                                    (io.quarkus.runtime.ShutdownContext) tmp51));
        } catch (Throwable t) {
            // The throw keyword only tells the compiler the branch ends; the actual throw happens
            // inside rethrow.
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x; // rely on vacuous cast
    }
}
