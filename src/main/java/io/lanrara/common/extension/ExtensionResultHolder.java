package io.lanrara.common.extension;

/**
 * Carries a handler's result back to the caller of the manager's proxy.
 */
public class ExtensionResultHolder<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public ExtensionResultHolder<T> withResult(T result) {
        this.result = result;
        return this;
    }
}
