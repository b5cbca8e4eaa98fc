/*
 * Holds the list of attached assets that the TemplateClass annotation ties to HasAssetMultiple,
 * with admin metadata that describes a multi-file upload field on the media tab, optional at
 * creation.
 */
package io.lanrara.common.jpa.domain.template.presentation;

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

@TemplateClass(HasAssetMultiple.class)
public class HasAssetMultipleImpl implements EnhancedTemplate {



	/**
	 * maxUploadCount is given as the string "5", not a number. The list starts empty rather than
	 * null, so getAssets returns an empty list until setAssets replaces it, which may be with
	 * null.
	 */
	@AdminField(name = "HasAssetMultiple_Assets", order = 200, fieldType = PresentationFieldType.UPLOAD_MULTIPLE, uploadFile = @UploadFile(maxUploadCount = "5"), tab = @ViewTab(type = TabEnumType.MEDIA), createForm = @CreateForm(type = CreateFormType.OPTIONAL))
	protected List<AttachAsset> assets = new ArrayList<>();//5개까지 업로드 하도록


	public HasAssetMultipleImpl() {
	}

	public List<AttachAsset> getAssets() {
		return assets;
	}

	public void setAssets(List<AttachAsset> assets) {
		this.assets = assets;
	}


}
