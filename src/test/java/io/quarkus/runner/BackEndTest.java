/*
 * Starts the application once for all tests, on a fixed port with CORS enabled, and subscribes to
 * the trace emitter so that every trace lands in a shared queue. Each test sends HTTP requests
 * through one shared client and checks the JSON answers or headers. Several tests finish with a
 * valid request to show the server keeps serving after an error. The final step stops the
 * application and checks that the port is closed.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quarkus.arc.Arc;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.tracing.decision.QuarkusTraceEventEmitter;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Starts the program through {@link ApplicationImpl}, as its main does, and calls each job over HTTP.
 */
class BackEndTest {

    /**
     * Set as a system property before start, because the run-time config is read when start first
     * uses Config.
     */
    static final int PORT = 8181;
    static final String BASE = "http://localhost:" + PORT;
    /**
     * %20 encodes the space in the model name "Traffic Violation".
     */
    static final String MODEL = BASE + "/Traffic%20Violation";
    static final String NAMESPACE = "https://github.com/kiegroup/drools/kie-dmn/_A4BCA8B8-CF08-433F-93B2-A2598F19ECFF";
    /**
     * The tests below expect these inputs to give a fine of 500 with 6 points and "No" for
     * Suspended.
     */
    static final String NOT_SUSPENDED = "{\"Driver\":{\"Points\":2},\"Violation\":{\"Speed Limit\":100,\"Actual Speed\":115}}";
    /**
     * The tests below expect these inputs to give a fine of 1000 and "Yes" for Suspended.
     */
    static final String SUSPENDED = "{\"Driver\":{\"Points\":15},\"Violation\":{\"Speed Limit\":100,\"Actual Speed\":140}}";
    static final ObjectMapper JSON = new ObjectMapper();
    static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Shared by every test, so the trace test clears it before it sends anything.
     */
    static final BlockingQueue<String> TRACES = new LinkedBlockingQueue<>();
    static ApplicationImpl application;

    @BeforeAll
    static void start() {
        System.setProperty("quarkus.http.port", String.valueOf(PORT));
        System.setProperty("quarkus.http.cors", "true");
        application = new ApplicationImpl();
        application.start(new String[0]);
        // Subscribes only after start, because the bean container exists only once doStart has
        // run. Requesting Long.MAX_VALUE removes any demand limit, so no trace is held back.
        Arc.container().instance(QuarkusTraceEventEmitter.class).get().getEventPublisher().subscribe(new Subscriber<String>() {
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            public void onNext(String trace) {
                TRACES.add(trace);
            }

            public void onError(Throwable error) {
            }

            public void onComplete() {
            }
        });
    }

    @AfterAll
    static void stopClosesThePort() {
        application.stop();
        // A connection attempt after stop must fail with an IOException, which shows the socket
        // was released.
        assertThrows(IOException.class, () -> new Socket("localhost", PORT).close());
    }

