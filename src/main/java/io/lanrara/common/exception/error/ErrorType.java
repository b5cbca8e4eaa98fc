package io.lanrara.common.exception.error;

/**
 * An error kind with the HTTP status it answers with; the constants are EnumType subclasses.
 */
public interface ErrorType {
    int getStatus();
}
