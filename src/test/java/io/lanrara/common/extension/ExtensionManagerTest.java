/*
 * Builds a small Spring context with two managers of the same Probe interface and five handler
 * beans, then calls each manager's proxy and reads CALLS to see which handlers ran and in what
 * order. Each handler answers from its own simple class name, so the argument string alone decides
 * who stops, who continues and who throws. A test must call proxy() first, because close() clears
 * CALLS and closes the context that proxy() creates.
 */
package io.lanrara.common.extension;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The proxy's rules: priority order (ties kept), disabled handlers skipped, void calls reach every handler,
 * NOT_HANDLED without handlers, a handler's exception reaches the caller as thrown.
 */
class ExtensionManagerTest {

    /**
     * Static so that every handler instance Spring creates records into one list. It grows across
     * calls until close() or a test clears it.
     */
    static final List<String> CALLS = new ArrayList<>();

    interface Probe extends ExtensionHandler {
        ExtensionResultStatusType ask(String answerOf);

        void notify(String event);
    }

    static class ProbeManager extends ExtensionManager<Probe> {
        ProbeManager() {
            super(Probe.class);
        }
    }

    static class OtherManager extends ExtensionManager<Probe> {
        OtherManager() {
            super(Probe.class);
        }
    }

    /**
     * The answer depends on the class name. For ask("Early+TieB"), Early and TieB find their names
     * contained and answer HANDLED_CONTINUE, while TieA and Late answer NOT_HANDLED.
     */
    abstract static class Base implements Probe {
        @Override
        public ExtensionResultStatusType ask(String answerOf) {
            CALLS.add(name());
            // Throws only in the handler whose name ends the argument, so "failTieB" lets Early
            // and TieA answer first.
            if (answerOf.startsWith("fail") && answerOf.endsWith(name())) {
                throw new IllegalStateException(answerOf);
            }
            return answerOf.equals(name()) ? ExtensionResultStatusType.HANDLED_STOP
                    : answerOf.contains(name()) ? ExtensionResultStatusType.HANDLED_CONTINUE : ExtensionResultStatusType.NOT_HANDLED;
        }

        @Override
        public void notify(String event) {
            CALLS.add(name() + ":" + event);
        }

        String name() {
            return getClass().getSimpleName();
        }
    }

    @RegisterExtensionHandler(manager = "probeManager", priority = 300)
    static class Late extends Base {
    }

    @RegisterExtensionHandler(manager = "probeManager", priority = 100)
    static class Early extends Base {
    }

    @RegisterExtensionHandler(manager = "probeManager", priority = 200)
    static class TieA extends Base {
    }

    @RegisterExtensionHandler(manager = "probeManager", priority = 200)
    static class TieB extends Base {
    }

    /**
     * Priority 150 would place it between Early and TieA, so its absence from every CALLS list
     * shows that isEnabled false keeps it out of both ask and notify.
     */
    @RegisterExtensionHandler(manager = "probeManager", priority = 150)
    static class Disabled extends Base {
        @Override
        public boolean isEnabled() {
            return false;
        }
    }

    AnnotationConfigApplicationContext context;

    Probe proxy(String managerName) {
        context = new AnnotationConfigApplicationContext();
        context.registerBean("probeManager", ProbeManager.class);
        context.registerBean("otherManager", OtherManager.class);
        // TieA is registered before TieB, and at equal priority 200 the expected order TieA, TieB
        // follows this registration order.
        context.register(Late.class, Early.class, TieA.class, TieB.class, Disabled.class);
        context.refresh();
        // getProxy is called through the raw manager type, so the pattern match does the cast to
        // Probe.
        return context.getBean(managerName, ExtensionManager.class).getProxy() instanceof Probe p ? p : null;
    }

    @AfterEach
    void close() {
        CALLS.clear();
        context.close();
    }

    @Test
    void handlersRunByPriorityUntilOneStops() {
        Probe probe = proxy("probeManager");

        assertThat(probe.ask("nobody")).isEqualTo(ExtensionResultStatusType.NOT_HANDLED);
        // All four enabled handlers decline, so every one runs and the result is still
        // NOT_HANDLED.
        assertThat(CALLS).containsExactly("Early", "TieA", "TieB", "Late");

        CALLS.clear();
        assertThat(probe.ask("TieA")).isEqualTo(ExtensionResultStatusType.HANDLED_STOP);
        // Early declines and TieA matches exactly and stops, so TieB and Late never run.
        assertThat(CALLS).containsExactly("Early", "TieA");

        CALLS.clear();
        // Two HANDLED_CONTINUE answers with no stop come back as HANDLED, after every handler has
        // run.
        assertThat(probe.ask("Early+TieB")).isEqualTo(ExtensionResultStatusType.HANDLED);
        assertThat(CALLS).containsExactly("Early", "TieA", "TieB", "Late");

        CALLS.clear();
        probe.notify("saved");
        assertThat(CALLS).containsExactly("Early:saved", "TieA:saved", "TieB:saved", "Late:saved");

        // isExactlyInstanceOf shows the exception passes through the proxy without being wrapped.
        assertThatThrownBy(() -> probe.ask("failTieB")).isExactlyInstanceOf(IllegalStateException.class);
    }

    @Test
    void aManagerThatNoHandlerNamesAnswersNotHandled() {
        // No handler's annotation names otherManager, so its proxy has no handlers to call.
        Probe probe = proxy("otherManager");

        assertThat(probe.ask("Early")).isEqualTo(ExtensionResultStatusType.NOT_HANDLED);
        assertThat(CALLS).isEmpty();
    }
}
