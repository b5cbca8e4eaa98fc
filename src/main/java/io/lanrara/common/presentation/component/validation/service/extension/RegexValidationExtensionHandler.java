package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.RegexItem;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.security.service.SecurityHelper;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(
        manager = "rcmFormValidationExtensionManager",
        priority = Integer.MAX_VALUE)
public class RegexValidationExtensionHandler extends AbstractFormValidationExtensionHandler {
  private static final String REGEX_ERROR_MESSAGE = "error.message.field.regex.error";
  private static final String REGEX_EXPRESSION_ERROR_MESSAGE = "error.message.regex.expression.error";

  /**
   * 필드의 입력값을 정규식 정보로 검증함.
   * @param fields 전체 폼필드 정보들
   * @param field 검증 대상 필드
   * @param validationItem regex 처리를 위한 ValidationItem
   * @throws ValidateItemException 정규식이 잘못되었거나 필드의 inputValue 값이 regex 형태와 맞지 않는 경우 발생됨.
   */
  @Override
  public void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem validationItem) throws ValidateItemException {
    if(validationItem instanceof RegexItem) {
      RegexItem item = (RegexItem)validationItem;
      String regex = item.getRegex();
      // An empty regex or an empty input value skips the check, so empty input always passes here.
      if(StringUtils.isNotEmpty(regex) && StringUtils.isNotEmpty(field.getInputValue())) {
        String inputValue = field.getInputValue();
        // The result is discarded; this call only makes a malformed pattern throw, so it is
        // reported as an expression error rather than a value mismatch.
        try {
          // 정규식 자체의 문법 오류 확인
          inputValue.matches(regex);
        } catch (Exception e) {
          Object[] params = {regex};
          throw new ValidateItemException(field.getPropertyName(), MessageSourceHelper.getMessage(REGEX_EXPRESSION_ERROR_MESSAGE, params));
        }
        if(!inputValue.matches(regex)) {
          // The stored error message is resolved as a message key, with the field name as its
          // argument.
          throw new ValidateItemException(field.getPropertyName(), MessageSourceHelper.getMessage(item.getErrorMessage(), field.getName()));
        }
      }
    }
  }

  /**
   * AdminField 의 regexValidation 에 값이 있는 경우 정규식 유효성 항목을 추가함.
   * 기존 로그인명/비밀번호 정규식은 SecurityHelper 에 정의된 정규식과 오류 메시지로 대체함.
   * @param holder 유효성 전략 홀더
   * @param field 검증 대상 필드
   * @param adminField 필드에 대한 선언정보
   * @return 유효성 전략 홀더 결과 판단 정보
   */
  @Override
  public ExtensionResultStatusType createValidationItem(
          ExtensionResultHolder<List<ValidationItem>> holder,
          Field<?, ?> field, //대상 필드.
          AdminField adminField) {
    // Without a regexValidation value the holder's list is left untouched.
    if(StringUtils.isNotEmpty(adminField.regexValidation())) {
      List<ValidationItem> items = holder.getResult();
      RegexItem item = new RegexItem();
      String regex = adminField.regexValidation();
      String errorMessage = REGEX_ERROR_MESSAGE;
      // Substitution happens only on an exact string match, so a pattern differing by even one
      // character keeps the declared regex and the generic message.
      if(regex.equals("^[a-zA-Z]{1}[a-zA-Z0-9_]{4,11}$")) {
        regex = SecurityHelper.getLoginNameRegexPattern();
        errorMessage = SecurityHelper.getLoginNameErrorMessage();
      }
      else if(regex.equals("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&()=+~_-])[A-Za-z\\d$@$!%*#?&()=+~_-]{8,}$")) {
        regex = SecurityHelper.getPasswordRegexPattern();
        errorMessage = SecurityHelper.getPasswordErrorMessage();
      }
      item.setRegex(regex);
      // A non-empty errorMessage on the AdminField wins over both the generic key and the
      // SecurityHelper message.
      item.setErrorMessage(StringUtils.defaultIfEmpty(adminField.errorMessage(), errorMessage));
      items.add(item);
      holder.setResult(items);
      return ExtensionResultStatusType.HANDLED_CONTINUE;  // 다음 검증 로직이 있기 때문에 CONTINUE 처리
    }
    return ExtensionResultStatusType.NOT_HANDLED;
  }
}
