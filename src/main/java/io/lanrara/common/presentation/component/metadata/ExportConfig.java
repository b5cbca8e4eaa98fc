/*
 * Holds a serializable import/export setting that callers build by chaining: the constructor fixes
 * the data-manage type, and each with/add method sets provider, target fields or attributes and
 * returns the same instance. The boolean checks depend only on that type.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.util.ArrayUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ExportConfig implements Serializable {

    protected final DataManageType dataManageType;

    protected String provider;

    protected String[] targetFields;

    /**
     * Starts empty so addAttribute works without setup; withAttributes and setAttributes swap in
     * the caller's map, which later addAttribute calls then write into.
     */
    protected Map<String, String[]> attributes = new HashMap<>();

    public ExportConfig(DataManageType dataManageType) {
        this.dataManageType = dataManageType;
    }

    public ExportConfig withTargetFields(String[] targetFields) {
        this.targetFields = targetFields;
        return this;
    }

    public ExportConfig withProvider(String provider) {
        this.provider = provider;
        return this;
    }

    /**
     * A null or empty value is ignored, so an existing key keeps its old array; a non-empty one
     * replaces it.
     */
    public ExportConfig addAttribute(String key, String... value) {
        if (ArrayUtils.isNotEmpty(value)) {
            this.attributes.put(key, value);
        }
        return this;
    }

    public ExportConfig withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return this;
    }

    public ExportConfig addTargetField(String... targetFields) {
        // The current array may still be null here if no fields were set before.
        this.targetFields = ArrayUtil.addArray(this.targetFields, targetFields);
        return this;
    }

    /**
     * True for every type except NOT_SUPPORT, without asking the type whether export or import is
     * enabled.
     */
    public boolean isExportable() {
        return !this.dataManageType.equals(DataManageType.NOT_SUPPORT);
    }

    public boolean isEnableExport() {
        return this.dataManageType.isExportable();
    }

    public boolean isEnableImport() {
        return this.dataManageType.isImportable();
    }

    public DataManageType getDataManageType() {
        return dataManageType;
    }

    public String getProvider() {
        return provider;
    }

    public String[] getTargetFields() {
        return targetFields;
    }

    public Map<String, String[]> getAttributes() {
        return attributes;
    }

    public void setProvider(final String provider) {
        this.provider = provider;
    }

    public void setTargetFields(final String[] targetFields) {
        this.targetFields = targetFields;
    }

    public void setAttributes(final Map<String, String[]> attributes) {
        this.attributes = attributes;
    }
}
