/*
 * Import and export settings for one data-manage mode, built fluently. The fixed DataManageType
 * decides whether transfer, export and import are enabled. The import MIME types start as CSV
 * only: the first type is reported as the supported one, and all of them are mapped to application
 * type strings.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.MimeType;
import io.lanrara.common.util.ArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.ArrayUtils;

@Setter
@Getter
public class DataTransferConfig implements Serializable {
	
	protected final DataManageType dataManageType;
	
	protected String provider;
	
	protected LinkedHashMap<String, String> exportableFields = new LinkedHashMap<String, String>();
	
	protected LinkedHashMap<String, String> importableFields = new LinkedHashMap<String, String>();
	
	/**
	 * Starts as a CSV-only array. The setters store whatever array they receive, which can be
	 * empty or null.
	 */
	protected MimeType[] importMimeType = ArrayUtil.make(MimeType.CSV);
	
	protected Boolean refreshViewOnFinishImport = false;
	
	protected Map<String, String[]> attributes = new HashMap<String, String[]>();
	
	public DataTransferConfig(DataManageType dataManageType) {
		this.dataManageType = dataManageType;
	}
	
	public void setImportMimeType(MimeType... importMimeTypes) {
		this.importMimeType = importMimeTypes;
	}
	
	public DataTransferConfig withImportMimeType(MimeType... importMimeTypes) {
		this.setImportMimeType(importMimeTypes);
		return this;
	}
	
	public DataTransferConfig withRefreshViewOnFinishImport(Boolean refreshViewOnFinish) {
		this.refreshViewOnFinishImport = refreshViewOnFinish;
		return this;
	}
	
	public DataTransferConfig withProvider(String provider) {
		this.provider = provider;
		return this;
	}
	
	/**
	 * A null or empty value array is skipped and leaves any existing entry under the key
	 * unchanged. Otherwise the array replaces the previous entry for that key.
	 */
	public DataTransferConfig addAttribute(String key, String... value) {
		if(ArrayUtils.isNotEmpty(value))
			attributes.put(key, value);
		return this;
	}
	
	public DataTransferConfig withAttributes(Map<String, String[]> attributes) {
		this.attributes = attributes;
		return this;
	}
	
	public DataTransferConfig withImportableFields(LinkedHashMap<String, String> importableFields) {
		this.importableFields = importableFields;
		return this;
	}
	
	/**
	 * Only the first configured type is reported. It returns null when the array is null or empty.
	 */
	public MimeType getSupportedImportMimeType() {
		return ArrayUtils.isNotEmpty(importMimeType) ? importMimeType[0] : null;
	}
	
	public boolean isEnableTransfer() {
		return !dataManageType.equals(DataManageType.NOT_SUPPORT);
	}
	
	public boolean isEnableExport() {
		return dataManageType.isExportable();
	}
	
	public boolean isEnableImport() {
		return dataManageType.isImportable();
	}
	
	public boolean isCsvUpload() {
		return ArrayUtils.contains(importMimeType, MimeType.CSV);
	}
	
	/**
	 * Returns one application type string for each MIME type, in array order, or null when no MIME
	 * type is set.
	 */
	public String[] getImportApplicationTypes() {
		if(ArrayUtils.isNotEmpty(importMimeType)) {
			List<String> values = new ArrayList<>();
			for (MimeType mimeType : importMimeType) {
				values.add(mimeType.getApplicationType());
			}
			return values.toArray(values.toArray(new String[] {}));
		}
		return null;
	}

}
