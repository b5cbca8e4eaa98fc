/*
 * The constructor creates a JDK proxy of the handler interface whose every call goes to invoke.
 * The first proxied call finds the handler beans in the application context and sorts them. The
 * list is then cached for the bean's lifetime, so handlers registered later are never seen. invoke
 * runs the called method on each enabled handler in order, turning each return into an
 * ExtensionResultStatusType to decide whether to go on and what to answer.
 */
package io.lanrara.common.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * A manager bean joins the handler beans annotated with {@link RegisterExtensionHandler} whose manager is
 * this bean's name, ordered by priority (ascending, stable for equal priorities). Its proxy calls each
 * enabled handler in turn: a call returning {@link ExtensionResultStatusType} stops at HANDLED_STOP and
 * answers NOT_HANDLED when no handler handled it; a void call reaches every handler; any other call
 * answers the first non-null result.
 */
public abstract class ExtensionManager<T extends ExtensionHandler> implements BeanNameAware, ApplicationContextAware {

    private final Class<T> handlerType;
    private final T proxy;
    private String beanName;
    private ApplicationContext applicationContext;
    /**
     * Volatile so the double-checked locking in getHandlers publishes only a complete list.
     */
    private volatile List<ProxyHandlerRegistered<T>> handlers;

    protected ExtensionManager(Class<T> handlerType) {
        this.handlerType = handlerType;
        // The proxy exists from construction but must not be called before Spring has run
        // setBeanName and setApplicationContext, because getHandlers reads both.
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[]{handlerType}, this::invoke));
    }

    public T getProxy() {
        return proxy;
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    protected List<ProxyHandlerRegistered<T>> getHandlers() {
        if (handlers == null) {
            synchronized (this) {
                if (handlers == null) {
                    List<ProxyHandlerRegistered<T>> found = new ArrayList<>();
                    for (String name : applicationContext.getBeanNamesForAnnotation(RegisterExtensionHandler.class)) {
                        RegisterExtensionHandler registration = applicationContext.findAnnotationOnBean(name, RegisterExtensionHandler.class);
                        if (registration != null && registration.manager().equals(beanName)) {
                            // The cast fails with ClassCastException when an annotated bean naming
                            // this manager does not implement the handler type.
                            found.add(new ProxyHandlerRegistered<>(registration.priority(), handlerType.cast(applicationContext.getBean(name))));
                        }
                    }
                    // List.sort is stable, so handlers of equal priority keep the order the
                    // context listed their bean names in.
                    found.sort(Comparator.comparing(ProxyHandlerRegistered::getPriority));
                    // Assigned only once fully built and sorted, so readers outside the lock never
                    // see a partial list.
                    handlers = found;
                }
            }
        }
        return handlers;
    }

    private Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return switch (method.getName()) {
                // Object methods are answered by the proxy itself and never reach handlers;
                // equality is identity of the proxy.
                case "equals" -> proxy == args[0];
                case "hashCode" -> System.identityHashCode(proxy);
                default -> handlerType.getName() + " proxy of " + beanName;
            };
        }
        // isEnabled on the proxy is always true and is not forwarded.
        if (method.getName().equals("isEnabled") && method.getParameterCount() == 0) {
            return true;
        }
        boolean statusCall = method.getReturnType() == ExtensionResultStatusType.class;
        boolean voidCall = method.getReturnType() == void.class;
        // One-element array so the lambda can store the last return value for non-status calls.
        Object[] result = new Object[1];
        ExtensionManagerOperation operation = (handler, parameters) -> {
            try {
                Object value = method.invoke(handler, parameters);
                if (statusCall) {
                    return (ExtensionResultStatusType) value;
                }
                result[0] = value;
                // A non-null return ends the loop via HANDLED_STOP, so the answer is the first
                // non-null result. A void call or null return goes on to the next handler.
                return voidCall || value == null ? ExtensionResultStatusType.NOT_HANDLED : ExtensionResultStatusType.HANDLED_STOP;
            } catch (InvocationTargetException e) {
                // Wraps the handler's own exception so it can leave the lambda; it is unwrapped
                // below.
                throw new ExtensionInvocationException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        ExtensionResultStatusType status = ExtensionResultStatusType.NOT_HANDLED;
        try {
            for (ProxyHandlerRegistered<T> registered : getHandlers()) {
                if (!registered.getHandler().isEnabled()) {
                    continue;
                }
                ExtensionResultStatusType handlerStatus = operation.execute(registered.getHandler(), args);
                if (handlerStatus == ExtensionResultStatusType.HANDLED_STOP) {
                    status = handlerStatus;
                    break;
                }
                // HANDLED marks the call handled but lets the later handlers run: HANDLED then
                // NOT_HANDLED answers HANDLED, while a null status counts as not handled.
                if (handlerStatus != null && handlerStatus != ExtensionResultStatusType.NOT_HANDLED) {
                    status = ExtensionResultStatusType.HANDLED;
                }
            }
        } catch (ExtensionInvocationException e) {
            // Rethrows the handler's original exception. A checked exception the interface method
            // does not declare reaches the caller wrapped by the proxy in
            // UndeclaredThrowableException.
            throw e.getCause();
        }
        if (statusCall) {
            return status;
        }
        return result[0];
    }

    private static class ExtensionInvocationException extends RuntimeException {
        ExtensionInvocationException(Throwable cause) {
            super(cause);
        }
    }
}
