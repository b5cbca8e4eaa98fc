/*
 * Carries one ErrorType, such as an EntityLockErrorType constant, as a thrown ErrorTypeException.
 */
package io.lanrara.common.entitylock.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class EntityLockException extends ErrorTypeException {

  public EntityLockException(final ErrorType errorType) {
    super(errorType);
  }
}
