/*
 * Checks that the identifier service's binder plumbing carries every call to the serving object
 * and back. It runs under Robolectric with a plain Application, serves fixed ids from a local
 * subclass of the service stub, and reads them through a proxy built on that stub.
 */
package identifier.aidl;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentifierServiceTest {
    /** A service that serves ids the way a vendor's identifier service would. */
    static class Service extends IdentifierService.IdentifierServiceStub {
        @Override public String getPrimaryId() { return "oaid-1"; }
        @Override public String getPrimaryIdFor(String pkg) { return "vaid:" + pkg; }
        @Override public String getSecondaryId() { return "udid-2"; }
        @Override public String getSecondaryIdFor(String pkg) { return "aaid:" + pkg; }
        @Override public boolean isSupported() { return true; }
        /**
         * Only packages starting with "com.quartet" are supported, so the test sees both answers:
         * "com.quartet.piano" gives true and "other.app" gives false.
         */
        @Override public boolean isSupportedFor(String pkg) { return pkg.startsWith("com.quartet"); }
    }

    @Test
    public void binderRoundTripThroughTheProxy() throws Exception {
        Service service = new Service();
        // Asking the stub for its interface hands back the same local object rather than a proxy,
        // so the proxy on the next line has to be built by hand to exercise it.
        assertSame(service, IdentifierService.IdentifierServiceStub.asInterface(service));
        IdentifierService client = new IdentifierService.IdentifierServiceStub.IdentifierServiceProxy(service);
        assertEquals("oaid-1", client.getPrimaryId());
        assertEquals("udid-2", client.getSecondaryId());
        // The per-package methods put the passed name after a prefix, so "vaid:com.quartet.piano"
        // shows that the argument crossed the proxy intact.
        assertEquals("vaid:com.quartet.piano", client.getPrimaryIdFor("com.quartet.piano"));
        assertEquals("aaid:com.quartet.piano", client.getSecondaryIdFor("com.quartet.piano"));
        assertTrue(client.isSupported());
        assertTrue(client.isSupportedFor("com.quartet.piano"));
        assertFalse(client.isSupportedFor("other.app"));
    }
}