    /**
     * Extra headers are passed as name and value pairs. They are set only when at least one pair
     * is given.
     */
    static HttpResponse<String> send(String method, String url, String body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (body != null) {
            request.header("Content-Type", "application/json");
        }
        if (headers.length > 0) {
            request.headers(headers);
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static JsonNode post(String url, String body, int status) throws Exception {
        HttpResponse<String> response = send("POST", url, body);
        // On a wrong status, the response body becomes the failure message.
        assertEquals(status, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    @Test
    void unknownPathAnswers404() throws Exception {
        assertEquals(404, send("GET", BASE + "/nope", null).statusCode());
    }

    @Test
    void evaluatesTheModel() throws Exception {
        JsonNode fined = post(MODEL, NOT_SUSPENDED, 200);
        assertEquals(500, fined.at("/Fine/Amount").asInt());
        assertEquals(6, fined.at("/Fine/Points").asInt());
        assertEquals("No", fined.get("Suspended").asText());
        JsonNode suspended = post(MODEL, SUSPENDED, 200);
        assertEquals(1000, suspended.at("/Fine/Amount").asInt());
        assertEquals("Yes", suspended.get("Suspended").asText());

        JsonNode result = post(MODEL + "/dmnresult", SUSPENDED, 200);
        assertEquals("Traffic Violation", result.get("modelName").asText());
        // Index 1 of decisionResults holds the Suspended decision, which the test checks is "Yes"
        // for the SUSPENDED inputs.
        assertEquals("SUCCEEDED", result.at("/decisionResults/1/evaluationStatus").asText());
        assertEquals("Yes", result.at("/decisionResults/1/result").asText());
        assertTrue(send("GET", MODEL, null).body().contains("name=\"Traffic Violation\""));
    }

    @Test
    void missingInputIsNamedAndTheServerKeepsServing() throws Exception {
        // Without Driver the server answers 500, with a REQ_NOT_FOUND message that names 'Driver'.
        JsonNode error = post(MODEL, "{\"Violation\":{\"Speed Limit\":100,\"Actual Speed\":140}}", 500);
        assertEquals("REQ_NOT_FOUND", error.at("/messages/0/messageType").asText());
        assertTrue(error.at("/messages/0/message").asText().contains("'Driver'"));
        post(MODEL, NOT_SUSPENDED, 200);
    }

    static String prediction(String resourceType, String request) {
        // The resource id is the model namespace and the model name joined by ':'.
        return "{\"modelIdentifier\":{\"resourceType\":\"" + resourceType + "\",\"resourceId\":\"" + NAMESPACE
                + ":Traffic Violation\"},\"request\":" + request + "}";
    }

    @Test
    void predictsEachItem() throws Exception {
        JsonNode results = post(BASE + "/predict",
                "[" + prediction("dmn", NOT_SUSPENDED) + "," + prediction("dmn", SUSPENDED) + "]", 200);
        // There is one result per request item, in the same order as the items.
        assertEquals(2, results.size());
        assertEquals("No", results.at("/0/result/Suspended").asText());
        assertEquals("Yes", results.at("/1/result/Suspended").asText());
    }

    @Test
    void predictRefusesAnotherResourceType() throws Exception {
        HttpResponse<String> response = send("POST", BASE + "/predict",
                "[" + prediction("pmml", NOT_SUSPENDED) + "]");
        // A pmml item is refused with 400, and the body names the type; the dmn request that
        // follows must still get 200.
        assertEquals(400, response.statusCode());
        assertTrue(response.body().contains("pmml"), response.body());
        post(BASE + "/predict", "[" + prediction("dmn", SUSPENDED) + "]", 200);
    }

    static JsonNode named(JsonNode list, String name) {
        for (JsonNode item : list) {
            if (name.equals(item.get("name").asText())) {
                return item;
            }
        }
        // Fails the test when no item in the list has the given name.
        throw new AssertionError(name + " not in " + list);
    }

    @Test
    void eachEvaluationIsTracedOnceOverTheEventBus() throws Exception {
        TRACES.clear();
        for (String inputs : new String[] { NOT_SUSPENDED, SUSPENDED }) {
            HttpResponse<String> response = send("POST", MODEL, inputs);
            // Waits up to ten seconds for the trace. If none arrives, the null poll result makes
            // readTree fail the test.
            JsonNode trace = JSON.readTree(TRACES.poll(10, TimeUnit.SECONDS));
            // A trace is tied to its request by the execution id header matching the trace id.
            assertEquals(response.headers().firstValue("X-Kogito-execution-id").get(), trace.get("id").asText());
            assertEquals(JSON.readTree(inputs).at("/Driver/Points").asInt(),
                    named(trace.at("/data/inputs"), "Driver").at("/value/value/Points/value").asInt());
            assertEquals(JSON.readTree(response.body()).get("Suspended").asText(),
                    named(trace.at("/data/outputs"), "Suspended").at("/value/value").asText());
            // No second trace within one second, so each evaluation is traced only once.
            assertNull(TRACES.poll(1, TimeUnit.SECONDS));
        }
    }

    @Test
    void corsPreflightIsAnswered() throws Exception {
        // A preflight request needs both Origin and Access-Control-Request-Method. The answer
        // relies on quarkus.http.cors having been set in start.
        HttpResponse<String> response = send("OPTIONS", BASE + "/predict", null,
                "Origin", "http://example.test", "Access-Control-Request-Method", "POST");
        assertEquals("http://example.test", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(response.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("POST"));
    }
}
