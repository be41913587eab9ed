/*
 * Tests ServiceContext, which holds services by type, runs their init and reports one outcome to a
 * listener, and passes lifecycle calls on to each service. Service answers its init on its own or
 * waits for the test to call initSucceed or initFail, so the tests can check that the listener
 * hears nothing until the last service answers. Outcome records which listener method ran, and
 * with what message.
 */
package com.gg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gg.result.ErrorMsg;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceContextTest {
    /**
     * Service types for the test; each id is its ordinal.
     */
    enum Type implements IServiceType {
        LOGIN, PAY;
        @Override public String getDesc() { return name(); }
        @Override public int getId() { return ordinal(); }
    }

    /** Answers its init at once unless told to wait; records what reaches it. */
    static class Service extends BasicService {
        final List<String> calls = new ArrayList<>();
        final boolean waits;

        Service(Type type, boolean waits) {
            super(type);
            this.waits = waits;
        }

        /**
         * A waiting service stays pending until the test calls initSucceed or initFail itself.
         */
        @Override protected void subInit() { if (!waits) initSucceed(); }
        @Override protected void subDestroy() { calls.add("destroy"); }
        @Override public void onResume() { calls.add("resume"); }
    }

    static class Outcome implements ServiceContextListener {
        final List<String> seen = new ArrayList<>();
        @Override public void onSucceed() { seen.add("ok"); }
        @Override public void onFail(ErrorMsg errorMsg) { seen.add(errorMsg.getMsg()); }
    }

    @Test
    public void initSucceedsOnceAllServicesHaveAndLifecycleReachesEach() {
        ServiceContext context = new ServiceContext();
        Service login = new Service(Type.LOGIN, false);
        Service pay = new Service(Type.PAY, true);
        context.addService(login);
        context.addService(pay);
        // A second service of an existing type. The asserts below expect the first LOGIN service
        // to stay the registered one.
        context.addService(new Service(Type.LOGIN, false));
        Outcome outcome = new Outcome();

        context.initAllServices(outcome);
        // The pay service has not answered yet, so the listener must have heard nothing.
        assertEquals(Arrays.asList(), outcome.seen);
        pay.initSucceed();
        assertEquals(Arrays.asList("ok"), outcome.seen);
        // Lookup by type returns the first LOGIN service added, not the later duplicate.
        assertSame(login, context.getService(Type.LOGIN));

        context.onResume();
        context.destroy();
        // Resume and destroy each reached the service exactly once, in call order.
        assertEquals(Arrays.asList("resume", "destroy"), login.calls);
        assertEquals(Arrays.asList("resume", "destroy"), pay.calls);
    }

    @Test
    public void aFailingServiceFailsTheInitAndNoServicesSucceedAtOnce() {
        ServiceContext context = new ServiceContext();
        Service pay = new Service(Type.PAY, true);
        context.addService(pay);
        Outcome outcome = new Outcome();
        context.initAllServices(outcome);
        // A single failure is enough for the listener to receive the error's message.
        pay.initFail(ErrorMsg.create(3, "no products"));
        assertEquals(Arrays.asList("no products"), outcome.seen);

        Outcome empty = new Outcome();
        // With no services there is nothing to wait for, so success is reported during the call.
        new ServiceContext().initAllServices(empty);
        assertEquals(Arrays.asList("ok"), empty.seen);
    }
}
