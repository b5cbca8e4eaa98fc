/*
 * Holds the state and admin upload-field metadata tied through @TemplateClass to HasAssetMultiple;
 * Lombok generates getAssets and setAssets under the same names that interface declares.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.UploadFile;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.transformer.TemplateClass;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The assets field starts as an empty ArrayList, so a fresh instance reads back an empty list
 * rather than null until setAssets is given null.
 */
@TemplateClass(value = HasAssetMultiple.class)
@Getter
@Setter
public class HasAssetMultipleImpl implements EnhancedTemplate {

	/**
	 * Admin upload field that allows at most five files. It appears on the media tab and is
	 * optional on create.
	 */
	@AdminField(
			name = "HasAssetMultiple_Assets",
			order = 200,
			fieldType = PresentationFieldType.UPLOAD_MULTIPLE,
			uploadFile = @UploadFile(maxUploadCount = "5"),
			tab = @ViewTab(type = TabEnumType.MEDIA),
			createForm = @CreateForm(type = CreateFormType.OPTIONAL)
	)
	protected List<AttachAsset> assets = new ArrayList<AttachAsset>();

}
