/*
 * Runs in the full program context with one extra handler imported, and calls
 * MessageSourceExtensionManager's proxy, which asks the registered handlers in priority order. The
 * locale comes from WebRequestContext. WebRequestContextFilter sets it for the length of a
 * request; otherwise the tests set it by hand. StopHandler's static stopWith switches the extra
 * handler on. Both are shared static state, so each test resets them afterwards. The last test
 * checks every @RegisterExtensionHandler bean against the manager it names.
 */
package io.lanrara.common.extension;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.i18n.service.extension.MessageSourceExtensionHandler;
import io.lanrara.common.i18n.service.extension.MessageSourceExtensionManager;
import io.lanrara.common.money.Money;
import io.lanrara.common.web.request.WebRequestContext;
import io.lanrara.common.web.request.WebRequestContextFilter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ActiveProfiles;

/**
 * The message-source manager reaches the first commit's WebRequestMessageSourceExtensionHandler
 * through its proxy, in priority order, in the program's own context; the default currency follows.
 */
@SpringBootTest(classes = CommonApplication.class)
@ActiveProfiles("test")
@Import(ExtensionJoinTest.StopHandler.class)
class ExtensionJoinTest {

    /** Runs before the web-request handler (priority 100) and stops the call when switched on. */
    @RegisterExtensionHandler(manager = MessageSourceExtensionManager.NAME, priority = 50)
    static class StopHandler implements MessageSourceExtensionHandler {
        /**
         * Static so tests can switch the handler on without looking up its bean; null leaves the
         * handler out of every call.
         */
        static Locale stopWith;

        @Override
        public ExtensionResultStatusType getLocale(ExtensionResultHolder<Locale> resultHolder) {
            if (stopWith == null) {
                // NOT_HANDLED lets the manager go on to the next handler.
                return ExtensionResultStatusType.NOT_HANDLED;
            }
            resultHolder.setResult(stopWith);
            // The result holder keeps stopWith even when a request locale is also set, because no
            // later handler is called.
            return ExtensionResultStatusType.HANDLED_STOP;
        }
    }

    @Autowired
    MessageSourceExtensionManager manager;

    @Autowired
    WebRequestContextFilter filter;

    @Autowired
    ApplicationContext context;

    @AfterEach
    void reset() {
        StopHandler.stopWith = null;
        // Clearing the thread's context stops a locale set in one test from answering in the next.
        WebRequestContext.setWebRequestContext(null);
    }

    @Test
    void theWebRequestHandlerAnswersWithTheRequestLocale() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
        request.addPreferredLocale(Locale.KOREA);
        AtomicReference<ExtensionResultStatusType> status = new AtomicReference<>();
        ExtensionResultHolder<Locale> holder = new ExtensionResultHolder<>();
        AtomicReference<Locale> helperLocale = new AtomicReference<>();

        // The lambda stands for the rest of the filter chain, so the manager is called while the
        // filter's request context is in place.
        filter.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            status.set(manager.getProxy().getLocale(holder));
            helperLocale.set(MessageSourceHelper.getLocale());
        });

        // The web-request handler reports HANDLED, and MessageSourceHelper sees the same Korean
        // locale.
        assertThat(status.get()).isEqualTo(ExtensionResultStatusType.HANDLED);
        assertThat(holder.getResult()).isEqualTo(Locale.KOREA);
        assertThat(helperLocale.get()).isEqualTo(Locale.KOREA);
        // Once doFilter returns, the request context has been removed again.
        assertThat(WebRequestContext.getWebRequestContext()).isNull();
    }

    @Test
    void aHandlerThatStopsKeepsTheLaterOnesOut() {
        WebRequestContext.setWebRequestContext(new WebRequestContext(Locale.KOREA, null, null, null, false));
        StopHandler.stopWith = Locale.JAPAN;
        ExtensionResultHolder<Locale> holder = new ExtensionResultHolder<>();

        assertThat(manager.getProxy().getLocale(holder)).isEqualTo(ExtensionResultStatusType.HANDLED_STOP);
        assertThat(holder.getResult()).isEqualTo(Locale.JAPAN);
    }

    @Test
    void withoutARequestNoHandlerAnswers() {
        ExtensionResultHolder<Locale> holder = new ExtensionResultHolder<>();

        // With no request context and stopWith unset, no handler sets a result.
        assertThat(manager.getProxy().getLocale(holder)).isEqualTo(ExtensionResultStatusType.NOT_HANDLED);
        assertThat(holder.getResult()).isNull();
        // An unknown key comes back as the key itself, not as null or an exception.
        assertThat(MessageSourceHelper.getMessage("no.such.key")).isEqualTo("no.such.key");
    }

    @Test
    void theDefaultCurrencyFollowsTheRequestLocaleWhenNoMoneyHandlerAnswers() {
        WebRequestContext.setWebRequestContext(new WebRequestContext(Locale.KOREA, null, null, null, false));

        // With no currency given, Money takes the currency of the request locale's country, so
        // KOREA gives KRW.
        assertThat(new Money(BigDecimal.TEN).getCurrency()).isEqualTo(Currency.getInstance("KRW"));
        assertThat(new Money(BigDecimal.TEN, "EUR").getCurrency()).isEqualTo(Currency.getInstance("EUR"));
        // the same amount in another scale is the same money
        Money tenEuros = new Money(new BigDecimal("10.00"), "EUR");
        // 10.0 and 10.00 differ in scale, yet equals and hashCode treat them as the same amount.
        assertThat(new Money(new BigDecimal("10.0"), "EUR")).isEqualTo(tenEuros).hasSameHashCodeAs(tenEuros);

        // a country without a currency, and one that ISO 3166 doesn't know, give US dollars
        for (String country : new String[]{"AQ", "ZZ"}) {
            WebRequestContext.setWebRequestContext(new WebRequestContext(new Locale("en", country), null, null, null, false));
            // toString prints the amount and then the currency code.
            assertThat(new Money(BigDecimal.TEN)).hasToString("10 USD");
        }
    }

    @Test
    void everyHandlerOfTheProgramReachesTheManagerItNames() {
        String[] handlerNames = context.getBeanNamesForAnnotation(RegisterExtensionHandler.class);
        assertThat(handlerNames).isNotEmpty();
        for (String name : handlerNames) {
            String managerName = context.findAnnotationOnBean(name, RegisterExtensionHandler.class).manager();
            // Each handler names its manager by bean name, and that bean must be an
            // ExtensionManager.
            ExtensionManager<?> manager = context.getBean(managerName, ExtensionManager.class);
            // getHandlers returns wrappers, so each one is unwrapped before looking for the
            // handler bean itself.
            assertThat(manager.getHandlers().stream().<Object>map(ProxyHandlerRegistered::getHandler).toList()).as(name)
                    .contains(context.getBean(name));
        }
    }
}
