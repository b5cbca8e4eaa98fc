package io.lanrara.common.persistence.domain.template.exception;

/**
 * Thrown by a template interface's default accessor: the class implementing the template
 * was not transformed, so the template's state is missing.
 */
public class ClassTransformException extends RuntimeException {

    public ClassTransformException() {
        super("The class was not transformed with its template state");
    }
}
