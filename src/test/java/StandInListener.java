import ledger.LedgerApi;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Starts the ledger API stand-in on loopback for the test run (surefire's listener), and stops it after. */
public class StandInListener extends RunListener {
    private LedgerApi api;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // The port comes from the ledger.port system property; the tests build the ledger.api
        // address from the same property.
        api = LedgerApi.start(Integer.getInteger("ledger.port"));
    }

    @Override
    public void testRunFinished(Result result) {
        api.stop();
    }
}
