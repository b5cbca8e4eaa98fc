package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * 유효성 검증 핸들러들을 관리하는 유효성 처리 확장기능 관리자
 */
@Service(FormValidationExtensionManager.MANAGER)
public class FormValidationExtensionManager extends ExtensionManager<FormValidationExtensionHandler> {
	public static final String MANAGER = "rcmFormValidationExtensionManager";

	/**
	 * Instantiates a new form validation extension manager.
	 */
	public FormValidationExtensionManager() {
		// The handler interface is passed to the base manager as the type of handler it manages.
		super(FormValidationExtensionHandler.class);
	}
}
