package stubs.api;

import java.io.IOException;
import org.junit.rules.ExternalResource;

/** Test rule (a class rule): runs the API stand-in for a test class and points the app at it through api.url. */
public class ApiStandInRule extends ExternalResource {
    private ApiStandIn server;

    @Override
    protected void before() throws IOException {
        server = ApiStandIn.start();
        System.setProperty("api.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url() {
        return server.url();
    }
}
