/*
 * Defines the fixed kinds of entity-lock error. Each kind carries a code, an English label, a
 * Korean user message, a message key and an HTTP status. The status is stored as its int value and
 * returned by getStatus; all four constants use 500.
 */
package io.lanrara.common.entitylock.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class EntityLockErrorType extends EnumType<EntityLockErrorType> implements ErrorType {

  /**
   * Declared as ErrorType rather than the concrete class, so each constant can go straight into
   * EntityLockException's constructor.
   */
  public final static ErrorType EXCEED_MAX_RETRY = new EntityLockErrorType("EXCEED_MAX_RETRY", "Exceed max retry count", "재시도 횟수를 초과했습니다.", "exceed.max.retry", HttpStatus.INTERNAL_SERVER_ERROR);
  public final static ErrorType SHOULD_RELEASE_PREVIOUS = new EntityLockErrorType("SHOULD_RELEASE_PREVIOUS", "Should release previous lock.", "기존 생성된 Lock 을 강제로 해제해야 합니다.", "should.release.previous", HttpStatus.INTERNAL_SERVER_ERROR);
  public final static ErrorType ALREADY_LOCKED = new EntityLockErrorType("ALREADY_LOCKED", "Already locked in other process", "다른 프로세스에서 접근 중인 데이터 입니다. 다시 시도해 주세요.", "already.locked", HttpStatus.INTERNAL_SERVER_ERROR);
  public final static ErrorType FAILED_LOCK = new EntityLockErrorType("FAILED_LOCK", "Failed to acquire lock", "Lock 을 생성하지 못했습니다.", "failed.to.lock", HttpStatus.INTERNAL_SERVER_ERROR);

  private final int status;

  public EntityLockErrorType(final String type, final String friendlyType, final String description, final String messageKey, final HttpStatus status) {
    super(100, type, friendlyType, description, messageKey);
    // Keeps only the numeric code, so INTERNAL_SERVER_ERROR becomes 500; a null status throws
    // NullPointerException here.
    this.status = status.value();
  }

  /**
   * Without arguments the status defaults to 500, matching the constants.
   */
  private EntityLockErrorType() {
    status = HttpStatus.INTERNAL_SERVER_ERROR.value();
  }

  @Override
  public int getStatus() {
    return status;
  }
}
